/*
 * Wraps a device-cloud platform client and a local cache behind one process-wide object, and adds
 * the saved session token and user name to most of their requests. Replies from both come back
 * through onPlatResult, which updates shared app state (login session, tokens, device list, push
 * settings, sensor names) and then passes each result on to the listeners added with addCallback.
 * Session values live in static fields and are only valid after a login: doLogin records the user
 * name and password first, and the login reply sets token and sessionId. When refresh tokens are
 * on, a main-thread handler renews the access token at 80% of its lifetime, and an expired refresh
 * leads to a dialog and then logout.
 */
package app.data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.obravia.platform.api.result.AppGetBsAddressResult;
import com.obravia.platform.api.result.AppGetSubDeviceListResult;
import com.obravia.platform.api.result.AppHeartResult;
import com.obravia.platform.api.result.BindSmartDeviceResult;
import com.obravia.platform.api.result.GetAccessTokenResult;
import com.obravia.platform.api.result.GetDevPushStatusResult;
import com.obravia.platform.api.result.GetDevSensorListResult;
import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.GetPinPortStatusResult;
import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.NetConnectResult;
import com.obravia.platform.api.result.NotifyDeviceStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryNewerVersionResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;

import app.device.DeviceConnection;
import app.misc.AppManager;
import app.misc.AppUtils;
import app.misc.PushNotifier;
import app.misc.Prefs;
import app.model.DeviceEntity;
import app.model.DeviceEntry;
import app.model.DeviceInfo;
import app.model.DownloadItem;
import app.model.ListResponse;
import app.model.Range;
import app.model.Record;
import app.model.UpdateInfo2;
import app.platform.session.DeviceConfig;
import app.platform.session.PlatformClient;
import app.platform.session.ServerManager;

