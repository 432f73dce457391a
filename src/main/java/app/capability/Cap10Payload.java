/*
 * Payload type Gson fills for "cap10"; it declares no fields of its own.
 */
package app.capability;

class Cap10Payload extends CapabilityPayload {
}
