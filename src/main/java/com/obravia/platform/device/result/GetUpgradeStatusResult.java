/*
 * Reports firmware upgrade progress. parserJson decodes the reply into Response and, when Body and
 * DeviceParam are both present, copies upgrade_item_type, upgrade_progress and upgrade_status into
 * the three public fields together. If any level is missing, all three keep their values, which
 * are 0 by default.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetUpgradeStatusResult extends DevResult {

    public int upgradeItemType;
    public int upgradeProgress;
    public int upgradeStatus;

    public GetUpgradeStatusResult(int userId, int devId, String responseStr) {
        // The error code is fixed at 0. Only userId, devId and the reply string come from the
        // caller.
        super(0, DevCmd.getUpgradeStatus, userId, devId, responseStr);
    }

    public class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int upgrade_item_type;
            public int upgrade_progress;
            public int upgrade_status;
        }
    }

    @Override
    protected void parserJson(String responseStr) {
        Response rsp = gson.fromJson(responseStr, Response.class);
        if (rsp != null && rsp.Body != null && rsp.Body.DeviceParam != null) {
            upgradeItemType = rsp.Body.DeviceParam.upgrade_item_type;
            upgradeProgress = rsp.Body.DeviceParam.upgrade_progress;
            upgradeStatus = rsp.Body.DeviceParam.upgrade_status;
        }
    }
}
