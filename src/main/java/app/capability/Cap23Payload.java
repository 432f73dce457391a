/*
 * Payload type for "cap23"; it declares no fields of its own.
 */
package app.capability;

class Cap23Payload extends CapabilityPayload {
}
