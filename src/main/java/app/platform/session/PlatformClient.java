/*
 * Wraps a single native platform session. Each asynchronous request method builds a request
 * object, wraps it in a SessionRequestTask with the timeout and hands it to the shared executor,
 * returning at once. Replies come back through onRecvCallBack, which parses them and lets
 * handleResult update the login fields, server list, key and heartbeat. It then posts the result
 * to the main thread for every live weakly held listener. init must run before replies arrive,
 * since parsing uses the context it stores, and getAppBsAddress must succeed before netConnect(3)
 * finds a server address.
 */
package app.platform.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.request.AddDeviceSensorRequest;
import com.obravia.platform.api.request.AddSceneTaskRequest;
import com.obravia.platform.api.request.AppGetBSAddressRequest;
import com.obravia.platform.api.request.GetAppNewestFromUPSRequest;
import com.obravia.platform.api.request.AppGetSubDeviceListRequest;
import com.obravia.platform.api.request.AppHeartRequest;
import com.obravia.platform.api.request.BindSmartDeviceRequest;
import com.obravia.platform.api.request.CheckDevcieBindStatusRequest;
import com.obravia.platform.api.request.CheckDeviceRegisterRequest;
import com.obravia.platform.api.request.CheckNewerVerRequest;
import com.obravia.platform.api.request.DeleteAccountOwnerByVerifyRequest;
import com.obravia.platform.api.request.DeleteDeviceSensorRequest;
import com.obravia.platform.api.request.DeleteFaceRequest;
import com.obravia.platform.api.request.DeleteSceneTaskRequest;
import com.obravia.platform.api.request.ForceUnbindDeviceRequest;
import com.obravia.platform.api.request.GetAccessTokenRequest;
import com.obravia.platform.api.request.GetBindTokenRequest;
import com.obravia.platform.api.request.GetDevPushStatusRequest;
import com.obravia.platform.api.request.GetDevSensorListRequest;
import com.obravia.platform.api.request.GetDeviceListRequest;
import com.obravia.platform.api.request.GetEveryBodyRequest;
import com.obravia.platform.api.request.GetPinPortStatusRequest;
import com.obravia.platform.api.request.GetRelationListRequest;
import com.obravia.platform.api.request.GetSceneIfExeListRequest;
import com.obravia.platform.api.request.GetSceneTaskListRequest;
import com.obravia.platform.api.request.GetShareUserListRequest;
import com.obravia.platform.api.request.GetSubDevListRecordRequest;
import com.obravia.platform.api.request.GetUserForceDevRequest;
import com.obravia.platform.api.request.GetVerifyCodeRequest;
import com.obravia.platform.api.request.LoginRequest;
import com.obravia.platform.api.request.ModifyDevSensorInfoRequest;
import com.obravia.platform.api.request.ModifyDeviceAttrRequest;
import com.obravia.platform.api.request.ModifyPasswordByVerifyRequest;
import com.obravia.platform.api.request.ModifySceneTaskRequest;
import com.obravia.platform.api.request.ModifySubDeviceNameRequest;
import com.obravia.platform.api.request.ModifyUserPasswordRequest;
import com.obravia.platform.api.request.QueryDeviceNetOnlineRequest;
import com.obravia.platform.api.request.QueryNewerVersionUPSRequest;
import com.obravia.platform.api.request.QueryUserBindRequest;
import com.obravia.platform.api.request.RegistPushRequest;
import com.obravia.platform.api.request.RegistRequest;
import com.obravia.platform.api.request.SetDevPushStatusRequest;
import com.obravia.platform.api.request.SetFaceBackRequest;
import com.obravia.platform.api.request.StoreFaceImageRequest;
import com.obravia.platform.api.request.UnRegistPushRequest;
import com.obravia.platform.api.request.UnbindSmartDeviceRequest;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.AppGetBsAddressResult;
import com.obravia.platform.api.result.BindSmartDeviceResult;
import com.obravia.platform.api.result.GetAccessTokenResult;
import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.NetConnectResult;
import com.obravia.platform.api.result.PlatResult;

