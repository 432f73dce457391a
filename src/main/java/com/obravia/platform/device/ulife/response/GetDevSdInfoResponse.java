/*
 * Holds SD card capacity figures and a status code, read as Body.DeviceParam with CMDType
 * inherited.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetDevSdInfoResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    public class Param extends DevResponse.ResponseDeviceParam {
        public int a_total_size;    // 卡总容量  单位M
        public int a_free_size;     // 卡可用容量  单位M
        /**
         * Nothing here ties a_used_size to total minus free; each value is taken as given.
         */
        public int a_used_size;
        public int a_sd_status;     // 0：未检测到SD卡,1: 正常, 2: 掉卡中,3: 需要格式化 ,4: 正在浏览SD卡,5正在录像,6:正在 设置SD卡
    }
}
