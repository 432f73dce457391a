/*
 * Lists cloud-recording packages for a device and lets the user pick one to pay for or claim a
 * free one. initData chooses the currency symbol from the server URL, builds the agreement link
 * and starts the platform requests. The presenter later calls back showPackages,
 * onPackageInfoLoaded, onStatusChanged or hideLoading. showPackages fills llPackage through
 * addPackageView, which records each row in packageViews so the shared click listener can move the
 * checkmark and update selectedPosition. The pay button reads packageList at selectedPosition,
 * together with quantity, when it launches PayActivity.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.data.PlatformModule;
import app.misc.ToastUtils;
import app.platform.session.ServerManager;
import app.ui.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud pay package rate list
 */
public class CloudPackageActivity extends BaseActivity<CloudPackagePresenter> implements PackageListView {




    @BindView(R.id.ll_package)
    LinearLayout llPackage;
    @BindView(R.id.btn_free)
    Button btnFree;
    @BindView(R.id.btn_to_pay)
    Button btnToPay;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;


    /**
     * Holds the last list passed to showPackages. It is null until then, which the pay handlers
     * check.
     */
    List<PackageInfo> packageList;
    /**
     * Rows added to llPackage, in the order they were added. The click listener walks this list to
     * redraw the checkmarks.
     */
    List<View> packageViews = new ArrayList<>();

    /**
     * Set by onPackageInfoLoaded. The free button does nothing while this is null.
     */
    PackageInfo freePackage;

    /**
     * Never changed in this class; it is passed to PayActivity as the quantity.
     */
    int quantity = 1;
    int selectedPosition = 0;
    /**
     * Prefix for every price shown. It is chosen once in initData.
     */
    String currencySymbol;

