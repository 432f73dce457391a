/*
 * Payload type for "cap6"; it declares no fields of its own.
 */
package app.capability;

class Cap6Payload extends CapabilityPayload {
}
