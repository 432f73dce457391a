/*
 * Builds a FileForDay from a day's file-listing reply. It stores the page total and splits
 * page_data on '|' into DayFileEntry objects.
 */
package app.device.json;

import android.text.TextUtils;

import app.device.model.FileForDay;

import com.obravia.platform.device.result.GetFileForDayResult;
import com.obravia.platform.device.ulife.response.GetFileForDayResponse;

import java.util.ArrayList;

public class FileForDayParser extends GetFileForDayResult {
	
	public FileForDayParser(int sn, int what, String msg) {
		super(0, sn, what, msg);
	}

	@Override
	protected void parserJson(String json) {
		GetFileForDayResponse response = gson.fromJson(json, GetFileForDayResponse.class);
		do {
			if (response == null) {
				break;
			}
			if (response.Body == null) {
				break;
			}
			GetFileForDayResponse.Param param = response.Body.DeviceParam;
			if (param == null) {
				break;
			}
			forDay = new FileForDay();
			int direction = param.direction;
			forDay.totalNum = param.page_total_num;
			forDay.dayFile = new ArrayList<FileForDay.DayFileEntry>();
			// When page_data is null, empty or shorter than 32 characters, dayFile stays an empty
			// list. Otherwise each '|'-separated piece becomes one entry, and a trailing '|' adds
			// none because String.split drops trailing empty strings.
			if(!TextUtils.isEmpty(param.page_data)) {
				if(param.page_data.length() >= 32) {
					String[] etr = param.page_data.split("\\|");
					for(int i = 0; etr!=null && i<etr.length; i++){
						// Each entry is an inner-class instance bound to forDay, hence the
						// forDay.new syntax.
						FileForDay.DayFileEntry dayFile = forDay.new DayFileEntry(etr[i]);
						forDay.dayFile.add(dayFile);
					}
				}
			}
		} while (false);
	}
}
