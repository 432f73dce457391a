package com.obravia.platform.api.response;

import java.util.List;

/**
 * Reply to AppGetBSAddressRequest (and its Ex form). It comes before login, so Body carries no
 * session fields.
 */
public class AppGetBsAddressResponse extends BaseResponse {
    public static class RServer {
        public int Type;
        public String Address;
        public int Port;
    }

    public static class ResponseBody {
        public String CryptKey;
        public int PushType;
        public List<RServer> ServerList;
    }

    public ResponseBody Body;
}
