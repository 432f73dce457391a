/*
 * Payload type for "cap53"; it declares no fields of its own.
 */
package app.capability;

class Cap53Payload extends CapabilityPayload {
}
