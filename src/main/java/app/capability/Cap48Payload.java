/*
 * Payload type for "cap48"; it declares no fields of its own.
 */
package app.capability;

class Cap48Payload extends CapabilityPayload {
}
