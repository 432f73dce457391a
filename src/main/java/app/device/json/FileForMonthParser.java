/*
 * Builds a FileForMonth from a month's file-listing reply by splitting page_data on '|' into
 * MonthFileEntry objects.
 */
package app.device.json;

import android.text.TextUtils;

import app.device.model.FileForMonth;

import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.ulife.response.GetFileForMonthResponse;

import java.util.ArrayList;

public class FileForMonthParser extends GetFileForMonthResult {

	public FileForMonthParser(int sn, int what, String msg, int index) {
		super(0, sn, what, msg);
		// The extra index argument is stored in handleCode after the superclass constructor runs.
		handleCode = index;
	}

	@Override
	protected void parserJson(String json) {
		GetFileForMonthResponse response = gson.fromJson(json, GetFileForMonthResponse.class);
		do {
			if (response == null) {
				break;
			}
			if (response.Body == null) {
				break;
			}
			GetFileForMonthResponse.Param param = response.Body.DeviceParam;
			if (param == null) {
				break;
			}
			fileForMoth = new FileForMonth();
			fileForMoth.mothFile = new ArrayList<FileForMonth.MonthFileEntry>();
			// The day parser requires at least 32 characters, but here any non-empty page_data is
			// split; a string with no '|' gives exactly one entry.
			if(!TextUtils.isEmpty(param.page_data)){
				String[] etr = param.page_data.split("\\|");
				for(int i = 0; etr!=null && i<etr.length; i++){
					FileForMonth.MonthFileEntry fileEntry = fileForMoth.new MonthFileEntry(etr[i]);
					fileForMoth.mothFile.add(fileEntry);
				}
			}
		} while (false);
	}
}
