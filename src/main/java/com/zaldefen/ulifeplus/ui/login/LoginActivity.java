/*
 * Login screen: user name and password fields, show-password and remember-password boxes, sign-up
 * and forgot-password buttons, a server-area wheel popup and a country row, with LoginPresenter
 * doing the login itself. initData clears the login state, attaches the watcher that enables login
 * only while both fields have text, builds the area popup, and takes the first country from
 * AppUtils.setupCountryPicker. Clicks reach onViewClicked through the generated binding, and
 * sign-up, login and forgot-password first pass checkAgreementAccepted. The presenter reports back
 * through the LoginView methods, and a country chosen on another screen comes back in
 * onActivityResult.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.misc.AppUtils;
import app.misc.PermissionHelper;
import app.misc.Prefs;
import app.platform.session.ServerManager;
import app.ui.BaseActivity;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.devadd.NetCheckActivity;
import com.zaldefen.ulifeplus.ui.forgetpwd.ForgetPwdActivityCM;
import com.zaldefen.ulifeplus.ui.lan.LanDevicesActivity;
import com.zaldefen.ulifeplus.ui.signup.SignUpActivityCM;
import com.zaldefen.ulifeplus.views.country.SortModel;

import java.util.Arrays;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.et_userName)
    EditText mEtUserName;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.btn_signUp)
    Button mBtnSignUp;
    @BindView(R.id.cbox_remPwd)
    CheckBox mCboxRemPwd;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.btn_forgetPwd)
    Button mBtnForgetPwd;
    @BindView(R.id.iv_login_logo)
    ImageView mIvLoginLogo;

    @BindView(R.id.tv_country)
    TextView mTvCountry;
    @BindView(R.id.rl_country)
    View mRlCountry;

    @BindView(R.id.login_country_tv)
    TextView tv_country;

    /**
     * The country whose getCountryCode goes into the login call; set in initData, after an area
     * change, and from a result with code 100.
     */
    private SortModel selectedCountry;

    /**
     * Bottom popup holding the area wheel; built once in initCountryPicker and toggled from the
     * ll_select_country click.
     */
    private PopupWindow countryPopup;
    /**
     * Confirmed index into countryNames; only the confirm button changes it.
     */
    private int selectedCountryIndex;
    private String[] countryNames;
    /**
     * Wheel position not yet confirmed; the confirm button copies it into selectedCountryIndex,
     * and each dismiss resets it.
     */
    private int pendingCountryIndex;
    /**
     * Times of the last five logo taps, oldest first, in SystemClock.uptimeMillis units.
     */
    long[] tapTimes = new long[5];

    /**
     * Shared by both fields, so an edit in either one re-checks both.
     */
    private TextWatcher loginTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            TextView[] textViews = new TextView[]{mEtUserName, mEtPassword};
            // Login is enabled only when AppUtils.hasEmptyText finds neither field empty.
            if (AppUtils.hasEmptyText(textViews))
                mBtnLogin.setEnabled(false);
            else
                mBtnLogin.setEnabled(true);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing "EXTRA_CODE" gives -1, which handleErrorCode ignores.
        int errorCode = intent.getIntExtra("EXTRA_CODE", -1);
        handleErrorCode(errorCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The login state is cleared before the watchers and pickers are set up.
        presenter.clearLoginState();
        mEtUserName.addTextChangedListener(loginTextWatcher);
        mEtPassword.addTextChangedListener(loginTextWatcher);
        // Must run before any ll_select_country click, because that click uses countryPopup.
        initCountryPicker();

        selectedCountry = AppUtils.setupCountryPicker(this, mRlCountry, mTvCountry);
    }

    private void initCountryPicker() {
        // Inflated with no parent; the PopupWindow becomes its only container.
        View countryView = View.inflate(this, R.layout.layout_country_changed, null);
        countryNames = getResources().getStringArray(R.array.login_select_countries);
        countryView.findViewById(R.id.login_selectCountry_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses; the dismiss listener below moves the wheel back to the
                // confirmed index.
                countryPopup.dismiss();
            }
        });
        countryView.findViewById(R.id.login_selectCountry_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm commits the wheel position, shows its name, passes the index to the
                // presenter and then reads selectedCountry again from AppUtils.setupCountryPicker,
                // in that order.
                selectedCountryIndex = pendingCountryIndex;
                tv_country.setText(countryNames[selectedCountryIndex]);
                presenter.setServerArea(selectedCountryIndex);


                selectedCountry = AppUtils.setupCountryPicker(LoginActivity.this, mRlCountry, mTvCountry);
                countryPopup.dismiss();
            }
        });
        final WheelPicker wheelPicker = countryView.findViewById(R.id.login_wheelpicker);
        wheelPicker.setData(Arrays.asList(countryNames));
        wheelPicker.setSelectedItemTextColor(Color.BLACK);
        // Converts 50 dp to pixels, rounded: at density 3.0, 50 * 3 + 0.5 = 150.5 becomes 150 px.
        int indicatorSize = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
        wheelPicker.setIndicatorSize(indicatorSize);
        // Default index, taken from ServerManager.environment.
        int index = AppUtils.getServerIndex(ServerManager.environment);
        // A saved "SP_SERVER_AREA_N" value wins over the index derived from
        // ServerManager.environment. Either way it must fall within countryNames, or the next line
        // throws.
        selectedCountryIndex = Prefs.getInt("SP_SERVER_AREA_N", index);
        // Pending starts equal to the committed index, so confirming without scrolling changes
        // nothing.
        pendingCountryIndex = selectedCountryIndex;
        tv_country.setText(countryNames[selectedCountryIndex]);
        // The wheel opens on the committed area.
        wheelPicker.setSelectedItemPosition(selectedCountryIndex);
        wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int position) {

            }

            @Override
            public void onWheelScrollStateChanged(int position) {

            }

            @Override
            public void onWheelSelected(int position) {
                // Only the selection records the wheel position. The other two are left empty.
                pendingCountryIndex = position;
            }
        });
        // Full screen width, as tall as its content.
        countryPopup = new PopupWindow(countryView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        countryPopup.setTouchable(true);
        countryPopup.setFocusable(true);
        countryPopup.setOutsideTouchable(true);
        // An empty background drawable, together with outside-touchable and focusable, lets a
        // touch outside the popup dismiss it.
        countryPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        countryPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        countryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismiss (cancel, confirm, outside touch or toggle); for example,
                // committed 0 and wheel scrolled to 2, then an outside touch puts the wheel and
                // pending back to 0.
                wheelPicker.setSelectedItemPosition(selectedCountryIndex);
                pendingCountryIndex = selectedCountryIndex;
            }
        });
    }

    @Override
    public boolean isRememberPassword() {
        // Lets the presenter read the remember-password box when it needs it.
        return mCboxRemPwd.isChecked();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100, as sent by ChooseCountryActivity, carries "EXTRA_COUNTRY"; other
        // results, such as a back press, are ignored and requestCode is not checked. The row shows
        // the name followed directly by the code, with no separator.
        if (resultCode == 100) {
            selectedCountry = (SortModel) data.getParcelableExtra("EXTRA_COUNTRY");
            mTvCountry.setText(selectedCountry.name + selectedCountry.code);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (5 == requestCode) {
            boolean granted = true;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
    }

    public boolean checkAgreementAccepted() {
        // A stored agreement lets the action go ahead at once.
        if (Prefs.getBoolean("IS_AGREE", false))
            return true;
        // Without agreement the dialog opens and false is returned, so the tapped action does not
        // run now; after agreeing, the flag is saved and permissions are checked, and the user has
        // to tap again. Cancel leaves the flag unset, so the dialog comes back on the next tap.
        AppUtils.showPrivacyPolicyDialog(this, new AppUtils.PolicyListener() {
            @Override
            public void onAgree() {
                Prefs.putBoolean("IS_AGREE", true);
                PermissionHelper.checkPermissions(LoginActivity.this);
            }

            @Override
            public void onCancel() {
            }
        });
        return false;
    }


    @Override
    public void setLoading(boolean isLoading) {
        // The button is off while a request runs; the text watcher can turn it back on after any
        // edit.
        mBtnLogin.setEnabled(!isLoading);
    }

    @Override
    public boolean handleErrorCode(int errorCode) {
        // Codes -101 and -105 open the network check screen; the method returns true for every
        // code.
        if (-101 == errorCode || -105 == errorCode)
            openActivity(NetCheckActivity.class);
        return true;
    }

    @Override
    public void saveCredential(String userName) {
        // Fills the user name field and puts the cursor at its end.
        mEtUserName.setText(userName);
        mEtUserName.setSelection(mEtUserName.getText().length());
    }

    @Override
    public void setAccountName(String accountName) {
        // Writes the given text into the password field and puts the cursor at its end.
        mEtPassword.setText(accountName);
        mEtPassword.setSelection(mEtPassword.getText().length());
    }

    @Override
    public void setAutoLogin(boolean isAutoLogin) {
        // The auto-login flag is shown through the remember-password box.
        mCboxRemPwd.setChecked(isAutoLogin);
    }

    @Override
    @OnCheckedChanged({R.id.cbox_showPwd, R.id.cbox_remPwd})
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Only the show-password box acts here; the remember box is read when needed through
        // isRememberPassword.
        if (button.getId() == R.id.cbox_showPwd) {
            // HideReturnsTransformationMethod shows the password as plain text and
            // PasswordTransformationMethod masks it.
            mEtPassword.setTransformationMethod(checked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod
                    .getInstance());
            // Puts the cursor back at the end after the display mode changes.
            mEtPassword.setSelection(mEtPassword.getText().length());
        }
    }

    @OnClick({R.id.btn_signUp, R.id.btn_login, R.id.btn_forgetPwd, R.id.iv_login_logo, R.id.ll_select_country})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_signUp:
                if (checkAgreementAccepted())
                    openActivity(SignUpActivityCM.class);
                break;
            case R.id.btn_login:
                // Needs selectedCountry to be set, because its country code is passed along with
                // the trimmed user name and password.
                if (checkAgreementAccepted())
                    presenter.validateAndLogin(AppUtils.getTrimmedText(mEtUserName), AppUtils.getTrimmedText(mEtPassword), selectedCountry.getCountryCode
                            ());
                break;
            case R.id.btn_forgetPwd:
                if (checkAgreementAccepted())
                    openActivity(ForgetPwdActivityCM.class);
                break;
            case R.id.iv_login_logo:
                // Drops the oldest tap time and adds the new one last. For example, taps at 1000,
                // 1300, 1600, 1900 and 2200 ms give tapTimes[0] = 1000 > 2200 - 1500 = 700, so the
                // screen opens. The array is not reset, so a sixth quick tap opens it again.
                System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
                tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();
                // 如果最开始的时间是1.5秒之内就说明实在1.5秒内连续点了5次
                if (tapTimes[0] > (SystemClock.uptimeMillis() - 1500)) {
                    openActivity(LanDevicesActivity.class);
                }
                break;
            case R.id.ll_select_country:
                // Toggles the popup, shown at the bottom of the window that holds fl_country.
                if (countryPopup.isShowing())
                    countryPopup.dismiss();
                else
                    countryPopup.showAtLocation((View) findViewById(R.id.fl_country), Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }
}
