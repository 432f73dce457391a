/*
 * Parses a voice-list reply into VoiceInfo objects. The PlatResult constructor calls response with
 * the raw JSON, and Gson maps it onto the nested Response and Param types. Each Param is then
 * copied field by field into a new VoiceInfo.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

import app.model.VoiceInfo;

import java.util.ArrayList;
import java.util.List;

public class GetVoiceInfoListResult extends PlatResult {

    /**
     * Stays null unless the reply has both Body and VoiceList; an empty VoiceList gives an empty
     * list.
     */
    public List<VoiceInfo> voiceInfos;

    public GetVoiceInfoListResult(int eventType, int code, String json) {
        super(PlatCmd.getVoiceInfoList, eventType, code, json);
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        public class ResponseBody {
            public List<Param> VoiceList;
        }
    }

    /**
     * The field names match the JSON keys exactly, because Gson maps fields by name.
     */
    static class Param {
        int VoicePlayId;
        String VoiceUrl;
        String PlayLanguage;
        String Describe;
    }

    @Override
    protected void response(String json) {
        Response response = null;
        response = gson.fromJson(json, Response.class);

        if (response.Body != null && response.Body.VoiceList != null) {
            voiceInfos = new ArrayList<VoiceInfo>();
            for (Param p : response.Body.VoiceList) {
                VoiceInfo voiceInfo = new VoiceInfo();
                voiceInfo.voicePlayId = p.VoicePlayId;
                voiceInfo.voiceUrl = p.VoiceUrl;
                voiceInfo.playLanguage = p.PlayLanguage;
                voiceInfo.describe = p.Describe;
                voiceInfos.add(voiceInfo);
            }
        }
    }
}
