/*
 * Holds device identity and status: names, addresses, versions and storage figures, reached as
 * Body.DeviceParam with CMDType inherited.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetDevInfoResponse extends BaseResponse {

    public DevBody Body;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {

        public String a_id;
        public String a_name;
        public String a_type;
        public String a_ip;
        public String a_line_mac;
        public String a_wifi_mac;
        public String a_gateway;
        public int Hz;
        public String a_software_version;
        public String a_gateway_version;      // 厂商自定义序号
        public String a_hardware_version;
        /**
         * Storage sizes are long here, while GetDevSdInfoResponse holds the same-named sizes as
         * int, so copying between them needs a narrowing cast.
         */
        public long a_total_size;
        public long a_free_size;
        public String a_SSID;
        public long a_used_size;
        public int a_sd_status;
    }
}
