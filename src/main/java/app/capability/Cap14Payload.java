/*
 * Payload type for "cap14"; it declares no fields of its own.
 */
package app.capability;

class Cap14Payload extends CapabilityPayload {
}
