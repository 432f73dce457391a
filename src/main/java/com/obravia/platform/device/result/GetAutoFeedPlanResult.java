/*
 * Reply to getAutoFeedPlan, holding the feeding plans as a list of FrameBuffer returned by
 * getAutoFeedPlans; it keeps the inherited empty parsing hook.
 */
package com.obravia.platform.device.result;

import java.util.List;

import app.device.model.FrameBuffer;

/**
 * 
 * <p>查询自动喂食计划结果集</p> 
 */
public class GetAutoFeedPlanResult extends DevResult {

	protected List<FrameBuffer> plans;
	
	public GetAutoFeedPlanResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getAutoFeedPlan, eventType, responseCode, json);
	}

	public List<FrameBuffer> getAutoFeedPlans() {
		return plans;
	}

}
