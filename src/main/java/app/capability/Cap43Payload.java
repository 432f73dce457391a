/*
 * Payload type for "cap43"; it declares no fields of its own.
 */
package app.capability;

class Cap43Payload extends CapabilityPayload {
}
