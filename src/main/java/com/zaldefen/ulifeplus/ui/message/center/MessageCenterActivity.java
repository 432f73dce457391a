/*
 * Shows push messages in a swipeable list and lets the user open them, delete them, or select
 * several at once, acting as the view half of a presenter pair. initData sets up the list and asks
 * the presenter to reload. The presenter answers through showMessages, showEmptyView,
 * setNoDeviceVisible, removeItem, updateItem and scrollToItem. Edit mode lives in the adapter,
 * which only exists after the first showMessages call, so handlers that can run earlier check it
 * for null. Selection state is held by the presenter and read back to label the select-all button.
 * Every deletion, whether of one swiped row or of the selected set, waits for a confirmation
 * dialog.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterCallbacks;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.message.settings.MessageSettingsActivityCM;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivity;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.zaldefen.ulifeplus.views.ItemView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import app.ui.BaseActivity;

import java.util.List;

public class MessageCenterActivity extends BaseActivity<MessageCenterPresenter> implements MessageCenterView {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.recycler_view)
    GosSwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.select_menu)
    View mSelectMenu;
    @BindView(R.id.item_view_settings)
    ItemView mItemViewSettings;

    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.btn_selectAll)
    Button mBtnSelectAll;

    /**
     * Created on the first showMessages call and reused afterwards; null until the presenter first
     * delivers messages.
     */
    private MessageCenterAdapter adapter;

    /**
     * Launches MessageCenterActivityCM rather than this class, passing the device id and channel
     * under the same keys that handleIntent checks.
     */
    public static void start(Activity context, String deviceId, int channelIndex) {
        Intent intent;


            intent = new Intent(context, MessageCenterActivityCM.class);



        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", channelIndex);
        context.startActivity(intent);
    }
    @Override
    public void openDetailForDevice(Device device, PushMessage pushMessage) {
        // Opens the detail screen for the tapped push message.
        NotificationDetailActivity.start(this, pushMessage);
    }

    @Override
    public void scrollToItem(int position) {
        // Both may be null: the adapter before messages arrive, the list after the bindings are
        // cleared.
        if (adapter != null && mRecyclerView != null) {
            // Refreshing before scrolling lets the list lay out the current data, so the position
            // it scrolls to matches that data.
            adapter.refresh();
            mRecyclerView.scrollToPosition(position);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.string_message);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(R.string.edit);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        mRecyclerView.setHasFixedSize(true);

        // Loading starts only after the list and its swipe menu are configured, because the
        // results come back through showMessages and the empty-view callbacks.
        presenter.reloadIfDevicesExist();
    }

    @Override
    public void showMessages(List<MessageData> messages) {
        // Dragging rows by long press is switched off again each time data arrives.
        mRecyclerView.setLongPressDragEnabled(false);

        // The first call builds the adapter and attaches the click listener; later calls keep the
        // same adapter and hand it the new list.
        if (adapter == null) {
            adapter = new MessageCenterAdapter(messages);
            adapter.setOnItemClickListener(itemClickListener);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(messages);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Clear the device and channel filters when the intent doesn't carry them
        if (!intent.hasExtra("EXTRA_DEVICE_ID")) {
            presenter.deviceId = null;
        }

        if (!intent.hasExtra("EXTRA_DEC_CHN")) {
            presenter.channel = -1;
        }
    }

    @Override
    public boolean isCameraEnabled() {
        return true;
    }

    @Override
    public void removeItem(int index) {
        if (adapter != null) {
            // Only the removal is announced, so the row animates out without rebinding the rest;
            // before the adapter exists nothing happens.
            adapter.notifyItemRemoved(index);
        }
    }

    @Override
    public void showEmptyView(boolean isEmpty) {
        // The edit button is hidden when there is nothing to edit. The non-empty branch makes the
        // list visible again, undoing setNoDeviceVisible(true). The empty branch leaves the list's
        // visibility unchanged and hides the selection bar.
        mRightText.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        if (isEmpty) {
            mTvEmpty.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.message_msg_empty);
            mIvEmpty.setVisibility(View.VISIBLE);
            mIvEmpty.setImageResource(R.drawable.img_blankpage_message);
            mSelectMenu.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.INVISIBLE);
            mIvEmpty.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setNoDeviceVisible(boolean isDeviceEmpty) {
        // With no devices, the edit button, the settings entry and the list are all hidden and the
        // camera placeholder is shown. The false branch only hides the placeholder and leaves the
        // list's visibility to showEmptyView.
        mRightText.setVisibility(isDeviceEmpty ? View.INVISIBLE : View.VISIBLE);
        mItemViewSettings.setVisibility(isDeviceEmpty ? View.INVISIBLE : View.VISIBLE);

        if (isDeviceEmpty) {
            mTvEmpty.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.message_dev_empty);
            mIvEmpty.setVisibility(View.VISIBLE);
            mIvEmpty.setImageResource(R.drawable.img_blankpage_camera);
            mSelectMenu.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mTvEmpty.setVisibility(View.INVISIBLE);
            mIvEmpty.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.back_img, R.id.item_view_settings, R.id.right_text, R.id.btn_delete, R.id.btn_selectAll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.item_view_settings:
                // While editing, tapping settings cancels edit mode instead of opening the
                // settings screen.
                if (adapter != null && adapter.isEditMode()) {
                    exitEditMode();
                } else {
                    openActivity(MessageSettingsActivityCM.class);
                }
                break;
            case R.id.right_text:
                // Before any messages have loaded, the edit button does nothing.
                if (adapter == null) {
                    break;
                }
                if (adapter.isEditMode()) {
                    exitEditMode();
                } else {
                    // Entering edit mode relabels the edit button as cancel and shows the
                    // selection bar with select-all in its unselected label.
                    mRightText.setText(R.string.config_cancel);
                    mSelectMenu.setVisibility(View.VISIBLE);
                    mBtnSelectAll.setText(R.string.select_add);
                    adapter.enterEditMode();
                }
                break;
            case R.id.btn_delete:
                // The confirmation appears only when something is selected; a tap with nothing
                // selected is ignored.
                if (presenter.hasSelectedItem()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.notice_care);
                    builder.setMessage(R.string.sure_delete_push);
                    builder.setPositiveButton(R.string.message_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Scrolling is halted before the presenter removes the selected rows.
                            mRecyclerView.stopScroll();
                            presenter.deleteSelectedItems();
                        }
                    });
                    builder.setNegativeButton(R.string.config_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                break;
            case R.id.btn_selectAll:
                // Toggles from the state before the tap. With 3 of 5 rows selected, value is
                // false, so all rows become selected and the button reads cancel-select-all. The
                // next tap sees true, clears every row and shows select-all again.
                boolean value = presenter.isAllSelected();
                presenter.setAllItemSelected(!value, true);
                mBtnSelectAll.setText(value ?
                        R.string.select_add :
                        R.string.message_cancel_select_all);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first; only a press made outside edit mode closes the screen.
        if (adapter != null && adapter.isEditMode()) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void exitEditMode() {
        mRightText.setText(R.string.edit);
        mSelectMenu.setVisibility(View.GONE);
        // Selection is cleared in the presenter before the adapter leaves edit mode. The adapter
        // is used without a null check, so this must only run once it exists.
        presenter.setAllItemSelected(false, false);
        adapter.exitEditMode();
    }

    @Override
    public void updateItem(int index, Object o) {
        if (adapter != null) {
            // Passing a payload lets the adapter rebind just part of that row instead of the whole
            // item.
            adapter.notifyItemChanged(index, o);
        }
    }

    @Override
    public void notifySelectionChanged() {
        if (adapter != null) {
            // A full refresh, so every row redraws its selection state after the presenter changes
            // it.
            adapter.refresh();
        }
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Each row gets one right-side delete item. Height 0 with weight 1 makes it stretch to
            // fill the vertical menu.
            rightMenu.setOrientation(SwipeMenu.VERTICAL);
            rightMenu.addMenuItem(new SwipeMenuItem(MessageCenterActivity.this)
                    .setBackgroundDrawable(android.R.color.holo_red_dark)
                    .setText(R.string.message_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.w_100px))
                    .setHeight(0)
                    .setWeight(1));
        }
    };

    private OnSwipeMenuItemClickListener swipeMenuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu closes before the dialog opens, so the row is back in place whatever the
            // user chooses.
            closeable.smoothCloseMenu();

            // Index 0 is the only item the creator adds, the delete button.
            if (menuPosition == 0) {
                // The position is captured when the menu is tapped and used only if the deletion
                // is confirmed.
                final int position = adapterPosition;
                AlertDialog.Builder builder = new AlertDialog.Builder(MessageCenterActivity.this);
                builder.setTitle(R.string.notice_care);
                builder.setMessage(R.string.sure_delete_push);
                builder.setPositiveButton(R.string.message_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.deleteItem(position);
                    }
                });
                builder.setNegativeButton(R.string.config_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        }
    };

    private AdapterCallbacks.ItemClickListener itemClickListener = new AdapterCallbacks.ItemClickListener() {
        @Override
        public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
            // In edit mode a tap toggles that row and relabels select-all from the new state. For
            // example, selecting the last unselected row flips the button to cancel-select-all.
            // Outside edit mode the tap goes to the presenter.
            if (adapter.isEditMode()) {
                presenter.toggleItemSelected(position);
                boolean all = presenter.isAllSelected();
                mBtnSelectAll.setText(all ?
                        R.string.message_cancel_select_all :
                        R.string.select_add);
            } else {
                presenter.onItemClick(position);
            }
        }

        @Override
        public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long presses unhandled.
            return false;
        }
    };
}
