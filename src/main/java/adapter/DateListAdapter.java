package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Day list of the cloud playback screen: one row per date text ("yyyy-MM-dd"), newest first.
 */
public class DateListAdapter extends ArrayAdapter<String> {

    public DateListAdapter(Context context, List<String> dates) {
        super(context, android.R.layout.simple_list_item_1, dates == null ? new ArrayList<String>() : new ArrayList<>(dates));
    }

    /**
     * Appends days after the ones already listed.
     */
    public void addDates(List<String> days) {
        addAll(days);
    }
}
