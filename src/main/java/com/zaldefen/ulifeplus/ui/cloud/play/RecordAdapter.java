/*
 * Binds a list of CloudPlayInfo recordings to rows inflated from record_item. Each row shows an
 * alarm-type icon, a preview image, a time label and an optional checkbox. The adapter keeps its
 * own copy of the list, which setRecords replaces. mode picks between a date-plus-length layout
 * and a device-label-plus-clock layout. Checkbox state lives in checkedMap, keyed by row position,
 * and selectMode is read at bind time, so a change shows only on rows bound afterwards.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.entity.Device;

import app.misc.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RecordAdapter extends BaseAdapter {
    Context context;
    List<CloudPlayInfo> records;
    /**
     * 1 selects the date and duration text; any other value, including the default 0, shows the
     * device label and a clock time.
     */
    int mode;
    String deviceName;
    private LayoutInflater inflater;
    public boolean selectMode = false;
    /**
     * Checked state per row position, written by the checkbox listener and read back when a row is
     * bound; positions never touched count as unchecked.
     */
    public Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();

    /**
     * Copies the incoming list into a new ArrayList, so later changes to the caller's list do not
     * reach the adapter. The label shown on each row is the deviceId argument.
     */
    public RecordAdapter(Context context, List<CloudPlayInfo> records, String deviceId, String subDeviceId, Device.SubDevice subDevice) {
        this.context = context;
        this.records = new ArrayList<CloudPlayInfo>();
        this.records.addAll(records);
        this.inflater = LayoutInflater.from(context);

        deviceName = deviceId;
    }

    /**
     * 更新录像列表
     */
    public void setRecords(List<CloudPlayInfo> records) {
        // Clears and refills the same list rather than swapping it, then notifies the ListView so
        // every visible row is rebound.
        if (this.records == null) {
            this.records = new ArrayList<CloudPlayInfo>();
        } else
            this.records.clear();

        this.records.addAll(records);
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One Calendar shared by all rows and reset on each bind; it uses the default time zone, so
     * clock labels follow the phone's zone.
     */
    Calendar calendar = Calendar.getInstance();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated and its child views cached in a ViewHolder; a recycled row
        // reuses the holder stored in its tag.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.record_item, null);
            viewHolder.previewView = convertView.findViewById(R.id.iv_preview);
            viewHolder.alarmIcon = convertView.findViewById(R.id.iv_alarm_type);
            viewHolder.deviceNameView = convertView.findViewById(R.id.tv_device_name);
            viewHolder.timeView = convertView.findViewById(R.id.tv_time);
            viewHolder.dateView = convertView.findViewById(R.id.tv_date);
            viewHolder.lengthView = convertView.findViewById(R.id.tv_length);
            viewHolder.checkBox = convertView.findViewById(R.id.cb_check);
            viewHolder.defaultIcon = convertView.findViewById(R.id.iv_default);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A missing list or a position past the end returns the row without filling it.
        if (records == null) {
            return convertView;
        }
        if (position >= records.size()) {
            return convertView;
        }

        CloudPlayInfo record = records.get(position);
        int alarmType = record.getAlarmType();
        // Types 4 and 12 show the bell. Types 6 and 7 show no icon.
        // Every other type shows the motion icon.
        switch (alarmType) {
            case 4:
            case 12:
                viewHolder.alarmIcon.setImageResource(R.drawable.icon_bell);
                break;
            case 1:
            case 2:
                viewHolder.alarmIcon.setImageResource(R.drawable.icon_motion);
                break;
            case 6:
            case 7:
                viewHolder.alarmIcon.setImageDrawable(null);
                break;
            default:
                viewHolder.alarmIcon.setImageResource(R.drawable.icon_motion);
                break;

        }

        long startTime = record.getStartTime();
        long endTime = record.getEndTime();
        // Record times are in seconds, hence the multiply by 1000 for the millisecond APIs. In
        // mode 1, start 3600 and end 3630 give a length label of 30 followed by the seconds
        // string.
        if (mode == 1) {
            String time = DateUtils.formatWithPattern(startTime * 1000, "yyyy-MM-dd HH:mm:ss");
            viewHolder.dateView.setText(time);
            viewHolder.lengthView.setText((endTime - startTime) + " " + context.getString(R.string.cloud_save_video_second));
        } else {

            viewHolder.deviceNameView.setText(deviceName);
            // Builds HH:mm:ss by hand with zero padding, so hour 9, minute 5, second 3 becomes
            // 09:05:03.
            calendar.setTimeInMillis(startTime * 1000);
            calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            String hourString = String.format("%02d", hour);
            String minuteString = String.format("%02d", minute);
            String secondString = String.format("%02d", second);
            viewHolder.timeView.setText(hourString + ":" + minuteString + ":" + secondString);
        }

        // When select mode is off the checkbox is removed from layout, not just disabled.
        viewHolder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // The old listener is dropped first, so restoring state on a recycled row does not write
        // into checkedMap for the wrong position.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        Boolean checked = checkedMap.get(position);
        if (checked != null) {
            viewHolder.checkBox.setChecked(checked);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        // The position travels on the tag, so the listener stores the state under the position
        // this view is bound to now.
        viewHolder.checkBox.setTag(position);
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int position = (int) buttonView.getTag();
                checkedMap.put(position, isChecked);
            }
        });


        // The preview is the record's picture path with .jpg appended, and it is loaded only if
        // that file exists on disk.
        final String picPath = record.getPicPath() + ".jpg";
        if (!TextUtils.isEmpty(picPath)) {
            File file = new File(picPath);
            if (file.exists()) {
                viewHolder.previewView.setVisibility(View.VISIBLE);
                // Glide center-crops to the w_158px by w_128px dimensions and caches the image
                // both in memory and on disk.
                Glide.with(context).load(picPath)
                        .centerCrop().override(context.getResources().getDimensionPixelSize(R.dimen.w_158px), context.getResources().getDimensionPixelSize(R.dimen.w_128px)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.previewView);
                viewHolder.defaultIcon.setVisibility(View.GONE);
            } else {
                // Without a picture, the placeholder is set and the default icon shown, which also
                // replaces a preview left on a recycled row.
                viewHolder.previewView.setImageResource(R.drawable.img_events_playback_default);
                viewHolder.defaultIcon.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.previewView.setImageResource(R.drawable.img_events_playback_default);
            viewHolder.defaultIcon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        public ImageView previewView;
        public ImageView alarmIcon;
        public TextView deviceNameView;
        public TextView timeView;
        public TextView dateView;
        public TextView lengthView;
        public CheckBox checkBox;
        public ImageView defaultIcon;
    }
}
