/*
 * Payload type for "cap17"; it declares no fields of its own.
 */
package app.capability;

class Cap17Payload extends CapabilityPayload {
}
