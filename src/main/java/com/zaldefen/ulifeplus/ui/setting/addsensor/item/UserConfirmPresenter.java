/*
 * Runs the device commands that pair a new IoT sensor and reacts to their results. confirm stores
 * the device id and mode, then starts either siren pairing or the prepare step. onDevResult chains
 * prepare, check and add; when a check succeeds without an id, it asks again after three seconds
 * until one arrives. Delete and pairing results go to the view, and a successful pairing also
 * sends a state update.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.AddNewIotSensorResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.PairIotStrobeSirenResult;
import com.obravia.platform.device.result.SetCheckNewIotSensorResult;

import java.util.Timer;
import java.util.TimerTask;

import app.data.DeviceProxy;
import app.ui.DevicePresenter;

public class UserConfirmPresenter extends DevicePresenter<UserConfirmView> {

    /**
     * Device id from the last confirm call; every later command in the chain reuses it, so confirm
     * must run first.
     */
    private int deviceId4;
    private int mode;

    /**
     * Mode 1 sends pairIotStrobeSiren and any other mode sends setPrepareNewIotSensor. Both
     * arguments are stored first because onDevResult reads them.
     */
    public boolean confirm(int deviceId, int mode) {
        this.deviceId4 = deviceId;
        this.mode = mode;
        return mode == 1 ? deviceSession.pairIotStrobeSiren(deviceId, mode)
                : deviceSession.setPrepareNewIotSensor(deviceId);
    }

    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String requestId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        // Each response leads to the next command, so one confirm call can drive several rounds of
        // results.
        switch (cmd) {
            case setPrepareNewIotSensor:
                // A non-zero response ends the chain here with no callback to the view.
                if (result.getResponseCode() == 0) {
                    deviceSession.setCheckNewIotSensor(deviceId4);
                }
                break;
            case setCheckNewIotSensor:
                // The cast relies on this command always producing a SetCheckNewIotSensorResult.
                SetCheckNewIotSensorResult result2 = (SetCheckNewIotSensorResult) result;
                int code = result2.resultCode;
                String sensorId = result2.iotSensorId;
                if (code == 0 && sensorId != null && !sensorId.equals("")) {
                        // Uses the mode stored by confirm, so the added sensor gets the mode
                        // chosen by the user.
                        deviceSession.addNewIotSensor(deviceId4, result2.iotSensorId, mode);
                } else if (code == 1) {
                } else if (code == 0 && (sensorId == null || sensorId.equals(""))) {
                    // No sensor id yet: ask again after a delay
                    final Timer timer = new Timer();
                    // Each Timer fires once after 3000 ms and is then cancelled. The new check
                    // produces another result through this same branch, so polling repeats about
                    // every three seconds.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The session is read into a local so the null check and the call see
                            // the same reference.
                            DeviceProxy proxy = deviceSession;
                            if(proxy != null) {
                                try {
                                    proxy.setCheckNewIotSensor(deviceId4);
                                } catch (Exception e) {
                                    // A failing call is caught so it does not reach the timer
                                    // thread; polling stops because no result follows.
                                    timer.cancel();
                                }
                            }
                            timer.cancel();
                        }
                    }, 3000);

                }
                break;
            case addNewIotSensor:
                AddNewIotSensorResult result3 = (AddNewIotSensorResult) result;
                result3.getResponseCode();
                break;
            case deleteIotSensor:
                if (result.getResponseCode() == 0) {
                    view.onSensorDeleted();
                }
                break;
            case pairIotStrobeSiren:
                if (result.getResponseCode() == 0) {
                    // The cast relies on this command always producing a PairIotStrobeSirenResult.
                    PairIotStrobeSirenResult result2_ = (PairIotStrobeSirenResult) result;
                    String sensorId_ = result2_.iotSensorId;
                    view.onSensorPaired(sensorId_);
                    // The sensor id is sent as the sensorName argument; the device id, mode, type
                    // and state values are fixed.
                    updateSensor(0, 1, sensorId_, 1, 1);
                }
        }
    }

    /**
     * Sends a delete request; on a zero response the deleteIotSensor branch calls
     * view.onSensorDeleted.
     */
    public boolean checkSensor(int deviceId, String sensorId) {
        return deviceSession.deleteIotSensor(deviceId, sensorId);
    }

    /**
     * Passes the arguments to setIotSensorState in the same order and returns its boolean.
     */
    public boolean updateSensor(int deviceId, int mode, String sensorName, int type, int state) {
        return deviceSession.setIotSensorState(deviceId, mode, sensorName, type, state);
    }



}
