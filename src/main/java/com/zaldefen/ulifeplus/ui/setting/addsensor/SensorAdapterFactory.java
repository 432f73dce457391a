/*
 * Turns a list of SensorInfo into a SimpleAdapter whose rows show each sensor's name and an on/off
 * switch.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensorAdapterFactory {
    public static ListAdapter createSensorAdapter(Context context, List<SensorInfo> sensorList) {
        List<Map<String,Object>> list = new ArrayList();
        for (int i = 0; i < sensorList.size(); i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("sensorName", sensorList.get(i).getSensorName());
            sensorList.get(i).getSensorState();
            // State 0 maps to false and any other value, such as 2, maps to true; SimpleAdapter
            // then sets a Checkable view's checked state from this Boolean.
            if ((sensorList.get(i).getSensorState()) == 0) {
                item.put("sensorState", false);
            } else {
                item.put("sensorState", true);
            }
            list.add(item);
        }
        // The key array and the id array pair up by position: sensorName fills item_tv and
        // sensorState fills sb_switch.
        return new SimpleAdapter(
                context,
                list,
                R.layout.sensor_item,
                new String[]{"sensorName", "sensorState"},
                new int[]{R.id.item_tv, R.id.sb_switch}
        );
    }
}
