/*
 * Builds a 4372 request describing an upgrade package: type, URL, version, MD5 string and length,
 * copied unchanged into Param. upgrade_len is an int, so a length above Integer.MAX_VALUE cannot
 * be expressed.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 获取升级信息
 */
public class GetUpgradeInfoRequest extends UlifeDevRequest {
    public GetUpgradeInfoRequest(int channel, String UUID, int upgrade_type, String upgrade_url, String upgrade_version, String upgrade_md5, int upgrade_len) {
        super(UUID, 4372);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.upgrade_type = upgrade_type;
        // The channel is not passed to the superclass; it travels only inside Param as
        // upgrade_channel.
        param.upgrade_channel = channel;
        param.upgrade_url = upgrade_url;
        param.upgrade_version = upgrade_version;
        param.upgrade_md5 = upgrade_md5;
        param.upgrade_len = upgrade_len;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int upgrade_type;
        public int upgrade_channel;
        public String upgrade_url;
        public String upgrade_version;
        public String upgrade_md5;
        public int upgrade_len;
    }
}
