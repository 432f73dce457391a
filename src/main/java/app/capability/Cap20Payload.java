/*
 * Deprecated payload type for "cap20"; it declares no fields of its own.
 */
package app.capability;

@Deprecated
class Cap20Payload extends CapabilityPayload {
}
