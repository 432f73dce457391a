/*
 * Payload type for "cap37"; it declares no fields of its own.
 */
package app.capability;

class Cap37Payload extends CapabilityPayload {
}
