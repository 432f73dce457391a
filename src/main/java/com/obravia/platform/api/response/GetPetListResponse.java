/*
 * Gson target for a user's pet list. Body carries UserName and SessionId, and each pet carries
 * only FeederId.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class GetPetListResponse extends BaseResponse {
    public static class Pet {
        public String FeederId;
    }

    public static class ResponseBody extends BaseResponse.SessionResponseBody {
        public String UserName;
        public List<Pet> PetList;
    }

    public ResponseBody Body;
}
