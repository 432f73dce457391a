/*
 * Payload type for "cap32"; it declares no fields of its own.
 */
package app.capability;

class Cap32Payload extends CapabilityPayload {
}
