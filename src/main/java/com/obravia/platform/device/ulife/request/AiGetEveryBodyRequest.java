/*
 * Builds a 2406 request whose Param holds the device id, a relation string, a day count and two
 * paging values, StartNode and RecvNum, all copied unchanged from the constructor.
 */
package com.obravia.platform.device.ulife.request;

public class AiGetEveryBodyRequest extends UlifeDevRequest {
    public AiGetEveryBodyRequest(String deviceId, String Relation, int Days, int StartNode, int RecvNum) {
        super(deviceId, 2406);
        // Casting back to Param works only while getRequestDeviceParam supplies that type.
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.DeviceId = deviceId;
        param.Relation = Relation;
        param.Days = Days;
        param.StartNode = StartNode;
        param.RecvNum = RecvNum;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String DeviceId;
        public String Relation;
        public int Days;
        public int StartNode;
        public int RecvNum;
    }
}
