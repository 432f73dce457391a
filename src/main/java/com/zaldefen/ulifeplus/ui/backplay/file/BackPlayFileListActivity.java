/*
 * Shows one day's recorded files for a device as a swipeable list with two modes: in normal mode a
 * tap opens or downloads a file, in edit mode taps toggle selection for bulk delete. The presenter
 * owns the BackPlayData list and the adapter is built on that list, so presenter changes appear
 * once notifyItemChanged, notifyItemRemoved or onDataLoaded runs. Downloads run behind a modal
 * dialog that onDownloadProgress updates and hideLoading closes. Pull-to-refresh and scrolling to
 * the bottom fetch files only in normal mode.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.misc.NetworkStateUtils;
import app.ui.BaseActivity;

import adapter.AdapterCallbacks;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.BackPlayData;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import logging.Logger;

public class BackPlayFileListActivity extends BaseActivity<BackPlayFileListPresenter> implements BackPlayFileListView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.text_title)
    TextView mTextTitle;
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
    RelativeLayout mSelectMenu;
    @BindView(R.id.tv_noFilesTip)
    TextView mTvNoFilesTip;

    /**
     * Holds the display mode read by the click, refresh, scroll and back handlers.
     */
    private BackPlayFileAdapter listAdapter;
    /**
     * Replaced on each showDownloadDialog call; onDownloadProgress and hideLoading act on the
     * latest one.
     */
    private Dialog downloadDialog;

    public static void start(int fileType, String day, String deviceId, Activity activity) {
        // A negative file type or an empty day starts nothing; otherwise
        // BackPlayFileListEntryActivity is opened with type, day and device id extras.
        if (fileType < 0 || TextUtils.isEmpty(day)) {
            return;
        }
        Intent filesIntent = new Intent(activity, BackPlayFileListEntryActivity.class);
        filesIntent.putExtra("EXTRA_FILE_TYPE", fileType);
        filesIntent.putExtra("EXTRA_FILE_DAY", day);
        filesIntent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(filesIntent);
    }

    /**
     * Each row gets a single right-hand delete item, which is why the click listener treats
     * menuPosition 0 as delete.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            //获取右边需要的item
            SwipeMenuItem deleteItem = new SwipeMenuItem(BackPlayFileListActivity.this)
                    .setBackgroundDrawable(android.R.color.holo_red_dark)
                    .setText(R.string.message_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.w_136px))
                    .setHeight(0)
                    .setWeight(1);

            // With height 0 and weight 1, the single delete item fills the whole row height.
            swipeRightMenu.setOrientation(SwipeMenu.VERTICAL);
            swipeRightMenu.addMenuItem(deleteItem);

        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed first; the swiped row is then marked selected so the presenter's
            // delete of selected files includes it.
            closeable.smoothCloseMenu();
            if (menuPosition == 0) {
                presenter.setItemSelectStatus(adapterPosition, true);
                presenter.deleteSelectedFile();
            }
        }
    };

    /**
     * item点击事件
     */
    private AdapterCallbacks.ItemClickListener itemClickListener = new AdapterCallbacks.ItemClickListener() {
        // position indexes the presenter's list, the same list handed to the adapter in initData.
        @Override
        public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
            BackPlayFileAdapter.DisplayMode listModel = listAdapter.getMode();
            final BackPlayData tempBackPlayData = presenter.getBackPlayDataList().get(position);
            if (listModel == BackPlayFileAdapter.DisplayMode.NORMAL) {
                Logger.debug("BackPlayFileListPresenter", "onItemClick >>> backPlayData.isDownloaded()=" + tempBackPlayData.isDownloaded());
                // A downloaded file opens directly; otherwise the network type decides: 0 asks for
                // confirmation first, 1 downloads at once, -1 shows a not-connected toast, and any
                // other value does nothing.
                if (tempBackPlayData.isDownloaded()) {
                    //文件已下载，打开预览文件图
                    presenter.openFile(position);
                } else {
                    int networkState = NetworkStateUtils.getNetworkType(BackPlayFileListActivity.this);
                    if (networkState == 0) {
                        //移动网络，提示是否下载
                        final Dialog dialog = new Dialog(BackPlayFileListActivity.this, R.style.loading_dialog);
                        dialog.setContentView(R.layout.item_confirm_cancel_dialog);
                        TextView msg = dialog.findViewById(R.id.tv_msg);
                        msg.setText(R.string.not_wifi_download_file);
                        // Confirm closes this dialog before opening the download dialog, so only
                        // one dialog is on screen.
                        dialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                showDownloadDialog(tempBackPlayData, position);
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
                        //开始下载，显示下载进度对话框
                        showDownloadDialog(tempBackPlayData, position);
                    } else if (networkState == -1) {
                        showToast(getString(R.string.net_un_connect));
                    }
                }
            } else {
                //切换当前选择状态和刷新UI
                presenter.setItemSelectStatus(position, !tempBackPlayData.isSelected());
                notifyItemChanged(position);
            }
        }

        @Override
        public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
            // Returning false leaves long presses unhandled.
            return false;
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner is stopped at once in both branches rather than waiting for the reload;
            // in edit mode no reload is requested at all.
            if (listAdapter.getMode() == BackPlayFileAdapter.DisplayMode.EDIT) {
                mSwipeRefreshLay.setRefreshing(false);
                showToast(getString(R.string.refresh_in_edit_model_tips));
            } else {
                presenter.refreshFile(false);
                mSwipeRefreshLay.setRefreshing(false);
            }
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Logger.debug("BackPlayFileListPresenter", "onScrollStateChanged >>> newState=" + newState);
            // Loads the next page only once scrolling has stopped and the list cannot move further
            // down; an empty list or edit mode skips it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                //滑到底部加载下一页图片列表
                if(presenter != null && presenter.getBackPlayDataList().size() > 0) {
                    if (listAdapter.getMode() == BackPlayFileAdapter.DisplayMode.EDIT) {
                        return;
                    } else {
                        presenter.loadMore();
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };



    /**
     * 进入编辑模式
     */

    public void enterEditMode(boolean needRefresh) {
        // With needRefresh false the mode and menu change but rows are not redrawn, leaving that
        // to the caller.
        Logger.debug("BackPlayFileListPresenter", "enterEditModel >>>  needRefresh=" + needRefresh);
        mRightText.setText(R.string.message_exit_edit);
        listAdapter.setMode(BackPlayFileAdapter.DisplayMode.EDIT);
        mSelectMenu.setVisibility(View.VISIBLE);
        if (needRefresh) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoading() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    /**
     * 显示下载进度
     *
     * @param data 返回的文件信息
     * @param pos  文件位置索引
     */
    public void showDownloadDialog(BackPlayData data, final int pos) {
        // A new dialog is built each time and made non-cancelable, so it closes only through its
        // cancel button or hideLoading.
        downloadDialog = new Dialog(BackPlayFileListActivity.this);
        downloadDialog.setContentView(R.layout.item_file_down_load);
        TextView tv_fileName = downloadDialog.findViewById(R.id.tv_file_name);//文件名
        tv_fileName.setText(data.getFileName());
        ImageView tag_fileType = downloadDialog.findViewById(R.id.iv_file_type_tag);//文件缩略图
        // The icon follows the file name's ending, ignoring case: a name ending in jpg gets the
        // picture icon, any other name the video icon.
        int drawRes = data.getFileName().toLowerCase().endsWith("jpg") ? R.drawable.ic_picture : R.drawable.ic_video;
        tag_fileType.setImageResource(drawRes);
        downloadDialog.findViewById(R.id.btn_cancel_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses the dialog first, then asks the presenter to stop the download
                // at pos.
                downloadDialog.dismiss();
                presenter.stopDownload(pos);
            }
        });

        downloadDialog.findViewById(R.id.pb_load_progress);

        downloadDialog.findViewById(R.id.btn_cancel_download);
        downloadDialog.setCancelable(false);
        downloadDialog.show();
        // The download starts after the dialog is shown, so progress updates have a dialog to draw
        // into.
        presenter.download(pos);
    }


    @Override
    public void setRefreshing(boolean needRefresh) {
        // Leaves edit mode: the right text goes back to edit, rows return to normal mode, the
        // selection menu hides, and the presenter clears all selections, redrawing when
        // needRefresh is true.
        Logger.debug("BackPlayFileListPresenter", "enterUnableEditModel >>>  needRefresh=" + needRefresh);
        mRightText.setText(R.string.edit);
        listAdapter.setMode(BackPlayFileAdapter.DisplayMode.NORMAL);
        mSelectMenu.setVisibility(View.GONE);
        presenter.setAllItemSelectStatus(false, needRefresh);
    }

    @Override
    public void onDataLoaded(boolean needRefresh) {
        Logger.debug("BackPlayFileListPresenter", "refreshView >>> mPresenter.getFiles().size()=" + presenter.getBackPlayDataList().size());
        listAdapter.notifyDataSetChanged();
        // With an empty list the no-files tip is shown only when needRefresh is true; otherwise
        // its visibility stays as it was.
        if (presenter.getBackPlayDataList().size() > 0) {
            mTvNoFilesTip.setVisibility(View.GONE);
        } else if (needRefresh) {
            mTvNoFilesTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        Logger.debug("BackPlayFileListPresenter", "progress=" + progress);
        // Values outside 1 to 100 are ignored, so 0 or a negative value leaves the bar unchanged;
        // this relies on showDownloadDialog having set downloadDialog already.
        if (progress > 0 && progress <= 100) {
            ProgressBar pb = downloadDialog.findViewById(R.id.pb_load_progress);
            pb.setProgress(progress);
        }
    }


    @Override
    public void notifyItemRemoved(int pos) {
        listAdapter.notifyItemRemoved(pos);
    }

    @Override
    public void notifyItemChanged(int pos) {
        listAdapter.notifyItemChanged(pos);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The day extra set by start is handed to the presenter through setFileName, and a missing
        // file type defaults to 1.
        String deviceId = intent.getStringExtra("EXTRA_FILE_DAY");
        int fileType = intent.getIntExtra("EXTRA_FILE_TYPE", 1);
        presenter.setFileName(deviceId);
        presenter.setFileType(fileType);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // File type 1 shows the photo title; any other value shows the video title.
        if (presenter.getFileType() == 1) {
            mTextTitle.setText(R.string.photo);
        } else {
            mTextTitle.setText(R.string.video);
        }
        mRightText.setText(R.string.edit);
        mSwipeRefreshLay.setOnRefreshListener(refreshListener);
        mLrvFileList.setLongPressDragEnabled(false);//关闭拖拽
        mLrvFileList.setLayoutManager(new LinearLayoutManager(this));
        mLrvFileList.setSwipeMenuCreator(swipeMenuCreator);
        mLrvFileList.setSwipeMenuItemClickListener(menuItemClickListener);
        mLrvFileList.setHasFixedSize(true);
        mLrvFileList.addOnScrollListener(scrollListener);
        // The adapter gets the presenter's list and file type icon; refreshFile(true) runs last,
        // once the adapter is attached.
        listAdapter = new BackPlayFileAdapter(presenter.getBackPlayDataList(), presenter.getFileTypeIcon());
        listAdapter.setItemClickListener(itemClickListener);
        mLrvFileList.setAdapter(listAdapter);
        presenter.refreshFile(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play_file_list;
    }


    @Override
    public void onBackPressed() {
        BackPlayFileAdapter.DisplayMode listModel = listAdapter.getMode();
        Logger.debug("BackPlayFileListPresenter", "onBackPressed >>>  listModel=" + listModel.toString());
        // In edit mode, back leaves edit mode instead of closing the screen.
        if (listModel == BackPlayFileAdapter.DisplayMode.EDIT) {
            setRefreshing(true);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.back_img, R.id.right_text, R.id.btn_selectAll, R.id.btn_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                return;

            case R.id.right_text:
                if (listAdapter.getMode() == BackPlayFileAdapter.DisplayMode.NORMAL) {
                    enterEditMode(true);
                } else {
                    setRefreshing(true);
                }

                break;

            case R.id.btn_selectAll:
                // Toggles as a whole: when every item is selected all are cleared, otherwise all
                // are selected.
                presenter.setAllItemSelectStatus(!presenter.isAllItemsSelected(), true);
                break;

            case R.id.btn_delete:
                presenter.deleteSelectedFile();
                break;
        }
    }
}
