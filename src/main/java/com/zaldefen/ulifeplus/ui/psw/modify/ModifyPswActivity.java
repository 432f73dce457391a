/*
 * Password change screen with three fields: the old password, the new one and its confirmation.
 * Text watchers on each field keep the save button enabled only while all three hold non-blank
 * text. A click on save hands the raw field values to ModifyPswPresenter.changePassword, which
 * validates them and sends the server request. When the old-password field loses focus, the result
 * of the presenter's checkOldPassword decides whether an error toast appears.
 */
package com.zaldefen.ulifeplus.ui.psw.modify;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;

import app.ui.BaseActivity;

public class ModifyPswActivity extends BaseActivity<ModifyPswPresenter> implements View.OnFocusChangeListener {


    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.et_old_psw)
    EditText etOldPsw;
    @BindView(R.id.et_new_psw)
    EditText etNewPsw;
    @BindView(R.id.et_new_psw_again)
    EditText etNewPswAgain;
    @BindView(R.id.btn_save_psw)
    Button btnSavePsw;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_psw;
    }


    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * Enable the save button only when all three password fields are non-empty.
     */
    private void updateSaveButtonState() {
        // Trimming means a field that holds only spaces counts as empty; typing three spaces into
        // each field leaves the button disabled.
        String oldPsw = etOldPsw.getText().toString().trim();
        String pswNew = etNewPsw.getText().toString().trim();
        String pswConfirm = etNewPswAgain.getText().toString().trim();
        boolean enabled = !TextUtils.isEmpty(oldPsw)
                && !TextUtils.isEmpty(pswNew)
                && !TextUtils.isEmpty(pswConfirm);
        btnSavePsw.setEnabled(enabled);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        textTitle.setText(R.string.modify_login_psw);
        // Starts disabled because all three fields begin empty, and the watchers run only once the
        // text changes.
        btnSavePsw.setEnabled(false);
        // Only the old-password field is handled in onFocusChange; the other two fields fall into
        // its default branch.
        etOldPsw.setOnFocusChangeListener(this);
        etNewPsw.setOnFocusChangeListener(this);
        etNewPswAgain.setOnFocusChangeListener(this);
        // Each watcher reacts in afterTextChanged, so the check reads the text after the edit; the
        // other two callbacks are left empty.
        etOldPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButtonState();
            }
        });
        etNewPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButtonState();
            }
        });
        etNewPswAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButtonState();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.back_img, R.id.btn_save_psw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_save_psw:
                // Values are sent untrimmed, unlike in the enable check. A password with a leading
                // or trailing space reaches the presenter with that space, and the presenter's
                // letters-and-digits rule rejects it.
                String oldPsw = etOldPsw.getText().toString();
                String pswNew = etNewPsw.getText().toString();
                String pswConfirm = etNewPswAgain.getText().toString();
                // The presenter validates the input and shows its own toasts; nothing is cleared
                // or closed here.
                presenter.changePassword(oldPsw, pswNew, pswConfirm);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.et_old_psw:
                // Checks only when the field loses focus, so the toast appears as the user leaves
                // the field, not on each keystroke.
                if (!hasFocus) {
                    String oldPsw = etOldPsw.getText().toString().trim();
                    boolean isPass = presenter.checkOldPassword(oldPsw);
                    if (!isPass) {
                        showToast(getString(R.string.old_psw_error));
                    }
                }
                break;
            default:
                break;
        }
    }
}
