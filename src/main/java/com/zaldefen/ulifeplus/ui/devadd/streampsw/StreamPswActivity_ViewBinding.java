/*
 * Connects StreamPswActivity's annotated fields to views in its inflated layout and routes back
 * and save clicks to its onViewClicked. The constructor must run after the layout is set, because
 * each lookup requires its id to be present and throws otherwise. The two clickable views are kept
 * in their own fields so unbind can detach their listeners after the activity's fields are
 * cleared.
 */
package com.zaldefen.ulifeplus.ui.devadd.streampsw;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class StreamPswActivity_ViewBinding implements Unbinder {
	private StreamPswActivity target;

	private View backImgView;
	private View btnSaveView;

	public StreamPswActivity_ViewBinding(StreamPswActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
		target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
		backImgView = view;
		// DebouncingOnClickListener drops clicks that arrive too close together, so a quick double
		// tap on back or save reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
		target.etPsw1 = Utils.findRequiredViewAsType(source, R.id.et_psw_1, "field 'etPsw1'", EditText.class);
		target.llStreamPsw1 = Utils.findRequiredViewAsType(source, R.id.ll_stream_psw_1, "field 'llStreamPsw1'", LinearLayout.class);
		target.etPsw2 = Utils.findRequiredViewAsType(source, R.id.et_psw_2, "field 'etPsw2'", EditText.class);
		target.llStreamPsw2 = Utils.findRequiredViewAsType(source, R.id.ll_stream_psw_2, "field 'llStreamPsw2'", LinearLayout.class);
		target.etPsw3 = Utils.findRequiredViewAsType(source, R.id.et_psw_3, "field 'etPsw3'", EditText.class);
		target.llStreamPsw3 = Utils.findRequiredViewAsType(source, R.id.ll_stream_psw_3, "field 'llStreamPsw3'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
		target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
		btnSaveView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		StreamPswActivity target = this.target;
		// Unbinding twice throws, since the first call nulls target; the local copy lets this call
		// still clear the fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.backImg = null;
		target.textTitle = null;
		target.etPsw1 = null;
		target.llStreamPsw1 = null;
		target.etPsw2 = null;
		target.llStreamPsw2 = null;
		target.etPsw3 = null;
		target.llStreamPsw3 = null;
		target.btnSave = null;

		// Listeners are removed through the stored views because the activity's fields were just
		// nulled.
		backImgView.setOnClickListener(null);
		backImgView = null;
		btnSaveView.setOnClickListener(null);
		btnSaveView = null;
	}
}
