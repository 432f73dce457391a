/*
 * Payload type for "cap54"; it declares no fields of its own.
 */
package app.capability;

class Cap54Payload extends CapabilityPayload {
}
