package com.obravia.platform.api.response;

/**
 * Envelope shared by every platform reply: {"MessageType":"…","ResultCode":n,"Body":{…}}.
 * Subclasses add their own Body field. Gson fills fields by name, so these names must match the
 * JSON keys exactly.
 */
public class BaseResponse {
    public String MessageType;
    public int ResultCode;

    /**
     * Static so bodies in other classes, static or inner, can extend it.
     */
    public static class SessionResponseBody {
        public String SessionId;
    }

    /**
     * Body of replies about one device. It does not extend SessionResponseBody: Gson rejects a
     * class that declares the same key twice along its hierarchy.
     */
    public static class DevResponseBody {
        public String DeviceId;
        public String SessionId;
    }
}
