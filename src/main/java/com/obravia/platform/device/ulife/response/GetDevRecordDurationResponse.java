/*
 * Holds a single un_duration code in Body.DeviceParam; the qualified names below refer to the same
 * nested classes as plain DevBody and Param.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetDevRecordDurationResponse extends BaseResponse{

    public GetDevRecordDurationResponse.DevBody Body;

    public class DevBody extends BaseResponse.DevResponseBody {

        public GetDevRecordDurationResponse.Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {

        public int un_duration; // 0: 15秒  1：10秒
    }
}
