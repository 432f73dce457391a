/*
 * Payload type for "cap24"; it declares no fields of its own.
 */
package app.capability;

class Cap24Payload extends CapabilityPayload {
}
