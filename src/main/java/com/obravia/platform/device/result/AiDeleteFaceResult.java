/*
 * Holds the outcome of the aiDeleteFace command: parserJson maps the payload onto the nested
 * Response shape and copies DeviceId, FaceId and ResultCode from Body.DeviceParam into the public
 * fields.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class AiDeleteFaceResult extends DevResult {

    public String DeviceId;
    public int FaceId;
    public int ResultCode;//0 成功，!0 失败

    public class Response extends BaseResponse {
        public DevBody Body;

        public class Param extends DevResponse.ResponseDeviceParam {
            String DeviceId;
            int FaceId;
            int ResultCode;//0 成功，!0 失败
        }

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }
    }

    public AiDeleteFaceResult(int connType, int respCode, String payload) {
        super(0, DevCmd.aiDeleteFace, connType, respCode, payload);
    }

    @Override
    protected void parserJson(String payload) {
        // If the payload yields no object, or Body or DeviceParam is absent, the fields keep their
        // defaults of null and 0. Because 0 also means success, a ResultCode of 0 alone does not
        // prove a reply was parsed.
        Response response = gson.fromJson(payload, Response.class);
        if (response != null) {
            Response.DevBody Body = response.Body;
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
}
