/*
 * Payload type for "cap25"; it declares no fields of its own.
 */
package app.capability;

class Cap25Payload extends CapabilityPayload {
}
