/*
 * Builds one MsgCount per date in a message-info reply, copying only the date.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.QueryMsgInfoResponse;

import app.model.MsgCount;

import java.util.ArrayList;
import java.util.List;

public class QueryMsgInfoResult extends PlatResult {

	public QueryMsgInfoResult(int eventType, int code, String json) {
		super(PlatCmd.queryMsgInfo, eventType, code, json);
	}

	private List<MsgCount> msgCounts;

	public List<MsgCount> getMsgCounts() {
		return msgCounts;
	}

	@Override
	protected void response(String json) {
		QueryMsgInfoResponse response = gson.fromJson(json, QueryMsgInfoResponse.class);
		// Tests ResultCode from the parsed JSON, not the code given to the constructor; a non-zero
		// value leaves msgCounts null.
		if (response == null || response.ResultCode != 0)
			return;

		if (response.Body != null && response.Body.Dates != null) {
			// Non-null only when Dates is present; an empty Dates gives an empty list.
			msgCounts = new ArrayList<MsgCount>();

			for (QueryMsgInfoResponse.Data data : response.Body.Dates) {
				MsgCount msgCount = new MsgCount();
				msgCount.date = data.date;
				msgCounts.add(msgCount);
			}
		}
	}
}
