/*
 * Holds a list of SSIDs with signal levels plus a separate count field.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

public class GetDevWifiListResponse extends BaseResponse{

    public DevBody Body;

    public class DevBody extends BaseResponse.DevResponseBody {

        public Param DeviceParam;
    }

    public class Param extends DevResponse.ResponseDeviceParam {
        /**
         * The count is reported apart from ssid_info; nothing here checks that it matches the list
         * size or that the list is non-null.
         */
        public int un_ssid_num;     // SSID 数量
        public List<Info> ssid_info;
    }

    public class Info {
        public String a_SSID;
        public int un_signal_level;
    }
}