import app.model.DeviceInfo;
import app.model.Record;
import app.model.ServerInfo;
import event.DevEventListener;
import app.device.DeviceConnection;
import loader.NativeLoader;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Acts as the receive callback for the native session. The constructor registers it, so every
 * reply from the platform passes through onRecvCallBack.
 */
public class PlatformClient implements PlatformSession.OnRecvCallback {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static PlatformClient instance = null;
    /**
     * login sets this before the request goes out, and the login reply in handleResult replaces or
     * clears it.
     */
    protected String userName;
    /**
     * These three are filled from a successful login reply. HeartBeatTask and unregistPush read
     * them when they run.
     */
    protected String sessionId;
    protected String sessionIdEx;
    protected String accessToken;
    /**
     * The default timeout handed to each request task.
     */
    protected int timeoutMs = 10000;

    /**
     * Carries a parsed result into a Runnable posted to the main thread. The cookie argument is
     * accepted but not kept.
     */
    private abstract class ResultTask implements Runnable {
        public PlatResult result;

        public ResultTask(PlatResult res, String cookie) {
            this.result = res;
        }
    }

    private class HeartBeatTask implements Runnable {
        HeartBeatTask() {
        }

        /**
         * Reads the session fields when the executor runs the task, not when it is queued, so the
         * heartbeat request carries whatever login state exists at that moment; the JSON string
         * goes to the native heartbeat.
         */
        public void run() {
            String str = new AppHeartRequest(PlatformClient.this.sessionIdEx, PlatformClient.this.sessionId, PlatformClient.this.userName).toJSON();
            PlatformClient.this.session.NativeStartHeartBeat(str);
        }
    }

    /**
     * The shared executor from NativeLoader. Every asynchronous request and the heartbeat run on
     * it through submit.
     */
    protected NativeLoader.TaskExecutor executor;
    /**
     * Static so that init can set it before the singleton exists. onRecvCallBack hands it to the
     * parser.
     */
    private static Context appContext;

    /**
     * Holds weak references, so a listener that is otherwise unreachable can be collected;
     * notifyListeners skips cleared entries. The concurrent queue lets addListener run while a
     * notification loop is iterating.
     */
    protected ConcurrentLinkedQueue<WeakReference<DevEventListener>> listeners;

    private PlatformSession session;

    /**
     * Bound to the main looper, whichever thread builds the object, so results reach listeners on
     * the UI thread whatever thread the native callback uses.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two threads calling at the same time cannot build two clients and
     * register two callbacks.
     */
    public static synchronized PlatformClient getInstance() {
        if (instance == null) {
            instance = new PlatformClient();
        }
        return instance;
    }

    private PlatformClient() {
        this.listeners = new ConcurrentLinkedQueue<>();
        this.session = PlatformSession.getSession();
        this.executor = NativeLoader.getExecutor();
        // Registers under a fixed key. From here on, native replies are delivered to
        // onRecvCallBack.
        this.session.addOnRecvCallback("CALL_BACK_PLATORM", this);
    }

    /**
     * Stores the context used for parsing replies and initialises the native network layer with
     * the app key. DeviceConfig.setup calls it in mode 1. It does not create the singleton.
     */
    public static void init(Context ctx, String appKey) {
        appContext = ctx;
        PlatformSession.NativeNetInit(appKey);
    }

