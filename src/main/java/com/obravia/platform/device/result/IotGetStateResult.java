/*
 * Reports the state of one IoT channel. parserJson decodes the reply, copies PinPort into pinPort,
 * and builds a new SwitchState from device_state, device_switch, Charge and wifi_rssi. Both steps
 * run only when Body and DeviceParam are present, so switchState stays null for a reply that lacks
 * either.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

import model.SwitchState;

public class IotGetStateResult extends DevResult {

    public int pinPort;
    /**
     * Each parse that reaches DeviceParam replaces this with a new object rather than updating the
     * old one in place.
     */
    public SwitchState switchState;

    public IotGetStateResult(int errorCode, int userId, int devId, String responseStr) {
        super(errorCode, DevCmd.iotGetState, userId, devId, responseStr);
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public IotGetStateResult.Response.Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int PinPort;        //通道号
            public int device_state;   //通道在线状态

            public int device_switch;   //通道开关状态
            public int Charge;         //电量状态
            public int wifi_rssi;       //wifi信号
        }
    }

    @Override
    protected void parserJson(String responseStr) {
        IotGetStateResult.Response rsp = gson.fromJson(responseStr, IotGetStateResult.Response.class);
        if (rsp != null && rsp.Body != null && rsp.Body.DeviceParam != null) {
            pinPort = rsp.Body.DeviceParam.PinPort;
            // Each JSON key goes to the matching camel-case SwitchState field, for example
            // wifi_rssi to wifiRssi.
            switchState = new SwitchState();
            switchState.deviceState = rsp.Body.DeviceParam.device_state;
            switchState.deviceSwitch = rsp.Body.DeviceParam.device_switch;
            switchState.charge = rsp.Body.DeviceParam.Charge;
            switchState.wifiRssi = rsp.Body.DeviceParam.wifi_rssi;
        }
    }
}
