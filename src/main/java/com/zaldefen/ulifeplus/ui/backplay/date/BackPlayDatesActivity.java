/*
 * Lists the days that have recorded files on a device and opens the file list for a tapped day.
 * initData builds the item adapter and its wrapper, then asks the presenter to load dates. The
 * presenter calls back into showDates with the day entries, or into showNoTfView when the device
 * reports no card. Tapping a row reads that row's day string and starts the file list for it with
 * file type 0 and the presenter's device id.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.device.model.FileForMonth;
import app.misc.DateUtils;
import app.ui.BaseActivity;

import adapter.BaseItemAdapter;
import adapter.ItemViewHolder;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.backplay.filelist.FileListActivity;

import java.text.SimpleDateFormat;
import java.util.List;

public class BackPlayDatesActivity extends BaseActivity<BackPlayDatesPresenter> implements BackPlayDatesView, OnItemClickListener {

    @BindView(R.id.lrv_view)
    LRecyclerView lrvView;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.right_img)
    ImageView rightImg;

    @BindView(R.id.view_stub_no_tf)
    ViewStub mStubNoTf;
    @BindView(R.id.tv_no_file)
    TextView mTvNoFile;

    private BaseItemAdapter<FileForMonth.MonthFileEntry> dateAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    View noTfView;

    /**
     * Starts BackPlayDatesActivityCM with the device id stored under EXTRA_DEVICE_ID; handleIntent
     * here leaves the intent unread.
     */
    public static void launch(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, BackPlayDatesActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    public void showNoTfView() {
        // A ViewStub can be inflated only once, so a second call to this method would throw; the
        // inflated panel is then looked up by its own id.
        mStubNoTf.inflate();
        noTfView = findViewById(R.id.sv_no_tf);
        // The confirm button and divider are hidden and the card background is made transparent,
        // leaving only the rest of the panel visible.
        noTfView.findViewById(R.id.tv_no_sd_sure_btn).setVisibility(View.INVISIBLE);
        noTfView.findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
        noTfView.findViewById(R.id.ll_sd).setBackgroundColor(getResources().getColor(R.color.transparent));
        noTfView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDates(List<FileForMonth.MonthFileEntry> dates) {
        // A null or empty list shows the no-file text, but the list is still handed to the
        // adapter; the wrapper adapter is the one notified because it is what the RecyclerView
        // holds.
        mTvNoFile.setVisibility(dates == null || dates.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        dateAdapter.setData(dates);
        lRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rightImg.setVisibility(View.GONE);
        textTitle.setText(R.string.back_play_title);
        dateAdapter = new BaseItemAdapter<FileForMonth.MonthFileEntry>(this, R.layout.item_file_dates, null) {
            @Override
            protected void bindItem(ItemViewHolder holder, FileForMonth.MonthFileEntry entry, int position) {
                // monthTime is an eight-digit yyyyMMdd string, redrawn as yyyy/MM/dd with slashes
                // between year, month and day.
                String timeStr = entry.monthTime;
                holder.setText(R.id.tv_date, DateUtils.formatDate(DateUtils.parseDate(timeStr,new SimpleDateFormat("yyyyMMdd")), new SimpleDateFormat("yyyy/MM/dd")));
            }
        };
        lRecyclerAdapter = new LRecyclerViewAdapter(dateAdapter);
        lrvView.setAdapter(lRecyclerAdapter);
        // Pull-to-refresh and load-more are off, so the list changes only when showDates is
        // called.
        lrvView.setPullRefreshEnabled(false);
        lrvView.setLoadMoreEnabled(false);
        lrvView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerAdapter.setOnItemClickListener(this);
        // Called last so both adapters exist by the time the presenter's result reaches showDates.
        presenter.loadDates();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the items last passed to showDates through setData.
        FileForMonth.MonthFileEntry entry = dateAdapter.getItems().get(position);
        openFileList(entry.monthTime);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play_dates_and_types;
    }

    public void openFileList(String date) {
        FileListActivity.start(0, date, presenter.deviceId, this);
    }

}
