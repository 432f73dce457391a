/*
 * Payload type for "cap13"; it declares no fields of its own.
 */
package app.capability;

class Cap13Payload extends CapabilityPayload {
}
