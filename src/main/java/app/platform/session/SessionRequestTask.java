/*
 * Sends one platform request, serialised with request.toJSON(), and reports the reply.
 * dispatchSend chooses between native session calls and an HTTP POST to ServerManager's API base
 * URL, and either path returns a result code. execute and run treat code 0 as success and only
 * then use the reply text kept in responseJson; otherwise they hand over the request JSON. execute
 * returns the parsed result directly. run delivers it to a weakly held callback if one was set, or
 * otherwise through the session's RecvCallBack.
 */
package app.platform.session;

import android.text.TextUtils;

import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.request.Request;
import com.obravia.platform.api.result.PlatResult;

import app.model.ServerInfo;

import logging.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import javax.net.ssl.SSLException;

public class SessionRequestTask implements Runnable {
    /**
     * True only for protocolType 10 when the message type is none of the three exempt types, the
     * session's cryptKey is non-empty and ServerManager.enabled is set. Otherwise the native send
     * gets a null key and a length of 0.
     */
    protected boolean encrypted;
    protected String cryptKey;
    protected PlatformSession session;
    protected int serverType;
    protected Request request;
    /**
     * Held weakly, so it does not keep the callback's owner alive. The caller must keep its own
     * reference, or run drops the reply.
     */
    WeakReference<PlatformSession.OnRecvCallback> callbackRef;
    protected int timeoutMs;
    /**
     * Passed with every native send and every callback so each reply can be matched to its caller.
     */
    protected int callerId = 0;

    /**
     * Set only by a successful protocol-10 native send or by an HTTP 200 reply. Every other path
     * leaves it as it was, which is null on a new task.
     */
    private String responseJson;

    protected int protocolType;

    public SessionRequestTask(Request request, int timeoutMs) {
        // Defaults are serverType 3, protocolType 10 and callerId 0.
        this(3, request, timeoutMs, 10, 0);
    }

    public SessionRequestTask(Request request, int timeoutMs, int callerId) {
        this(3, request, timeoutMs, 10, callerId);
    }

    public SessionRequestTask(int serverType, Request request, int timeoutMs, int protocolType, int callerId) {
        this.session = PlatformSession.getSession();
        this.request = request;
        this.serverType = serverType;
        this.timeoutMs = timeoutMs;
        this.callerId = callerId;
        this.protocolType = protocolType;
        // cryptKey is read from the session here, at construction, so a key the session gets later
        // is not used by this task.
        if (this.protocolType == 10) {
            this.cryptKey = session.cryptKey;
            encrypted = !(TextUtils.equals(request.MessageType, "AppGetBSAddressRequest")
                    || TextUtils.equals(request.MessageType, "GetAppNewestFromUPSRequest")
                    || TextUtils.equals(request.MessageType, "QueryNewerVersionUPSRequest"))
                    && !TextUtils.isEmpty(cryptKey)
                    && ServerManager.enabled;
        }
    }

    private int dispatchSend(String content) {
        // Uses the native path whenever ServerManager.mode is 1 or the server type is 4. Every
        // other case goes over HTTP, where protocolType and encryption play no part.
        if (ServerManager.mode == 1 || 4 == serverType) {
            return sendOverNative(content);
        }
        return sendOverHttp(content);
    }