    int payMode = 1;
    boolean isChinaRegion = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_package;
    }


    /**
     * Launches CloudPackageActivityCM with the device id stored under EXTRA_DEVICE_ID.
     */
    public static void startForDevice(Activity context, String deviceId) {
        Intent intent = new Intent(context, CloudPackageActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.cloud_recording_package));
        // The agreement line stays invisible, although its text and link are still built below.
        tvAgreement.setVisibility(View.INVISIBLE);
        // When the user_type resource equals 10000, the agreement link gets a listener that does
        // nothing. For any other value, a tap opens WebPageActivity with the cloud_uri page.
        if (10000 == UlifeplusApp.instance.getResources().getInteger(R.integer.user_type)) {
            tvAgreement.setText(presenter.buildAgreementText(
                    new String[]{getResources().getString(R.string.cloud_agreement)},
                    new View.OnClickListener[]{
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            },
                    }));
            // LinkMovementMethod is needed for the clickable span to receive taps.
            tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvAgreement.setText(presenter.buildAgreementText(
                    new String[]{getResources().getString(R.string.cloud_agreement)},
                    new View.OnClickListener[]{
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WebPageActivity.start(CloudPackageActivity.this,
                                            CloudPackageActivity.this.getResources().getString(R.string.cloud_agreement),
                                            CloudPackageActivity.this.getString(R.string.cloud_uri),
                                            "");
                                }
                            },
                    }));
            tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The loading indicator stays shown until the presenter dismisses it on a plan or
        // free-plan reply.
        showLoading();
        String url = ServerManager.getInstance().getUrl();
        // Only an exact match with the literal "CN_URL" selects the rmb symbol. Any other URL,
        // including null, gives usd.
        isChinaRegion = TextUtils.equals(url, "CN_URL");
        currencySymbol = getString(isChinaRegion ? R.string.rmb : R.string.usd);
        // The second request takes the presenter's device id. The package list is drawn only when
        // showPackages is called back.
        PlatformModule.getInstance().requestPlans();
        PlatformModule.getInstance().deleteDeviceCloud(presenter.deviceId);

    }



    @OnClick({R.id.btn_free, R.id.btn_to_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_free:
                // The free claim uses the package stored by onPackageInfoLoaded.
                if (freePackage != null) {
                    PayActivity.startFreePayActivity(this, presenter.deviceId, freePackage, true);
                }
                break;
            case R.id.btn_pay:
                if (packageList != null && selectedPosition < packageList.size()) {
                    PackageInfo packageInfo = packageList.get(selectedPosition);
                    int payType = payMode == 2 ? 12 : 1;
                    PayActivity.startPayActivity(this, presenter.deviceId, packageInfo, quantity, payType);
                }
                break;
            case R.id.btn_to_pay:
                // The bounds check covers a tap before showPackages has run. This button always
                // passes pay type 1.
                if (packageList != null && selectedPosition < packageList.size()) {
                    PackageInfo packageInfo = packageList.get(selectedPosition);
                    PayActivity.startPayActivity(this, presenter.deviceId, packageInfo, quantity, 1);
                }
                break;
        }
    }

    /**
     * Shared by every package row. Each row's tag holds its index in the list passed to
     * showPackages.
     */
    View.OnClickListener packageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // addPackageView sets the tag as an Integer, so this cast unboxes it.
            int position = (int) v.getTag();
            selectedPosition = position;
            // Only the tapped row ends up checked; every other row in packageViews is reset to the
            // normal box.
            for (int i = 0; i < packageViews.size(); i++) {
                View view = packageViews.get(i);
                ImageView iv_selected = view.findViewById(R.id.iv_selected);
                if (position == i) {
                    iv_selected.setImageResource(R.drawable.message_cbox_checked);
                } else {
                    iv_selected.setImageResource(R.drawable.message_cbox_normal);
                }
            }
        }

    };


    public void addPackageView(final PackageInfo packageInfo, int position) {
        // The row is inflated with a null parent, so layout_ attributes on its root are ignored.
        View view = LayoutInflater.from(this).inflate(R.layout.package_item, null);
        ImageView iv_selected = view.findViewById(R.id.iv_selected);
        TextView tv_day = view.findViewById(R.id.tv_date_life);
        TextView tv_service_life = view.findViewById(R.id.tv_service_life);
        TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_original_price = view.findViewById(R.id.tv_original_price);

        // Row 0 starts checked, which matches the initial selectedPosition of 0.
        if (position == 0) {
            iv_selected.setImageResource(R.drawable.message_cbox_checked);
        }

        String price = packageInfo.getPrice();
        String originalPrice = packageInfo.getOriginalPrice();
        String dataLife = packageInfo.getDataLife();
        String serviceLife = packageInfo.getServiceLife();

        // A package with no price is skipped: no row is added and packageViews does not grow.
        if (TextUtils.isEmpty(price)) {
            return;
        }
        // The struck-through original price shows only when it is present and differs from the
        // price. For example, 30 against 20 shows both prices, while 20 against 20 hides the
        // original.
        if (TextUtils.isEmpty(originalPrice)) {
            tv_original_price.setVisibility(View.GONE);
        } else if (originalPrice.equals(price)) {
            tv_original_price.setVisibility(View.GONE);
        } else {
            tv_original_price.setText(currencySymbol + originalPrice);
            tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        tv_price.setText(currencySymbol + price);
        tv_day.setText(dataLife + getString(R.string.day));
        // serviceLife is a day count shown in the largest whole unit. 20 gives 20 days; 45 gives 1
        // month (45/30); 400 gives 1 year (400/30 = 13 months, then 13/12 = 1). A non-numeric
        // value throws NumberFormatException before this row is added.
        int month = Integer.parseInt(serviceLife) / 30;
        if (month < 1) {
            tv_service_life.setText(serviceLife + getString(R.string.day));
        } else {
            int year = month / 12;
            if (year < 1) {
                tv_service_life.setText(month + getString(R.string.months));
            } else {
                tv_service_life.setText(year + getString(R.string.year));
            }
        }
        // Only rows that reach this point get a tag and the click listener.
        view.setTag(position);
        view.setOnClickListener(packageClickListener);
        llPackage.addView(view);
        packageViews.add(view);
    }

    @Override
    public void onPackageInfoLoaded(boolean freePackage, PackageInfo packageInfo) {
        // The free button is shown only when the presenter reports a free package.
        btnFree.setVisibility(freePackage ? View.VISIBLE : View.GONE);
        if (packageInfo != null) {
            this.freePackage = packageInfo;
            // The format string receives the service life first and the data life second.
            btnFree.setText(String.format(getResources().getString(R.string.free_to_get), this.freePackage.getServiceLife(), this.freePackage.getDataLife()));
        }
    }

    @Override
    public void onStatusChanged(boolean isSuccess) {
        // On success, the order details screen replaces this one.
        hideLoading2();
        if (isSuccess) {
            PackageOrderActivity.startForDevice(this, presenter.deviceId);
            finish();
        } else {
            showToast(getString(R.string.request_failed));
        }
    }

    @Override
    public void showPackages(List<PackageInfo> packageInfos) {
        // A null list leaves the current rows and packageList unchanged.
        if (packageInfos == null) {
            return;
        }
        this.packageList = packageInfos;
        llPackage.removeAllViews();
        // An exception from one package, such as an unparsable service life, stops the loop. Rows
        // added before it stay shown.
        try {
            for (int i = 0; i < packageInfos.size(); i++) {
                addPackageView(packageInfos.get(i), i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The presenter calls this when the plan query fails. It therefore shows an error toast and
     * closes the screen, rather than only hiding a spinner.
     */
    @Override
    public void hideLoading() {
        ToastUtils.showResToast(getApplicationContext(), R.string.failed_to_query_package, Toast.LENGTH_LONG);
        finish();
    }




}
