/*
 * Payload type for "cap60"; it declares no fields of its own.
 */
package app.capability;

class Cap60Payload extends CapabilityPayload {
}
