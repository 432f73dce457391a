/*
 * Runs the device-side steps of pairing a new sensor and tells a SensorAddedListener how it ended.
 * Mode 1 pairs a strobe siren and then sets its state. Other modes prepare the device, poll for a
 * new sensor id and then add the sensor under that mode. Each step starts from onDevResult when
 * the previous one replies, using the channel and mode saved by startPairing. Only success and
 * addAgain are reported; other outcomes send nothing to the view.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.AddNewIotSensorResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.PairIotStrobeSirenResult;
import com.obravia.platform.device.result.SetCheckNewIotSensorResult;

import java.util.Timer;
import java.util.TimerTask;

import app.ui.DevicePresenter;

public class SensorItemPresenter extends DevicePresenter<SensorAddedListener> {

  /**
   * Holds the channel passed to startPairing, which the prepare, check and add steps reuse.
   */
  private int deviceId3;
  private int sensorMode;

  public boolean startPairing(int channel, int sensorMode) {
    this.deviceId3 = channel;
    this.sensorMode = sensorMode;
    if (sensorMode == 1) {
      return deviceSession.pairIotStrobeSiren(channel, sensorMode);
    }
    return deviceSession.setPrepareNewIotSensor(channel);
  }

  @Override
  public void onDevResult(String devId, DevResult result) {
    DevResult.DevCmd devCmd = result.getDevCmd();
    int responseCode = result.getResponseCode();
    switch (devCmd) {
      case setPrepareNewIotSensor:
        if (responseCode == 0) {
          deviceSession.setCheckNewIotSensor(this.deviceId3);
        }
        break;
      // resultCode 0 with a non-empty id means a sensor was found, and 0 with an empty or null id
      // means none yet. Code 1 is reported as addAgain, and any other code ends the chain.
      case setCheckNewIotSensor:
        SetCheckNewIotSensorResult setCheckNewIotSensorResult = (SetCheckNewIotSensorResult) result;
        int code = setCheckNewIotSensorResult.resultCode;
        if (code == 0) {
          String sensorId = setCheckNewIotSensorResult.iotSensorId;
          if (sensorId != null && !sensorId.equals("")) {
            deviceSession.addNewIotSensor(this.deviceId3, setCheckNewIotSensorResult.iotSensorId, this.sensorMode);
            break;
          } else {
            // no sensor found yet: check again in 3 seconds
            final Timer timer = new Timer();
            // A TimerTask runs on the Timer's own background thread; cancelling the timer after
            // the run makes this a one-shot retry that ends that thread.
            timer.schedule(new TimerTask() {
              @Override
              public void run() {
                if (SensorItemPresenter.this.deviceSession != null) {
                  try {
                    SensorItemPresenter.this.deviceSession.setCheckNewIotSensor(SensorItemPresenter.this.deviceId3);
                  } catch (Exception e) {
                    timer.cancel();
                  }
                }
                timer.cancel();
              }
            }, 3000L);
            break;
          }
        } else if (code == 1) {
          view.onSensorAdded("addAgain");
          break;
        }
        break;
      case addNewIotSensor:
        if (((AddNewIotSensorResult) result).getResponseCode() == 0) {
          view.onSensorAdded("success");
        }
        break;
      case pairIotStrobeSiren:
        if (responseCode == 0) {
          // The siren id from the pair reply is set with the fixed arguments 0, 1, 1, 1, and its
          // success is reported the same way as an added sensor.
          sendPairCommand(0, 1, ((PairIotStrobeSirenResult) result).iotSensorId, 1, 1);
        }
        break;
      case setIotSensorState:
        if (responseCode == 0) {
          view.onSensorAdded("success");
        }
        break;
    }
  }

  public boolean sendPairCommand(int type, int triggerMode, String sensorId, int pairType, int pairMode) {
    return deviceSession.setIotSensorState(type, triggerMode, sensorId, pairType, pairMode);
  }

  @Override
  public void onPlatResult(PlatResult result) {

  }
}
