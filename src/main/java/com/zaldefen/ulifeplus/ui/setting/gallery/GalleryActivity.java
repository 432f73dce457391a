/*
 * Lists a device's gallery files with a tab each for videos and pictures. One file can be deleted
 * by swiping it, and several can be deleted in an edit mode with select-all. The presenter holds
 * the files and their selection; the activity passes taps to it. initView builds the adapter and
 * refreshList redraws it. The adapter only tracks edit mode. Most handlers use the adapter, so
 * they depend on initView having run first.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseActivity;

import adapter.AdapterCallbacks;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.FileData;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.List;

import logging.Logger;

public class GalleryActivity extends BaseActivity<GalleryPresenter> implements GalleryView {

    /**
     * Marks the active tab and only chooses the empty-state image and text. It starts true,
     * matching the video tab.
     */
    private boolean isVideoSelected = true;

    /**
     * Launches the CM subclass with the device id as an extra.
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, GalleryActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @BindView(R.id.gallery_container)
    RelativeLayout galleryContainer;

    @BindView(R.id.recycler_view)
    GosSwipeMenuRecyclerView mRecyclerView;

    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.select_menu)
    View mSelectMenu;

    @BindView(R.id.btn_selectAll)
    Button mBtnSelectAll;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;

    @BindView(R.id.menu_container)
    LinearLayout menuContainer;


    @BindView(R.id.tv_select_picture)
    TextView tvSelectPicture;

    @BindView(R.id.tv_select_video)
    TextView tvSelectVideo;

    @BindView(R.id.tv_noFilesTip)
    TextView mTvNoFilesTip;
    @BindView(R.id.iv_noFileTip)
    ImageView mIvNoFilesTip;

    private GalleryItemAdapter adapter;

    private void updateEmptyView() {
        Logger.d("lm1129", "showOrHideNoFilesTip======>");
        Logger.d("lm1129", "showOrHideNoFilesTip======>mAdapter.getItemCount()====" + adapter.getItemCount());
        Logger.d("lm1129", "showOrHideNoFilesTip======>isVideoSelect ==== " + isVideoSelected);
        // With no items it shows the blank-page image and text for the current tab and hides Edit,
        // since there is nothing to edit. Otherwise it hides the tip and shows Edit. Every path
        // that changes the item count calls this afterwards.
        if (adapter.getItemCount() == 0) {
            mTvNoFilesTip.setVisibility(View.VISIBLE);
            mIvNoFilesTip.setVisibility(View.VISIBLE);
            mRightText.setVisibility(View.GONE);
            if (isVideoSelected) {
                mIvNoFilesTip.setImageResource(R.drawable.img_blankpage_video);
                mTvNoFilesTip.setText(R.string.NoVideo);
            } else {
                mIvNoFilesTip.setImageResource(R.drawable.img_blankpage_photo);
                mTvNoFilesTip.setText(R.string.NoPhoto);
            }
        } else {
            mTvNoFilesTip.setVisibility(View.GONE);
            mIvNoFilesTip.setVisibility(View.GONE);
            mRightText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setDeleteEnabled(boolean enabled) {
        // The button is only recoloured, never disabled; the btn_delete handler checks
        // hasSelectedItems itself.
        if (enabled) {
            mBtnDelete.setTextColor(Color.parseColor("#FF2424"));
        } else {
            mBtnDelete.setTextColor(Color.parseColor("#FFB6B6"));
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(R.string.edit);

        // First load passes true and the presenter's own extension; tab clicks pass false with a
        // fixed extension.
        presenter.changeFileType(true, presenter.getFileExtension());
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode instead of closing the screen.
        if (adapter.isEditMode()) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.back_img, R.id.right_text, R.id.btn_selectAll, R.id.btn_delete,
            R.id.tv_select_video, R.id.tv_select_picture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_select_video:
                // The flag is set before the presenter is asked, so any later updateEmptyView
                // shows the video texts.
                isVideoSelected = true;
                tvSelectVideo.setBackground(getResources().getDrawable(R.drawable.round_left_whtie));
                tvSelectPicture.setBackground(getResources().getDrawable(R.drawable.transparent));
                tvSelectVideo.setTextColor(Color.parseColor("#55AFFC"));
                tvSelectPicture.setTextColor(Color.parseColor("#FFFFFF"));
                presenter.changeFileType(false, ".mp4");
                break;
            case R.id.tv_select_picture:
                // Mirror of the video tab, with the highlight moved to the right-hand picture tab.
                isVideoSelected = false;
                tvSelectPicture.setBackground(getResources().getDrawable(R.drawable.round_right_whtie));
                tvSelectVideo.setBackground(getResources().getDrawable(R.drawable.transparent));
                tvSelectVideo.setTextColor(Color.parseColor("#FFFFFF"));
                tvSelectPicture.setTextColor(Color.parseColor("#55AFFC"));
                presenter.changeFileType(false, ".jpg");
                break;
            case R.id.right_text:
                // right_text toggles edit mode: it turns into Cancel and reveals the select menu.
                if (adapter.isEditMode()) {
                    exitEditMode();
                } else {
                    mRightText.setText(R.string.config_cancel);
                    mSelectMenu.setVisibility(View.VISIBLE);
                    adapter.enableEditMode();
                }
                break;
            case R.id.btn_selectAll:
                // The label uses the state before toggling: if not everything is selected now,
                // everything will be, so the button offers cancel-select-all.
                if (!presenter.isAllSelected()) {
                    mBtnSelectAll.setText(R.string.message_cancel_select_all);
                    setDeleteEnabled(false);
                } else {
                    mBtnSelectAll.setText(R.string.select_add);
                    setDeleteEnabled(true);
                }
                // isAllSelected is read again before selectAll runs, so the call inverts the
                // current state.
                presenter.selectAll(!presenter.isAllSelected(), true);
                break;

            case R.id.btn_delete:
                // With nothing selected the tap does nothing and no dialog opens.
                if (presenter.hasSelectedItems()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GalleryActivity.this);
                    builder.setTitle(R.string.notice_care);
                    builder.setMessage(R.string.sure_delete_files);

                    // positive button text and action
                    builder.setPositiveButton(R.string.message_delete, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Deletes, then leaves edit mode, which also clears select-all when
                            // the filter is ShowAll.
                            presenter.deleteSelectedItems();
                            exitEditMode();
                        }
                    });
                    // negative button text and action
                    builder.setNegativeButton(R.string.config_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshList() {
        // Full redraw, followed by the empty-state check because the count may have changed.
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    public void initView(List<FileData> fileList) {

        Logger.i("GalleryActivity", "initView >>> fileList.size()=" + fileList.size());

        // Each call configures the list and replaces any previous adapter with a new one over the
        // given list, attaching the listeners again.
        mRecyclerView.setLongPressDragEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        mRecyclerView.setHasFixedSize(true);

        adapter = new GalleryItemAdapter(fileList);
        adapter.setItemClickListener(itemClickListener);
        adapter.setItemCheckListener(checkedChangeListener);
        mRecyclerView.setAdapter(adapter);

        updateEmptyView();
    }

    /**
     * Restores the Edit label and hides the menu. Selection is cleared only when the display
     * filter is ShowAll.
     */
    public void exitEditMode() {
        mRightText.setText(R.string.edit);
        mSelectMenu.setVisibility(View.GONE);
        //点击取消编辑删除后全选未选回正常状态
        if (presenter.getDisplayFilter() == DisplayFilter.ShowAll) {
            presenter.selectAll(false, false);
        }
        adapter.disableEditMode();
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Vertical orientation with height 0 and weight 1 lets the delete item take the full
            // row height; its width comes from a dimension resource.
            rightMenu.setOrientation(LinearLayout.VERTICAL);

            SwipeMenuItem deleteItem = new SwipeMenuItem(GalleryActivity.this)
                    .setBackgroundDrawable(android.R.color.holo_red_dark)
                    .setText(R.string.message_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.w_136px))
                    .setHeight(0)
                    .setWeight(1);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private AdapterCallbacks.ItemClickListener itemClickListener = new AdapterCallbacks.ItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            // In edit mode, taps do not open files; the check listener handles selection.
            if (adapter.isEditMode()) {
                return;
            }
            presenter.openFile(position);
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            return false;
        }
    };

    private OnSwipeMenuItemClickListener swipeMenuItemClickListener = new OnSwipeMenuItemClickListener() {
        /**
         * @param adapterPosition The position of the item that created the menu.
         * @param menuPosition The position of menu item.
         */
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu closes first, whichever item was tapped.
            closeable.smoothCloseMenu();
            // The swiped row's position is captured here because the dialog uses it later.
            final int position = adapterPosition;

            // Index 0 is the only item swipeMenuCreator adds, the delete item.
            if (menuPosition == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GalleryActivity.this);
                builder.setTitle(R.string.notice_care);
                builder.setMessage(R.string.sure_delete_files);

                // positive button text and action
                builder.setPositiveButton(R.string.message_delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Removes the file through the presenter and animates out only that row
                        // instead of redrawing the list. updateEmptyView then shows the blank page
                        // if it was the last file.
                        presenter.removeItem(position);
                        adapter.notifyItemRemoved(position);
                        updateEmptyView();
                    }
                });
                // negative button text and action
                builder.setNegativeButton(R.string.config_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        }
    };

    private GalleryItemAdapter.ItemCheckListener checkedChangeListener = new GalleryItemAdapter.ItemCheckListener() {
        @Override
        public void onItemChecked(CompoundButton buttonView, int position, boolean isChecked) {
            // Every check change reaches the presenter, but the buttons are updated only in edit
            // mode. With three files and two already checked, checking the third makes
            // isAllSelected true, so the label switches to cancel-select-all and delete turns red.
            presenter.setItemSelected(position, isChecked);
            if (adapter.isEditMode()) {
                mBtnSelectAll.setText(presenter.isAllSelected() ? R.string.message_cancel_select_all : R.string.select_add);
                setDeleteEnabled(presenter.hasSelectedItems());
            }
        }
    };
}
