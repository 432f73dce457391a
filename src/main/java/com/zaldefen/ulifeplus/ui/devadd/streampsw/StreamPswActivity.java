/*
 * Screen for setting or changing a device's stream password, using up to three text fields. launch
 * passes the mode and device id as extras. initData disables save and asks the presenter to read
 * the mode, and the presenter calls back showModifyLayout or showSetLayout to label the fields and
 * attach the text listener. Each edit re-checks the fields to toggle save, and a save click hands
 * the raw field texts to StreamPswPresenter.submitPsw.
 */
package com.zaldefen.ulifeplus.ui.devadd.streampsw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;

import app.ui.BaseActivity;

public class StreamPswActivity extends BaseActivity<StreamPswPresenter> implements StreamPswView ,TextWatcher{
	@BindView(R.id.back_img)
	ImageView backImg;
	@BindView(R.id.text_title)
	TextView textTitle;
	@BindView(R.id.et_psw_1)
	EditText etPsw1;
	@BindView(R.id.ll_stream_psw_1)
	LinearLayout llStreamPsw1;
	@BindView(R.id.et_psw_2)
	EditText etPsw2;
	@BindView(R.id.ll_stream_psw_2)
	LinearLayout llStreamPsw2;
	@BindView(R.id.et_psw_3)
	EditText etPsw3;
	@BindView(R.id.ll_stream_psw_3)
	LinearLayout llStreamPsw3;
	@BindView(R.id.btn_save)
	Button btnSave;

	/**
	 * Opens this screen; the presenter's initType reads type, where 1002 picks change mode and
	 * 1001 picks set mode.
	 */
	public static void launch(Activity activity,int type,String deviceId) {
		Intent intent = new Intent(activity, StreamPswActivity.class);
		intent.putExtra("TYPE_ST_PSW", type);
		intent.putExtra("EXTRA_DEVICE_ID", deviceId);
		activity.startActivity(intent);
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_stream_psw;
	}

	@Override
	protected void handleIntent(Intent intent) {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Save starts disabled, and the text listeners attached during initType react only to
		// later edits, so save stays off until the user types.
		btnSave.setEnabled(false);
		presenter.initType();
	}

	@OnClick({R.id.back_img, R.id.btn_save})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.back_img:
			onBackPressed();
			break;
		case R.id.btn_save:
			String psw1 = etPsw1.getText().toString();
			String psw2 = etPsw2.getText().toString();
			String psw3 = etPsw3.getText().toString();
			presenter.submitPsw(psw1,psw2,psw3);
			break;
		}
	}

	/**
	 * Change mode shows all three fields and watches them: field one holds the old password, and
	 * fields two and three hold the new one twice.
	 */
	@Override
	public void showModifyLayout() {
		etPsw1.setHint(R.string.enter_old_psw);
		etPsw2.setHint(R.string.enter_new_psw);
		etPsw3.setHint(R.string.enter_new_psw_again);

		etPsw1.addTextChangedListener(this);
		etPsw2.addTextChangedListener(this);
		etPsw3.addTextChangedListener(this);

		llStreamPsw1.setVisibility(View.VISIBLE);
		llStreamPsw2.setVisibility(View.VISIBLE);
		llStreamPsw3.setVisibility(View.VISIBLE);
		textTitle.setText(getString(R.string.devinfo_modify_psw));

	}

	@Override
	public void showSetLayout() {
		etPsw1.setHint(R.string.enter_new_psw);
		etPsw1.addTextChangedListener(this);
		etPsw2.setHint(R.string.enter_new_psw_again);
		etPsw2.addTextChangedListener(this);
		// The third field is hidden in set mode but gets non-empty text, so the all-three-filled
		// check in afterTextChanged passes once the two visible fields are filled.
		etPsw3.setText("hint");
		llStreamPsw1.setVisibility(View.VISIBLE);
		llStreamPsw2.setVisibility(View.VISIBLE);
		llStreamPsw3.setVisibility(View.GONE);
		textTitle.setText(R.string.set_video_psw);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Runs after an edit in any watched field and checks all three fields, not just the edited
	 * one. The check uses trimmed text, so a field of only spaces keeps save disabled, while
	 * submitPsw later gets the untrimmed text.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		String pswOne = etPsw1.getText().toString().trim();
		String pswTwo = etPsw2.getText().toString().trim();
		String pswThree = etPsw3.getText().toString().trim();
		if (!TextUtils.isEmpty(pswOne)&&!TextUtils.isEmpty(pswTwo)&&!TextUtils.isEmpty(pswThree)){
			btnSave.setEnabled(true);
		}else {
			btnSave.setEnabled(false);
		}
	}
}