    private int sendOverNative(String content) {
        switch (protocolType) {
            case 9:
                // Passes an empty string as the second argument and captures no reply text, so
                // responseJson is not set on this path.
                return session.NativeNetSendPlat(serverType, "", content, timeoutMs);
            case 10:
                int length = 1536;
                ServerManager sm = ServerManager.getInstance();
                // sIndex is the starting server's position in the list. It is -1 when there is no
                // list or the current server is not in it, and the loop then ends at once with
                // -111.
                ServerInfo serverInfo = sm.getServer(serverType);
                List<ServerInfo> serversInfo = sm.getServers(serverType);
                int sIndex;
                if (serversInfo != null) {
                    sIndex = serversInfo.indexOf(serverInfo);
                } else {
                    sIndex = -1;
                }
                byte[] data = null;
                int resultFlag = 0;
                int retryIndex = 0;
                boolean retry;

                // retries on -105 up to three times, doubles the buffer on -110
                // and otherwise moves on to the next server until the first one comes round again
                do {
                    if (serverInfo == null || sIndex < 0) {
                        resultFlag = -111;
                        Logger.error("DEV_JNI", "JAVA Plat RUN error ServerInof is null, retVal=-111,serverType=" + serverType + ",sIndex=" + sIndex + ", json=" + content);
                        break;
                    }
                    String host = serverInfo.serverAddress;
                    int port = serverInfo.serverPort;
                    // The branch below sets retry to false for -110, but the while condition still
                    // loops. Each -110 therefore resends to the same server with double the
                    // buffer: 1536, then 3072, then 6144 bytes.
                    if (resultFlag == -110) {
                        length *= 2;
                    }
                    data = new byte[length];
                    resultFlag = session.NativeNetSendSyn(host, port, content, content.length(), timeoutMs,
                            encrypted ? cryptKey : null,
                            encrypted ? cryptKey.length() : 0,
                            callerId, data, length);
                    retry = true;
                    // The -105 retries stay on the same server, and the counter is never reset per
                    // server, so there are three in total across the whole call. A fourth -105
                    // falls through to moving on to the next server.
                    if (resultFlag == -105 && retryIndex < 3) {
                        retryIndex++;
                    } else if ((resultFlag != -101
                            && resultFlag != -105
                            && resultFlag != -20004) || null == serversInfo || serversInfo.size() <= 0 || sIndex < 0) {
                        retry = false;
                    } else {
                        try {
                            // The next index is taken from the current server and wraps around.
                            // With three servers and a start at index 1, the order is 1, 2, 0, and
                            // the loop stops before returning to 1.
                            int nextIndex = (serversInfo.indexOf(serverInfo) + 1) % serversInfo.size();
                            if (sIndex != nextIndex) {
                                serverInfo = serversInfo.get(nextIndex);
                            } else {
                                retry = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.error("DEV_JNI", "JAVA Plat sort server error, retVal=" + resultFlag + ",serverType=" + serverType + ", json=" + content + "," + e.getMessage());
                            break;
                        }
                    }
                } while (resultFlag == -110 || retry);

                // A non-negative result is the reply length in bytes. The server that answered
                // becomes the current one for this server type, and the bytes are decoded with the
                // platform default charset before the code is reset to 0.
                if (resultFlag >= 0) {
                    sm.setServer(serverType, serverInfo);
                    responseJson = new String(data, 0, resultFlag);
                    resultFlag = 0;
                }
                return resultFlag;
        }
        // Any other protocolType sends nothing and returns 0, which execute and run treat as
        // success with whatever responseJson already holds.
        return 0;
    }

    private int sendOverHttp(String data) {
        int responseCode;
        HttpURLConnection conn = null;
        int resultFlag;
        try {
            String url = ServerManager.getApiBaseUrl();
            Logger.debug("DEV_JNI", "URL=" + url + ",data=" + data);

            // In environment 106 the JSON body is URL-encoded before sending instead of sent raw.
            if (ServerManager.environment == 106) {
                data = URLEncoder.encode(data, "UTF-8");
                Logger.debug("DEV_JNI", "URLEncoder data=" + data);
            }

            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();

            conn.setRequestMethod("POST");
            // The connect timeout is fixed at 10 s; only the read timeout follows timeoutMs.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(timeoutMs);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");

            int length = data != null ? data.getBytes().length : 0;
            conn.setRequestProperty("Content-Length", "" + length);

            conn.connect();

            // 按UTF-8编码
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
            out.write(data);
            out.close();

            responseCode = conn.getResponseCode();
            Logger.debug("DEV_JNI", "URL=" + url + ",responseCode=" + responseCode + ",timeOut=" + timeoutMs);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream responseStream = conn.getInputStream();
                responseJson = readStream(responseStream);
                Logger.debug("DEV_JNI", "URL=" + url + ",reponseJson length=" + responseJson.length());
                responseStream.close();
            }
            // A non-200 status such as 404 is returned as the code itself, leaving responseJson
            // untouched.
            resultFlag = responseCode != HttpURLConnection.HTTP_OK ? responseCode : 0;
            conn.disconnect();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.debug("DEV_JNI", "Exception=" + ex.getLocalizedMessage() + ",is SSl ex:" + (ex instanceof SSLException));
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception exx) {
                    Logger.debug("DEV_JNI", "ex=" + ex.getLocalizedMessage());
                }
            }
            // Any exception while connecting, writing or reading, SSL errors included, is reported
            // as -103.
            resultFlag = -103;
        }
        return resultFlag;
    }

    /**
     * Every line, the last one included, gets a "\n", so "a\r\nb" becomes "a\nb\n". The stream is
     * closed here as well as by the caller.
     */
    private static String readStream(InputStream responseStream) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(responseStream, "utf-8"));
        StringBuilder response = new StringBuilder();
        String line;
        while ((line = in.readLine()) != null) {
            response.append(line + "\n");
        }
        responseStream.close();
        return response.toString();
    }

    private void notifyResult(int reqCode, String data) {
        // Reports through the session with source 3. Protocol 9 reports only failures. Protocol 10
        // reports the reply on success and the request JSON on failure. Any other protocol reports
        // nothing.
        switch (protocolType) {
            case 9:
                if (reqCode != 0) {
                    session.RecvCallBack(3, reqCode, data, callerId);
                }
                break;
            case 10:
                if (reqCode == 0) {
                    session.RecvCallBack(3, reqCode, responseJson, callerId);
                } else {
                    session.RecvCallBack(3, reqCode, data, callerId);
                }
                break;
        }
    }

    /**
     * Runs the whole send, retries included, on the calling thread and blocks until it finishes.
     */
    public PlatResult execute() {
        String data = request.toJSON();
        int reqCode = dispatchSend(data);
        return PlatResultParser.parseResult(DeviceConfig.getContext(), 3, reqCode, reqCode == 0 ? responseJson : data, callerId, null);
    }

    /**
     * Returns this so the call can be chained with the constructor.
     */
    public SessionRequestTask setCallback(PlatformSession.OnRecvCallback callback) {
        callbackRef = new WeakReference<>(callback);
        return this;
    }

    @Override
    public void run() {
        String data = request.toJSON();
        int reqCode = dispatchSend(data);
        // Once a callback has been set, run never falls back to notifyResult. If the callback has
        // already been collected, the result is simply lost.
        if (callbackRef != null) {
            PlatformSession.OnRecvCallback callback = callbackRef.get();
            if (null != callback) {
                callback.onRecvCallBack(3, reqCode, reqCode == 0 ? responseJson : data, callerId, null);
            }
        } else {
            notifyResult(reqCode, data);
        }
    }
}
