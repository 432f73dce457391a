/*
 * Passes the event type, code and JSON to PlatResult under PlatCmd.addSceneTask.
 */
package com.obravia.platform.api.result;

public class AddSceneTaskResult extends PlatResult {

    public AddSceneTaskResult(int eventType, int code, String json) {
        super(PlatCmd.addSceneTask, eventType, code, json);
    }
}
