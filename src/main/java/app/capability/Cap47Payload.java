/*
 * Payload type for "cap47"; it declares no fields of its own.
 */
package app.capability;

class Cap47Payload extends CapabilityPayload {
}
