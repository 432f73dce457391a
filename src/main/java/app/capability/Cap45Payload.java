/*
 * Payload type for "cap45"; it declares no fields of its own.
 */
package app.capability;

class Cap45Payload extends CapabilityPayload {
}
