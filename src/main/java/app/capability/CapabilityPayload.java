/*
 * Serializable base type shared by every payload class Gson fills.
 */
package app.capability;

import java.io.Serializable;

class CapabilityPayload implements Serializable {
}
