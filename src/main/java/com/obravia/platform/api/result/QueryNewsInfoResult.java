/*
 * Parses news entries, each with a title, a content link and a picture link, into a list that is
 * never null after construction.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class QueryNewsInfoResult extends PlatResult {

	static class Response extends BaseResponse {
		ResponseBody Body;

		public static class ResponseBody {
			List<NewsInfo> NewsInfoList;
		}
	}

	public static class NewsInfo {
		public String ContentUrl;
		public String NewsTitle;
		public String PictureUrl;
	}

	public List<NewsInfo> newsInfoList;

	public QueryNewsInfoResult(int eventType, int code, String json) {
		super(PlatCmd.queryNewsInfo, eventType, code, json);
	}

	@Override
	protected void response(String json) {
		super.response(json);
		// Created before the null check, so a null json still yields an empty list.
		newsInfoList = new ArrayList<NewsInfo>();
		if (json == null) {
			return;
		}

		try {
			Response response = gson.fromJson(json, Response.class);
			if (response != null && response.Body != null) {
				// A Body without NewsInfoList makes addAll throw, and the catch below absorbs it,
				// leaving the list empty; JSON that Gson cannot parse ends the same way.
				newsInfoList.addAll(response.Body.NewsInfoList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
