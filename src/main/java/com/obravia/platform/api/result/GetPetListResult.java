/*
 * Parses a pet-list reply into PetInfo entries holding each pet's FeederId, along with the owning
 * UserName from the reply Body.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.GetPetListResponse;

import app.model.PetInfo;

import java.util.ArrayList;
import java.util.List;

public class GetPetListResult extends PlatResult{

    public List<PetInfo> petInfoList;
    public String userName;


    public GetPetListResult(int commandType,int channel, String body) {
        super(PlatCmd.getPetList, commandType,channel, body);
    }

    @Override
    protected void response(String result) {
        GetPetListResponse response = gson.fromJson(result, GetPetListResponse.class);
        // Parsing is gated on the inherited responseCode rather than the reply's ResultCode, and a
        // nonzero value leaves both fields unset.
        if (responseCode != 0) return;
        if (response.Body == null)
            return;
        userName = response.Body.UserName;
        // With a Body but no PetList, the list is empty rather than null.
        petInfoList = new ArrayList<>();
        for (int i = 0; i < (response.Body.PetList == null ? 0 : response.Body.PetList.size()); i++) {
            GetPetListResponse.Pet pet = response.Body.PetList.get(i);
            PetInfo petInfo = new PetInfo();
            petInfo.feederId = pet.FeederId;
            petInfoList.add(petInfo);
        }
    }
}
