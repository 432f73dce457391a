/*
 * Parses a device-parameter report in the constructor, turning each ParamArray entry into a
 * CapabilityHandler through CapabilityFactory from its CMDType and DeviceParam object. It uses
 * org.json rather than gson, and response does nothing, so all the work happens after the base
 * constructor returns.
 */
package com.obravia.platform.api.result;

import app.capability.CapabilityHandler;
import app.capability.CapabilityFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceParamReportNotifyResult extends PlatResult{
    public String deviceId;
    public List<CapabilityHandler> devParamList;

    public DeviceParamReportNotifyResult(int resultCode, int messageId, String content) {
        super(PlatCmd.DeviceParamReportNotify, resultCode, messageId, content);
        try{
            // org.json getters throw on a missing key or wrong type, and the catch below keeps
            // whatever was set so far. For example, if the third entry lacks CMDType, devParamList
            // holds handlers for the first two only.
            JSONObject jsonObject = new JSONObject(content);
            JSONObject body = jsonObject.getJSONObject("Body");
            if(body!=null){
                deviceId = body.getString("DeviceId");
                devParamList = new ArrayList<CapabilityHandler>();
                JSONArray array = body.getJSONArray("ParamArray");
                for(int i=0;array!=null && i<array.length();i++){
                    JSONObject dv = array.getJSONObject(i);
                    String CMDType = dv.getString("CMDType");
                    // The DeviceParam object is turned back into JSON text because the factory
                    // takes a string.
                    String devParam = dv.getJSONObject("DeviceParam").toString();
                    CapabilityHandler capabilityHandler = CapabilityFactory.create(CMDType,devParam);
                    // Entries the factory cannot map come back null and are dropped, so the list
                    // may be shorter than ParamArray.
                    if(capabilityHandler != null)
                        devParamList.add(capabilityHandler);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing; all parsing for this result happens in the constructor.
     */
    protected void response(String content) {
    }
}
