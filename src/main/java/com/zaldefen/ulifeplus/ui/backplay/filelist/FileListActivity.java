/*
 * Shows one day's recorded files in a swipe-to-refresh list with two tabs, and acts as the
 * presenter's view while the presenter does all data work. Taps, swipes, tab changes and toolbar
 * buttons become presenter calls, and the presenter answers through the notify and refresh methods
 * here, which forward to the adapter. The adapter's mode is the shared state that changes
 * behaviour. In NORMAL a tap opens or downloads a file and reaching the bottom loads more. In EDIT
 * a tap toggles selection, and refresh and paging are refused.
 */
package com.zaldefen.ulifeplus.ui.backplay.filelist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.AdapterCallbacks;
import logging.Logger;
import app.misc.NetworkStateUtils;
import app.ui.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.BackPlayData;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.lang.reflect.Field;

public class FileListActivity extends BaseActivity<FileListPresenter> implements FileListView, TabLayout.OnTabSelectedListener {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;

    @BindView(R.id.lrv_file_list)
    GosSwipeMenuRecyclerView mLrvFileList;
    @BindView(R.id.swipe_refresh_lay)
    SwipeRefreshLayout mSwipeRefreshLay;

    @BindView(R.id.btn_selectAll)
    Button mBtnSelectAll;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.select_menu)
    LinearLayout mSelectMenu;//选择菜单
    @BindView(R.id.tv_noFilesTip)
    TextView mTvNoFilesTip;

    /**
     * Day string from the launching intent, shown as the title and passed to the presenter as the
     * file-name query.
     */
    private String fileDay;
    /**
     * Tab index of the file type, kept in step with the selected tab; it defaults to 1 when the
     * intent has no value.
     */
    private int fileType;

    /**
     * Created in initData over the presenter's list; every listener below dereferences it, so none
     * of them may fire before initData has run.
     */
    private FileListAdapter adapter;


    /**
     * Builds exactly one right-side swipe action, so the click listener only has to handle menu
     * position 0.
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            rightMenu.setOrientation(LinearLayout.VERTICAL);
            // With vertical orientation, a height of 0 and a weight of 1 make the single item
            // stretch over the full row height, at a fixed width from the dimension resource.
            SwipeMenuItem deleteItem = new SwipeMenuItem(FileListActivity.this)
                    .setBackgroundDrawable(android.R.color.holo_red_dark)
                    .setText(R.string.message_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.w_136px))
                    .setHeight(0)
                    .setWeight(1);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The open menu is closed before the item's data is changed.
            closeable.smoothCloseMenu();

            // Swipe deletion reuses the selection path: the row is marked selected, then
            // deleteSelectedFiles removes every item that is selected at that moment.
            if (menuPosition == 0) { //删除
                presenter.setItemSelected(adapterPosition, true);
                presenter.deleteSelectedFiles();
            }
        }
    };


    private AdapterCallbacks.ItemClickListener itemClickListener = new AdapterCallbacks.ItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            FileListAdapter.AdapterMode listModel = adapter.getMode();
            // The adapter position is used directly as an index into the presenter's list, so both
            // must hold the same items in the same order.
            final BackPlayData file = presenter.getBackPlayDataList().get(position);
            if (listModel == FileListAdapter.AdapterMode.NORMAL) {//normal模式
                Logger.log("BackPlayFileListPresenter", "onItemClick >>> backPlayData.isDownloaded()=" + file.isDownloaded());
                // A downloaded file is opened by position; any other file goes through the network
                // check before its download starts.
                if (file.isDownloaded()) {
                    presenter.openFile(position);
                } else {
                    final int networkState = NetworkStateUtils.getNetworkState(FileListActivity.this);
                    // A state of 0 asks for confirmation in a custom dialog before downloading, 1
                    // downloads at once, and -1 only shows a toast; any other value does nothing.
                    if (networkState == 0) {
                        final Dialog dialog = new Dialog(FileListActivity.this, R.style.loading_dialog);
                        dialog.setContentView(R.layout.item_confirm_cancel_dialog);
                        TextView tvMsg = dialog.findViewById(R.id.tv_msg);
                        tvMsg.setText(R.string.not_wifi_download_file);
                        dialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The file and position captured from the tap are used, so the
                                // download targets the row that was tapped even though it starts
                                // later.
                                downloadFile(file, position);
                            }
                        });
                        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else if (networkState == 1) {
                        downloadFile(file, position);
                    } else if (networkState == -1) {
                        showToast(getString(R.string.net_un_connect));
                    }
                }
            } else {
                // In EDIT mode a tap flips this item's selection, redraws only this row and
                // relabels select-all from the presenter's new state. For example, selecting the
                // last unselected item of three makes isAllSelected true and shows the cancel-all
                // label.
                presenter.setItemSelected(position, !file.isSelected());
                notifyItemChanged(position);
                mBtnSelectAll.setText(presenter.isAllSelected() ? R.string.message_cancel_select_all : R.string.select_add);
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            // Returning false leaves long presses unhandled.
            return false;
        }
    };


    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

            // Refresh is refused in EDIT mode: the spinner is stopped at once and a toast is shown
            // instead.
            if (adapter.getMode() == FileListAdapter.AdapterMode.EDIT) {
                mSwipeRefreshLay.setRefreshing(false);
                showToast(getString(R.string.refresh_in_edit_model_tips));
                return;
            }

            // Pull-to-refresh passes false, while initData and tab changes pass true.
            presenter.refreshFileList(false);

            // The spinner is cleared as soon as the call returns, without waiting for any
            // callback.
            mSwipeRefreshLay.setRefreshing(false);
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Logger.log("BackPlayFileListPresenter", "onScrollStateChanged >>> newState=" + newState);
            // Paging happens only when scrolling has stopped.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // When the recyclerView is at bottom.
                if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                    // canScrollVertically with direction 1 checks downward, so false means the
                    // bottom has been reached. An empty list or EDIT mode skips loadMore.
                    if (presenter != null && presenter.getBackPlayDataList().size() > 0) {
                        if (adapter.getMode() == FileListAdapter.AdapterMode.EDIT) { //编辑模式
                            return;
                        }
                        presenter.loadMore();
                    }
                }
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Defers to the default handling; paging only looks at scroll-state changes.
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    public static void start(int fileType, String fileDay, String deviceId, Activity activity) {
        // The activity is launched only when fileType is non-negative and fileDay is non-null and
        // non-empty; otherwise the method returns silently. The extra keys must match the ones
        // read in handleIntent.
        if (fileType >= 0 && !TextUtils.isEmpty(fileDay)) {
            Intent intent = new Intent(activity, FileListActivity.class);
            intent.putExtra("EXTRA_FILE_TYPE", fileType);
            intent.putExtra("EXTRA_FILE_DAY", fileDay);
            intent.putExtra("EXTRA_DEVICE_ID", deviceId);
            activity.startActivity(intent);
        }
    }

    /**
     * 进入编辑模式
     *
     * @param needRefresh 是否刷新列表
     */
    public void enterEditModel(boolean needRefresh) {
        // Switches the adapter to EDIT, relabels the right text as cancel and shows the
        // select/delete bar. needRefresh true redraws every row in the new mode, as the toolbar
        // click does.
        Logger.log("BackPlayFileListPresenter", "enterEditModel >>>  needRefresh=" + needRefresh);
        mRightText.setText(R.string.config_cancel);
        adapter.setMode(FileListAdapter.AdapterMode.EDIT);
        mSelectMenu.setVisibility(View.VISIBLE);

        if (needRefresh) {
            adapter.notifyDataSetChanged();
        }
    }

    private void adjustTabStripLater() {
        // Posting queues the adjustment behind pending work on the UI thread, then gives each tab
        // 50dp side margins and a -20dp bottom margin.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                adjustTabStrip(tabLayout, 50, 50, -20);
            }
        });
    }

    /**
     * 通过反射，打开TabLayout的mTabStrip，再方法内部进行动态控制
     *
     * @param leftDip
     * @param rightDip
     */
    public void adjustTabStrip(TabLayout tabs, int leftDip, int rightDip, int goBottomDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Reads TabLayout's private slidingTabIndicator field by reflection; if the field
            // cannot be found, the method returns without changes.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (tabStrip == null) {
            return;
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Dip values are converted with the system display metrics, and the int casts truncate
        // toward zero. For example, at density 2.0, 50dp gives 100px and -20dp gives -40px.
        int left = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));
        int bottom = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, goBottomDip, Resources.getSystem().getDisplayMetrics()));
        // Every tab gets zero padding and a weight of 1 at width 0, so the tabs share the strip
        // width evenly after their margins.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            params.bottomMargin = bottom;
            child.setLayoutParams(params);
            child.invalidate();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play_file;
    }

    @Override
    public void refreshDownloadState() {
        // Closes the loading dialog only if one exists and is showing; otherwise it does nothing.
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
    }

    /**
     * 退出文件编辑模式
     *
     * @param needRefresh 是否刷新列表
     */
    @Override
    public void setEditMode(boolean needRefresh) {
        // Returns the list to NORMAL mode, hides the selection bar and clears every selection
        // through the presenter, which redraws when needRefresh is true. The select-all label is
        // then reset.
        Logger.log("BackPlayFileListPresenter", "enterUnableEditModel >>>  needRefresh=" + needRefresh);
        mRightText.setText(R.string.edit);
        adapter.setMode(FileListAdapter.AdapterMode.NORMAL);
        mSelectMenu.setVisibility(View.GONE);
        presenter.setAllItemsSelected(false, needRefresh);
        mBtnSelectAll.setText(R.string.select_add);
    }

    private Dialog loadingDialog2;

    public void downloadFile(BackPlayData file, final int position) {
        // Delegates to the presenter by position.
        presenter.toggleDownload(position);
    }

    @Override
    public void setSelectEnabled(boolean requestFromServer) {
        Logger.log("BackPlayFileListPresenter", "refreshView >>> mPresenter.getFiles().size()=" + presenter.getBackPlayDataList().size());
        // Redraws the whole list, then updates the empty tip.
        adapter.notifyDataSetChanged();

        // A non-empty list hides the tip. An empty list shows it only when requestFromServer is
        // true, and otherwise leaves its visibility unchanged.
        if (presenter.getBackPlayDataList().size() > 0) {
            mTvNoFilesTip.setVisibility(View.GONE);
        } else {
            if (requestFromServer) {
                mTvNoFilesTip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void notifyItemRemoved(int position) {
        // Per the RecyclerView contract, the item must already be gone from the presenter's list
        // before this is called.
        adapter.notifyItemRemoved(position);
    }

    @Override
    protected void handleIntent(Intent intent) {
        fileDay = intent.getStringExtra("EXTRA_FILE_DAY");
        // Stores day and type for initData and hands both to the presenter, which must already
        // exist here.
        fileType = intent.getIntExtra("EXTRA_FILE_TYPE", 1);
        presenter.setFileNameQuery(fileDay);
        presenter.setFileType(fileType);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Relies on fileDay and fileType having been set by handleIntent.
        textTitle.setText(fileDay);
        adjustTabStripLater();
        // getTabAt returns null for an index outside the tabs, so an unknown type keeps the
        // default tab. The tab is selected before the listener is attached, so this selection does
        // not trigger onTabSelected and a second load.
        TabLayout.Tab initialTab = tabLayout.getTabAt(fileType);
        if (initialTab != null) {
            initialTab.select();
        }
        tabLayout.setOnTabSelectedListener(this);

        mRightText.setText(R.string.edit);
        mSwipeRefreshLay.setOnRefreshListener(refreshListener);
        mLrvFileList.setLongPressDragEnabled(false);    // 拖拽排序，长按拖拽
        mLrvFileList.setLayoutManager(new LinearLayoutManager(this));
        mLrvFileList.setSwipeMenuCreator(menuCreator);
        mLrvFileList.setSwipeMenuItemClickListener(menuItemClickListener);
        mLrvFileList.setHasFixedSize(true);
        mLrvFileList.addOnScrollListener(scrollListener);

        // The adapter is built over the presenter's list; the notify methods in this class are how
        // presenter changes reach the screen.
        adapter = new FileListAdapter(presenter.getBackPlayDataList(), presenter.getPlaceholderIcon());
        adapter.setOnItemClickListener(itemClickListener);
        mLrvFileList.setAdapter(adapter);

        // Single initial load, using the same true flag as a tab change.
        presenter.refreshFileList(true);//获取录像文件列表
    }

    @Override
    public void onBackPressed() {
        Enum listModel = adapter.getMode();
        Logger.log("BackPlayFileListPresenter", "onBackPressed >>>  listModel=" + listModel.toString());
        // In EDIT mode, back only leaves edit mode with a redraw; the activity closes only from
        // NORMAL.
        if (listModel == FileListAdapter.AdapterMode.EDIT) {
            setEditMode(true);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.back_img, R.id.right_text, R.id.btn_selectAll, R.id.btn_delete})
    public void onClick(View view) {
        // All four bound views share this handler, which switches on the view id.
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                // The right text toggles between the two modes.
                if (adapter.getMode() == FileListAdapter.AdapterMode.NORMAL) {
                    enterEditModel(true);
                } else {
                    setEditMode(true);
                }
                break;
            case R.id.btn_selectAll:  //选择项切换
                // Select-all inverts the current all-selected state. For example, with two of
                // three items selected, isAllSelected is false, so all three become selected and
                // the label changes to cancel-all.
                presenter.setAllItemsSelected(!presenter.isAllSelected(), true);
                mBtnSelectAll.setText(presenter.isAllSelected() ? R.string.message_cancel_select_all : R.string.select_add);
                break;
            case R.id.btn_delete:  //删除
                // With nothing selected no dialog appears; otherwise deletion waits for the
                // positive button.
                if (!presenter.hasSelectedItems()) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.notice_care);
                builder.setMessage(R.string.sure_delete_files);
                builder.setPositiveButton(R.string.message_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.deleteSelectedFiles();
                    }
                });
                builder.setNegativeButton(R.string.config_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs 0 and 1 each set the type, stop any running download and reload the list; any other
        // position is ignored.
        if (tab.getPosition() == 0) {//收到0
            fileType = 0;
            presenter.setFileType(fileType);
            presenter.stopDownload();
            presenter.refreshFileList(true);
        } else if (tab.getPosition() == 1) {
            fileType = 1;
            presenter.setFileType(fileType);
            presenter.stopDownload();
            presenter.refreshFileList(true);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void notifyItemProgress(int position, Object payloads) {
        // The payload lets the adapter rebind only part of the row instead of the whole row, which
        // suits frequent progress updates.
        adapter.notifyItemChanged(position, payloads);
    }

    @Override
    public void notifyItemChanged(int position) {
        // Full rebind of one row, used after a selection toggle.
        adapter.notifyItemChanged(position);
    }
}
