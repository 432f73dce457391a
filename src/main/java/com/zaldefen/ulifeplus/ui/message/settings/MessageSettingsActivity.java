/*
 * Shows one row per device with a switch for its message push setting. initData sets the title and
 * asks the presenter to load the statuses. The presenter later hands the built list to
 * showPushStatuses, which creates the adapter, and each switch change goes back to the presenter
 * by row position. The back image runs the normal back navigation.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.MessagePushStatus;
import com.suke.widget.SwitchButton;

import java.util.List;

public class MessageSettingsActivity extends BaseActivity<MessageSettingsPresenter> implements MessageSettingsView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private MessageSettingsAdapter adapter;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_settings;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.message_settings_title);
        // The loaded list does not come back here; it arrives later through showPushStatuses.
        presenter.loadPushStatus();
    }

    @Override
    public void showPushStatuses(List<MessagePushStatus> messagePushStatuses) {
        // A null or empty list leaves whatever adapter is already shown in place.
        if (messagePushStatuses == null || messagePushStatuses.size() == 0) {
            return;
        }
        // Each call builds a new layout manager and adapter, so a re-show after a failed update
        // redraws every switch from the presenter's list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MessageSettingsAdapter(this, R.layout.layout_message_setting_item, messagePushStatuses);
        adapter.setListener(new MessageSettingsAdapter.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(SwitchButton switchButton, int position, boolean isChecked) {
                presenter.setPushStatus(position, isChecked);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        onBackPressed();
    }
}
