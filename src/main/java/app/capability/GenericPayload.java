/*
 * Payload type shared by every generic code; it declares no fields.
 */
package app.capability;

class GenericPayload extends CapabilityPayload {
}
