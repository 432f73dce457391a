/*
 * Deprecated payload type for "cap63"; it declares no fields of its own.
 */
package app.capability;

@Deprecated
class Cap63Payload extends CapabilityPayload {
}
