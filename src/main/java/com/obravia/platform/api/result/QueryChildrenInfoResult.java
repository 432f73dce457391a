/*
 * Collects the children entries of a reply into a list typed as Object, so Gson fills each element
 * with its generic map, list, number or string values.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class QueryChildrenInfoResult extends PlatResult {

	static class Response extends BaseResponse {
		public ResponseBody Body;

		public class ResponseBody {
			public List<Object> ChildrenInfoList;
		}
	}

	public List<Object> childInfoList;

	public QueryChildrenInfoResult(int eventType, int code, String json) {
		super(PlatCmd.queryChildInfo, eventType, code, json);
	}

	@Override
	protected void response(String json) {
		super.response(json);

		Response response = null;
		response = gson.fromJson(json, Response.class);

		// Created before the checks, so the list is empty rather than null when the reply or its
		// fields are missing.
		childInfoList = new ArrayList<Object>();

		if (response != null && response.Body != null && response.Body.ChildrenInfoList != null) {
			childInfoList.addAll(response.Body.ChildrenInfoList);
		}
	}
}
