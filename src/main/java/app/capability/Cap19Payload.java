/*
 * Payload type for "cap19"; it declares no fields of its own.
 */
package app.capability;

class Cap19Payload extends CapabilityPayload {
}
