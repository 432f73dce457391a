/*
 * Builds command 2352 carrying a switch, a sensitivity and zero or more point regions. Each
 * PointList becomes one Perms whose rect list holds the x and y of each android Point, in order.
 */
package com.obravia.platform.device.ulife.request;

import android.graphics.Point;

import app.model.PointList;

import java.util.ArrayList;
import java.util.List;

public class SetSmdAlarmRequest extends UlifeDevRequest{
    public SetSmdAlarmRequest(int channel, String deviceId, int un_switch, int un_sensitivity, List<PointList> allMode) {
        super(deviceId, 2352);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_switch = un_switch;
        param.un_sensitivity = un_sensitivity;
        // permcnt starts at 0, and perms stays null when allMode is null or empty.
        param.permcnt = 0;
        if (allMode != null && allMode.size()>0){
            // Example: two PointLists with 4 and 3 points give permcnt 2, perms.get(0).rect of
            // size 4 and perms.get(1).rect of size 3.
            param.permcnt = allMode.size();
            List<Perms> permsList = new ArrayList<>();
            for (PointList pointList : allMode) {
                Perms perms = new Perms();
                // pcnt is copied from the list's count field, not computed from points.size().
                perms.pcnt = pointList.count;
                perms.rect = new ArrayList<>();
                // The null check on points is part of the loop condition, so a PointList without
                // points leaves its Perms with an empty rect list.
                for (int i = 0; pointList.points != null && i < pointList.points.size(); i++) {
                    Point point = pointList.points.get(i);
                    Rect rect = new SetSmdAlarmRequest.Rect();
                    rect.x = point.x;
                    rect.y = point.y;
                    perms.rect.add(rect);
                }
                permsList.add(perms);
            }
            param.perms = permsList;
        }
    }
    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    static class Param extends RequestDeviceParam {
        public int un_switch;
        public int un_sensitivity;
        public int permcnt;
        public List<SetSmdAlarmRequest.Perms> perms;
    }

    static class Perms {
        public int pcnt;
        public List<SetSmdAlarmRequest.Rect> rect;
    }

    static class Rect {
        public int x;
        public int y;
    }
}
