package cache;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;

import app.cloud.AllCloudAlarmResult;
import app.cloud.CloudOssInfoResult;
import app.cloud.CloudPlayListResult;
import app.cloud.CloudSetMenuResult;
import app.cloud.CloudStreamUrlResult;
import app.platform.session.ServerManager;
import app.result.AllDevicesSetMenuResult;
import app.result.CloudCurrentServiceResult;
import event.DevEventListener;
import response.AliVerifyResult;
import response.FreeOrderResult;
import response.FtpClient;
import response.ProgressUtil;
import response.QueryOrderResult;
import response.TFMessageView;
import response.WeixinOrderResult;
import responses.CloudstoreServiceResult;
import responses.FileHash;
import responses.FreePlanResult;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the platform's HTTP API: cloud storage, plans, orders and payment. Each call posts one
 * message {"MessageType":"…Request","Body":{…}} to ServerManager.getApiBaseUrl() and returns at
 * once; the reply {"MessageType","ResultCode","Body"} comes back to the listeners on the main thread
 * as the PlatResult of the command the caller waits for. A failed call is reported the way
 * SessionRequestTask reports it: the HTTP status, or -103 when nothing came back, with the request
 * JSON in place of a reply.
 */
public class LocalCache {
    private static LocalCache instance;

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();

    private final Gson gson = new Gson();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Held weakly, as PlatformClient holds its listeners.
     */
    private final ConcurrentLinkedQueue<WeakReference<DevEventListener>> listeners = new ConcurrentLinkedQueue<>();

    /**
     * Turns the reply code and JSON into the caller's result.
     */
    private interface ResultBuilder {
        PlatResult build(int code, String json);
    }

    private static class Message {
        String MessageType;
        Map<String, Object> Body;

        Message(String messageType, Map<String, Object> body) {
            this.MessageType = messageType;
            this.Body = body;
        }
    }

    public static synchronized LocalCache getInstance() {
        if (instance == null) {
            instance = new LocalCache();
        }
        return instance;
    }

    private LocalCache() {
    }