import cache.LocalCache;
import event.DevEventListener;
import device.DeviceManager;
import logging.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PlatformModule  implements DevEventListener {
    
    /**
     * Created lazily by getInstance and stays null until first requested.
     */
    protected static PlatformModule instance;
    
    /**
     * Private, so construction goes through getInstance. It registers with both result sources
     * once per construction, and getInstance constructs only while instance is null.
     */
    private PlatformModule() {
        PlatformClient.getInstance().addListener(this);
        LocalCache.getInstance().addListener(this);
    }

    /**
     * Synchronized on the class, so two threads calling at once cannot each build an instance and
     * register a second listener with both sources.
     */
    public synchronized static PlatformModule getInstance() {
        if (PlatformModule.instance == null){
            PlatformModule.instance = new PlatformModule();
        }
        Logger.debug("addCallback", "getModule, Module="+PlatformModule.instance);
        return PlatformModule.instance;
    }
    
    /**
     * A concurrent queue lets callbacks be added or removed while onPlatResult is iterating.
     * Its iterator never throws ConcurrentModificationException.
     */
    protected ConcurrentLinkedQueue<DevEventListener> callbacks = new ConcurrentLinkedQueue<>();

    /**
     * Adding a listener that is already queued does nothing, so each listener gets one copy of
     * every broadcast from onPlatResult.
     */
    public void addCallback(DevEventListener callback) {
        if (!this.callbacks.contains(callback)){

            this.callbacks.add(callback);

        }
        Logger.debug("addCallback", "addCallback::"+callback+"::"+this.callbacks);
    }
    
    /**
     * Removing a listener that is not queued does nothing. A broadcast loop already in progress
     * may still reach a listener removed during it.
     */
    public void removeCallback(DevEventListener callback) {
        Logger.debug("addCallback", "removeCallback::"+callback+"::"+this.callbacks);
        this.callbacks.remove(callback);
    }

    /**
     * Set by doLogin and cleared by any login reply. While it is set, an expired heartbeat does
     * not start a second login.
     */
    private static boolean loginPending;

    /**
     * Session id from the last matching successful login. The appHeart branch compares it with the
     * heartbeat's id before logging in again.
     */
    private static String sessionId;

    /**
     * Credential passed to almost every LocalCache call. It starts empty and becomes the login
     * token, or the current access token when refreshTokenEnabled is true.
     */
    private static String token = "";
    private static String googleToken = "";
    /**
     * Read by the netConnect branch for users who are not special overseas users. logout resets
     * them to 0 and null.
     */
    public static int pushType;
    public static String pushToken;

    /**
     * Set by doLogin before the request is sent, and copied into a new UserInfo when the matching
     * login reply arrives. password holds the encrypted form when the login passed hash as true.
     */
    private static String userName;
    private static String password;
    private static String mobileCountry;

    /**
     * Set from a successful login when refreshTokenEnabled is true. accessToken is also replaced
     * by each successful getAccessToken reply.
     */
    public static String refreshToken;
    public static String accessToken;
    /**
     * Single dialog shown when a token refresh fails with -20002. It is reused while its owner
     * activity is alive, rebuilt otherwise, and set to null when its button is pressed.
     */
    public static Dialog tokenExpiredDialog;
    /**
     * Bound to the main looper, so the timed token refresh and the delayed checkDeviceRegister
     * broadcast run on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Reads userName and refreshToken when it runs, not when it is posted, so it uses the values
     * from the latest login. Its reply comes back as getAccessToken, which posts this task again.
     */
    Runnable tokenRefreshTask = new Runnable() {
        @Override
        public void run() {
            PlatformClient.getInstance().requestAccessToken(userName, refreshToken);
        }
    };
    
    /**
     * Only value 2 makes the non-refresh login branch restart the connection early and store
     * result.token. With any other value, token keeps its previous value.
     */
    public static int loginMode = 2;
    // refreshToken 开关
    public static boolean refreshTokenEnabled = false;

    /**
     * Used by doLogin and modifyUserPassword when the caller asks for hashing, so the stored
     * password is the encrypted form.
     */
    public static String encryptPassword(String password) {
        return PlatformClient.getInstance().encryptKey(password);
    }

    /**
     * Like the other LocalCache wrappers below, this adds the session token and user name recorded
     * at login. Before any login these are the initial empty token and a null user name.
     */
    public boolean checkLocalDevice(String uid) {
        return LocalCache.getInstance().checkLocalDevice(uid, token, userName);
    }

    /**
     * Sends the same googleToken that registerPush stored, with this install's unique id and
     * package name, so the server gets the values used at registration.
     */
    public boolean unregisterPush() {
        String uuid = AppUtils.getDeviceUniqueId(DeviceConfig.getContext());
        String appName = DeviceConfig.getContext().getPackageName();
        return PlatformClient.getInstance().unregistPush(userName, googleToken, appName, uuid);
    }

    public boolean getAllCloudAlarmVideoList(String alarmId, long beginTime, long endTime, int type) {
        return LocalCache.getInstance().queryRecordsByRange(alarmId, beginTime, endTime, token, userName, type);
    }

    public boolean unbindSharedSmartDevice(String device, String push) {
        return PlatformClient.getInstance().unbindSmartDeviceV2(device, push, false);
    }

    public boolean getAllDevicesSetMenuInfo(List<String> deviceList) {
        return LocalCache.getInstance().syncDeviceList(deviceList, token, userName);
    }

    public boolean unbindSmartDevice(String device, String sound, boolean auto) {
        return PlatformClient.getInstance().unbindSmartDevice(device, sound, auto);
    }

    
    /**
     * Passes the session user name and a null second argument.
     */
    public boolean getBindToken() {
        return PlatformClient.getInstance().getBindToken(userName, null);
    }


    /**
     * Fills the first argument with the logged-in user name from UserInfo, then calls the
     * three-argument overload.
     */
    public boolean unbindSmartDevice(String sound, boolean auto) {
        String user = UserInfo.getUserName();
        return unbindSmartDevice(user, sound, auto);
    }

    public boolean getCloudAlarmVideoListByTime(String name, long beginTime, long endTime, int type) {
        return LocalCache.getInstance().queryAlarmRecords(name, beginTime, endTime, token, userName, type);
    }

    public boolean modifyDeviceSettings(String name, String device, String push) {
        return LocalCache.getInstance().modifyDeviceSettings(name, device, push, userName, token);
    }

    public boolean deleteCloudService(String uid) {
        return LocalCache.getInstance().deleteDevice(uid, token, userName);
    }

    public boolean updateDeviceName(String uid, String key, String name) {
        return LocalCache.getInstance().updateDeviceName(uid, key, name, token);
    }

    public boolean getCloudOssInfo(String uid,  int option) {
        return LocalCache.getInstance().setDeviceOption(uid, token, userName, option);
    }

    public boolean getCloudSetMenuInfo(String name, int  b) {
        return LocalCache.getInstance().setDeviceSwitch(name, token, userName, b);
    }

    public boolean removeDeviceShare(String name) {
        return LocalCache.getInstance().removeDeviceShare(name, token, userName);
    }

    /**
     * Passes the install id twice, plus the package name. The reply is applied to each device in
     * the getDevPushStatus branch of onPlatResult.
     */
    public boolean getDevPushStatus() {
        String uuid = AppUtils.getDeviceUniqueId(DeviceConfig.getContext());
        String xmPush = DeviceConfig.getContext().getPackageName();
        return PlatformClient.getInstance().getDevPushStatus(userName, uuid, uuid, xmPush);
    }

    /**
     * Holds the uid of the most recent getDevSensorList request. The getDevSensorList branch names
     * its preferences file after this value when the reply arrives.
     */
    public static String uid;

    public boolean getDevSensorList(String uid) {
        PlatformModule.uid = uid;
        return PlatformClient.getInstance().getDevSensorList(uid);
    }

    /**
     * Returns false without a request when the app has no userInfo, for example after logout has
     * cleared it.
     */
    public boolean refreshDeviceList() {
        Logger.debug("push_msg", "getDeviceList::"+UlifeplusApp.instance+"::"+UlifeplusApp.instance.userInfo);
        if (UlifeplusApp.instance != null && UlifeplusApp.instance.userInfo != null) {
            String user = UserInfo.getUserName();
            return PlatformClient.getInstance().getDeviceList(user);
        }
        Logger.debug("push_msg", "getDeviceList::11111");
        return false;
    }

    /**
     * The cookie is URL-encoded here, so callers pass it raw. A null cookie makes
     * URLEncoder.encode throw NullPointerException before any request is made.
     */
    public boolean getEveryBody(String device, String cookie, int sdkLimit, int appLimit, int id) {
        cookie = URLEncoder.encode(cookie);
        return PlatformClient.getInstance().getEveryBody(device, cookie, sdkLimit, appLimit, id);
    }

    public boolean getFaceAllCloudAlarmVideoList(String uid, String end, String extra, long sound, long time, int code) {
        return LocalCache.getInstance().queryCloudVideos(uid, end, extra, sound, time, token, userName, code);
    }

    public boolean deleteAlarmRecord(String uid) {
        return LocalCache.getInstance().deleteAlarmRecord(uid, token, userName);
    }

    /**
     * Takes any number of device uids. The getDeviceList branch calls it with the uids of type-5
     * devices.
     */
    public boolean getPinPortStatus(String... device) {
        return PlatformClient.getInstance().getPinPortStatus(device);
    }

    public boolean requestPlans() {
        return LocalCache.getInstance().refreshUserData(token, userName);
    }

    public boolean getCloudStreamUrlListByRange(String uid, int color, long beginTime, long reason, int context) {
        return LocalCache.getInstance().queryPictures(uid, color, beginTime, reason, token, userName, context);
    }

    public boolean getCloudStreamUrlListByCount(String uid, int context, long color, int code, int sound) {
        return LocalCache.getInstance().queryPictureList(uid, context, color, code, token, userName, sound);
    }

    public boolean getRelationList(String uid) {
        return PlatformClient.getInstance().getRelationList(uid);
    }

    public boolean getSceneIfExeList(int sceneId) {
        return PlatformClient.getInstance().getSceneIfExeList(sceneId);
    }

    public boolean getSceneTaskList(String userName, String deviceId) {
        return PlatformClient.getInstance().getSceneTaskList(userName, deviceId);
    }

    public boolean getShareUserList(String uid) {
        return PlatformClient.getInstance().getShareUserList(uid);
    }

    public boolean deleteCloudFile(String uid) {
        return LocalCache.getInstance().deleteCloudFile(uid, token);
    }

    public boolean getUserForceDev() {
        return PlatformClient.getInstance().getUserForceDev(userName);
    }

    public boolean getSubDevListRecord(String phone) {
        return PlatformClient.getInstance().getSubDevListRecord(userName, phone);
    }

    /**
     * Adds the app-wide UlifeplusApp.userType and passes null as the last argument.
     */
    public boolean getVerifyCode(int code, String sound, int context, String cookie) {
        int userType = UlifeplusApp.userType;
        return PlatformClient.getInstance().getVerifyCode(code, sound, context, userType, cookie, null);
    }

    /**
     * The caller's password goes to the client unchanged, together with the hash flag. doLogin
     * stores the encrypted copy when hash is true.
     */
    public boolean loginWithPassword(String username, String password, String country, boolean hash) {
        return this.doLogin(username, password, false, country, hash);
    }

    public boolean addDevSensor(String uid, String value, int type, int flag, String extra, String unusedUser) {
        return PlatformClient.getInstance().addDeviceSensor(uid, value, type, flag, extra, userName);
    }
    
    public boolean setPushStatusBatch(String[] uidList, boolean[] statusList) {
        String uuid = AppUtils.getDeviceUniqueId(DeviceConfig.getContext());
        String packageName = DeviceConfig.getContext().getPackageName();
        return PlatformClient.getInstance().setDevPushStatus(userName, uuid, uuid, packageName, uidList, statusList);
    }

    public boolean forceUnbindDevice(String push) {
        return PlatformClient.getInstance().forceUnbindDevice(push);
    }

    public boolean setFaceBack(String uid, int token, String push, int value) {
        return PlatformClient.getInstance().setFaceBack(uid, token, push, value);
    }

    public PlatResult forceUnbindDeviceSync(String push) {
        return PlatformClient.getInstance().forceUnbindDeviceSync(push);
    }

    /**
     * Returns true whatever the bind call does. The empty strings and the 1 are fixed trailing
     * arguments.
     */
    public boolean shareSmartDevice(String uid, String middle, String sound, int mainCode) {
        PlatformClient.getInstance().bindSmartDeviceV2(uid, middle, false, sound, mainCode, "", "", "", 1, "");
        return true;
    }

    public boolean setPlatformAlias(String name, String uid) {
        return LocalCache.getInstance().setPlatformAlias(name, uid, token, userName);
    }

    /**
     * Returns true without looking at the bind call's outcome, and fills the trailing arguments
     * with the same fixed values as shareSmartDevice.
     */
    public boolean bindSmartDevice(String device, String sound, boolean flag1, String flag2, int extra) {
        
        PlatformClient.getInstance().bindSmartDevice(device, sound, flag1, flag2, extra, "", "", "", 1, "");
        return true;
    }

    /**
     * onStart runs on the caller's thread before any cleanup. complete runs on the main thread
     * after all cleanup, just before navigation or process exit.
     */
    public interface LogoutCallback {

        void onStart();

        void complete();

    }

    /**
     * Cleanup runs on an io thread and the final step on the main thread. Returns true at once,
     * before cleanup finishes. An exception thrown during cleanup goes to the empty onError, so
     * complete and the navigation step do not run.
     */
    public boolean logout(final Context ctx,final boolean exitApp,final LogoutCallback callback) {

        if (callback != null) {

            callback.onStart();

        }

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) {

                if (!exitApp) {



                    // Only a user logout (exitApp false) writes these flags and unregisters push.
                    // An app exit leaves both flags at their current values.
                    Prefs.putBoolean(Prefs.PrefKey.LOGGED_OUT, true);

                    Prefs.putBoolean(Prefs.PrefKey.AUTO_LOGIN,
                            false);

                    unregisterPush();

                    // 清除 refreshToken
                    if (refreshTokenEnabled) {
                        // Uses the same key format as doLogin and the login branch. For example,
                        // user "u1" in environment E gives "SP_REFRESH_TOKEN_u1_E".
                        String refreshTokenKey = "SP_REFRESH_TOKEN" + "_" + userName + "_" + ServerManager.environment;
                        Prefs.putString(refreshTokenKey, null);
                    }


                    try {

                        // Pauses the io thread 200 ms after unregisterPush, before the connection
                        // is closed below. An interrupt only prints the stack trace and cleanup
                        // carries on.
                        Thread.sleep(200);

                    } catch (InterruptedException e) {

                        e.printStackTrace();

                    }

                }

                // Shared teardown for both modes. After these resets, a later netConnect reply
                // would call registerPush with type 0 and a null token, which is stored as an
                // empty googleToken.
                pushType = 0;

                pushToken = null;

                UpdateInfo.clear();
                // 重置 AccessToken
                PlatformClient.getInstance().clearAccessToken();


                // Each device's connection is closed while the devices are still in the manager,
                // before clear removes them.
                for (Device device : DeviceManager.getInstance().getDevices()) {

                    device.getConnection().disconnect();

                }

                DeviceManager.getInstance().clear();
                
                DataModuleManager.release();

                PushNotifier.getInstance().cancelAll();

                // Stops the heartbeat before netClose(3), the same order the login branch uses
                // before it reconnects.
                PlatformClient.getInstance().stopHeartBeat();

                PlatformClient.getInstance().netClose(3);

                // With userInfo null, refreshDeviceList returns false, the getDeviceList branch
                // ignores late replies, and the appHeart branch does not log in again.
                UlifeplusApp.instance.userInfo = null;

                AddDeviceInfo.isAddByAp = false;

                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {

            }

            // Runs on the main thread. For a user logout, the login screen is started and then
            // every tracked activity is finished. For an app exit, System.exit(0) ends the
            // process.
            @Override
            public void onComplete() {
                if (callback != null) {

                    callback.complete();

                }
                if (!exitApp) {
                    Intent intent = new Intent(ctx, LoginActivityCM.class);
                    ctx.startActivity(intent);

                    AppManager.getInstance().finishAllActivities();

                } else {
                    System.exit(0);
                }
            }
        });

        return true;
    }

    public boolean deleteDeviceCloud(String uid) {
        return LocalCache.getInstance().deleteDeviceCloud(uid, token, userName);
    }

    /**
     * A null or empty phone becomes "" before the request, and the second argument is always 0.
     */
    public boolean checkNewerVer(String phone) {
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        }
        return PlatformClient.getInstance().checkNewerVer(phone, 0);
    }

    public boolean queryDeviceNetOnline(String uid) {
        return PlatformClient.getInstance().queryDeviceNetOnline(uid);
    }

    public boolean changeUserInfo(String target, String info, String city, String sex) {
        return LocalCache.getInstance().changeUserInfo(target, info, city, sex, token, userName);
    }


    /**
     * Uses the client's sync query and hands its PlatResult straight to the caller instead of
     * going through onPlatResult.
     */
    public PlatResult getDeviceStatus(String uid) {
        return PlatformClient.getInstance().queryDeviceNetOnlineSync(uid);
    }

    public boolean sendSmsCode(String phone, String text) {
        return LocalCache.getInstance().sendSmsCode(phone, token, text);
    }

    public boolean deleteFace(String device, int token) {
        return PlatformClient.getInstance().deleteFace(device, token);
    }

    public boolean queryNewerVersion(String uid, String version, String platform, String netMode, String hardware,String mac) {
        return PlatformClient.getInstance().queryNewerVersionUps(uid, version, platform, netMode, hardware,mac);
    }

    /**
     * Asks the upgrade server for the app's newest release; the answer comes as checkAppVersion.
     */
    public boolean checkAppVersion() {
        return PlatformClient.getInstance().getAppNewestFromUps(DeviceConfig.getContext().getPackageName());
    }

    public boolean modifyPasswordByVerify(int context, String device, String sound, String middle, boolean extra) {
        return PlatformClient.getInstance().modifyPasswordByVerify(context, device, sound, middle, extra);
    }

    public boolean transferCloudService(String device, String push) {
        return LocalCache.getInstance().setDeviceSetting(device, push, token, userName);
    }

    public boolean deleteFileFromDevice(String uid, String device) {
        return LocalCache.getInstance().deleteFileFromDevice(uid, token, userName, device);
    }

    public boolean removeDeviceSubscription(String uid) {
        return LocalCache.getInstance().removeDeviceSubscription(uid, token, userName);
    }

    /**
     * Sends the session token and the app-wide userType as the last two arguments.
     */
    public boolean deleteAccount(String device, String five, List<DeviceInfo> day) {
        int uid = UlifeplusApp.userType;
        return PlatformClient.getInstance().deleteAccountOwnerByVerify(device, five, token, day, uid);
    }

    public boolean queryUserBind(String uid) {
        return PlatformClient.getInstance().queryUserBind(userName, uid);
    }


    public boolean modifySceneTask(String uid, String device, int extra, String token1, int extra2) {
        return PlatformClient.getInstance().modifySceneTask(uid, device, extra, token1, extra2);
    }

    /**
     * Calls the five-argument overload with the logged-in user name first, so true is returned
     * whatever the bind outcome.
     */
    public boolean bindSmartDevice(String uid, boolean auto, String token1, int extra) {

        this.bindSmartDevice(UserInfo.getUserName(), uid, auto, token1, extra);
        return true;
    }

    public boolean updateSubDeviceName(String uid, int token1, String token) {
        return PlatformClient.getInstance().modifySubDeviceName(uid, token1, token);
    }

    public BindSmartDeviceResult bindSmartDeviceSync(String uid, boolean second, String token1, int extra) {
        String user = UserInfo.getUserName();
        return PlatformClient.getInstance().bindSmartDeviceSync(user, uid, second, token1, extra, "", "", "", 1, "");
    }

    /**
     * Stores the new password (encrypted when flag is true) before the request is sent. The
     * modifyUserPassword branch of onPlatResult copies it into userInfo only on success, so after
     * a failure userInfo keeps the old value.
     */
    public boolean modifyUserPassword(String username, String password, boolean flag) {
        String user = UserInfo.getUserName();
        PlatformModule.password = flag ? PlatformModule.encryptPassword(password) : password;
        return PlatformClient.getInstance().modifyUserPassword(user, username, password, flag);
    }

    public boolean checkDevcieBindStatus(String uid) {
        String user = UserInfo.getUserName();
        return PlatformClient.getInstance().checkDevcieBindStatus(user, uid);
    }

    public boolean deleteCloudRecord(String uid) {
        return LocalCache.getInstance().deleteCloudRecord(uid, token, userName);
    }

    public boolean checkDeviceRegister(String uid) {
        return PlatformClient.getInstance().checkDeviceRegister(uid, userName);
    }

    public boolean setCloudStorage(String uid, String to, String third) {
        return LocalCache.getInstance().setCloudStorage(uid, to, third, token, userName);
    }

    /**
     * Puts the app-wide userType first and passes "" as the seventh argument.
     */
    public boolean registerAccount(int type, String account, String password, String code, String country, String value1, String value2, boolean flag) {
        int userType = UlifeplusApp.userType;
        return PlatformClient.getInstance().regist(userType, type, account, password, code, country, "", value1, value2, flag);
    }

    /**
     * A null or empty token is stored as "". googleToken is kept because unregisterPush
     * sends it again to unregister.
     */
    public boolean registerPush(int type, String fcmToken) {
        Logger.debug("registPush", "googleToken=" + fcmToken);
        if (TextUtils.isEmpty(fcmToken)) {
            googleToken = "";
        } else {
            googleToken = fcmToken;
        }
        String uuid = AppUtils.getDeviceUniqueId(DeviceConfig.getContext());
        Logger.debug("registPush", "uuid=" + uuid);
        String packageName = DeviceConfig.getContext().getPackageName();
        // The account sent is the user name from the last doLogin. The fixed string "chinese"
        // fills two arguments.
        return PlatformClient.getInstance().registPush(userName, "" + type, "chinese", "chinese", googleToken, uuid, packageName);
    }

    /**
     * Records the credentials first, so the login branch can match the reply's user name against
     * userName. With refresh tokens on, a saved refresh token and hash false, it renews the access
     * token instead of sending the password. Otherwise it calls the client's login, adding a
     * trailing 1 when refresh tokens are on.
     */
    @SuppressLint("CheckResult")
    private boolean doLogin(String username, String password, boolean permanent, String country, boolean hash) {
        loginPending = true;
        userName = username;
        PlatformModule.password = hash ? encryptPassword(password) : password;
        mobileCountry = country;

        if (refreshTokenEnabled) {
            final String refreshTokenKey = "SP_REFRESH_TOKEN" + "_" + userName + "_" + ServerManager.environment;
            final String spRefreshToken = Prefs.getString(refreshTokenKey, null);

            // A login with hash true always sends the password to the server, even when a refresh
            // token is saved for this user.
            if (!TextUtils.isEmpty(spRefreshToken) && !hash) {
                Observable.create(new ObservableOnSubscribe<GetAccessTokenResult>() {
                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<GetAccessTokenResult> emitter) throws Exception {
                        // Runs on an io thread because of subscribeOn. The consumer below handles
                        // the result on the main thread.
                        GetAccessTokenResult loginResult = PlatformClient.getInstance().requestAccessTokenSync(userName, spRefreshToken);
                        emitter.onNext(loginResult);
                        emitter.onComplete();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<GetAccessTokenResult>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull GetAccessTokenResult getAccessTokenResult) throws Exception {
                        if (getAccessTokenResult.getResponseCode() == -20002) {
                            // refreshToken 过期, 清除本地的 refreshToken 并进行完整登录
                            Prefs.putString(refreshTokenKey, null);
                            PlatformClient.getInstance().login(userName, password, mobileCountry, hash, 1);
                        } else if (getAccessTokenResult.getResponseCode() == 0) { // 请求成功, 返回登录成功的 LoginResult
                            // On success a LoginResult is built locally from the new access token
                            // and the saved "loginToken" preference. It is sent through
                            // onPlatResult so it gets the same handling and broadcast as a
                            // server reply.
                            DeviceConnection.applyTransportUrl();
                            String token = Prefs.getString("loginToken", null);
                            LoginResult pgetResult = new LoginResult(3, 0, "");
                            pgetResult.userName = username;
                            pgetResult.refreshToken = spRefreshToken;
                            pgetResult.accessToken = getAccessTokenResult.accessToken;
                            pgetResult.token = token;
                            pgetResult.effectiveTime = getAccessTokenResult.effectiveTime;
                            onPlatResult(pgetResult);
                        } else {
                            // Any other code becomes a LoginResult carrying that code. It is
                            // passed to onPlatResult like a server reply, so listeners learn the
                            // attempt failed.
                            LoginResult pgetResult = new LoginResult(3, getAccessTokenResult.getResponseCode(), "");
                            onPlatResult(pgetResult);
                        }
                    }
                });
                return true;
            } else {
                // The refresh-token variant of the client's login takes a trailing 1. Returns the
                // client's result directly.
                return PlatformClient.getInstance().login(username, password, country, hash, 1);
            }
        }

        // Reached only when refresh tokens are off, and uses the four-argument login.
        return PlatformClient.getInstance().login(username, password, country, hash);
    }

    /**
     * Reflects the last appGetBSAddress reply: true only when its code was 0. Starts as false.
     */
    public static boolean bsAddressReady;
    
    /**
     * Each result first triggers a token refresh if its code is -20002. getAccessToken is
     * excluded, so a failed refresh does not request another refresh. Then a per-command branch
     * updates state, and the result is broadcast to every callback. A branch that returns skips
     * the broadcast: appHeart always, getDeviceList with no user logged in, queryNewerVersion for
     * an unknown device, and checkDeviceRegister, which broadcasts 500 ms later instead.
     */
    @Override
    public void onPlatResult(PlatResult pResult) {
        Logger.info("DEV_JNI", "PlatModule OnPlatformEvent = "+pResult);
        PlatResult.PlatCmd cmd = pResult.getPlatCmd();
        int code = pResult.getResponseCode();

        if (code == -20002 && cmd != PlatResult.PlatCmd.getAccessToken) {
            // refresh accessToken
            PlatformClient.getInstance().requestAccessToken(userName, refreshToken);
        }
        
        switch (cmd) {

            // Push is registered only when the reply reports connect status 0 and code 0. Special
            // overseas users always send type 1 with the current Firebase token; others send the
            // stored pushType and pushToken.
            case netConnect: {
                NetConnectResult result = (NetConnectResult) pResult;
                if (result.getConnectStatus() == 0 && result.getResponseCode() == 0) {
                    // registPush
                    if (AppUtils.isSpecialOverseasUser()) {
                        this.registerPush(1, FirebaseInstanceId.getInstance().getToken());
                    } else {
                        this.registerPush(pushType, pushToken);
                    }
                }
            } break;
            
            // Only an expired heartbeat (-20002) while a user is logged in can lead to a new
            // login. Every appHeart result returns without being broadcast.
            case appHeart: {
                UserInfo userInfo = UlifeplusApp.instance.userInfo;
                if (pResult.getResponseCode() == -20002 && userInfo != null) {
                    // 1. compare sessionId from appHeart
                    AppHeartResult result = (AppHeartResult) pResult;
                    String debugInfo = "OnPlatformEvent appHeart:mSessionId="+sessionId+", getSessionID="+result.getSessionID()+
                            ", isRequestLogin="+loginPending;
                    Logger.debug("OnPlatformEvent_appHeart", debugInfo);
                    // A mismatched session id or a login already in progress returns without
                    // action, so one expired session starts at most one login. The new login
                    // reuses userInfo.psw with hash false, because that field already holds the
                    // stored form of the password.
                    if (!TextUtils.equals(sessionId, result.getSessionID()) || loginPending) return;
                    // 2. doLogin
                    doLogin(UserInfo.getUserName(), userInfo.psw, true, userInfo.mobileCN, false);
                    return;
                }
            } return;

            // Any login reply, success or failure, clears loginPending, so the next expired
            // heartbeat may try again.
            case login: {
                loginPending = false;
                if (pResult.getResponseCode() == 0) {

                    String serverType = ServerManager.getInstance().getUrl();
                    if (!TextUtils.isEmpty(serverType)) {

                        Prefs.putString(Prefs.PrefKey.SERVER_TYPE,
                                serverType);

                    }
                    Logger.debug("Logining", "serverType="+serverType);
                    Prefs.putBoolean(Prefs.PrefKey.LOGGED_OUT,
                            false);

                    LoginResult result = (LoginResult) pResult;
                    // A reply for a user other than the one doLogin recorded only writes the
                    // preferences above and changes no session state.
                    if (TextUtils.equals(result.userName, userName)) {

                        if (refreshTokenEnabled) {
                            // 登录成功保存 refreshToken
                            refreshToken = result.refreshToken;
                            accessToken = result.accessToken;
                            // 设置 AccessToken 并且 重新进行自动刷新
                            token = accessToken;
                            PlatformClient.getInstance().setAccessToken(accessToken);
                            PlatformClient.getInstance().setUserName(result.userName);
                            // refresh token
                            mainHandler.removeCallbacks(tokenRefreshTask);
                            // The timer fires at 80% of the token's lifetime, cut to whole
                            // seconds. For example, effectiveTime 3600 gives 2880 s, posted as
                            // 2,880,000 ms; 7 gives 5.6, cut to 5, so 5000 ms. The earlier timer
                            // is removed first, so only one stays pending.
                            long timeout = (int)(result.effectiveTime * 0.8F) * 1000L;
                            mainHandler.postDelayed(tokenRefreshTask, timeout);
                            // 保存 refreshToken
                            Prefs.putString("SP_REFRESH_TOKEN" + "_" + userName + "_" + ServerManager.environment, refreshToken);
                        } else {
                            // With loginMode 2 the connection is restarted here and token takes
                            // the login token. Without refresh tokens, the LocalCache calls use
                            // this value.
                            if (loginMode == 2) {
                                PlatformClient.getInstance().stopHeartBeat();
                                PlatformClient.getInstance().netClose(3);
                                PlatformClient.getInstance().netConnect(3);
                                // 设置登录令牌
                                token = result.token;
                            }
                        }
                        // Saved for the appHeart branch, which re-logs in only when a heartbeat
                        // carries this same id.
                        sessionId = result.getSessionId();

                        UserInfo userInfo = new UserInfo();
                        userInfo.userName = PlatformModule.userName;
                        userInfo.psw = PlatformModule.password;
                        userInfo.mobileCN = PlatformModule.mobileCountry;
                        
                        Logger.debug("login", "mToken="+(TextUtils.isEmpty(token) ? "" : "***"));
                        UlifeplusApp.instance.userInfo = userInfo;
                        Prefs.putBoolean(Prefs.PrefKey.LOGGED_OUT,
                                false);
                        PlatformClient.getInstance().stopHeartBeat();
                        PlatformClient.getInstance().netClose(3);
                        PlatformClient.getInstance().netConnect(3);
                        String url = ServerManager.getInstance().getUrl();
                        Prefs.putString(Prefs.PrefKey.SERVER_TYPE,
                                url);
                        DataModuleManager.release();
                    }
                }
            } break;

            case getAccessToken: {
                if (refreshTokenEnabled) {
                    if (pResult.getResponseCode() == -20002) {
                        // A new dialog is built on the current top activity when none exists or
                        // its owner activity is destroyed. Otherwise the existing one is reused.
                        if (tokenExpiredDialog == null || tokenExpiredDialog.getOwnerActivity().isDestroyed()) {
                            final Activity context = AppManager.getInstance().getTopActivity();
                            tokenExpiredDialog = new Dialog(context, R.style.DialogNoBackground);
                            tokenExpiredDialog.setOwnerActivity(context);
                            View view = LayoutInflater.from(context).inflate(R.layout.layout_notice_bell, null, false);
                            ((TextView) view.findViewById(R.id.dialog_title)).setText(UlifeplusApp.instance.getResources().getString(R.string.notice_));
                            ((TextView) view.findViewById(R.id.dialog_msg)).setText(UlifeplusApp.instance.getResources().getString(R.string.login_please_again));
                            ((Button)view.findViewById(R.id.btn_yes)).setText(UlifeplusApp.instance.getResources().getString(R.string.go_login));
                            tokenExpiredDialog.setContentView(view);
                            tokenExpiredDialog.setCancelable(false);
                            tokenExpiredDialog.setCanceledOnTouchOutside(false);
                            view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Setting the field to null forces a new dialog on the next
                                    // expiry. The saved refresh token is deleted, so the next
                                    // login sends the password, and logout with exitApp false
                                    // returns to the login screen.
                                    tokenExpiredDialog.dismiss();
                                    tokenExpiredDialog = null;
                                    // 清除 refreshToken
                                    String refreshTokenKey = "SP_REFRESH_TOKEN" + "_" + userName + "_" + ServerManager.environment;
                                    Prefs.putString(refreshTokenKey, null);
                                    // 退出登录, 回到LoginActivityCM
                                    logout(context, false, null);
                                }
                            });

                        }
                        // Show is skipped when the dialog is already on screen, so repeated
                        // expiries display one dialog.
                        if (!tokenExpiredDialog.isShowing()) {
                            tokenExpiredDialog.show();
                        }
                    } else if (pResult.getResponseCode() == 0) {
                        GetAccessTokenResult getResult = (GetAccessTokenResult) pResult;
                        accessToken = getResult.accessToken;
                        // 设置 AccessToken 并且 重新进行自动刷新
                        token = accessToken;
                        PlatformClient.getInstance().setAccessToken(accessToken);
                        // refresh token
                        mainHandler.removeCallbacks(tokenRefreshTask);
                        // Same 80% rule as the login branch. For example, effectiveTime 1800
                        // reposts the task after 1440 s, which is 1,440,000 ms.
                        long timeout = (int)(getResult.effectiveTime * 0.8F) * 1000L;
                        mainHandler.postDelayed(tokenRefreshTask, timeout);
                    }
                }
            } break;

            case modifyUserPassword: {
                if (pResult.getResponseCode() == 0) {
                    // Copies the password stored by modifyUserPassword into userInfo only when the
                    // change succeeded.
                    UlifeplusApp.instance.userInfo.psw = PlatformModule.password;
                }
            } break;

            case appGetBSAddress: {
                AppGetBsAddressResult appGetBsAddressResult = (AppGetBsAddressResult) pResult;
                if (appGetBsAddressResult.getResponseCode() != 0) {
                    PlatformModule.bsAddressReady = false;

                } else {
                    PlatformModule.bsAddressReady = true;
                }

            } break;

            // On success the entities are prepared and merged into DeviceManager, and online
            // devices are connected. Then follow-up requests go out: push status, sub-devices,
            // pin-port status for type-5 devices, and firmware checks for owned devices that have
            // a software version, unless the user_type resource is 27.
            case getDeviceList: {
                if (UlifeplusApp.instance.userInfo == null) {
                    return;
                }
                if (code == 0) {
                    List<DeviceEntity> deviceEntityList = ((GetDeviceListResult) pResult).getDeviceEntityList();
                    AppUtils.prepareDeviceEntities(deviceEntityList);
                    List<Device> deviceList = DeviceManager.getInstance().updateDevices(AppUtils.toDeviceList(deviceEntityList));
                    List<Device> versionedDevices = new ArrayList<>();
                    for (Device device : deviceList) {
                        Logger.debug("Main", "--" + device);
                        if (device.isPlatDevOnline()) {
                            device.getConnection().connect(0);
                        }
                        // The name is saved under the bare uid and the flag under uid +
                        // "_isMultiSplit". For example, uid A1 gives keys "A1" and
                        // "A1_isMultiSplit".
                        Prefs.putString(device.deviceUid, device.deviceName);
                        Prefs.putBoolean(device.deviceUid + "_isMultiSplit", device.isMultiSplit);
                        if (!TextUtils.isEmpty(device.deviceSfwVer)) {
                            versionedDevices.add(device);
                        }
                    }
                    getDevPushStatus();
                    if (AppUtils.supportsSubDevices()) {
                        syncSubDevices();
                    }
                    // Only type-5 devices are asked for pin-port status. If none are present, no
                    // request is sent.
                    if (AppUtils.supportsPinPortStatus() && deviceList.size() > 0) {
                        List<String> pinPortUids = new ArrayList<>();
                        for (int i = 0; i < deviceList.size(); i++) {
                            if (deviceList.get(i).deviceType == 5) {
                                pinPortUids.add(deviceList.get(i).deviceUid);
                            }
                        }
                        if (pinPortUids.size() > 0) {
                            getPinPortStatus(pinPortUids.toArray(new String[pinPortUids.size()]));
                        }
                    }
                    if (AppUtils.supportsFirmwareCheck() && versionedDevices.size() > 0
                            && UlifeplusApp.instance.getResources().getInteger(R.integer.user_type) != 27) {
                        for (Device device : versionedDevices) {
                            try {
                                if (device.isOwn) {
                                    String[] versionParts = device.deviceSfwVer.split("\\.");
                                    queryNewerVersion(device.deviceUid, versionParts[0], versionParts[1], versionParts[3], versionParts[2], device.deviceHdwVer);
                                }
                            } catch (Exception e) {
                                // malformed version strings are skipped
                            }
                        }
                    }
                }
            } break;


            // For each Range, text is a device uid and start maps to end in that device's
            // pinPortStatusMap, which is created on first use. Unknown uids are dropped, and a
            // null list changes nothing.
            case getPinPortStatus: {
                if (code == 0) {
                    GetPinPortStatusResult getPinPortStatusResult = (GetPinPortStatusResult) pResult;
                    for (int i = 0; getPinPortStatusResult.pinPortStatusList != null
                            && i < getPinPortStatusResult.pinPortStatusList.size(); i++ ) {
                        Range range = getPinPortStatusResult.pinPortStatusList.get(i);
                        
                        Device device = DeviceManager.getInstance().getDevice(range.text);

                        if (device != null) {
                            if (device.pinPortStatusMap == null) {
                                device.pinPortStatusMap = new HashMap<>();
                            }
                            device.pinPortStatusMap.put(range.start, range.end);
                        }
                    }
                }
            } break;
            
            // title names the device. A result for an unknown device returns without being
            // broadcast.
            case queryNewerVersion: {
                if (code == 0) {
                    QueryNewerVersionResult versionResult = (QueryNewerVersionResult) pResult;
                    UpdateInfo2 updateInfo = versionResult.getQueryVersionInfo();
                    
                    Device device = DeviceManager.getInstance().getDevice(updateInfo.title);
                    if (device == null){
                        return;
                    }
                        
                    // versionInfo is kept only when forced is true and is set to null otherwise,
                    // so the two fields always change together.
                    device.hasDevNewUpdate = updateInfo.forced;
                        
                    device.versionInfo = device.hasDevNewUpdate ? updateInfo : null;
                }
            } break;
            // For each uid key, the device's sub-device list is replaced. A null map breaks out of
            // the switch, which still broadcasts, unlike a return.
            case appGetSubDeviceList: {
                if (code == 0) {
                    Map<String, List<DownloadItem>> entries = ((AppGetSubDeviceListResult)pResult).devSubEntitis;
                    if (entries == null){
                        break;
                    }

                    Set<String> keySet = entries.keySet();
                    for (String key : keySet) {
                        
                        Device device = DeviceManager.getInstance().getDevice(key);
                        
                        if (device != null) {
                            
                            device.saveSubDeviceList(AppUtils.convertSubDevices(entries.get(key)));
                            
                            if (device.isMultiSplit) {
                                
                                if (device.subDeviceListIsNotEmpty()) {
                                    
                                    for (Device.SubDevice subDevice : device.subDevList) {

                                        // Only multi-split devices with sub-devices save names.
                                        // For example, uid A1 with channel 2 uses key
                                        // "A1_subDevChn=2_subDevName".
                                        Prefs.putString(device.deviceUid + "_subDevChn=" + subDevice.chnNum + "_subDevName", subDevice.subDevName);
                                        
                                    }
                                }
                            }
                        }
                    }
                }
            } break;


            // Only devices listed in the map change. A missing uid keeps its current push setting,
            // and a null or empty map breaks out of the switch and still broadcasts.
            case getDevPushStatus:
                if (code == 0) {
                    GetDevPushStatusResult r = (GetDevPushStatusResult) pResult;
                    Map<String, Boolean> conf = r.getDevPushStatus();
                    if (conf == null || conf.size() <= 0) {
                        break;
                    }
                    List<Device> devices = DeviceManager.getInstance().getDevices();
                    for (Device device : devices) {
                        Boolean isOn = conf.get(device.deviceUid);
                        if (isOn != null) {
                            device.setPushMsgOpen(isOn);
                        }
                    }
                }
                break;

            // Each status entry updates the first device whose uid equals its title: sub-device
            // status, online when total is 1, and a connection attempt if online. Entries with no
            // matching device are skipped. With no devices known, the result is still broadcast.
            case NotifyDeviceStatus:
            {
                NotifyDeviceStatusResult result = (NotifyDeviceStatusResult)pResult;

                List<ListResponse> statusList = result.getDeviceStatusList();
                List<Device> listByNetType = DeviceManager.getInstance().getDevices();

                if (listByNetType.size() == 0){
                    break;
                }
                int i = 0;
                while (statusList != null && i < statusList.size()) {
                    ListResponse curStatus = statusList.get(i);
                    int j = 0;
                    while (j < listByNetType.size()) {
                        Device device = listByNetType.get(j);
                        if (!TextUtils.equals(device.deviceUid,curStatus.title)){
                            ++j;
                            continue;
                        }
                        device.updateSubDeviceStatus(curStatus.items);
                        device.setPlatDevOnline(curStatus.total == 1);
                        if (device.isPlatDevOnline()) {
                            device.getConnection().connect(0);
                        }
                        break;
                    }
                    ++i;
                }

            }
                break;


            // The broadcast is delayed 500 ms on the main thread, and the return skips the
            // immediate one, so listeners get this result once, later.
            case checkDeviceRegister: {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (DevEventListener listener : callbacks) {
                            listener.onPlatResult(pResult);
                        }
                    }
                }, 500);
            }
            return;

            // The preferences write happens only on code 0. This case has no break, so it falls
            // through to default and then to the broadcast.
            case getDevSensorList: {
                GetDevSensorListResult result = (GetDevSensorListResult)pResult;
                if (result.getResponseCode() == 0) {
                    List<DeviceEntry> devSensorList = result.devSensorList;

                    // The file is named after the static uid from getDevSensorList. Keys are "<name>:type"
                    // and "<name>:name".
                    SharedPreferences sp = UlifeplusApp.instance.getSharedPreferences(uid+"iot", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    int i = 0;
                    // A duplicate sensor name overwrites the earlier entry's keys. A null list
                    // writes nothing, but commit still runs.
                    while (devSensorList != null && i < devSensorList.size( )) {
                        DeviceEntry deviceEntry = devSensorList.get(i);
                        editor.putInt(deviceEntry.name + ":type", deviceEntry.type);
                        editor.putString(deviceEntry.name + ":name", deviceEntry.tag);
                        ++i;
                    }
                    editor.commit();
                }

            }


            // Commands without their own branch, and getDevSensorList by falling through, end here
            // and go on to the broadcast.
            default:
                break;

        }
        // broad to listener
        for (DevEventListener listener : callbacks) {
            // Listeners are called in the order they were added, on whatever thread delivered the
            // result. A listener added during this loop may or may not be reached.
            listener.onPlatResult(pResult);
        }
    }

    public boolean deleteDevSensor(String videoPath, String groupName) {
        return PlatformClient.getInstance().deleteDeviceSensor(videoPath, groupName);
    }

    public boolean deleteSceneTask(String uid, String alarmId, int code) {
        return PlatformClient.getInstance().deleteSceneTask(uid, alarmId, code);
    }

    public boolean addSceneTask(String name, String uid, String groupName, int groupType, List<Record> dateList, List<Record> timeList) {
        return PlatformClient.getInstance().addSceneTask(name, uid, groupName, groupType, dateList, timeList);
    }

    public boolean modifyDevSensorInfo(String uid, String memo, int memoLength, String language) {
        return PlatformClient.getInstance().modifyDevSensorInfo(uid, memo, memoLength, language);
    }

    /**
     * Sends the install id with an empty second argument. The reply sets bsAddressReady in the
     * appGetBSAddress branch.
     */
    public boolean refreshSession() {
        String udid = AppUtils.getDeviceUniqueId(DeviceConfig.getContext());
        return PlatformClient.getInstance().getAppBsAddress(udid, "");


    }

    public boolean renameDevice(String deviceId, String name) {
        // Uses the session user name and passes empty strings for the last two attributes.
        return PlatformClient.getInstance().modifyDeviceAttr(userName, deviceId, name, "", "");
    }

    /**
     * Called from the getDeviceList branch when sub-devices are supported. The reply is handled in
     * the appGetSubDeviceList branch.
     */
    public boolean syncSubDevices() {
        return PlatformClient.getInstance().getAppSubDeviceList(userName);
    }

    /**
     * name and token are URL-encoded here, so callers pass them raw. A null for either throws
     * NullPointerException before any request is made.
     */
    public boolean storeFaceImage(String account, String filePath, String token, int type, int originalType, String name, int size) {
        name = URLEncoder.encode(name);
        token = URLEncoder.encode(token);
        return PlatformClient.getInstance().storeFaceImage(account, filePath, token, type, originalType, name, size);
    }
}
