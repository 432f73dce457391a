/*
 * Body.DeviceParam carries two integers, bowl_setting and time_setting, plus the inherited
 * CMDType; their value ranges are not constrained in this class.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * 获取空碗检测参数返回实体
 */
public class GetBowlSettingResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int bowl_setting;
        public int time_setting;
    }
}
