/*
 * Shows one device's records for a single day and lets the user change the day, refresh, play and
 * delete records. Behaviour depends on playMode from the intent: mode 1 refreshes with
 * queryRecordList and a row tap opens TFPlayActivityCM with the row's time span, while mode 0
 * refreshes with queryCloudAlarmList and a tap plays the record here. The presenter answers
 * through the overridden callbacks: showRecordList and updateProgress set the date bounds,
 * onTimelineLoaded and onCloudPlayInfoLoaded fill the list, and showDuration moves the shared
 * calendar that every date control reads.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import device.DeviceManager;
import app.device.model.FileForMonth;
import app.device.model.NumericPair;
import app.misc.DateUtils;
import app.misc.DialogHelper;
import app.misc.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TFMessageActivityCM extends TFMessageActivity {

    /**
     * Created on the first non-empty result in onCloudPlayInfoLoaded and reused after that, so it
     * stays null until a result arrives; click handlers that read it check for null first, except
     * select-all.
     */
    RecordAdapter adapter; //录像列表界面
    @BindView(R.id.lv_record)
    ListView lv_record;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ll_date_select)
    LinearLayout ll_date_select;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.iv_date)
    ImageView iv_date;
    @BindView(R.id.iv_previous)
    ImageView iv_previous;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.single_video_play_view)
    SingleVideoPlayView mSingleVideoPlayView;
    @BindView(R.id.fl_videoViewRooter)
    FrameLayout mFlVideoViewRooter;//视频显示界面根布局
    @BindView(R.id.swipe_refresh_lay)
    SwipeRefreshLayout mSwipeRefreshLay;//列表刷新布局
    @BindView(R.id.rl_play)
    FrameLayout mRlPlay;//回放视频界面根布局
    /**
     * Tracks the select-all toggle; it is reset when edit mode is left and in setPlaySuccess.
     */
    boolean selectAllChecked = false;
    /**
     * Bounds in epoch milliseconds for the previous/next buttons and the date picker; they are
     * compared directly with calendar.getTimeInMillis().
     */
    long minDate, maxDate;//查询到的时间范围
    /**
     * Set when a date comes from the picker; nothing else in this class reads it.
     */
    boolean dateChangedByPicker;
    /**
     * Set to true just before each presenter.setSearchRange call and cleared in
     * onCloudPlayInfoLoaded, so the date controls ignore taps while a query is pending.
     */
    boolean loading = false;//记录列表和日期是否正在加载
    /**
     * The day being shown; showDuration, queryCurrentDay, the arrow buttons and the picker all
     * read and move this one instance.
     */
    Calendar calendar;
    /**
     * Lets only the first row tap launch playback; onResume sets it back to true when the user
     * returns.
     */
    boolean firstItemClick = true;
    /**
     * 1 or 0, read in handleIntent with 1 as the default; any other value makes refresh and row
     * taps do nothing.
     */
    int playMode;//播放模式 预览 还是回放

    DatePickerDialog datePickerDialog;

    //刷新相关.
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {

            // In edit mode a refresh would replace the rows the checked positions point to, so the
            // spinner is stopped and a hint is shown instead.
            if (adapter != null && adapter.selectMode) {
                mSwipeRefreshLay.setRefreshing(false);
                showToast(getString(R.string.refresh_in_edit_model_tips));
                return;
            }
            if (playMode == 1) {
                presenter.queryRecordList();
            } else if (playMode == 0) {
                presenter.queryCloudAlarmList();
            }
        }
    };
    //条目 点击
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter's rows are sorted newest first in onCloudPlayInfoLoaded, so position 0
            // is the latest record.
            CloudPlayInfo playInfo = (CloudPlayInfo) adapter.getItem(position);
            long startTime = playInfo.getStartTime();
            long endTime = playInfo.getEndTime();

            //预览的时候 设置回放
            if (playMode == 1) {
                // The player is released before playback moves to another screen.
                presenter.releasePlayer();
                // Only the first tap posts the launch; further taps before onResume only release
                // the player again. The 200 ms delay gives the release time before the new
                // activity starts, and previewRequesting is cleared once it has started.
                if (firstItemClick) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TFPlayActivityCM.start(TFMessageActivityCM.this, presenter.deviceId,
                                    presenter.channel, startTime, endTime);
                            presenter.previewRequesting = false;
                        }
                    }, 200);
                    firstItemClick = false;
                }
            } else if (playMode == 0) {
                // In mode 0 the record plays in this screen; the loading indicator stays until the
                // presenter reports back.
                showLoading();
                presenter.playCloudRecord(playInfo);
            }

        }
    };
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Moves the shared calendar to midnight of the chosen day; monthOfYear is zero-based,
            // which is why the label adds one.
            calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
            tv_date.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            // The range is in seconds and spans a full day, e.g. a start of 1000 gives an end of
            // 87400 (1000 + 86400).
            long endTime = calendar.getTimeInMillis() / 1000 + 24 * 60 * 60;
            //选择日期立即刷新
            dateChangedByPicker = true;
            loading = true;
            presenter.setSearchRange(calendar.getTimeInMillis() / 1000, endTime);
        }
    };


    public static void start(Context context, String deviceId, String hik_did, int channel, boolean newTask, int playMode) {
        context.startActivity(createIntent(context, deviceId, hik_did, channel, newTask, playMode));
    }

    /**
     * The deviceId argument goes under "EXTRA_FACE_ID" and hik_did under "EXTRA_DEVICE_ID";
     * handleIntent reads "EXTRA_FACE_ID" back into presenter.cloudDeviceId.
     */
    public static Intent createIntent(Context context, String deviceId, String hik_did, int channel, boolean newTask, int playMode) {
        Intent intent = new Intent(context, TFMessageActivityCM.class);
        intent.putExtra("EXTRA_FACE_ID", deviceId);
        intent.putExtra("EXTRA_DEVICE_ID", hik_did);
        intent.putExtra("EXTRA_DEC_CHN", channel);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", playMode);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Queries the day the calendar currently points to, starting at the calendar's own time. Arrow
     * buttons call it after they have moved the calendar.
     */
    public void queryCurrentDay() {
        showDuration(calendar.getTimeInMillis());
        long startTime = calendar.getTimeInMillis() / 1000;
        // End is the last second of that day, e.g. a start of 1000 gives 87399 (1000 + 86400 - 1).
        long endTime = startTime + 24 * 60 * 60 - 1;
        loading = true;
        presenter.setSearchRange(calendar.getTimeInMillis() / 1000, endTime);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.tf_message_activity;
    }

    @Override
    public void showRecordList(List<FileForMonth.MonthFileEntry> data) {
        // An empty or null list keeps the previous bounds.
        if (data == null || data.size() <= 0) {
            return;
        }
        // Descending order puts the newest entry first, so index 0 gives maxDate and the last
        // index gives minDate. Long.parseLong throws NumberFormatException if a monthTime is not
        // all digits.
        Collections.sort(data, new Comparator<FileForMonth.MonthFileEntry>() {
            @Override
            public int compare(FileForMonth.MonthFileEntry o1, FileForMonth.MonthFileEntry o2) {
                long value1 = Long.parseLong(o1.monthTime);
                long value2 = Long.parseLong(o2.monthTime);
                if (value1 < value2) {
                    return 1;
                } else if (value1 > value2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        maxDate = DateUtils.parseTimeMillis("yyyyMMdd", data.get(0).monthTime);
        minDate = DateUtils.parseTimeMillis("yyyyMMdd", data.get(data.size() - 1).monthTime);
    }

    @Override
    public void updateProgress(long curTime, long toTime) {
        // Overwrites the bounds that showRecordList set; whichever callback arrives last decides
        // the picker range.
        this.maxDate = toTime;
        this.minDate = curTime;
    }


    @Override
    public void onCloudPlayInfoLoaded(List<CloudPlayInfo> cloudResult) {
        //数据请求完成刷新标志
        loading = false;
        setLoading(false);
        if (cloudResult != null && cloudResult.size() > 0) {
            tv_no_data.setVisibility(View.GONE);
            // Newest first: start times 100, 300, 200 become 300, 200, 100.
            Collections.sort(cloudResult, new Comparator<CloudPlayInfo>() {
                @Override
                public int compare(CloudPlayInfo o1, CloudPlayInfo o2) {
                    long value1 = o1.getStartTime();
                    long value2 = o2.getStartTime();
                    if (value1 < value2) {
                        return 1;
                    } else if (value1 > value2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });

            if (adapter == null) {
                // setMode(1) is used only in cloud-alarm mode (playMode 0).
                adapter = new RecordAdapter(this, cloudResult, presenter.device.deviceName, presenter.deviceId, presenter.subDevice);
                if (playMode == 0) {
                    adapter.setMode(1);
                }
                lv_record.setAdapter(adapter);
            } else {
                // Jumps back to the top because the new day's rows replace the old ones in place.
                lv_record.setSelection(0);
                adapter.setRecords(cloudResult);
                adapter.notifyDataSetChanged();
            }
        } else {
            // An empty result only shows the no-data label; the adapter keeps the rows it already
            // has.
            tv_no_data.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The SD card's records of the day, listed as clips; a row's picture is the preview the
     * presenter saves under the record's start time.
     */
    @Override
    public void onTimelineLoaded(List<NumericPair> cloudResult) {
        // Folder for the saved previews: the user's path for the device, plus the sub-device id as
        // a subfolder when there is one.
        String dir = FileUtils.getPath(UlifeplusApp.instance.userInfo.userName, presenter.deviceId
                + (presenter.subDevice == null ? "" : File.separator + presenter.subDevice.subId));
        List<CloudPlayInfo> records = new ArrayList<>();
        for (NumericPair pair : cloudResult) {
            // Each pair gives start (first) and end (second) as decimal strings; a non-numeric
            // string throws NumberFormatException, and cloudResult must not be null.
            CloudPlayInfo info = new CloudPlayInfo(Long.parseLong(pair.first), Long.parseLong(pair.second), pair.tag);
            info.setPicPath(dir + File.separator + pair.first);
            records.add(info);
        }
        // Goes through the same path as cloud results, so sorting, adapter creation and the
        // empty-state label are shared.
        onCloudPlayInfoLoaded(records);
    }

    @Override
    public void showDuration(long timeMillis) {
        // Moving the shared calendar here also changes the day the arrows and the picker start
        // from.
        calendar.setTimeInMillis(timeMillis);

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added for the label.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        tv_date.setText(year + "-" + month + "-" + day);

    }


    @Override
    public void setLoading(boolean loading) {
        mSwipeRefreshLay.setRefreshing(loading);
    }


    @Override
    public void showPlayPosition(int msg) {
        // This notice uses the helper dialog; any other id shows the layout_no_sd_dialog view
        // instead. Either choice closes the activity when confirmed.
        if (msg == R.string.no_cloud_and_sdcard_notice) {
            DialogHelper.showDialog(this, -1, msg, false, -1, null, -1, null, R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.Dialog_FS).create();
            View view = LayoutInflater.from(this).inflate(R.layout.layout_no_sd_dialog, null);
            Button mSure = view.findViewById(R.id.tv_no_sd_sure_btn);
            mSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setView(view);
            dialog.show();
        }

    }

    @OnClick({R.id.btn_delete, R.id.btn_select_all, R.id.tv_date, R.id.iv_date, R.id.iv_previous, R.id.iv_next, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                if (adapter == null) {
                    return;
                }
                // Entering edit mode clears old checks so no stale positions from an earlier
                // selection get deleted.
                if (ll_edit.getVisibility() == View.GONE) {
                    ll_edit.setVisibility(View.VISIBLE);
                    mRightText.setText(R.string.cancel);
                    adapter.checkedMap.clear();
                    adapter.selectMode = true;
                    adapter.notifyDataSetChanged();
                } else {
                    selectAllChecked = false;
                    // Select-all may have disabled the list, so leaving edit mode turns it back
                    // on.
                    lv_record.setEnabled(true);//取消全选的时候列表的checkbox就变为可编辑状态
                    ll_edit.setVisibility(View.GONE);
                    mRightText.setText(R.string.edit);
                    adapter.selectMode = false;
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_delete:

                if (adapter == null)
                    return;
                // Checked positions index adapter.records; each checked row adds its start and
                // then its end.
                Map<Integer, Boolean> checkedMap = adapter.checkedMap;
                Iterator<Integer> iterator = checkedMap.keySet().iterator();
                List<Long> deleteParams = new ArrayList<>();
                boolean hasSelect = false;
                while (iterator.hasNext()) {
                    Integer pos = iterator.next();
                    boolean isChecked = checkedMap.get(pos);
                    if (isChecked) {
                        CloudPlayInfo info = adapter.records.get(pos);
                        Long startTime = info.getStartTime();
                        Long endTime = info.getEndTime();
                        deleteParams.add(startTime);
                        deleteParams.add(endTime);
                        hasSelect = true;
                    }
                }
                // Nothing happens unless at least one row is checked.
                if (hasSelect) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    DeviceManager.getInstance().findDeviceById(presenter.deviceId);
                    builder.setTitle(R.string.notice_care);
                    builder.setMessage(R.string.delete_confirm);
                    builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showLoading();
                            // Selections are read again when the user confirms, and the pairs are
                            // flattened into one array, e.g. two checked rows give {start1, end1,
                            // start2, end2}. The pair order follows the map's key iteration order.
                            Map<Integer, Boolean> checkedMap = adapter.checkedMap;
                            Iterator<Integer> iterator = checkedMap.keySet().iterator();
                            List<Long> deleteParams = new ArrayList<>();
                            while (iterator.hasNext()) {
                                Integer pos = iterator.next();
                                boolean isChecked = checkedMap.get(pos);
                                if (isChecked) {
                                    CloudPlayInfo info = adapter.records.get(pos);
                                    Long startTime = info.getStartTime();
                                    Long endTime = info.getEndTime();
                                    deleteParams.add(startTime);
                                    deleteParams.add(endTime);
                                }
                            }
                            long[] times = new long[deleteParams.size()];
                            for (int i = 0; i < deleteParams.size(); i++) {
                                times[i] = deleteParams.get(i);
                            }
                            presenter.deleteRecords(times);
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }

                break;
            case R.id.btn_select_all:
                // Every row index is set to the new state, which both checks all rows and clears
                // them.
                selectAllChecked = !selectAllChecked;
                int firstVisiblePosition = lv_record.getFirstVisiblePosition();
                int lastVisiblePosition = lv_record.getLastVisiblePosition();
                for (int i = 0; i < adapter.records.size(); i++) {
                    adapter.checkedMap.put(i, selectAllChecked);
                }
                adapter.notifyDataSetChanged();
                // While everything is selected the list is disabled so single rows can't be
                // toggled.
                if (selectAllChecked) {//全选之后设置列表的checkbox为不可点击状态
                    lv_record.setEnabled(false);
                } else {
                    lv_record.setEnabled(true);
                }
                break;
            case R.id.tv_date:
            case R.id.iv_date:

                if (loading) {//日历和列表还有数据正在加载不能切换
                    return;
                }
                if (adapter != null && adapter.selectMode) {//编辑模式不能触发
                    return;
                }
                // Any picker that is still open is closed, so only one is shown at a time.
                if (datePickerDialog != null && datePickerDialog.isShowing()) {
                    datePickerDialog.dismiss();
                    datePickerDialog = null;
                }
                // The picker opens on the day the shared calendar holds.
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, day);
                DatePicker datePicker = datePickerDialog.getDatePicker();
                if (datePicker != null) {
                    ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
                    datePicker.setMaxDate(maxDate);
                    datePicker.setMinDate(minDate);
                }
                // These replace the dialog's default buttons, so the date reaches dateSetListener
                // only through dialogClickListener.
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes), dialogClickListener);
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), dialogClickListener);
                datePickerDialog.show();
                break;
            case R.id.iv_previous:
                if (loading) {//日历和列表还有数据正在加载不能切换
                    return;
                }
                if (adapter != null && adapter.selectMode) {//编辑模式不能触发
                    return;
                }
                // Steps back one day and queries it only if it is not before minDate; otherwise
                // the step is undone, leaving the calendar where it was.
                calendar.add(Calendar.DATE, -1);
                if (calendar.getTimeInMillis() >= minDate) {
                    queryCurrentDay();
                    iv_next.setVisibility(View.VISIBLE);
                    // The back-and-forth steps add up to no change, so the calendar stays on the
                    // day just queried.
                    calendar.add(Calendar.DATE, -1);
                    calendar.getTimeInMillis();
                    calendar.add(Calendar.DATE, 1);
                } else {
                    calendar.add(Calendar.DATE, 1);
                }
                break;
            case R.id.iv_next:
                if (loading) {//日历和列表还有数据正在加载不能切换
                    return;
                }
                if (adapter != null && adapter.selectMode) {//编辑模式不能触发
                    return;
                }
                // Mirror of the previous button: step forward and query only if not after maxDate,
                // otherwise step back.
                calendar.add(Calendar.DATE, +1);
                if (calendar.getTimeInMillis() <= maxDate) {
                    queryCurrentDay();
                    iv_previous.setVisibility(View.VISIBLE);
                    calendar.add(Calendar.DATE, 1);
                    calendar.getTimeInMillis();
                    calendar.add(Calendar.DATE, -1);
                } else {
                    calendar.add(Calendar.DATE, -1);
                }
                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);

        // Missing extra defaults to mode 1; the mode is passed to the presenter so that it queries
        // the matching source.
        playMode = intent.getIntExtra("EXTRA_BACK_PLAY_MODE", 1);
        presenter.cloudDeviceId = intent.getStringExtra("EXTRA_FACE_ID");
        presenter.playType = playMode;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Created first because showDuration, queryCurrentDay and the date listeners all use it.
        calendar = Calendar.getInstance();
        setTitleText(R.string.events_tracing);
        mSwipeRefreshLay.setOnRefreshListener(refreshListener);
        presenter.initCloudPlayer();
        lv_record.setOnItemClickListener(itemClickListener);
        presenter.reloadEventList(true);
        // In modes other than 1 the playback views are hidden and the preview views are shown.
        if (playMode != 1) {
            mSingleVideoPlayView.setVisibility(View.INVISIBLE);
            mRlPlay.setVisibility(View.INVISIBLE);//隐藏回放布局
            mFlVideoViewRooter.setVisibility(View.VISIBLE);//显示预览view
            mVideoView.setVisibility(View.VISIBLE);//预览opengl
        }
        // The preview root is shown in every mode.
        mFlVideoViewRooter.setVisibility(View.VISIBLE);//显示预览view
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 日期选择对话框的按钮监听
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            switch (which) {

                case DialogInterface.BUTTON_POSITIVE:
                    // clearFocus commits a value that is still being typed in the picker's fields
                    // before it is read.
                    DatePicker datePicker = datePickerDialog.getDatePicker();
                    datePicker.clearFocus();
                    // The values are read from the picker and passed on by hand, so this confirm
                    // path runs the same code as a picked date.
                    dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.cancel();
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The player is released before the base class tears down.
            presenter.releasePlayer();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Allows one more row tap to launch playback after coming back.
        firstItemClick = true;
        presenter.requestPreview();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void setPlaySuccess(Boolean playSuccess) {
        // Leaves edit mode and clears all checks; adapter must already exist, because this
        // dereferences it without a check.
        selectAllChecked = false;
        lv_record.setEnabled(true);//取消全选的时候列表的checkbox就变为可编辑状态
        ll_edit.setVisibility(View.GONE);
        mRightText.setText(R.string.edit);
        adapter.selectMode = false;
        adapter.checkedMap.clear();
    }

}
