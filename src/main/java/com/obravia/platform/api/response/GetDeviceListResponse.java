/*
 * Reply shape for the device list. ResponseBody holds DeviceList entries plus an EndFlag, and each
 * DeviceBody carries identity, stream credentials, type and status codes, hardware and software
 * versions, and capabilities. Capabilities arrive twice: as the DeviceCap string and as a nested
 * Cap object of seventy int fields. Every class here only holds data, and nothing in the file
 * reads or validates it.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class GetDeviceListResponse extends BaseResponse
{
    /**
     * Each of cap1 through cap70 matches, by field name, a key of the same name in the Cap object.
     * Int fields start at 0, so a key the parser leaves unset reads as 0 and cannot be told apart
     * from a sent 0.
     */
    public static class Cap
    {
        public int cap1;
        public int cap2;
        public int cap3;
        public int cap4;
        public int cap5;
        public int cap6;
        public int cap7;
        public int cap8;
        public int cap9;
        public int cap10;
        public int cap11;
        public int cap12;
        public int cap13;
        public int cap14;
        public int cap15;
        public int cap16;
        public int cap17;
        public int cap18;
        public int cap19;
        public int cap20;
        public int cap21;
        public int cap22;
        public int cap23;
        public int cap24;
        public int cap25;
        public int cap26;
        public int cap27;
        public int cap28;
        public int cap29;
        public int cap30;
        public int cap31;
        public int cap32;
        public int cap33;
        public int cap34;
        public int cap35;
        public int cap36;
        public int cap37;
        public int cap38;
        public int cap39;
        public int cap40;
        public int cap41;
        public int cap42;
        public int cap43;
        public int cap44;
        public int cap45;
        public int cap46;
        public int cap47;
        public int cap48;
        public int cap49;
        public int cap50;
        public int cap51;
        public int cap52;
        public int cap53;
        public int cap54;
        public int cap55;
        public int cap56;
        public int cap57;
        public int cap58;
        public int cap59;
        public int cap60;
        public int cap61;
        public int cap62;
        public int cap63;
        public int cap64;
        public int cap65;
        public int cap66;
        public int cap67;
        public int cap68;
        public int cap69;
        public int cap70;
    }

    /**
     * DeviceBody is an inner, non-static class, so it cannot be created without an enclosing
     * GetDeviceListResponse. DeviceCap and Cap sit side by side, and nothing here keeps them
     * consistent.
     */
    public class DeviceBody
    {
        public String DeviceId;
        public String DeviceName;
        public String StreamUser;
        public String StreamPassword;
        public int DeviceOwner;
        public int DeviceType;
        public int MediaTransportType;
        public int UseStatus;
        public String AreaId;
        public String LinkDevice;
        public int Status;
        public int MatchType;
        public String DeviceHdType;
        public String DeviceHdwVer;
        public String DeviceSfwVer;
        public String AccessoriesUrl;
        public String AccessoriesCategory;
        public int Hours;
        public String DeviceCap;
        public Cap Cap;
        public int SaleType;
    }

    /**
     * EndFlag is kept as a raw int next to the list; this class gives it no meaning, so callers
     * must interpret it.
     */
    public class ResponseBody extends BaseResponse.SessionResponseBody
    {
        public List<DeviceBody> DeviceList;
        public int EndFlag;
    }

    public ResponseBody Body;
}
