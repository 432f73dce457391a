/*
 * Parses a message reply via GetMsgResponse into MsgListItem entries, exposed through getMsgInfos.
 * Each item takes its message id from its own entry, and its date from the single Body.Date shared
 * by the whole reply.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.GetMsgResponse;

import app.model.MsgListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取消息列表
 */
public class GetMsgResult extends PlatResult {

    protected List<MsgListItem> msgInfos;

    public GetMsgResult(int requestCode, int responseCode, String body) {
        super(PlatCmd.getMsg, requestCode, responseCode, body);
    }

    public List<MsgListItem> getMsgInfos() {
        return msgInfos;
    }

    @Override
    protected void response(String result) {
        GetMsgResponse response = gson.fromJson(result, GetMsgResponse.class);
        if (response == null) return;
        if (response.ResultCode != 0) return;
        // A null reply, a nonzero ResultCode or a missing Body leaves msgInfos null. A Body
        // without Msgs gives an empty list.
        if (response.Body == null) return;
        msgInfos = new ArrayList<>();

        for (int i = 0; i < (response.Body.Msgs == null ? 0 : response.Body.Msgs.size()); i++) {
            MsgListItem msgListItem = new MsgListItem();
            msgListItem.msgId = response.Body.Msgs.get(i).MsgId;
            msgListItem.date = response.Body.Date;
            msgInfos.add(msgListItem);
        }
    }

}
