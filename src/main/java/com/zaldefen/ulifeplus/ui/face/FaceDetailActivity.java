/*
 * Shows one face record's details and lets the user edit its name, sex and relation tag, toggle
 * push for that face, view the portrait image, and open the face's record list or the merge
 * screen. handleIntent stores the FaceItem from the intent, and initData hands it to bindRecord,
 * which fills the views, wires the push switch and resolves a local image path from the record's
 * URL. Saving writes the edited values into record.info and passes them to FaceDetailPresenter,
 * which calls setLoading when a reply arrives. A RESULT_OK reply from a started screen rebinds the
 * page with the returned FaceItem.
 */
package com.zaldefen.ulifeplus.ui.face;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.ui.BaseActivity;
import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.cloud.play.TFMessageActivityCM;
import com.suke.widget.SwitchButton;

import device.DeviceManager;
import ftp.image.ImageLoadHelper;
import logging.Logger;
import app.misc.DateUtils;
import app.misc.FileUtils;

import java.io.File;

/**
 * Face detail page
 */
public class FaceDetailActivity extends BaseActivity<FaceDetailPresenter> implements LoadingView {
    /**
     * Title-bar action that initData labels as save; a click runs the save branch of onClick.
     */
    @BindView(R.id.right_text)
    TextView right_text;

