/*
 * Binds ModifyPswActivity's back image, title, three password EditTexts and save button by id. The
 * back image and the save button get debounced listeners that call onViewClicked. unbind nulls all
 * six fields, detaches both listeners and throws on a second call.
 */
package com.zaldefen.ulifeplus.ui.psw.modify;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;

import butterknife.internal.Utils;

public class ModifyPswActivity_ViewBinding implements Unbinder {
  private ModifyPswActivity target;

  private View backImgView;

  private View savePswView;

  /**
   * Only two views are kept in fields because only they have listeners to remove later. The
   * EditTexts get no listener here; their watchers are added by the activity.
   */
  public ModifyPswActivity_ViewBinding(final ModifyPswActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.etOldPsw = Utils.findRequiredViewAsType(source, R.id.et_old_psw, "field 'etOldPsw'", EditText.class);
    target.etNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'etNewPsw'", EditText.class);
    target.etNewPswAgain = Utils.findRequiredViewAsType(source, R.id.et_new_psw_again, "field 'etNewPswAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save_psw, "field 'btnSavePsw' and method 'onViewClicked'");
    target.btnSavePsw = Utils.castView(view, R.id.btn_save_psw, "field 'btnSavePsw'", Button.class);
    savePswView = view;
    // Debouncing keeps a fast double tap on save from reaching onViewClicked twice and sending two
    // change requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPswActivity target = this.target;
    // A null target means unbind already ran, and the exception stops a second pass over views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.textTitle = null;
    target.etOldPsw = null;
    target.etNewPsw = null;
    target.etNewPswAgain = null;
    target.btnSavePsw = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    savePswView.setOnClickListener(null);
    savePswView = null;
  }
}
