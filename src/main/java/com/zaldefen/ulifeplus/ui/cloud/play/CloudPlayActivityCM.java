/*
 * Subclass of the cloud playback screen that swaps two inherited message callbacks for dialogs
 * that close the screen. setProgressText builds a two-button dialog whose labels depend on whether
 * the presenter's device is owned. showNoStorageDialog picks a dialog by string resource id and
 * falls back to a toast. Both read the presenter's device and deviceId fields.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivity;
import app.misc.DialogHelper;

public class CloudPlayActivityCM extends CloudPlayActivity {

    /**
     * Shows the message; the owner of the device may also order a package from here.
     */
    @Override
    public void setProgressText(@StringRes int resId) {
        int yesId, buyId;
        // A missing device counts as not owned, so the dialog then offers only the plain confirm
        // button.
        boolean isOwn = (presenter.device != null && presenter.device.isOwn);

        yesId = isOwn ? R.string.config_cancel : R.string.yes;
        // For a device that is not owned, -1 is passed as the order button's text. The same value
        // is passed for the title and the middle button elsewhere in these calls.
        buyId = isOwn ? R.string.setting_order_now : -1;

        DialogHelper.show(this, -1, resId, false, yesId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }, -1, null, buyId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Opens the order screen for presenter.deviceId first, then closes playback, so
                // the user does not come back to this screen.
                PackageOrderActivity.startForDevice(CloudPlayActivityCM.this, presenter.deviceId);
                finish();
            }
        });
    }

    /**
     * Shows a dialog for the storage notices, any other message as a toast.
     *
     * @param resId
     */
    @Override
    public void showNoStorageDialog(@StringRes int resId) {
        // Only these two notices get a dialog. Both dialogs finish the activity when confirmed.
        if (resId == R.string.no_cloud_and_sdcard_notice) {
            DialogHelper.show(this, -1, resId, false, -1, null, -1, null, R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else if (resId == R.string.no_sd_title) {
            // Uses a custom layout and theme instead of DialogHelper. Its single button is the
            // only handler here that dismisses it and finishes.
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_FS).create();
            View rootView = LayoutInflater.from(this).inflate(R.layout.layout_no_sd_dialog, null);
            Button btn_sure = rootView.findViewById(R.id.tv_no_sd_sure_btn);
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setView(rootView);
            dialog.show();
        } else showToast(getString(resId));
    }
}
