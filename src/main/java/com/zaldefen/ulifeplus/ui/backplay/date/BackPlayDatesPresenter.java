/*
 * Requests the month file list from the device session and turns the reply into calls on the dates
 * view. loadDates sends the request, and onDevResult routes getFileForMonth replies to
 * handleResult. On success handleResult sorts the entries newest first, drops days without files
 * and passes the rest to showDates; other codes show a toast or the no-card view.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.zaldefen.ulifeplus.R;

import app.device.model.FileForMonth.MonthFileEntry;
import app.misc.DateUtils;
import app.misc.ErrorMessages;
import app.ui.DevicePresenter;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BackPlayDatesPresenter extends DevicePresenter<BackPlayDatesView> {

    private void handleResult(DevResult result) {
        if (result == null) {
            return;
        }
        // Code 0 is success, 1 shows the result's own text, 2 a no-data message, 3 the no-card
        // view, and any other code is looked up in ErrorMessages.
        int re = result.getResponseCode();
        switch (re) {
            case 0:
            {
                GetFileForMonthResult days = (GetFileForMonthResult) result;
                List<MonthFileEntry> fileEntries = days.fileForMoth.mothFile;
                // Sorts and then filters the result's own list in place, so the view receives that
                // same list object.
                Collections.sort(fileEntries,new DateComparator());

                for (Iterator<MonthFileEntry> it = fileEntries.iterator(); it.hasNext(); ) {
                    MonthFileEntry mothFile = it.next();
                    // Entries with fileNum zero or less are removed; for counts of 3, 0 and 5,
                    // only the entries with 3 and 5 remain.
                    if (mothFile.fileNum < 1) {
                        it.remove();
                    }
                }

                view.showDates(fileEntries);
                break;
            }

            case 1:
                showShortToast(result.toString());
                break;
            case 2:
                showShortToast(activity.getString(R.string.no_data));
                break;
            case 3:
                view.showNoTfView();
                break;
            default:
                showShortToast(ErrorMessages.getErrorText(re));
                break;
        }
    }

    public void loadDates() {
        // Without a session the request cannot be sent, so a toast is shown and the screen is
        // closed.
        dismissAll();
        if (deviceSession != null) {
            deviceSession.getFileForMonth(0, 0, "");
        } else {
            showShortToast("no this device");
            activity.finish();
        }
    }

    @Override
    public void onDevResult(String key, DevResult result) {
        switch (result.getDevCmd()) {
            case getFileForMonth:
                // Loading is dismissed before handling, so any getFileForMonth reply, including an
                // error code, ends the spinner.
                dismissLoading();
                handleResult(result);
                break;
            default:
                break;
        }
    }
    @Override
    public void onPlatResult(PlatResult result) {

    }

    class DateComparator implements Comparator
    {

        @Override
        public int compare(Object o1, Object o2)
        {
            MonthFileEntry bf_01 = (MonthFileEntry)o1;
            MonthFileEntry bf_02 = (MonthFileEntry)o2;

            Date date1 = DateUtils.parseDate(bf_01.monthTime,new SimpleDateFormat("yyyyMMdd"));
            Date date2 = DateUtils.parseDate(bf_02.monthTime,new SimpleDateFormat("yyyyMMdd"));

            // Comparing date2 to date1 reverses natural order, so a later day sorts before an
            // earlier one.
            return date2.compareTo(date1);

        }
    }
}
