/*
 * Payload type for "cap51"; it declares no fields of its own.
 */
package app.capability;

class Cap51Payload extends CapabilityPayload {
}
