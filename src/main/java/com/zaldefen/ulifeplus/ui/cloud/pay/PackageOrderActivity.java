/*
 * Shows the device's cloud-storage packages that are not expired, with the type, status, validity
 * and day count of each. initData and onNewIntent both show loading and send a platform request
 * with the device id. The presenter then calls showMenus with the package list, or hideLoading
 * when nothing is active; this class turns hideLoading into a redirect to CloudPackageActivity.
 * The renew button also opens CloudPackageActivity but keeps this screen open.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.PlatformModule;
import app.ui.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import java.util.Calendar;
import java.util.List;

/**
 * Show cloud pay order details
 */
public class PackageOrderActivity extends BaseActivity<PackageOrderPresenter> implements CloudMenuView {

    @BindView(R.id.ll_cloud_info)
    LinearLayout llCloudInfo;

    @BindView(R.id.btn_renew)
    Button mBtnRenew;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_package_order;
    }

    /**
     * Starts PackageOrderActivityCM with the device id stored under EXTRA_DEVICE_ID.
     */
    public static void startForDevice(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, PackageOrderActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoading();
        // The presenter handles the reply and then calls either showMenus or hideLoading.
        PlatformModule.getInstance().removeDeviceShare(presenter.deviceId);
        setTitleText(R.string.package_details);
    }

    @OnClick({R.id.btn_renew})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_renew:
                CloudPackageActivity.startForDevice(this, presenter.deviceId);
                break;
        }
    }

    @Override
    public void showMenus(List<CloudSetMenuInfo> menuInfos) {
        // Old rows are cleared so that a repeated reply, for example after onNewIntent, does not
        // duplicate them.
        llCloudInfo.removeAllViews();
        for (int i = 0; i < menuInfos.size(); i++) {
            CloudSetMenuInfo cloudSetMenuInfo = menuInfos.get(i);
            // Rows with status "0" are skipped. The presenter only calls this when at least one
            // row has status "1" or "2".
            if (!"0".equals(cloudSetMenuInfo.getStatus())) {
                View view = getLayoutInflater().inflate(R.layout.cloudstore_info, null);
                bindCloudInfo(cloudSetMenuInfo, view);
                llCloudInfo.addView(view);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads the list the same way initData does.
        showLoading();
        PlatformModule.getInstance().removeDeviceShare(presenter.deviceId);
    }

    /**
     * The presenter calls this when the query fails or no package is active. The user is sent to
     * the package purchase list and this screen closes.
     */
    @Override
    public void hideLoading() {
        CloudPackageActivity.startForDevice(this, presenter.deviceId);
        finish();
    }



    /**
     * Fills one cloudstore_info row. A null status stops after the type text, leaving status,
     * validity and day count at their layout defaults.
     */
    public void bindCloudInfo(CloudSetMenuInfo cloudSetMenuInfo, View menuItemView) {
        if (cloudSetMenuInfo == null) {
            return;
        }
        TextView tvPackageType = menuItemView.findViewById(R.id.tv_package_type);
        TextView tvPackageStatus = menuItemView.findViewById(R.id.tv_package_status);
        TextView tvValidity = menuItemView.findViewById(R.id.tv_validity);
        TextView tvDay = menuItemView.findViewById(R.id.tv_day);

        int dataLife = cloudSetMenuInfo.getDateLife();

        String typeDays = dataLife + getResources().getString(R.string.day);

        tvPackageType.setText(typeDays + getResources().getString(R.string.cloud_storage));
        String status = cloudSetMenuInfo.getStatus();
        if (status == null) {
            return;
        }
        String statusText = null;
        int color = getResources().getColor(R.color.colorAccent);
        // Status values other than "0", "1" and "2" leave the status text unchanged.
        switch (status) {
            case "1":
                statusText = getString(R.string.open);
                color = getResources().getColor(R.color.price);
                break;
            case "2":
                statusText = getString(R.string.not_in_use);
                color = getResources().getColor(R.color.mainButtonNormalColor);
                break;
            case "0":
                statusText = getString(R.string.out_of_date);
                color = getResources().getColor(R.color.color_CCCCCC);
                break;
        }
        if (!TextUtils.isEmpty(statusText)) {
            tvPackageStatus.setText(statusText);
            tvPackageStatus.setTextColor(color);
        }

        String startTimeStr = cloudSetMenuInfo.getStartTime();
        String endTimeStr = cloudSetMenuInfo.getPreinvalidTime();
        try {
            // Start and end times are seconds since the epoch, hence the multiplication by 1000.
            // Calendar.MONTH is zero-based, so 1 is added. Dates are printed unpadded as
            // year/month/day.
            long startTime = Long.parseLong(startTimeStr);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(startTime * 1000);
            String startTimeDescribe = cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DATE);

            long endTime = Long.parseLong(endTimeStr);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(endTime * 1000);
            String endTimeDescribe = cal2.get(Calendar.YEAR) + "/" + (cal2.get(Calendar.MONTH) + 1) + "/" + cal2.get(Calendar.DATE);

            tvValidity.setText(startTimeDescribe + " - " + endTimeDescribe);

        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDay.setText(dataLife + getString(R.string.day));
    }
}
