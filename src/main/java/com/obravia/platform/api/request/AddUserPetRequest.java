/*
 * Builds an AddUserPetRequest message describing one pet: its name, type code, kind, age, weight,
 * hobby and head image URL, copied unchanged into a session body.
 */
package com.obravia.platform.api.request;

public class AddUserPetRequest extends Request {

    public AddUserPetRequest(String userName, String petName, int petType, String petKind, String petAge, float petWeight, String petHobby, String petHeadUrl){
        super("AddUserPetRequest");
        RequestBody requestBody = new RequestBody();
        // UserName comes from SessionBody, since RequestBody declares only pet fields. Note that
        // age is kept as text while weight is a float.
        requestBody.UserName = userName;
        requestBody.PetName = petName;
        requestBody.PetType = petType;
        requestBody.PetKind = petKind;
        requestBody.PetAge = petAge;
        requestBody.PetWeight = petWeight;
        requestBody.PetHobby = petHobby;
        requestBody.PetHeadUrl = petHeadUrl;
        Body = requestBody;
    }

    public class RequestBody extends SessionBody {
        public int PetType;
        public String PetName;
        public String PetKind;
        public String PetAge;
        public float PetWeight;
        public String PetHobby;
        public String PetHeadUrl;

    }
}
