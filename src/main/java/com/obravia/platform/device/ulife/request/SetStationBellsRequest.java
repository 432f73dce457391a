/*
 * Builds command 4124 whose only parameter, a_station_bells, takes the bells argument, written
 * into the Param held in Body after base construction.
 */
package com.obravia.platform.device.ulife.request;

public class SetStationBellsRequest extends UlifeDevRequest{
    public SetStationBellsRequest(String deviceId, int bells) {
        super(deviceId, 4124);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.a_station_bells = bells;
    }
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam {
        public int a_station_bells;
    }
}
