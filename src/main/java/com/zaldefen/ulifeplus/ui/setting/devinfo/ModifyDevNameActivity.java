/*
 * Screen for editing a device name. It has a text field that the presenter fills with the starting
 * name and a list of six preset names. Tapping a preset saves it at once. The Done text checks the
 * typed name before saving it. Back asks for confirmation only when the presenter reports a
 * changed, non-empty name. isNameAvailable is a hook that accepts every name here, and
 * startForDevice opens the CM subclass, which overrides it.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.AppUtils;
import app.ui.BaseActivity;

import adapter.AdapterCallbacks;
import adapter.BaseItemAdapter;
import adapter.ItemViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.List;

public class ModifyDevNameActivity extends BaseActivity<ModifyDevNamePresenter> implements ModifyDevNameView,
        AdapterCallbacks.ItemClickListener {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.modify_et_devname)
    EditText modifyEtDevname;
    @BindView(R.id.modify_rv_defaultname)
    RecyclerView modifyRvDefaultname;
    @BindView(R.id.text_title)
    TextView textTitle;
    List<String> defaultNames;

    /**
     * Opens the CM subclass rather than this class, passing the id under EXTRA_DEVICE_ID and type
     * 1003, which loadDevName reads to load the device's current name.
     */
    public static void startForDevice(Activity activity, String devId) {
        Intent intent = new Intent(activity, ModifyDevNameActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        intent.putExtra("EXTRA_SELECTED_DEV_NAME_TYPE", 1003);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_dev_name;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        textTitle.setText(R.string.update_device_name);
        rightText.setText(R.string.done);
        rightImg.setVisibility(View.GONE);
        // The presets come from string resources in a fixed order. onItemClick indexes this same
        // list by adapter position, so the adapter must be built over it unchanged.
        defaultNames = new ArrayList<>();
        defaultNames.add(getString(R.string.ke_ting));
        defaultNames.add(getString(R.string.wo_shi));
        defaultNames.add(getString(R.string.ying_er_fang));
        defaultNames.add(getString(R.string.da_men));
        defaultNames.add(getString(R.string.che_ku));
        defaultNames.add(getString(R.string.ban_gong_shi));
        AdapterCallbacks<String> adapter = new BaseItemAdapter<String>(this, R.layout.item_modify_dev_name,
                defaultNames) {
            @Override
            protected void bindItem(ItemViewHolder holder, String data, int position) {
                holder.setText(R.id.tv_device_name, data);
            }
        };
            modifyRvDefaultname.setLayoutManager(new LinearLayoutManager(this));
        adapter.setItemClickListener(this);
        modifyRvDefaultname.setAdapter(adapter);
        // Runs after the list is set up; the presenter reads the name type from the intent and
        // pushes the starting name back through showDevName.
        presenter.loadDevName();
    }

    @Override
    public void showDevName(String name) {
        modifyEtDevname.setText(name);
        // Puts the cursor at the end so typing appends. The isEmpty guard also covers null, on
        // which name.length() would throw.
        if (!TextUtils.isEmpty(name)) {
            modifyEtDevname.setSelection(name.length());
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // A preset is saved straight away, without the empty and length checks of saveDevName;
        // only the availability hook applies.
        String name = defaultNames.get(position);
        if (isNameAvailable(name, presenter.deviceId)) {
            modifyEtDevname.setText(name);
            presenter.saveNewName(name);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The text is trimmed, so "  Garage " compares as "Garage". An empty field, or one the
        // presenter calls unchanged, leaves without a prompt and discards the text.
        String newName = modifyEtDevname.getText().toString().trim();
        if (!presenter.isNameChanged(newName) || TextUtils.isEmpty(newName)) {
            super.onBackPressed();
        } else {
            AppUtils.showConfirmDialog(this,
                    getString(R.string.save_dialog_title),
                    saveClickListener,
                    cancelClickListener);
        }
    }

    /**
     * Confirm action of the back dialog. It runs the same checks as Done, so an invalid name shows
     * a toast and the screen stays open.
     */
    private View.OnClickListener saveClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            saveDevName();
        }
    };

    /**
     * Accepts every name; subclasses override it to reject a name and show their own message.
     */
    public boolean isNameAvailable(String newName, String id){
        return true;
    }
    /**
     * Checks run in order: empty, then longer than 63 characters (64 fails), then the availability
     * hook. Only a passing name reaches saveNewName, which decides whether the screen finishes.
     */
    private void saveDevName() {
        String newName = modifyEtDevname.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            showToast(getString(R.string.update_device_name_empty));
            return;
        }else if (newName.length() > 63) {
            showToast(R.string.update_device_name_is_too_long);
            return;
        } else {
            if(isNameAvailable(newName, presenter.deviceId)) {
                presenter.saveNewName(newName);
            }
        }
    }

    /**
     * Cancel action closes the screen directly and drops the edit, without going back through
     * onBackPressed.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * back_img goes through onBackPressed so the unsaved-change prompt applies; right_text acts as
     * Done.
     */
    @OnClick({R.id.back_img, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                saveDevName();
                break;
        }
    }
}
