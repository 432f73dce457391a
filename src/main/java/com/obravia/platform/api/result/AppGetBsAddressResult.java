/*
 * Converts the reply to a server-address request into ServerInfo objects, plus a crypt key and
 * push type. The fields are filled only when the reply has a ServerList; otherwise serverInfos and
 * cryptKey stay null and pushType stays 0.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.AppGetBsAddressResponse;

import app.model.ServerInfo;

import java.util.ArrayList;
import java.util.List;

public class AppGetBsAddressResult extends PlatResult{
    public List<ServerInfo> serverInfos;
    public String cryptKey;
    public int pushType;

    public AppGetBsAddressResult(int resultCode, int messageId, String content) {
        super(PlatCmd.appGetBSAddress,resultCode, messageId, content);
    }

    /**
     * Returns the list itself, so callers share and can modify it; it is null until a reply with a
     * ServerList has been parsed.
     */
    public List<ServerInfo> getServerInfos() {
        return serverInfos;
    }

    protected void response(String json){
        AppGetBsAddressResponse obj = gson.fromJson(json, AppGetBsAddressResponse.class);
        if(obj.Body!=null && obj.Body.ServerList!=null){
            cryptKey = obj.Body.CryptKey;
            pushType = obj.Body.PushType;
            // Each RServer maps to one ServerInfo in the same order. For example, a list of two
            // servers with types 1 and 2 yields two ServerInfo entries with those types, addresses
            // and ports.
            serverInfos = new ArrayList<ServerInfo>();
            List<AppGetBsAddressResponse.RServer> servers = obj.Body.ServerList;
            for(int i=0;servers!=null&&i<servers.size();i++){
                ServerInfo serverInfo = new ServerInfo();
                AppGetBsAddressResponse.RServer rserver = servers.get(i);
                serverInfo.serverType = rserver.Type;
                serverInfo.serverAddress = rserver.Address;
                serverInfo.serverPort = rserver.Port;
                serverInfos.add(serverInfo);
            }
        }
    }
}
