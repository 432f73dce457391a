/*
 * Turns platform replies into calls on the package list view. A plan reply fills the list or
 * reports failure, and a free-plan reply shows or hides the free offer. A free-order or
 * free-payment reply reports success or failure. Replies for other commands are ignored, as are
 * all device results. The class also builds the agreement text, with one clickable span per entry.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;

import app.data.PlatformModule;
import app.misc.AppUtils;
import app.ui.DevicePresenter;

import responses.FileHash;
import response.FreeOrderResult;
import responses.FreePlanResult;

import java.util.List;

public class CloudPackagePresenter extends DevicePresenter<PackageListView> {



    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();

        // Loading is dismissed on both success and failure. A failure goes to hideLoading, which
        // the activity uses to close the screen.
        if (cmd == PlatCmd.getPlan) {
            dismissLoading();
            if (result.getResponseCode() == 0) {
                // A success reply for this command is cast to FileHash to read its package list.
                // That list may still be null, which showPackages ignores.
                FileHash frapResult = (FileHash) result;
                List<PackageInfo> packages = frapResult.getPackages();
                view.showPackages(packages);
            } else {
                view.hideLoading();
            }
        } else if (cmd == PlatCmd.freePlan){
            dismissLoading();
            // Any error or missing package is reported as no free package, which hides the free
            // button.
            if (result.getResponseCode() == 0) {
                FreePlanResult packageResult = (FreePlanResult) result;
                PackageInfo packageInfo = packageResult.getPackageInfo();
                if (packageInfo != null) {
                    view.onPackageInfoLoaded(true, packageInfo);
                } else {
                    view.onPackageInfoLoaded(false, null);
                }
            } else {
                view.onPackageInfoLoaded(false, null);
            }
        } else if (cmd == PlatCmd.freeOrderCreate){
            // A created free order with an id triggers a follow-up request, and an empty id does
            // nothing. This branch never reports success to the view, only failure.
            if (result.getResponseCode() == 0) {
                FreeOrderResult createResult = (FreeOrderResult) result;
                if (!TextUtils.isEmpty(createResult.getOrderId())) {
                    PlatformModule.getInstance().deleteCloudRecord(createResult.getOrderId());
                }
            } else {
                view.onStatusChanged(false);
            }
        } else if (cmd == PlatCmd.paymentFree){
            // The paymentFree reply sets the final status; on success the activity opens the order
            // screen.
            if (result.getResponseCode() == 0) {
                view.onStatusChanged(true);
            } else {
                view.onStatusChanged(false);
            }
        }
    }



    /**
     * Starts with the pay_means_agree string, then appends each entry lowercased as a clickable
     * span using the listener at the same index. clickListeners must be at least as long as
     * agreementText. The lowercased strings are written back into the caller's array.
     */
    public SpannableStringBuilder buildAgreementText(String[] agreementText, View.OnClickListener[] clickListeners) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(activity.getResources().getString(R.string.pay_means_agree));
        for (int i = 0; i < agreementText.length; i++) {
            agreementText[i] = agreementText[i].toLowerCase();
            ssb.append(AppUtils.createClickableSpan(activity,agreementText[i],clickListeners[i]));
        }
        return ssb;
    }





    @Override
    public void onDevResult(String deviceId, DevResult result) {

    }
}
