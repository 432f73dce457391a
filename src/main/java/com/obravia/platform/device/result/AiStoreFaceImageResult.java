/*
 * Holds the aiStoreFaceImage reply: parserJson maps the payload onto the nested Response classes
 * and copies DeviceId, SaveUrl, IsStore and ResultCode from Body.DeviceParam into the public
 * fields.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class AiStoreFaceImageResult extends DevResult {
    public String DeviceId;
    public String SaveUrl;
    public int IsStore;//0 放入了缓存 ，1 放入文件系统, 2 两者都放入，3 没有存
    public int ResultCode;//0 成功，!0 失败

    public class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            String DeviceId;
            String SaveUrl;
            int IsStore;
            int ResultCode;//0 成功，!0 失败

        }

    }

    public AiStoreFaceImageResult(int connType, int respCode, String payload) {
        super(0, DevCmd.aiStoreFaceImage, connType, respCode, payload);
    }

    @Override
    protected void parserJson(String payload) {
        // When nothing is parsed, IsStore and ResultCode stay 0 and SaveUrl stays null. An
        // unparsed reply therefore reads as a success stored in the cache, so SaveUrl or DeviceId
        // is the field that shows whether data arrived.
        Response mResponse = gson.fromJson(payload, Response.class);
        if (mResponse != null) {
            Response.DevBody Body = mResponse.Body;
            if (Body != null) {
                Response.Param DeviceParam = Body.DeviceParam;
                if (DeviceParam != null) {
                    DeviceId = DeviceParam.DeviceId;
                    SaveUrl = DeviceParam.SaveUrl;
                    IsStore = DeviceParam.IsStore;
                    ResultCode = DeviceParam.ResultCode;
                }
            }
        }
    }
}
