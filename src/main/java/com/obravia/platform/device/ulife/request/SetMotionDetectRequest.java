/*
 * Builds the command-804 request that carries motion-detection settings to one device. The base
 * constructor creates an empty Param through getRequestDeviceParam and stores it in Body. Each
 * constructor here then casts it back and fills only its own subset of fields. Fields that neither
 * constructor sets keep the Java defaults of 0 or null.
 */
package com.obravia.platform.device.ulife.request;

import java.util.List;

public class SetMotionDetectRequest extends UlifeDevRequest{
    public SetMotionDetectRequest(String deviceId, int c_switch, int c_sensitivity, int un_mode, int un_submode, int un_enable, List<String> custom_time_period) {
        super(deviceId, 804);
        // The cast holds because getRequestDeviceParam below returns a Param, which the base
        // constructor stored in Body before this line runs.
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.c_switch = c_switch;
        param.c_sensitivity = c_sensitivity;
        param.un_mode = un_mode;
        param.un_submode = un_submode;
        param.un_enable = un_enable;
        param.custom_time_period = custom_time_period;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam {
        public int c_switch;
        public int c_sensitivity;
        public List<String> custom_time_period;
        public int e_algo_type;
        public int un_mode;
        public int un_start_x;
        public int un_start_y;
        public int un_submode;
        public int un_width;
        public int un_height;
        public int rect_x;
        public int rect_y;
        public int un_enable;
        public short s_threshold;
        public List<Integer> un_enable_str;
    }

    /**
     * Alternative form for region settings: it sets the switch, sensitivity, enable list and
     * rectangle, and leaves mode, submode, un_enable and custom_time_period at 0 or null.
     */
    public SetMotionDetectRequest(String deviceId, int c_switch, int c_sensitivity, List<Integer> un_enable_str, int un_width, int un_height, int rect_x, int rect_y){
        super(deviceId, 804);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.c_switch = c_switch;
        param.c_sensitivity = c_sensitivity;
        param.un_enable_str = un_enable_str;
        param.un_width = un_width;
        param.un_height = un_height;
        param.rect_x = rect_x;
        param.rect_y = rect_y;
    }
}