    public void addListener(DevEventListener listener) {
        // Compares by identity and returns if the same object is already held, so adding a
        // listener twice has no effect. A null listener is never stored.
        Iterator<WeakReference<DevEventListener>> it = this.listeners.iterator();
        while (it.hasNext()) {
            DevEventListener next = (DevEventListener)((WeakReference)it.next()).get();
            if (!(next != listener)) {
                return;
            }
        }
        if (listener != null) {
            this.listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Like the other asynchronous request methods, this always returns true, which says nothing
     * about the outcome. The reply reaches listeners later through onRecvCallBack.
     */
    public boolean addDeviceSensor(String devId, String sensorId, int type, int channel, String name, String cookie) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new AddDeviceSensorRequest(devId, sensorId, type, channel, name, cookie), i));
        return true;
    }

    public boolean addSceneTask(String devAppNo, String cameraId, String cookie, int sceneId, List<Record> actions, List<Record> retries) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new AddSceneTaskRequest(devAppNo, cameraId, cookie, sceneId, actions, retries), i));
        return true;
    }

    public boolean bindSmartDevice(String cookie, String devAddr, boolean flag, String devType, int type, String arg, String clientId, String appId, int userId, String extra) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new BindSmartDeviceRequest(cookie, devAddr, flag, devType, type, arg, clientId, appId, userId, extra), i));
        return true;
    }

    /**
     * Runs the task through execute() on the calling thread instead of the executor, and casts its
     * result. A null result comes back as null.
     */
    public BindSmartDeviceResult bindSmartDeviceSync(String userId, String deviceId, boolean forced, String model, int type, String mac, String appId, String pushId, int devType, String bindToken) {
        SessionRequestTask task = new SessionRequestTask(new BindSmartDeviceRequest(userId, deviceId, forced, model, type, mac, appId, pushId, devType, bindToken), timeoutMs);
        PlatResult result = task.execute();
        return (result == null) ? null : (BindSmartDeviceResult)result;
    }

    public boolean bindSmartDeviceV2(String cookie, String devAddr, boolean flag, String devType, int type, String arg, String clientId, String appId, int userId, String extra) {
        BindSmartDeviceRequest request = new BindSmartDeviceRequest(cookie, devAddr, flag, devType, type, arg, clientId, appId, userId, extra);
        // Uses the five-argument SessionRequestTask form with 3, the timeout, 10 and 1, where
        // bindSmartDevice uses the two-argument form. unbindSmartDeviceV2 passes the same values.
        SessionRequestTask task = new SessionRequestTask(3, request, this.timeoutMs, 10, 1);
        submit(task);
        return true;
    }

    public boolean checkDeviceRegister(String cookie, String devId) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new CheckDeviceRegisterRequest(cookie, devId), i));
        return true;
    }

    public boolean checkDevcieBindStatus(String cookie, String devId) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new CheckDevcieBindStatusRequest(cookie, devId), i));
        return true;
    }

    public boolean checkNewerVer(String cookie, int hasUpgrade) {
        int i = this.timeoutMs;
        // hasUpgrade goes to the task, not to the request.
        submit(new SessionRequestTask(new CheckNewerVerRequest(cookie), i, hasUpgrade));
        return true;
    }

    public void clearAccessToken() {
        this.accessToken = null;
    }

    public boolean deleteAccountOwnerByVerify(String verifyCode, String newPassword, String confirmPassword, List<DeviceInfo> devices, int flag) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new DeleteAccountOwnerByVerifyRequest(verifyCode, newPassword, confirmPassword, devices, flag), i));
        return true;
    }

    public boolean deleteDeviceSensor(String cookie, String devId) {
        submit(new SessionRequestTask(new DeleteDeviceSensorRequest(cookie, devId), this.timeoutMs));
        return true;
    }

    public boolean deleteFace(String cookie, int faceId) {
        submit(new SessionRequestTask(new DeleteFaceRequest(cookie, faceId), this.timeoutMs));
        return true;
    }

    public boolean deleteSceneTask(String cookie, String devId, int channel) {
        submit(new SessionRequestTask(new DeleteSceneTaskRequest(cookie, devId, channel), this.timeoutMs));
        return true;
    }

    public String encryptKey(String password) {
        // A null or empty password is returned unchanged without any native call. Otherwise the
        // result is whatever the native key call returns for the string and its length.
        return TextUtils.isEmpty(password) ? password : this.session.NativeGetEncCryptKey(password, password.length());
    }

    public boolean forceUnbindDevice(String cookie) {
        submit(new SessionRequestTask(new ForceUnbindDeviceRequest(cookie), this.timeoutMs));
        return true;
    }

    public PlatResult forceUnbindDeviceSync(String webId) {
        int i = this.timeoutMs;
        SessionRequestTask sessionRequestTask = new SessionRequestTask(new ForceUnbindDeviceRequest(webId), i);
        // Returns execute()'s result to the caller instead of submitting the task.
        return sessionRequestTask.execute();
    }

    public boolean getAppSubDeviceList(String cookie) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new AppGetSubDeviceListRequest(cookie), i));
        return true;
    }

    public boolean getAppBsAddress(String appId, String cookie) {
        // Resets the server list first, so until the reply arrives, netConnect(3) finds no server
        // and would connect to an empty host on port 0.
        ServerManager.getInstance().reset();
        // Passes the array {3, 4} and a fixed 10000 timeout, so changing timeoutMs does not affect
        // this request.
        submit(new SessionRequestTask(0, new AppGetBSAddressRequest(appId, cookie, new int[]{3, 4}), 10000, 10, 0));
        return true;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public boolean getBindToken(String msgId, String sessionId) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new GetBindTokenRequest(msgId, sessionId), i));
        return true;
    }

    public boolean getDevPushStatus(String cookie, String option, String sessionId, String appId) {
        // The push-related requests here, in setDevPushStatus, registPush and unregistPush, pass
        // the literal "android" and use the five-argument task form with 3, the timeout, 10 and 0.
        submit(new SessionRequestTask(3, new GetDevPushStatusRequest("android", cookie, option, sessionId, appId), this.timeoutMs, 10, 0));
        return true;
    }

    public boolean getDevSensorList(String cookie) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new GetDevSensorListRequest(cookie), i));
        return true;
    }

    public boolean getDeviceList(String cookie) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new GetDeviceListRequest(cookie), i));
        return true;
    }

    public boolean getEveryBody(String str1, String str2, int a, int b, int c) {
        submit(new SessionRequestTask(new GetEveryBodyRequest(str1, str2, a, b, c), this.timeoutMs));
        return true;
    }

    public boolean getPinPortStatus(String... devId) {
        submit(new SessionRequestTask(new GetPinPortStatusRequest(devId), this.timeoutMs));
        return true;
    }

    public boolean getRelationList(String cookie) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new GetRelationListRequest(cookie), i));
        return true;
    }

    public boolean getSceneIfExeList(int sceneId) {
        submit(new SessionRequestTask(new GetSceneIfExeListRequest(sceneId), this.timeoutMs));
        return true;
    }

    public boolean getSceneTaskList(String cookie, String cameraId) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new GetSceneTaskListRequest(cookie, cameraId), i));
        return true;
    }

    public String getSessionId() {
        // Concatenating with the empty string turns a null sessionId into the text "null", so this
        // never returns null.
        return this.sessionId + "";
    }

    public boolean getShareUserList(String cameraId) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new GetShareUserListRequest(cameraId), i));
        return true;
    }

    public boolean getSubDevListRecord(String cookie, String cameraId) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new GetSubDevListRecordRequest(cookie, cameraId), i));
        return true;
    }

    public boolean getUserForceDev(String cookie) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new GetUserForceDevRequest(cookie), i));
        return true;
    }

    public String getUserName() {
        return this.userName;
    }

    public boolean getVerifyCode(int devType, String type, int username, int password, String devName, String cameraId) {
        submit(new SessionRequestTask(new GetVerifyCodeRequest(devType, type, username, password, devName, cameraId), this.timeoutMs));
        return true;
    }

    // Returns false when the result must not be forwarded to the listeners.
    private boolean handleResult(PlatResult result, String cookie) {
        boolean shouldNotify = true;

        // Only three commands change state here. Every other command falls through the switch and
        // is forwarded to the listeners.
        switch (result.getPlatCmd()) {
            case appGetBSAddress:
                // On success, a non-empty key in the reply goes to the native decoder before the
                // server list is replaced. A failed reply leaves ServerManager as
                // getAppBsAddress's reset() left it.
                if (result.getResponseCode() == 0) {
                    AppGetBsAddressResult res = (AppGetBsAddressResult)result;
                    if (!TextUtils.isEmpty(res.cryptKey)) {
                        this.session.decCrypKey(res.cryptKey, res.cryptKey.length());
                    }
                    ServerManager.getInstance().setServers(res.getServerInfos());
                }
                break;

            case login:
                LoginResult loginResult = (LoginResult)result;
                // Success copies the session fields and makes DeviceConnection apply its transport
                // URL. Failure clears userName and sessionIdEx but keeps sessionId and accessToken
                // from any earlier login.
                if (result.getResponseCode() == 0) {
                    this.sessionId = loginResult.getSessionId();
                    loginResult.getAreaId();
                    this.sessionIdEx = loginResult.sessionIdEx;
                    this.accessToken = loginResult.accessToken;
                    this.userName = loginResult.userName;
                    DeviceConnection.applyTransportUrl();
                } else {
                    this.userName = null;
                    this.sessionIdEx = null;
                }
                break;

            case netConnect:
                NetConnectResult netRes = (NetConnectResult)result;
                // Status 0 with response code 0 installs the session key natively when
                // isEncryptionReady holds, then queues the heartbeat. Status 0 with any other code
                // is forwarded, as are status 1 and every status other than 2. Only status 2 is
                // suppressed.
                if (netRes.getConnectStatus() == 0) {
                    if (netRes.getResponseCode() == 0) {
                        if (isEncryptionReady()) {
                            String key = this.session.cryptKey;
                            this.session.NativeSetKey(key, key.length());
                        }
                        startHeartBeat();
                    }
                    break;
                } else if (netRes.getConnectStatus() == 1) {
                    break;
                } else if (netRes.getConnectStatus() != 2) {
                    break;
                } else {
                    shouldNotify = false;
                }
                break;
        }

        return shouldNotify;
    }

    private boolean isEncryptionReady() {
        // True only when the native session holds a non-empty key and ServerManager.enabled is
        // set.
        return !TextUtils.isEmpty(this.session.cryptKey) && ServerManager.enabled;
    }

    private void notifyListeners(PlatResult result) {
        // Runs on the main thread through the posted ResultTask, and skips references whose
        // listener has been collected.
        for (WeakReference<DevEventListener> ref : this.listeners) {
            DevEventListener eventListener = ref.get();
            if (eventListener != null) {
                eventListener.onPlatResult(result);
            }
        }
    }

    public boolean regist(int clientType, int termType, String requestId, String password, String devModel, String phone, String vertifyCode, String flag, String mac, boolean isEncrypted) {
        // With isEncrypted set, the password passes through encryptKey first, so an empty password
        // stays empty.
        String final_str = isEncrypted ? encryptKey(password) : password;
        RegistRequest registRequest = new RegistRequest(clientType, termType, requestId, final_str, devModel, phone, vertifyCode, flag, mac);
        submit(new SessionRequestTask(registRequest, this.timeoutMs));
        return true;
    }

    public boolean login(String cookie, String devType, String flag, boolean isEncrypted) {
        // Delegates with hasLogon set to 0.
        return login(cookie, devType, flag, isEncrypted, 0);
    }

    public boolean login(String cookie, String devType, String flag, boolean isEncrypted, int hasLogon) {
        // The second argument is the one that is encrypted when isEncrypted is set.
        String final_str = isEncrypted ? encryptKey(devType) : devType;
        // Because userName is set before the reply arrives, getUserName already returns it while
        // the login is pending. handleResult overwrites it on success and nulls it on failure.
        this.userName = cookie;
        submit(new SessionRequestTask(new LoginRequest(cookie, final_str, flag, hasLogon), this.timeoutMs));
        return true;
    }

    public boolean modifyDevSensorInfo(String cookie, String devId, int channel, String dev_name) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new ModifyDevSensorInfoRequest(cookie, devId, channel, dev_name), i));
        return true;
    }

    public boolean modifyDeviceAttr(String cookie, String devId, String devType, String phone, String verifyCode) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new ModifyDeviceAttrRequest(cookie, devId, devType, phone, verifyCode), i));
        return true;
    }

    public boolean modifyPasswordByVerify(int type, String phone, String password, String vertifyCode, boolean isEncrypted) {
        String final_str = isEncrypted ? encryptKey(password) : password;
        ModifyPasswordByVerifyRequest modifyPasswordByVerifyRequest = new ModifyPasswordByVerifyRequest(type, phone, final_str, vertifyCode);
        submit(new SessionRequestTask(modifyPasswordByVerifyRequest, this.timeoutMs));
        return true;
    }

    public boolean modifySceneTask(String cookie, String webId, int offset, String mac, int size) {
        submit(new SessionRequestTask(new ModifySceneTaskRequest(cookie, webId, offset, mac, size), this.timeoutMs));
        return true;
    }

    public boolean modifySubDeviceName(String cookie, int offset, String password) {
        submit(new SessionRequestTask(new ModifySubDeviceNameRequest(cookie, offset, password), this.timeoutMs));
        return true;
    }

    public boolean modifyUserPassword(String cookie, String oldPassword, String newPassword, boolean isEncrypted) {
        String final_str1 = isEncrypted ? encryptKey(oldPassword) : oldPassword;
        // Each password is encrypted separately under the same flag.
        String final_str2 = isEncrypted ? encryptKey(newPassword) : newPassword;
        ModifyUserPasswordRequest modifyUserPasswordRequest = new ModifyUserPasswordRequest(cookie, final_str1, final_str2);
        submit(new SessionRequestTask(modifyUserPasswordRequest, this.timeoutMs));
        return true;
    }

    public boolean netClose(int handle) {
        this.session.NativeNetClose(handle);
        return true;
    }

    public boolean netConnect(int type) {
        // Only type 3 is handled, and any other type returns false without a native call. If
        // ServerManager holds no server of type 3, the native connect still runs, with an empty
        // host and port 0. The outcome arrives later as a netConnect result in handleResult.
        String host = "";
        int port = 0;
        if (3 == type) {
            ServerInfo serverInfo = ServerManager.getInstance().getServer(3);
            host = (serverInfo == null) ? "" : serverInfo.serverAddress;
            port =(serverInfo == null) ? 0 : serverInfo.serverPort;
            this.session.NativeNetConnect(host, port, 3);
            return true;
        }
        return false;
    }

    public boolean queryDeviceNetOnline(String cookie) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new QueryDeviceNetOnlineRequest(cookie), i));
        return true;
    }

    public PlatResult queryDeviceNetOnlineSync(String cookie) {
        int i = this.timeoutMs;
        SessionRequestTask sessionRequestTask = new SessionRequestTask(new QueryDeviceNetOnlineRequest(cookie), i);
        return sessionRequestTask.execute();
    }

    public boolean queryNewerVersionUps(String cookie, String devId, String devType, String version, String appId, String extra) {
        QueryNewerVersionUPSRequest request = new QueryNewerVersionUPSRequest(cookie, devId, devType, version, appId, extra);
        // Uses the form with 4, as getAppNewestFromUps does.
        submit(new SessionRequestTask(4, request, this.timeoutMs, 10, 0));
        return true;
    }

    /**
     * The newest release of the app on the upgrade server (type 4), answered as checkAppVersion.
     */
    public boolean getAppNewestFromUps(String packageName) {
        submit(new SessionRequestTask(4, new GetAppNewestFromUPSRequest(packageName), this.timeoutMs, 10, 0));
        return true;
    }

    public boolean queryUserBind(String cookie, String devId) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new QueryUserBindRequest(cookie, devId), i));
        return true;
    }

    public boolean setDevPushStatus(String cookie, String devId, String appId, String appToken, String[] set, boolean[] token) {
        submit(new SessionRequestTask(3, new SetDevPushStatusRequest("android", cookie, devId, appId, appToken, set, token), this.timeoutMs, 10, 0));
        return true;
    }

    public boolean setFaceBack(String cookie, int offset, String password, int size) {
        submit(new SessionRequestTask(new SetFaceBackRequest(cookie, offset, password, size), this.timeoutMs));
        return true;
    }

    public void setAccessToken(String param1) {
        this.accessToken = param1;
    }

    public void setUserName(String param1) {
        this.userName = param1;
    }

    /**
     * Queues a HeartBeatTask on the executor and always returns 0. handleResult also calls it
     * after a successful netConnect.
     */
    public int startHeartBeat() {
        submit(new HeartBeatTask());
        return 0;
    }

    public boolean storeFaceImage(String cookie, String devId, String sensorId, int channel, int cameraId, String param1, int seq) {
        submit(new SessionRequestTask(new StoreFaceImageRequest(cookie, devId, sensorId, channel, cameraId, param1, seq), this.timeoutMs));
        return true;
    }

    public int stopHeartBeat() {
        // Calls native code directly rather than through the executor.
        this.session.NativeStopHeartBeat();
        return 0;
    }

    @Override
    public boolean onRecvCallBack(int action, int responseCode, String cookie, int sessionId, BaseResponse response) {
        // Runs on whichever thread the native layer calls back on. A reply the parser cannot turn
        // into a result returns false.
        PlatResult result = PlatResultParser.parseResult(appContext, action, responseCode, cookie, sessionId, response);
        if (result == null) {
            return false;
        }
        // handleResult updates the session state here, before the post, so listeners on the main
        // thread already see the new fields. A result it suppresses still returns true.
        boolean notify = handleResult(result, cookie);
        if (!notify) {
            return true;
        }
        // The anonymous task captures the parsed result, so the main-thread run delivers that
        // exact object.
        ResultTask task = new ResultTask(result, cookie) {
            @Override
            public void run() {
                PlatformClient.this.notifyListeners(this.result);
            }
        };
        this.mainHandler.post(task);
        return true;
    }

    public boolean unbindSmartDevice(String text, String msgId, boolean num2) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new UnbindSmartDeviceRequest(text, msgId, num2), i));
        return true;
    }

    public boolean unbindSmartDeviceV2(String msgId, String text, boolean num2) {
        UnbindSmartDeviceRequest req = new UnbindSmartDeviceRequest(msgId, text, num2);
        SessionRequestTask task = new SessionRequestTask(3, req, this.timeoutMs, 10, 1);
        submit(task);
        return true;
    }

    public boolean unregistPush(String text, String text1, String text2, String text3) {
        // sessionIdEx is read at call time, so after a failed login it is null in the request.
        UnRegistPushRequest req = new UnRegistPushRequest("android", text, text1, text2, text3, this.sessionIdEx);
        SessionRequestTask task = new SessionRequestTask(3, req, this.timeoutMs, 10, 0);
        submit(task);

        return true;
    }

    public boolean requestAccessToken(String text, String text1) {
        int i = this.timeoutMs;
        submit(new SessionRequestTask(new GetAccessTokenRequest(text, text1), i));
        return true;
    }

    public GetAccessTokenResult requestAccessTokenSync(String text, String text1) {
        GetAccessTokenRequest accessTokenRequest = new GetAccessTokenRequest(text, text1);
        // Casts execute()'s result directly, and a null result passes through the cast as null.
        return (GetAccessTokenResult)new SessionRequestTask(accessTokenRequest, this.timeoutMs).execute();
    }

    public boolean registPush(String text, String text1, String protocolId, String description, String devName, String timeZone, String model) {
        SessionRequestTask task = new SessionRequestTask(3,
                new RegistPushRequest("android", text1, protocolId, description, text, devName, timeZone, model),
                this.timeoutMs, 10, 0);
        submit(task);
        return true;
    }

    protected void submit(Runnable task) {
        // All asynchronous work goes through here, so the executor decides on which threads and in
        // what order requests run.
        this.executor.execute(task);
    }
}