    public void addListener(DevEventListener listener) {
        for (WeakReference<DevEventListener> ref : listeners) {
            if (ref.get() == listener) {
                return;
            }
        }
        if (listener != null) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * PayActivity, PayPal: the client token for the order.
     */
    public boolean checkLocalDevice(String orderNo, String token, String userName) {
        return post("GetPaypalTokenRequest", body("OrderNo", orderNo, "AccessToken", token, "UserName", userName),
                (code, json) -> new ProgressUtil(3, code, json));
    }

    /**
     * Cloud alarm clips of a span; seq comes back on the result.
     */
    public boolean queryRecordsByRange(String deviceId, long startTime, long endTime, String token, String userName, final int seq) {
        return post("GetAllCloudAlarmVideoListRequest", body("DeviceId", deviceId, "StartTime", startTime, "EndTime", endTime, "AccessToken", token, "UserName", userName),
                (code, json) -> new AllCloudAlarmResult(PlatCmd.getAllCloudAlarmVideoList, 3, code, json, seq));
    }

    public boolean syncDeviceList(List<String> deviceIds, String token, String userName) {
        return post("GetAllDevicesSetMenuInfoRequest", body("DeviceIdList", deviceIds, "AccessToken", token, "UserName", userName),
                (code, json) -> new AllDevicesSetMenuResult(3, code, json));
    }

    /**
     * Cloud alarm clips from startTime on; seq comes back on the result.
     */
    public boolean queryAlarmRecords(String deviceId, long startTime, long endTime, String token, String userName, final int seq) {
        return post("GetCloudAlarmVideoListByTimeRequest", body("DeviceId", deviceId, "StartTime", startTime, "EndTime", endTime, "AccessToken", token, "UserName", userName),
                (code, json) -> new AllCloudAlarmResult(PlatCmd.getCloudAlarmVideoListByTime, 3, code, json, seq));
    }

    /**
     * Checks an Alipay payment of a plan order with the platform.
     */
    public boolean modifyDeviceSettings(String outTradeNo, String payResult, String resultStatus, String userName, String token) {
        return post("VerifyAliOrderRequest", body("OutTradeNo", outTradeNo, "Result", payResult, "ResultStatus", resultStatus, "AccessToken", token, "UserName", userName),
                (code, json) -> new AliVerifyResult(3, code, json));
    }

    /**
     * A device's current cloud plan.
     */
    public boolean deleteDevice(String deviceId, String token, String userName) {
        return post("GetCloudCurrentServiceRequest", body("DeviceId", deviceId, "AccessToken", token, "UserName", userName),
                (code, json) -> new CloudCurrentServiceResult(3, code, json));
    }

    /**
     * Checks an Alipay payment made in the mall page with the platform.
     */
    public boolean updateDeviceName(String memo, String payResult, String resultStatus, String token) {
        return post("VerifyAliOrderRequest", body("Memo", memo, "Result", payResult, "ResultStatus", resultStatus, "AccessToken", token),
                (code, json) -> new AliVerifyResult(3, code, json));
    }

    public boolean setDeviceOption(String deviceId, String token, String userName, final int seq) {
        return post("GetCloudOssInfoRequest", body("DeviceId", deviceId, "AccessToken", token, "UserName", userName),
                (code, json) -> new CloudOssInfoResult(3, code, json, seq));
    }

    public boolean setDeviceSwitch(String deviceId, String token, String userName, final int seq) {
        return post("GetCloudSetMenuInfoRequest", body("DeviceId", deviceId, "AccessToken", token, "UserName", userName),
                (code, json) -> new CloudSetMenuResult(3, code, json, seq));
    }

    /**
     * The plans bought for a device.
     */
    public boolean removeDeviceShare(String deviceId, String token, String userName) {
        return post("GetCloudstoreServiceRequest", body("DeviceId", deviceId, "AccessToken", token, "UserName", userName),
                (code, json) -> new CloudstoreServiceResult(3, code, json));
    }

    /**
     * Cloud clips in which one face was seen.
     */
    public boolean queryCloudVideos(String faceId, String tag, String deviceId, long startTime, long endTime, String token, String userName, final int seq) {
        return post("GetFaceAllCloudAlarmVideoListRequest", body("FaceId", faceId, "Tag", tag, "DeviceId", deviceId, "StartTime", startTime, "EndTime", endTime, "AccessToken", token, "UserName", userName),
                (code, json) -> new CloudPlayListResult(3, code, json, seq));
    }

    /**
     * PayActivity, Alipay: the signed order string for the plan order.
     */
    public boolean deleteAlarmRecord(String orderNo, String token, String userName) {
        return post("GetAliOrderInfoRequest", body("OrderNo", orderNo, "AccessToken", token, "UserName", userName),
                (code, json) -> new TFMessageView(3, code, json));
    }

    /**
     * The cloud plans on sale.
     */
    public boolean refreshUserData(String token, String userName) {
        return post("GetPlanRequest", body("AccessToken", token, "UserName", userName),
                (code, json) -> new FileHash(3, code, json));
    }

    /**
     * Clips to play between startTime and endTime; type (0 seek, 1 play, 2 cut) comes back on the
     * result.
     */
    public boolean queryPictures(String deviceId, final int type, final long startTime, final long endTime, String token, String userName, final int seq) {
        return post("GetCloudStreamUrlListRequest", body("DeviceId", deviceId, "Type", type, "StartTime", startTime, "EndTime", endTime, "AccessToken", token, "UserName", userName),
                (code, json) -> new CloudStreamUrlResult(3, code, json, seq, type, startTime, endTime));
    }

    /**
     * count clips to play from startTime on; the result carries end time -1.
     */
    public boolean queryPictureList(String deviceId, final int type, final long startTime, int count, String token, String userName, final int seq) {
        return post("GetCloudStreamUrlListRequest", body("DeviceId", deviceId, "Type", type, "StartTime", startTime, "Count", count, "AccessToken", token, "UserName", userName),
                (code, json) -> new CloudStreamUrlResult(3, code, json, seq, type, startTime, -1));
    }

    /**
     * MallActivity, Alipay: the signed order string for the mall order.
     */
    public boolean deleteCloudFile(String orderId, String token) {
        return post("GetAliOrderInfoRequest", body("OrderNo", orderId, "AccessToken", token),
                (code, json) -> new TFMessageView(3, code, json));
    }

    /**
     * Orders a free plan for the device.
     */
    public boolean setPlatformAlias(String planId, String deviceId, String token, String userName) {
        return post("FreeOrderCreateRequest", body("PlanId", planId, "DeviceId", deviceId, "AccessToken", token, "UserName", userName),
                (code, json) -> new FreeOrderResult(3, code, json));
    }

    /**
     * The free plan the device may still take.
     */
    public boolean deleteDeviceCloud(String deviceId, String token, String userName) {
        return post("FreePlanRequest", body("DeviceId", deviceId, "AccessToken", token, "UserName", userName),
                (code, json) -> new FreePlanResult(3, code, json));
    }

    /**
     * Creates a plan order; the reply carries its orderNo.
     */
    public boolean changeUserInfo(String deviceId, String planId, String count, String totalPrice, String token, String userName) {
        return post("CreateOrderRequest", body("DeviceId", deviceId, "PlanId", planId, "Count", count, "TotalPrice", totalPrice, "AccessToken", token, "UserName", userName),
                (code, json) -> new FtpClient(3, code, json));
    }

    /**
     * MallActivity, WeChat: the prepay order for the mall order.
     */
    public boolean sendSmsCode(String orderId, String token, String payVersion) {
        return post("CreateWeixinOrderRequest", body("OrderNo", orderId, "PayVersion", payVersion, "AccessToken", token),
                (code, json) -> new WeixinOrderResult(3, code, json));
    }

    /**
     * Moves a device's cloud plan to another device.
     */
    public boolean setDeviceSetting(String deviceId, String toDeviceId, String token, String userName) {
        return post("TransferCloudServiceRequest", body("DeviceId", deviceId, "ToDeviceId", toDeviceId, "AccessToken", token, "UserName", userName),
                (code, json) -> new PlatResult(PlatCmd.transferCloudService, 3, code, json));
    }

    /**
     * PayActivity, WeChat: the prepay order for the plan order.
     */
    public boolean deleteFileFromDevice(String orderNo, String token, String userName, String payVersion) {
        return post("CreateWeixinOrderRequest", body("OrderNo", orderNo, "PayVersion", payVersion, "AccessToken", token, "UserName", userName),
                (code, json) -> new WeixinOrderResult(3, code, json));
    }

    /**
     * Whether the order is paid.
     */
    public boolean removeDeviceSubscription(String orderNo, String token, String userName) {
        return post("QueryOrderRequest", body("OrderNo", orderNo, "AccessToken", token, "UserName", userName),
                (code, json) -> new QueryOrderResult(3, code, json));
    }

    /**
     * Settles a free order.
     */
    public boolean deleteCloudRecord(String orderId, String token, String userName) {
        return post("PaymentFreeRequest", body("OrderNo", orderId, "AccessToken", token, "UserName", userName),
                (code, json) -> new PlatResult(PlatCmd.paymentFree, 3, code, json));
    }

    /**
     * Pays the order with the PayPal nonce.
     */
    public boolean setCloudStorage(String nonce, String amount, String orderNo, String token, String userName) {
        return post("PaypalServerPayRequest", body("Nonce", nonce, "Amount", amount, "OrderNo", orderNo, "AccessToken", token, "UserName", userName),
                (code, json) -> new PlatResult(PlatCmd.paypalServerPay, 3, code, json));
    }

    private static Map<String, Object> body(Object... keysAndValues) {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }

    /**
     * Always returns true: like PlatformClient's requests, the outcome arrives only as a result.
     */
    private boolean post(String messageType, Map<String, Object> body, final ResultBuilder builder) {
        final String request = gson.toJson(new Message(messageType, body));
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(builder.build(-103, request));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    deliver(builder.build(response.code(), request));
                    return;
                }
                String reply;
                try {
                    reply = response.body().string();
                } catch (IOException e) {
                    deliver(builder.build(-103, request));
                    return;
                }
                BaseResponse base = null;
                try {
                    base = gson.fromJson(reply, BaseResponse.class);
                } catch (Exception e) {
                    // an unreadable reply counts as none
                }
                if (base == null) {
                    deliver(builder.build(-103, request));
                } else {
                    deliver(builder.build(base.ResultCode, reply));
                }
            }
        };
        try {
            Request httpRequest = new Request.Builder().url(ServerManager.getApiBaseUrl())
                    .post(RequestBody.create(JSON, request)).build();
            client.newCall(httpRequest).enqueue(callback);
        } catch (Exception e) {
            // no base URL for the current environment
            callback.onFailure(null, new IOException(e));
        }
        return true;
    }

    private void deliver(final PlatResult result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (WeakReference<DevEventListener> ref : listeners) {
                    DevEventListener listener = ref.get();
                    if (listener != null) {
                        listener.onPlatResult(result);
                    }
                }
            }
        });
    }
}
