/*
 * Binds BackPlayData rows into a swipe-menu RecyclerView list, showing each file's icon, formatted
 * time, size and name. The shared mode field decides on each bind whether a row shows a selection
 * checkbox with swipe turned off, or a download/play button with swipe turned on. setMode only
 * stores the value, so the caller must refresh the list after changing it. Holders are built in
 * onCompatCreateViewHolder, which wires the row click to the listener given through
 * setItemClickListener. The item list is kept by reference, so the owner's changes appear once the
 * adapter is notified.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.BackPlayData;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.List;

import adapter.AdapterCallbacks;
import adapter.ItemViewHolder;
import app.device.model.FileForDay;
import app.misc.DateUtils;

public class BackPlayFileAdapter extends SwipeMenuAdapter<ItemViewHolder> {

    /**
     * NORMAL rows show the download/play button and can be swiped; EDIT rows show the checkbox and
     * have swipe turned off.
     */
    public enum DisplayMode {
        /**
         * 普通模式
         */
        NORMAL,
        /**
         * 编辑模式
         */
        EDIT
    }

    /**
     * Read on every bind, so a change reaches a row only when that row is bound again.
     */
    private DisplayMode mode = DisplayMode.NORMAL;

    private List<BackPlayData> items;
    /**
     * Parses the compact time string from getTime (year down to seconds, no separators);
     * displayTimeFormat writes the same fields back with slashes, a space and colons.
     */
    private SimpleDateFormat sourceTimeFormat;
    private SimpleDateFormat displayTimeFormat;

    private AdapterCallbacks.ItemClickListener itemClickListener;

    public BackPlayFileAdapter(List<BackPlayData> items, int productType) {
        this.items = items;
        this.sourceTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        this.displayTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    }

    /**
     * Attached once per holder, when it is created. The listener field and the position are both
     * read at click time, so a listener set later still fires and the position reflects moves and
     * removals since the bind.
     */
    private void bindClickListener(final ItemViewHolder holder) {
        //这里使用onCompatCreateViewHolder()返回的holder的ItemClickView
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * @desc: 获取文件类型图标
     * @param: alarmTyp 报警类型
     * @param: recordTyp 录像类型
     * @return: int
     */
    public int getFileIconRes(int alarmTyp,int recordTyp) {
        // When the integer resource user_type equals 16, both type arguments are ignored and every
        // row gets the picture icon.
        if (16 == UlifeplusApp.instance.getResources().getInteger(R.integer.user_type))
            return R.drawable.ic_picture;

        int iconResId = R.drawable.ic_setting_record;
        // Record type E wins over any alarm type. Otherwise the alarm type picks the icon, and an
        // alarm type not listed keeps the default record icon set above.
        if(recordTyp == FileForDay.RECORD_TYPE_E){
            iconResId = R.drawable.alexa;
        }else {
            if (alarmTyp == FileForDay.ALARM_TYPE_B) {
                iconResId = R.drawable.icon_motion_;
            } else if (alarmTyp == FileForDay.ALARM_TYPE_C || alarmTyp == FileForDay.ALARM_TYPE_D) {
                iconResId = R.drawable.icon_iot_sensor_pir;
            } else if (alarmTyp == FileForDay.ALARM_TYPE_E) {
                iconResId = R.drawable.message_type3_image;
            } else if (alarmTyp == FileForDay.ALARM_TYPE_G) {
                iconResId = R.drawable.temp_upper_limit;
            } else if (alarmTyp == FileForDay.ALARM_TYPE_H) {
                iconResId = R.drawable.temp_lower_limit;
            } else if (alarmTyp == FileForDay.ALARM_TYPE_I) {
                iconResId = R.drawable.icon_bell_ring;
            } else if (alarmTyp == FileForDay.ALARM_TYPE_J || alarmTyp == FileForDay.ALARM_TYPE_K) {
                iconResId = R.drawable.ic_setting_humidity;
            } else if (alarmTyp == FileForDay.ALARM_TYPE_L || alarmTyp == FileForDay.ALARM_TYPE_M) {
                iconResId = R.drawable.ic_setting_wbgt;
            }
        }

        return iconResId;
    }

    public DisplayMode getMode() {
        return mode;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        View itemView = holder.itemView;
        // Only the swipe wrapper view has a menu to control. Rows are recycled, so a menu left
        // open in normal mode is closed before swipe is turned off, and it does not stay open in
        // edit mode.
        if(itemView instanceof SwipeMenuLayout){
            SwipeMenuLayout swipeMenuLayout = ((SwipeMenuLayout) itemView);
            if(this.mode == DisplayMode.EDIT){//编辑状态，禁用手势滑动
                if(swipeMenuLayout.isMenuOpen()){ //当前菜单处于打开状态
                    swipeMenuLayout.smoothCloseMenu(); //平顺关闭菜单
                }
                swipeMenuLayout.setSwipeEnable(false);
            }else {//普通模式，开启手势滑动
                swipeMenuLayout.setSwipeEnable(true);
            }
        }

        BackPlayData data = items.get(position);
        // Both branches set the visibility of both views, because a recycled holder keeps whatever
        // the previous bind left.
        if (this.mode == DisplayMode.EDIT) {
            CheckBox cboxSelect = holder.getView(R.id.cbox_select);
            // The checkbox only mirrors data.isSelected. It is made non-clickable when the holder
            // is created, so selection changes must go through the data and a rebind.
            cboxSelect.setChecked(data.isSelected());
            holder.setVisibility(R.id.cbox_select, View.VISIBLE);
            holder.setVisibility(R.id.iv_download_or_play, View.GONE);

        } else {
            int imgResId = data.isDownloaded() ? R.drawable.play_bt_selector : R.drawable.download_bt_selector;
            holder.setImageResource(R.id.iv_download_or_play, imgResId);

            holder.setVisibility(R.id.cbox_select, View.GONE);
            holder.setVisibility(R.id.iv_download_or_play, View.VISIBLE);
        }
        int alarmType = data.getAlarmType();
        Log.e("alarmType","alarmtype:" + alarmType);
        holder.setImageResource(R.id.imageView, getFileIconRes(alarmType,data.getRecordType()));

        //格式化时间，用于列表显示
        String formattedTime = DateUtils.formatDate(DateUtils.parseDate(data.getTime(),this.sourceTimeFormat), this.displayTimeFormat);
        holder.setText(R.id.tv_timestamp, formattedTime);

        holder.setText(R.id.tv_file_size, data.getFileSize());
        holder.setText(R.id.tv_name, data.getFileName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_list, parent, false);
    }

    @Override
    public ItemViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        ItemViewHolder holder = ItemViewHolder.create(realContentView.getContext(), realContentView);
        // Non-clickable, so a tap on the checkbox reaches the row click listener instead of
        // toggling the box by itself.
        holder.getView(R.id.cbox_select).setClickable(false);
        bindClickListener(holder);
        return holder;
    }

    public void setItemClickListener(AdapterCallbacks.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMode(DisplayMode mode) {
        this.mode = mode;
    }
}
