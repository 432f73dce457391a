/*
 * Turns a sub-device information reply into a DevCredential. Response mirrors the JSON, and its
 * Param lists many doorbell fields, but parserJson reads only two of them. When Body and
 * DeviceParam are present, it creates a new DevCredential, puts a_type into user and puts
 * a_software_version into password. Gson decodes every other Param field, but none of them is
 * kept.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

import app.device.model.DevCredential;

public class GetSubDeviceInfoResult extends DevResult {

    /**
     * Stays null unless a reply with both Body and DeviceParam has been parsed. Each such parse
     * creates a fresh object.
     */
    public DevCredential subDeviceInfo;

    public GetSubDeviceInfoResult(int errorCode, int userId, int devId, String responseStr) {
        super(errorCode, DevCmd.getSubDeviceInfo, userId, devId, responseStr);
    }

    public class GetSubDeviceInfoResponse extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int power_external;              //供电类型
            public int a_doorbell_led;
            public int a_doorbell_bells;
            public int a_doorbell_volume;
            public int a_doorbell_lowpower;
            public String a_hardware_version;           //硬件版本
            public String a_software_version;           //软件版本
            public String a_type;                       //型号
            public int a_doorbell_bandwidth;    //带宽
            public int a_doorbell_pir;                  //pir开关
            public int a_doorbell_pir_recblank;         //录像空闲时间
            public int a_doorbell_pir_recreduration;    //录像持续时间
            public int a_doorbell_pir_sensitivity;      //pir 灵敏度
            public int a_doorbell_remove_alarm;         //拆卸报警
            public int battery_level;	        //电池电量
            public int channel;                 //门铃当前信道
        }
    }

    @Override
    protected void parserJson(String responseStr) {
        GetSubDeviceInfoResponse rsp = gson.fromJson(responseStr, GetSubDeviceInfoResponse.class);
        if (rsp != null && rsp.Body != null && rsp.Body.DeviceParam != null) {
            // user gets the model string and password gets the software version string. Either can
            // be null if its JSON key is absent.
            subDeviceInfo = new DevCredential();
            subDeviceInfo.user = rsp.Body.DeviceParam.a_type;
            subDeviceInfo.password = rsp.Body.DeviceParam.a_software_version;
        }
    }
}
