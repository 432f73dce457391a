/*
 * Payload type for "cap52"; it declares no fields of its own.
 */
package app.capability;

class Cap52Payload extends CapabilityPayload {
}
