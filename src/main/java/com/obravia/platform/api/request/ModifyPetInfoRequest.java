/*
 * Builds the ModifyPetInfoRequest message. The constructor copies a pet's ID, name, type, kind,
 * age, weight, hobby and head image URL into a Body. SessionBody has already filled the session
 * fields on that Body, and Request's toJSON then writes MessageType and Body as JSON.
 */
package com.obravia.platform.api.request;

public class ModifyPetInfoRequest extends Request
{
    public ModifyPetInfoRequest(String UserName, int PetId, String PetName, int PetType, String PetKind,
                                 String PetAge, float PetWeight, String PetHobby, String PetHeadUrl)
    {
        super(MsgType.ModifyPetInfoRequest);
        Body b = new Body();
        // This overwrites the UserName that SessionBody took from the client, so the caller's
        // value wins. A null argument drops the UserName key, because Gson omits null fields by
        // default.
        b.UserName = UserName;
        b.PetId = PetId;
        b.PetName = PetName;
        b.PetType = PetType;
        b.PetKind = PetKind;
        b.PetAge = PetAge;
        b.PetWeight = PetWeight;
        b.PetHobby = PetHobby;
        b.PetHeadUrl = PetHeadUrl;
        Body = b;
    }

    /**
     * Gson uses these field names as the JSON keys, so renaming a field changes the message
     * format. Package-private access does not stop Gson from writing the fields.
     */
    public class Body extends SessionBody{
        int PetId;
        String PetName;         //宠物昵称
        int PetType;        //宠物类型
        String PetKind;     //品种
        String PetAge;      //年龄
        float PetWeight;      //宠物体重
        String PetHobby;    //个人爱好
        String PetHeadUrl;  //宠物头像
    }


}
