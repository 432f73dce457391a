/*
 * Extracts the bind-result description from a reply; resultDescribe stays null when the reply or
 * its Body is missing.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

public class QueryUserBindResult extends PlatResult {
	static class Response extends BaseResponse {
		public ResponseBody Body;

		public class ResponseBody {
			public String ResultDescribe;
		}
	}

	public String resultDescribe;

	public QueryUserBindResult(int eventType, int code, String json) {
		super(PlatCmd.queryUserBindResult, eventType, code, json);
	}

	@Override
	protected void response(String json) {
		QueryUserBindResult.Response response = null;
		// The code given to the constructor is not checked, so a description is read for failure
		// replies too.
		response = gson.fromJson(json, QueryUserBindResult.Response.class);
		if (response != null && response.Body != null) {
			resultDescribe = response.Body.ResultDescribe;
		}
	}
}
