/*
 * Payload type for "cap41"; it declares no fields of its own.
 */
package app.capability;

class Cap41Payload extends CapabilityPayload {
}
