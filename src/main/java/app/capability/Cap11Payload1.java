/*
 * Payload type for "cap11-1"; it declares no fields of its own.
 */
package app.capability;

class Cap11Payload1 extends CapabilityPayload {
}
