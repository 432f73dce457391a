/*
 * Runs the app's runtime permission requests and the location explanation dialog. showLocationTip
 * goes straight to requestLocationPermission when a stored preference says the tip was already
 * handled. Otherwise it shows a dialog whose buttons record that preference and then either
 * request location or close the activity. The request methods check grants and, when something is
 * missing, call ActivityCompat.requestPermissions with fixed request codes 5, 7 or 1 and return
 * false, so the caller learns the outcome only later in its onRequestPermissionsResult callback.
 * One static field holds the dialog for all callers.
 */
package app.misc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class PermissionHelper {
    /**
     * The one dialog shown by showLocationTip; it is set to null when either button is pressed, so
     * the next call builds a fresh one.
     */
    static Dialog dialog;

    /**
     * Check GPS
     */
    public static boolean isGpsEnabled(Context context) {
        // Looks only at the GPS provider, so a device with network location on but GPS off reports
        // false.
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Location permission explanation
     */
    public static void showLocationTip(final Activity activity) {
        // Once this preference is true, from Confirm or from Refuse with the box ticked, the
        // dialog is skipped and the permission request happens at once.
        boolean hasChecked = Prefs.getBoolean(
                "LOCATION_TIP_CHECKED", false);

        if (hasChecked) {
            requestLocationPermission(activity);
            return;
        }
        // An existing dialog is reused only when it was built for this same activity, so its
        // buttons act on the activity passed here.
        if (dialog == null || dialog.getOwnerActivity() != activity) {
            dialog = new Dialog(activity, R.style.Dialog_FS);
            dialog.setOwnerActivity(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            View view = View.inflate(activity, R.layout.dialog_user_agreement_notice, null);
            dialog.setContentView(view);

            LinearLayout ll_check = view.findViewById(R.id.ll_check);
            ll_check.setVisibility(View.VISIBLE);
            final CheckBox checkBox = view.findViewById(R.id.cb_dialog_check);
            LinearLayout ll_view = view.findViewById(R.id.ll_view);
            ll_view.setVisibility(View.GONE);
            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setText(R.string.permission_tip);

            view.findViewById(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refuse stores the checkbox state, so an unticked box keeps the tip showing
                    // on later calls; the activity is then closed.
                    Prefs.putBoolean("LOCATION_TIP_CHECKED",
                            checkBox.isChecked());
                    dialog.dismiss();
                    dialog = null;
                    activity.finish();
                }
            });

            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm always stores true, so the tip is not shown again, and then starts
                    // the location request.
                    dialog.dismiss();
                    dialog = null;
                    Prefs.putBoolean("LOCATION_TIP_CHECKED",
                            true);
                    requestLocationPermission(activity);
                }
            });
        }
        // Guards against showing a reused dialog a second time when the method is called again
        // while it is still on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Requests every listed permission not yet granted in one system call with request code 5; for
     * example, if only camera and microphone are missing, only those two are asked for. Returns
     * true only when all eight are already granted, and false both when a request was started and
     * when an exception was caught.
     */
    public static boolean checkPermissions(Activity activity) {
        try {
            int permission_write_external_storage = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permission_read_external_storage = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int permission_camera = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA);
            int permission_record_audio = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.RECORD_AUDIO);
            int permission_phone_state = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_PHONE_STATE);
            int permission_changewifi_state = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CHANGE_WIFI_STATE);
            int permission_wake_lock = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WAKE_LOCK);
            int permission_disable_keyguard = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.DISABLE_KEYGUARD);
            List<String> permissions = new ArrayList<>();
            if (permission_changewifi_state != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CHANGE_WIFI_STATE);
            }
            if (permission_write_external_storage != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permission_read_external_storage != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permission_camera != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permission_record_audio != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permission_phone_state != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (permission_disable_keyguard != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.DISABLE_KEYGUARD);
            }
            if (permission_wake_lock != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WAKE_LOCK);
            }
            Logger.log("permiss", permissions + "");
            // The order of the list, starting with CHANGE_WIFI_STATE, is the order passed to the
            // system request.
            if (permissions.size() > 0) {
                String[] permission_array = new String[permissions.size()];
                for (int i = 0; i < permissions.size(); i++) {
                    permission_array[i] = permissions.get(i);
                }
                Logger.log("permiss", permission_array + "");
                ActivityCompat.requestPermissions(activity, permission_array,
                        5);
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean requestLocationPermission(Activity activity) {
        // Request location access
        List<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        String[] locationPermission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE};
        String[] permission_array = new String[permissions.size()];
        for (int i = 0; i < permissions.size(); i++) {
            permission_array[i] = permissions.get(i);
        }
        // Only ACCESS_FINE_LOCATION decides whether to ask. When it is missing, both fine location
        // and Wi-Fi state are requested under code 7, and false is returned until the grant
        // arrives through the activity callback.
        return requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION,
                locationPermission,
                7);
    }

    /**
     * Shared check-then-request step: only permission is tested, while the whole request array is
     * shown to the user. Returns true when permission is already granted, and false when a request
     * was started or an exception occurred.
     */
    private static boolean requestPermission(Activity activity, String permission, String[] request, int requestCode) {
        try {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, request, requestCode);
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Tests only WRITE_EXTERNAL_STORAGE but asks for both read and write under request code 1.
     */
    public static boolean requestStoragePermission(Activity activity) {
        // Request storage read and write permissions
        return requestPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);
    }
}
