/*
 * Binds each BackPlayData row of a swipeable RecyclerView list. In EDIT mode it shows a selection
 * checkbox, and the row's download flags choose between a download button and a progress bar. The
 * alarm and record types pick the icon, and the row also shows a reformatted timestamp, its size
 * and a file name that may be shortened. A tap on a row goes to the listener set through
 * setOnItemClickListener, with the adapter position read at tap time. The adapter never changes
 * its list, so the list's owner edits it and then notifies. A bind that carries payloads refreshes
 * only the progress text and bar.
 */
package com.zaldefen.ulifeplus.ui.backplay.filelist;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import adapter.AdapterCallbacks;
import adapter.ItemViewHolder;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.BackPlayData;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import app.device.model.FileForDay;
import app.misc.DateUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class FileListAdapter extends SwipeMenuAdapter<ItemViewHolder> {

    /**
     * Kept as the caller's own list rather than a copy, so changes the owner makes show after it
     * notifies the adapter.
     */
    private List<BackPlayData> dataList;
    /**
     * Reads row times in the 14-digit yyyyMMddHHmmss form; displayFormat writes them back with
     * slashes and colons.
     */
    private SimpleDateFormat parseFormat;
    private SimpleDateFormat displayFormat;

    /**
     * Changed only through setMode, which does not notify, so the caller must rebind the rows
     * before a new mode shows.
     */
    private AdapterMode mode = AdapterMode.NORMAL;
    private AdapterCallbacks.ItemClickListener clickListener;

    public FileListAdapter(List<BackPlayData> list, int fileType) {

        dataList = list;
        parseFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        displayFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    }

    public AdapterMode getMode() {
        return mode;
    }

    public void setMode(AdapterMode mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(AdapterCallbacks.ItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_file_list, parent, false);
    }

    @Override
    public ItemViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        ItemViewHolder holder = ItemViewHolder.create(realContentView.getContext(), realContentView);
        holder.getView(R.id.cbox_select).setClickable(false);//复选框不拦截点击,由列表项处理
        // The click listener is attached once per holder rather than on every bind, and it reads
        // the position only when tapped.
        bindClickListener(holder);
        return holder;
    }

    private void bindClickListener(final ItemViewHolder holder) {
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is read at tap time, so it follows later inserts and removals.
                    // While the row is being removed it can be RecyclerView.NO_POSITION (-1).
                    clickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final View contentView = holder.itemView;
        // Holders are recycled, so every bind sets swiping on or off explicitly. EDIT mode first
        // closes a menu left open, then disables swiping, and NORMAL mode enables it again.
        if (contentView instanceof SwipeMenuLayout) {
            final SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) contentView;
            if (mode == AdapterMode.EDIT) {
                if (swipeMenuLayout.isMenuOpen()) {
                    swipeMenuLayout.smoothCloseMenu();
                }
                swipeMenuLayout.setSwipeEnable(false);
            } else {
                swipeMenuLayout.setSwipeEnable(true);
            }
        }
        BackPlayData data = dataList.get(position);
        // The checked state is set on every EDIT bind, because a recycled checkbox keeps the
        // previous row's state.
        if (mode == AdapterMode.EDIT) {
            ((CheckBox) holder.getView(R.id.cbox_select)).setChecked(data.isSelected());
            holder.setVisibility(R.id.cbox_select, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.cbox_select, View.GONE);
        }

        // There are three states. A downloading row shows the progress layout with its percent. A
        // downloaded row hides both the button and the progress. Any other row shows the download
        // button. When idle the bar is INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (data.isDownloading()) {
            //正在下载
            holder.setVisibility(R.id.iv_download_or_play, View.GONE);
            holder.setVisibility(R.id.download_layout, View.VISIBLE);
            holder.setText(R.id.tv_progress, data.getDownloadProgress() + "%");
            ProgressBar progressBar = holder.getView(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(data.getDownloadProgress());
        } else {
            holder.setVisibility(R.id.download_layout, View.GONE);
            ProgressBar progressBar = holder.getView(R.id.progressBar);
            progressBar.setVisibility(View.INVISIBLE);
            if (data.isDownloaded()) {
                //下载完成
                holder.setVisibility(R.id.iv_download_or_play, View.GONE);
            } else {
                holder.setVisibility(R.id.iv_download_or_play, View.VISIBLE);
                holder.setImageResource(R.id.iv_download_or_play, R.drawable.download_bt_selector);
            }
        }
        int alarmType = data.getAlarmType();
        int recTyoe = data.getRecordType();
        Log.e("alarmType", "alarmtype:" + alarmType);
        holder.setImageResource(R.id.imageView, iconFor(alarmType, recTyoe));
        // DateUtils parses getTime with parseFormat and formats the result with displayFormat,
        // turning a yyyyMMddHHmmss value into yyyy/MM/dd HH:mm:ss.
        holder.setText(R.id.tv_timestamp,
                DateUtils.formatDate(DateUtils.parseDate(data.getTime(), parseFormat),displayFormat));
        holder.setText(R.id.tv_file_size, data.getFileSize());
        // matches() needs the whole name to be at least 15 letters or digits, a dot, then exactly
        // three characters. Such a name is cut to its first 14 characters: ABCDEFGHIJKLMNOP.jpg
        // shows as ABCDEFGHIJKLMN.jpg. Any other name is passed to setText as it is.
        if (data.getFileName() != null && data.getFileName().length() > 0 && data.getFileName().matches("[0-9a-zA-Z]{15,}\\.[a-zA-Z0-9]{3}")) {
            String fileName = data.getFileName();
            String[] fileDiess = fileName.split("\\.");
            holder.setText(R.id.tv_name, fileDiess[0].substring(0, 14) + "." + fileDiess[1]);
        } else {
            holder.setText(R.id.tv_name, data.getFileName());
        }

    }

    @Override
    public void onCompatBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads) {
        // After the base bind, a non-null payload list updates only the percent text and the bar
        // from the row's current progress.
        super.onCompatBindViewHolder(holder, position, payloads);
        if (payloads != null) {
            BackPlayData data = dataList.get(position);
            holder.setText(R.id.tv_progress, data.getDownloadProgress() + "%");
            ProgressBar progressBar = holder.getView(R.id.progressBar);
            progressBar.setProgress(data.getDownloadProgress());
        }
    }

    /**
     * When the user_type integer resource equals 16, every row gets the picture icon. Otherwise
     * record type E wins over any alarm type, and the listed alarm types map to icons, some pairs
     * sharing one. Any other alarm type keeps the video icon.
     */
    public int iconFor(int alarmType, int recType) {
        if (16 == UlifeplusApp.instance.getResources().getInteger(R.integer.user_type)) {
            return R.drawable.ic_picture;
        }

        int iconRes = R.drawable.ic_video;

        if (recType == FileForDay.RECORD_TYPE_E) {
            //alexa
            return R.drawable.alexa;
        }
        else if (alarmType == FileForDay.ALARM_TYPE_B) {
            iconRes = R.drawable.icon_motion_;
        }
        else if (alarmType == FileForDay.ALARM_TYPE_C || alarmType == FileForDay.ALARM_TYPE_D) {
            iconRes = R.drawable.icon_iot_sensor_pir;
        }
        else if (alarmType == FileForDay.ALARM_TYPE_E) {
            iconRes = R.drawable.message_type3_image;
        }
        else if (alarmType == FileForDay.ALARM_TYPE_G) {
            iconRes = R.drawable.temp_upper_limit;
        }
        else if (alarmType == FileForDay.ALARM_TYPE_H) {
            iconRes = R.drawable.temp_lower_limit;
        }
        else if (alarmType == FileForDay.ALARM_TYPE_I) {
            iconRes = R.drawable.icon_bell_ring;
        }
        else if (alarmType == FileForDay.ALARM_TYPE_J || alarmType == FileForDay.ALARM_TYPE_K) {
            iconRes = R.drawable.ic_setting_humidity;
        }
        else if (alarmType == FileForDay.ALARM_TYPE_L || alarmType == FileForDay.ALARM_TYPE_M) {
            iconRes = R.drawable.ic_setting_wbgt;
        }
        return iconRes;
    }


    /**
     * NORMAL allows swiping and hides the checkboxes; EDIT shows the checkboxes and turns swiping
     * off.
     */
    public enum AdapterMode {
        NORMAL, EDIT
    }
}
