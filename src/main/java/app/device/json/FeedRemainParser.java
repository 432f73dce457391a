/*
 * Reads the remaining feed value from a JSON reply into the inherited feedRemain field.
 */
package app.device.json;

import com.obravia.platform.device.result.GetFeedRemainResult;
import com.obravia.platform.device.ulife.response.GetFeedRemainResponse;

public class FeedRemainParser extends GetFeedRemainResult {
	
	public FeedRemainParser(int sn, int what, String msg) {
		super(0, sn, what, msg);
	}

	@Override
	protected void parserJson(String json) {
		GetFeedRemainResponse response = gson.fromJson(json, GetFeedRemainResponse.class);
		// A null response, Body or DeviceParam exits the loop without writing feedRemain.
		do {
			if (response == null) {
				break;
			}
			if (response.Body == null) {
				break;
			}
			GetFeedRemainResponse.Param param = response.Body.DeviceParam;
			if (param == null) {
				break;
			}
			feedRemain = param.feed_remain;
		} while (false);
	}
}
