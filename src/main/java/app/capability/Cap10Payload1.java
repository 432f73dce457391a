/*
 * Deprecated payload type for "cap10-1"; it declares no fields of its own.
 */
package app.capability;

@Deprecated
class Cap10Payload1 extends CapabilityPayload {
}
