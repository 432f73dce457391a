/*
 * Payload type for "cap35"; it declares no fields of its own.
 */
package app.capability;

class Cap35Payload extends CapabilityPayload {
}
