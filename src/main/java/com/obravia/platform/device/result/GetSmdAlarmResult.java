/*
 * Turns a DevCmd.getSmdAlarm reply into a switch, a sensitivity, a region count and a list of
 * regions. parserJson decodes the JSON into the nested Response and copies the three integers from
 * Body.DeviceParam. It then turns each Perms entry into a PointList whose points are Android Point
 * objects built from that entry's Rect list. The reply's own counts, permcnt and pcnt, are stored
 * as given and are not compared with the list sizes.
 */
package com.obravia.platform.device.result;

import android.graphics.Point;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

import app.model.PointList;

import java.util.ArrayList;
import java.util.List;

public class GetSmdAlarmResult extends DevResult {
    public int smdSwitch;
    public int sensitivity; //灵敏度
    public int cnt; //区域个数
    public List<PointList> areas;

    public GetSmdAlarmResult(int pcSessionId, int devId, String jsonData) {
        super(0, DevCmd.getSmdAlarm, pcSessionId, devId, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        Response.Param param;
        Response response = gson.fromJson(jsonData, Response.class);
        if (response == null || response.Body == null || response.Body.DeviceParam == null) {
            return;
        }
        param = response.Body.DeviceParam;
        if (null != param) {
            smdSwitch = param.un_switch;
            sensitivity = param.un_sensitivity;
            cnt = param.permcnt;
            // areas is rebuilt on each call, and it is empty, not null, when perms is absent.
            areas = new ArrayList<>();
            for (int i = 0; (param.perms != null && i < param.perms.size()); i++) {
                Response.Perms per = param.perms.get(i);
                PointList list = new PointList();
                list.points = new ArrayList<>();
                // count keeps the device's vertex count, while points holds only the rect entries
                // actually present. So a region with pcnt 4 but three rect items gets count 4 and
                // three points.
                list.count = per.pcnt;
                for (int j = 0; (per.rect != null && j < per.rect.size()); j++) {
                    Response.Rect rect = per.rect.get(j);
                    Point p = new Point();
                    p.x = rect.x;
                    p.y = rect.y;
                    list.points.add(p);
                }
                areas.add(list);
            }
        }
    }

    public class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends BaseResponse.DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int un_switch;
            public int un_sensitivity;
            public int permcnt; //区域个数
            public List<Perms> perms;
        }

        class Perms {
            public int pcnt; //顶点个数
            public List<Rect> rect;
        }

        class Rect {
            public int x;
            public int y;
        }
    }
}
