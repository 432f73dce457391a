/*
 * Holds the aiGetRelationList reply: parserJson maps the payload onto the nested Response classes
 * and copies the counts and result code from Body.DeviceParam. It keeps only the Relation string
 * of each List entry, in payload order.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

import java.util.ArrayList;
import java.util.List;

public class AiGetRelationListResult extends DevResult {
    public String DeviceId;
    public int TotalNum;
    public int CurNum;
    public int ResultCode;//0 成功，!0 失败
    public List<String> Relations;

    public AiGetRelationListResult(int connType, int respCode, String payload) {
        super(0, DevCmd.aiGetRelationList, connType, respCode, payload);
    }

    @Override
    protected void parserJson(String payload) {
        Response mResponse = gson.fromJson(payload, Response.class);
        if (mResponse != null) {
            Response.DevBody Body = mResponse.Body;
            if (Body != null) {
                Response.Param DeviceParam = Body.DeviceParam;
                if (DeviceParam != null) {
                    DeviceId = DeviceParam.DeviceId;
                    TotalNum = DeviceParam.TotalNum;
                    CurNum = DeviceParam.CurNum;
                    ResultCode = DeviceParam.ResultCode;
                    // The list is created whenever DeviceParam is present, so a missing List gives
                    // an empty Relations. A missing Body or DeviceParam leaves Relations null.
                    Relations = new ArrayList<>();
                    // A null List stops the loop before size() is called. A Data entry without a
                    // Relation adds a null string, so two entries give two elements even if one is
                    // null.
                    for (int i = 0; DeviceParam.List != null && i < DeviceParam.List.size(); i++)
                        Relations.add(DeviceParam.List.get(i).Relation);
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
            int TotalNum;
            int CurNum;
            int ResultCode;//0 成功，!0 失败
            List<Data> List;
        }

        public class Data {
            String Relation;
        }
    }
}
