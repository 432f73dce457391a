/*
 * Holds a manual feed result: execution status, remaining food, bowl status and removal status,
 * each an integer in Body.DeviceParam beside the inherited CMDType.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetManualFeedResponse extends BaseResponse{

    public DevBody Body;

    public class DevBody extends DevResponseBody {

        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int feed_status;        // 开始饲喂，0：未执行，1：已执行
        public int feed_remain;        // 饲喂完成后，碗中食物的余量，服务器下发单位后，将原来的将克换成一个百分比传给APP，APP直接显示
        public int feed_bowl_status;   // 料碗状态
        public int feed_exit_status;    // 实时反馈是否已移出料碗
    }
}
