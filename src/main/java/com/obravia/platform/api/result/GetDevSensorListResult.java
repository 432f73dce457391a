/*
 * Converts a reply listing a device's sensors into DeviceEntry objects, reusing that model's
 * generic fields to carry sensor data. The owning device id goes to devId, and each sensor becomes
 * one entry in devSensorList, in reply order.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.GetDevSensorListResponse;

import app.model.DeviceEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取指定设备包含的传感器列表
 */
public class GetDevSensorListResult extends PlatResult {
    public String devId;
    public List<DeviceEntry> devSensorList;

    public GetDevSensorListResult(int commandType, int channel, String body) {
        super(PlatCmd.getDevSensorList, commandType, channel, body);
    }

    @Override
    protected void response(String result) {
        GetDevSensorListResponse response = gson.fromJson(result, GetDevSensorListResponse.class);
        if (response == null) return;
        if (response.Body == null) return;
        // On a null reply, a missing Body or a nonzero ResultCode, neither devId nor devSensorList
        // is assigned.
        if (response.ResultCode != 0) return;
        devId = response.Body.DeviceId;
        devSensorList = new ArrayList<>();
        for (int i = 0; i < (response.Body.SensorList == null ? 0 : response.Body.SensorList.size()); i++) {
            DeviceEntry dev = new DeviceEntry();
            GetDevSensorListResponse.Sensor sensor = response.Body.SensorList.get(i);
            // DeviceEntry's fields are reused, not matched by name: SensorId goes to name,
            // SensorName to tag, EnableSensor to port and SensorType to type. Readers of
            // devSensorList must follow this mapping.
            dev.name = sensor.SensorId;
            dev.tag = sensor.SensorName;
            dev.port = sensor.EnableSensor;
            dev.type = sensor.SensorType;
            devSensorList.add(dev);
        }
    }
}
