/*
 * Holds the aiGetEveryBody reply: parserJson maps the payload onto the nested Response classes and
 * copies the counts and result code from Body.DeviceParam. It also turns each Data entry of that
 * List into a public AiBody carrying the same ten values.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

import java.util.ArrayList;
import java.util.List;

public class AiGetEveryBodyResult extends DevResult {
    public String DeviceId;
    /**
     * TotalNum and CurNum are copied as sent; nothing checks them against the size of aiBody.
     */
    public int TotalNum;
    public int CurNum;
    public int ResultCode;//0 成功，!0 失败
    public List<AiBody> aiBody;

    public AiGetEveryBodyResult(int connType, int respCode, String payload) {
        super(0, DevCmd.aiGetEveryBody, connType, respCode, payload);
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
                    // an empty aiBody. A missing Body or DeviceParam leaves aiBody null, so
                    // callers must handle both cases.
                    aiBody = new ArrayList<>();
                    // The null test sits in the loop condition, so a missing List ends the loop
                    // before size() is called. Entries keep their payload order: three Data items
                    // give an aiBody of size three, with the first at index 0.
                    for (int i = 0; DeviceParam.List != null && i < DeviceParam.List.size(); i++) {
                        Response.Data aiData = DeviceParam.List.get(i);
                        AiBody body = new AiBody();
                        body.Relation = aiData.Relation;
                        body.Name = aiData.Name;
                        body.ModeUrl = aiData.ModeUrl;
                        body.CurUrl = aiData.CurUrl;
                        body.LastTime = aiData.LastTime;
                        body.FaceID = aiData.FaceID;
                        body.Age = aiData.Age;
                        body.Sex = aiData.Sex;
                        body.Frequency = aiData.Frequency;
                        body.IsBack = aiData.IsBack;
                        aiBody.add(body);
                    }
                }
            }
        }
    }

    /**
     * Public copy of one Data entry; the Data fields are package-private, so code outside this
     * package reads these fields instead.
     */
    public static class AiBody {
        public String Relation;
        public String Name;
        public String ModeUrl;
        public String CurUrl;
        public String LastTime;
        public int FaceID;
        public int Age;
        public int Sex;
        public int Frequency;
        public int IsBack;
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
            String Name;
            String ModeUrl;
            String CurUrl;
            String LastTime;
            int FaceID;
            int Age;
            int Sex;
            int Frequency;
            int IsBack;
        }
    }
}
