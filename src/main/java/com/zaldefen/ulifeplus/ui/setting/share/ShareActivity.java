/*
 * Screen for sharing a device with other accounts and removing existing shares. initData sets up
 * the account field so confirm is enabled only for non-blank input, then asks the presenter for
 * the current share list. The presenter answers through showFriends and resetInput. Confirm sends
 * the trimmed account to shareDevice, and the edit toggle switches editMode and rebinds the rows
 * so the adapter shows or hides their delete icons. A delete icon opens a dialog that calls
 * deleteShare.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;

import java.util.List;

public class ShareActivity extends BaseActivity<ShareFriendPresenter> implements ShareView {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.et_sharefriend_user)
    EditText etSharefriendUser;
    @BindView(R.id.btn_sharefriend_confirm)
    Button btnSharefriendConfirm;
    @BindView(R.id.tv_sharefriend_edit)
    TextView tvSharefriendEdit;
    @BindView(R.id.rv_sharefriend_list)
    RecyclerView rvSharefriendList;

    /**
     * ShareFriendAdapter reads this on every bind to decide whether the delete icons show.
     */
    boolean editMode = false;
    /**
     * An odd value means the next edit click enters edit mode: starting at 1, the first click
     * makes it 2 and turns edit mode on, and the second makes it 3 and turns it off.
     */
    int editClickCount = 1;

    ShareFriendAdapter friendAdapter;

    @OnClick({R.id.back_img, R.id.btn_sharefriend_confirm, R.id.tv_sharefriend_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_sharefriend_confirm:
                String account = etSharefriendUser.getText().toString().trim();
                // The text is trimmed, so surrounding spaces never reach the request.
                presenter.shareDevice(account);
                break;
            case R.id.tv_sharefriend_edit:
                if (editClickCount % 2 == 1) {
                    editClickCount++;
                    tvSharefriendEdit.setText(R.string.config_cancel);
                    editMode = true;
                    // Rebinding every row makes the adapter read editMode again.
                    friendAdapter.notifyDataSetChanged();

                } else {
                    editClickCount++;
                    editMode = false;
                    tvSharefriendEdit.setText(R.string.edit);
                    friendAdapter.notifyDataSetChanged();

                }
                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * Launches ShareActivityCM with the device id under the EXTRA_DEVICE_ID key.
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, ShareActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        textTitle.setText(R.string.sharefriend_share);
        // Starts disabled while the field is empty; afterTextChanged then enables it whenever the
        // trimmed text is non-empty, so an entry of only spaces keeps it disabled.
        btnSharefriendConfirm.setEnabled(false);
        etSharefriendUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                btnSharefriendConfirm.setEnabled(!TextUtils.isEmpty(etSharefriendUser.getText().toString().trim()));
            }
        });
        presenter.loadShareUsers();
    }

    @Override
    public void showFriends(final List<String> friendIds) {
        // A null list leaves the current rows unchanged.
        if (friendIds == null) return;
        // The adapter, its delete listener and the list layout are set up only on the first
        // non-null call; later calls just hand over new data.
        if (friendAdapter == null) {
            friendAdapter = new ShareFriendAdapter(this, friendIds);
            friendAdapter.setItemClickListener(new ShareFriendAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(View view, final int position) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ShareActivity.this);
                    builder.setTitle(R.string.warning_tips);
                    builder.setMessage(R.string.cloudShare_delete_Account);
                    builder.setPositiveButton(R.string.message_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // position is the row index captured when the row was last bound; the
                            // id is read from the adapter's items when Delete is pressed.
                            presenter.deleteShare((String) friendAdapter.getItems().get(position));
                        }
                    });
                    builder.setNegativeButton(R.string.config_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                }
            });
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvSharefriendList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            rvSharefriendList.setLayoutManager(manager);
            rvSharefriendList.setAdapter(friendAdapter);
        }
        // The presenter passes its own friendIds list each time, so this list and the presenter's
        // are the same object.
        friendAdapter.setData(friendIds);
    }

    @Override
    public void resetInput() {
        // Clearing the text fires afterTextChanged, which disables the confirm button again.
        etSharefriendUser.setText("");
        etSharefriendUser.requestFocus();
    }
}