    @BindView(R.id.iv_face1)
    ImageView iv_face1;
    @BindView(R.id.iv_face2)
    ImageView iv_face2;

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.rdg_sex)
    RadioGroup rdg_sex;
    @BindView(R.id.rb_male)
    RadioButton rb_male;
    @BindView(R.id.rb_female)
    RadioButton rb_female;

    @BindView(R.id.spi_type)
    Spinner spi_type;

    @BindView(R.id.tv_lasttime)
    TextView tv_lasttime;
    @BindView(R.id.tv_frequency)
    TextView tv_frequency;
    @BindView(R.id.sb_push)
    SwitchButton sb_push;

    @BindView(R.id.ll_tag)
    LinearLayout ll_tag;
    @BindView(R.id.iv_arrow_tag)
    ImageView iv_arrow_tag;
    @BindView(R.id.tv_family)
    TextView tv_family;
    @BindView(R.id.tv_friend)
    TextView tv_friend;
    @BindView(R.id.tv_relative)
    TextView tv_relative;
    @BindView(R.id.tv_neighbor)
    TextView tv_neighbor;
    @BindView(R.id.tv_expressage)
    TextView tv_expressage;
    @BindView(R.id.tv_take_out)
    TextView tv_take_out;
    @BindView(R.id.tv_tenement)
    TextView tv_tenement;
    @BindView(R.id.tv_custom)
    TextView tv_custom;

    @BindView(R.id.et_tag)
    EditText et_tag;
    @BindView(R.id.tv_device_name)
    TextView tv_device_name;

    @BindView(R.id.ll_merge)
    LinearLayout ll_merge;

    /**
     * Set by resolveImagePath at the end of every bindRecord and opened when iv_face1 is clicked,
     * so it stays null until a record has been bound.
     */
    String localImagePath;
    /**
     * The tag chip currently drawn as selected; switchView restyles it grey before moving the
     * selection to another chip.
     */
    TextView selectedTagView;

    /**
     * The face being shown; bindRecord replaces it, and a save edits its info object in place.
     */
    FaceItem record;
    /**
     * Face id as text, read once from the launch intent; a record rebound through onActivityResult
     * does not change it.
     */
    String faceId;

    /**
     * Both launchers start FaceDetailActivityCM with the FaceItem and device id, and handleIntent
     * reads the item back with getSerializableExtra; this one uses request code 0, which
     * onActivityResult does not check.
     */
    public static void launchForResult(Activity activity, FaceItem info, String deviceId) {
        Intent intent = new Intent(activity, FaceDetailActivityCM.class);
        intent.putExtra("AI_RECORD", info);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivityForResult(intent, 0);
    }

    public static void launch(Context activity, FaceItem info, String deviceId) {
        Intent intent = new Intent(activity, FaceDetailActivityCM.class);
        intent.putExtra("AI_RECORD", info);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_detail;
    }

    @Override
    public void setLoading(boolean loading) {
        // The flag is not read, so the presenter's calls with true and with false both open
        // FaceRecordActivity for the presenter's device.
        FaceRecordActivity.start(this, presenter.deviceId);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Without an AI_RECORD extra, record is null and reading record.info on the next line
        // throws NullPointerException.
        record = (FaceItem) intent.getSerializableExtra("AI_RECORD");
        FaceInfo info = record.info;
        // Concatenating an empty string turns the int id into text, e.g. 42 becomes "42".
        faceId = info.faceId + "";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(R.string.personal_information);
        right_text.setText(R.string.save);
        bindRecord(record);
        Device device = DeviceManager.getInstance().getDevice(presenter.deviceId);
        String deviceName = device.deviceName;
        // The localized label, a colon and the device name are joined with no space, e.g. "Device
        // name" and "Door" give "Device name:Door".
        tv_device_name.setText(getString(R.string.devinfo_device_name)+":"+deviceName);

        // Only the marker is set; neither the chip's style nor et_tag changes here, so the first
        // switchView turns tv_family grey.
        selectedTagView = tv_family;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted, and a RESULT_OK reply must carry an AI_RECORD extra, which
        // replaces record and refills the form.
        if (resultCode == RESULT_OK) {
            FaceItem item = (FaceItem) data.getSerializableExtra("AI_RECORD");
            bindRecord(item);
        }
    }

    @OnClick({R.id.right_text, R.id.iv_face1, R.id.iv_face2, R.id.iv_arrow_tag, R.id.tv_family, R.id.tv_friend, R.id.tv_relative, R.id.tv_neighbor,
            R.id.tv_expressage, R.id.tv_take_out, R.id.tv_tenement, R.id.tv_custom, R.id.ll_merge, R.id.tv_merge, R.id.ll_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text: {
                // The name is trimmed but the tag is kept exactly as typed; all values go into
                // record.info before the presenter call, so the page keeps them even if the
                // request fails.
                String name = et_name.getText().toString().trim();
                /*0-male, 1-female*/
                int sex = rb_male.isChecked() ? 0 : 1;
                String tag = et_tag.getText().toString();
                // type is copied from info.age and stored back unchanged, so the value sent is the
                // one already on the record.
                int type = record.info.age;
                FaceInfo info = record.info;
                info.name = name;
                info.sex = sex;
                info.relation = tag;
                info.age = type;
                // The presenter looks up its device by the second argument, record.groupName; the
                // text id from the intent and a fixed flag of 1 follow the edited values.
                presenter.updateFaceInfo(info.faceId, record.groupName, faceId, name, sex, type, tag, 1);
            }
            break;
            case R.id.iv_face1:
                // Hands the file at localImagePath to an external image viewer through
                // openImageFile.
                openImageFile(new File(localImagePath));
                break;
            case R.id.tv_family:
            case R.id.tv_friend:
            case R.id.tv_relative:
            case R.id.tv_neighbor:
            case R.id.tv_expressage:
            case R.id.tv_take_out:
            case R.id.tv_tenement: {
                // A preset chip's own text becomes the tag, with the cursor placed at its end and
                // focus cleared from the field.
                switchView(view);
                TextView tv = (TextView) view;
                String string = tv.getText().toString();
                et_tag.setText(string);
                et_tag.setSelection(string.length());
                et_tag.clearFocus();
            }
            break;
            case R.id.tv_custom: {
                // The custom chip empties the tag field, focuses it and shows the soft keyboard so
                // the user can type a tag.
                switchView(view);
                et_tag.setText("");
                et_tag.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(et_tag, 0);
            }
            break;
            case R.id.iv_arrow_tag: {
                // If the chip row is visible it becomes GONE with a down arrow; otherwise it
                // becomes VISIBLE with an up arrow.
                boolean b = ll_tag.getVisibility() == View.VISIBLE;
                ll_tag.setVisibility(b? View.GONE : View.VISIBLE);
                iv_arrow_tag.setImageResource(b? R.drawable.icon_arrow_down_24 : R.drawable.icon_arrow_up_24);
            }
            break;
            case R.id.ll_record: {
                // Opens TFMessageActivityCM with this face's id as text and the presenter's device
                // id.
                TFMessageActivityCM.start(this, record.info.faceId + "", presenter.deviceId, 0, false, 0);
                break;
            }
            case R.id.ll_merge:
            case R.id.tv_merge: {
                // Both the merge row and its label open FaceCombineActivity for the presenter's
                // device.
                FaceCombineActivity.start(this, presenter.deviceId);
            }
            break;
        }
    }

    /**
     * Greys the old chip and makes the new one white on blue; currentView must be a TextView, and
     * clicking the chip that is already selected greys it and then turns it blue again.
     */
    public void switchView(View currentView) {
        selectedTagView.setTextColor(getResources().getColor(R.color.color_666666));
        selectedTagView.setBackground(getResources().getDrawable(R.drawable.round_button_grey));
        TextView tv = (TextView) currentView;
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setBackground(getResources().getDrawable(R.drawable.round_button_blue));
        selectedTagView = tv;
    }

    /**
     * Drops the first 24 characters of curUrl and keeps the last "/" segment as the file name in
     * the user's directory. A URL shorter than 24 characters throws
     * StringIndexOutOfBoundsException. imageDir is joined directly, so it must end with a
     * separator.
     */
    public void resolveImagePath() {
        String imageDir = FileUtils.getUserDir(UlifeplusApp.instance.userInfo.userName);
        String substring = record.info.curUrl.substring(24);
        String[] s = substring.split("/");
        localImagePath = imageDir + s[s.length - 1];
    }

    public void openImageFile(File f) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this,
                    getPackageName() + getString(R.string.file_provider_auth),
                    f);
        } else {
            uri = Uri.fromFile(f);
        }
        Logger.log("GalleryPresenter", "FileProvider=" + getPackageName() + getString(R.string.file_provider_auth));
        // 跳转到系统某个页面，用此页面来显示图片文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Without this grant the viewer app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String mimeType = "image/*";
        Logger.log("GalleryPresenter", "openFile >>> mimeType=" + mimeType);
        intent.setDataAndType(uri, mimeType);
        startActivity(intent);
    }

    public void bindRecord(FaceItem item) {
        record = item;

        // The merge entry is shown only when the relation equals the localized stranger text.
        if (getString(R.string.stranger).equals(record.info.relation)) {
            ll_merge.setVisibility(View.VISIBLE);
        } else {
            ll_merge.setVisibility(View.GONE);
        }

        // An empty name, or one equal to the stranger text, leaves whatever et_name already shows.
        if (!TextUtils.isEmpty(record.info.name) &&
                !getString(R.string.stranger).equals(record.info.name)) {
            et_name.setText(record.info.name);
        }

        // Any sex value other than 0 selects female.
        if (record.info.sex == 0) {
            rb_male.setChecked(true);
        } else {
            rb_female.setChecked(true);
        }

        // Uses the record's lastTime text when present, otherwise formats item.timestamp.
        if(!TextUtils.isEmpty(record.lastTime)){
            tv_lasttime.setText(getString(R.string.last_time) + record.lastTime);
        } else{
            String text = DateUtils.formatDateTime(item.timestamp);
            tv_lasttime.setText(getString(R.string.last_time) + text);
        }

        // Joins the label, count and suffix, e.g. a frequency of 3 shows within_days + "3" +
        // times.
        tv_frequency.setText(getString(R.string.within_days) + record.info.frequency + getString(R.string.times));
        // An empty relation keeps the tag field's current text.
        if (!TextUtils.isEmpty(record.info.relation)) {
            et_tag.setText(record.info.relation);
        }
        // The listener is removed before setChecked so that showing the stored state does not send
        // updatePush; it is reattached for the user's toggles.
        sb_push.setOnCheckedChangeListener(null);
        sb_push.setChecked(record.info.isBack == 1);
        sb_push.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // record is read when the switch is toggled, so the call uses the record most
                // recently bound; the new state is sent as 1 or 0.
                presenter.updatePush(record.groupName, record.info.faceId, record.info.name, isChecked ? 1 : 0);
            }
        });

        // Must follow the record assignment, because resolveImagePath reads record.info.curUrl.
        ImageLoadHelper.loadPortrait(this, iv_face1, record.info.curUrl);
        resolveImagePath();
    }

}
