/*
 * Parses a device-group reply in which each group's WithDevice field is itself a JSON string. That
 * string is opened with org.json, and its DeviceIdList value is read as text and decoded again by
 * Gson into a list of device ids. Each group yields one StringList in nightGroupEntityList, in
 * reply order, after the superclass response has run on the same text.
 */
package com.obravia.platform.api.result;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.obravia.platform.api.response.BaseResponse;

import app.model.StringList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDeviceGroupResult extends PlatResult {


    public List<StringList> nightGroupEntityList;

    public GetDeviceGroupResult(int commandType, int channel, String body) {
        super(PlatCmd.deviceListGroup, commandType, channel, body);

    }

    @Override
    protected void response(String result) {
        super.response(result);
        Response response = gson.fromJson(result, Response.class);

        // The list is created before the Body check, so it is empty rather than null when the
        // reply has no Body or no GroupList.
        nightGroupEntityList = new ArrayList<>();
        if (response.Body != null) {
            if (response.Body.GroupList != null) {
                for (Param param : response.Body.GroupList) {
                    StringList nightVisionGroupEntity = new StringList();
                    String name = param.GroupId;

                    // WithDevice of {"DeviceIdList":["a","b"]} makes optString return the array's
                    // text ["a","b"], which Gson then turns into items [a, b]. A malformed
                    // WithDevice throws JSONException, which is caught here, so the group is still
                    // added with items left unassigned.
                    try {
                        Log.e("response ", "response: WithDevice " + param.WithDevice);
                        JSONObject jsonObject = new JSONObject(param.WithDevice);
                        String devList = jsonObject.optString("DeviceIdList");
                        Log.e("response", "response: " + devList);
                        if (devList != null) {
                            List<String> dev = gson.fromJson(devList,new TypeToken<List<String>>(){}.getType());
                            nightVisionGroupEntity.items = dev;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    nightGroupEntityList.add(nightVisionGroupEntity);
                }

            }
        }

    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        public class ResponseBody {
            public List<Param> GroupList;
        }
    }

    static class Param {
        String GroupName;
        String GroupId;
        String BkgImgPath;
        String WithDevice;

    }


}
