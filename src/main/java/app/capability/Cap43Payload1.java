/*
 * Deprecated payload type for "cap43-1"; it declares no fields of its own.
 */
package app.capability;

@Deprecated
class Cap43Payload1 extends CapabilityPayload {
}
