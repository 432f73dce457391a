/*
 * Payload type for "cap7"; it declares no fields of its own.
 */
package app.capability;

class Cap7Payload extends CapabilityPayload {
}
