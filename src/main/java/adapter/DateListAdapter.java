package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Day list of the cloud playback screen: one row per date text ("yyyy-MM-dd"), newest first.
 */
public class DateListAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> dates = new ArrayList<>();

    public DateListAdapter(Context context, List<String> dates) {
        this.context = context;
        if (dates != null) {
            this.dates.addAll(dates);
        }
    }

    /**
     * Appends days after the ones already listed; the caller notifies.
     */
    public void addDates(List<String> days) {
        dates.addAll(days);
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(dates.get(position));
        return convertView;
    }
}
