/*
 * Payload type for "cap40"; it declares no fields of its own.
 */
package app.capability;

class Cap40Payload extends CapabilityPayload {
}
