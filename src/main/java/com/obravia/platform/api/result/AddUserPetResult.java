/*
 * Forwards event type, code and JSON to PlatResult as PlatCmd.addUserPet.
 */
package com.obravia.platform.api.result;

public class AddUserPetResult extends PlatResult {

    public AddUserPetResult(int eventType, int code, String json) {
        super(PlatCmd.addUserPet, eventType, code, json);
    }
}
