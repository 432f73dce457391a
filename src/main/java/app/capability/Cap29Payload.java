/*
 * Payload type for "cap29"; it declares no fields of its own.
 */
package app.capability;

class Cap29Payload extends CapabilityPayload {
}
