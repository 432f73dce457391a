/*
 * Holds the aiSetFaceBack reply: parserJson maps the payload onto the nested Response classes and
 * copies DeviceId, FaceId and ResultCode from Body.DeviceParam into the public fields.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class AiSetFaceBackResult extends DevResult {
    public String DeviceId;
    public int FaceId;
    public int ResultCode;//0 成功，!0 失败

    /**
     * @param devChn   通道号
     * @param respCode 请求结果
     * @param payload  报文
     */
    public AiSetFaceBackResult(int devChn, int respCode, String payload) {
        // The constructor's first argument goes third here, and 0 is passed first.
        super(0, DevCmd.aiSetFaceBack, devChn, respCode, payload);
    }

    @Override
    protected void parserJson(String payload) {
        // A payload that yields no object, or one lacking Body or DeviceParam, leaves the defaults
        // null and 0. Since ResultCode 0 also means success, check DeviceId before trusting it.
        Response mResponse = gson.fromJson(payload, Response.class);
        if (mResponse != null) {
            Response.DevBody Body = mResponse.Body;
            if (Body != null) {
                Response.Param DeviceParam = Body.DeviceParam;
                if (DeviceParam != null) {
                    DeviceId = DeviceParam.DeviceId;
                    FaceId = DeviceParam.FaceId;
                    ResultCode = DeviceParam.ResultCode;
                }
            }
        }
    }

    public class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            String DeviceId;
            int FaceId;
            int ResultCode;//0 成功，!0 失败

        }

    }
}
