/*
 * Wraps Google Play services availability checks and the launch of Google sign-in. The two checks
 * only log and report availability: whether an FCM token is present, and whether Play services are
 * usable. signInWithGoogle shows a notice, builds a sign-in API client whose callbacks only log,
 * and starts the sign-in screen. The outcome therefore arrives in the activity's onActivityResult
 * under request code 200.
 */
package app.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zaldefen.ulifeplus.R;

import logging.Logger;

public class GoogleServiceUtils {

    /**
     * 检查FCM Token是否可用
     */
    public static boolean isFcmTokenAvailable() {
        String token = FirebaseInstanceId.getInstance().getToken();
        Logger.log("GoogleServiceUtils", "checkFcmTokenAvailability >>> token=" + token);
        // A null or empty token counts as unavailable.
        return !TextUtils.isEmpty(token);
    }

    /**
     * 检查Google Api是否可用
     */
    public static boolean isGoogleApiAvailable(Context context) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        Logger.log("GoogleServiceUtils", "checkGoogleApiAvailability >>> resultCode=" + resultCode);
        // SERVICE_VERSION_UPDATE_REQUIRED also counts as available, so Play services that are
        // installed but outdated pass; every other result code fails.
        return resultCode == ConnectionResult.SUCCESS || resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
    }

    /**
     * 发起Google账号登录
     */
    public static void signInWithGoogle(final Activity activity) {
        ToastUtils.showToast(activity, activity.getString(R.string.login_google_account_notice), Toast.LENGTH_LONG);

        //登录选项
        GoogleSignInOptions.Builder signInOptionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestId();
        GoogleSignInOptions gso = signInOptionsBuilder.build();
        // The client is built but never connected here; it is needed only to obtain the sign-in
        // intent.
        final GoogleApiClient client = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        Logger.log("GoogleServiceUtils", "onConnected");
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        Logger.log("GoogleServiceUtils", "onConnectionSuspended >>> i=" + i);
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        Logger.log("GoogleServiceUtils", "onConnectionFailed >>> connectionResult=" + connectionResult.toString());
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // A freshly built client is not connected, so this branch runs on each call.
        if (!client.isConnected()) {
            Intent intent = Auth.GoogleSignInApi.getSignInIntent(client);
            // The calling activity must handle request code 200 in onActivityResult to read the
            // sign-in result.
            activity.startActivityForResult(intent, 200);
        }
    }

}
