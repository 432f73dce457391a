/*
 * Builds the command-4097 request that carries a control code and, when coordinates are given, a
 * position pair.
 */
package com.obravia.platform.device.ulife.request;

public class PtzRequest extends UlifeDevRequest {
    public PtzRequest(String channel, int code) {
        super(channel, 4097);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.control = code;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    /**
     * This is an inner class, so each instance is tied to the request that created it.
     */
    public class virtual_pos {
        int x;
        int y;

        public virtual_pos(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    class Param extends RequestDeviceParam {
        public int control;
        /**
         * Stays null when the two-argument constructor is used.
         */
        virtual_pos virtual_pos;
    }

    public PtzRequest(String channel, int code, int x, int y) {
        super(channel, 4097);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.control = code;
        param.virtual_pos = new virtual_pos(x, y);
    }
}
