/*
 * Stand-in for the account side of the cloud platform server and for its upgrade server's app
 * releases (with Platform; registered from Platform's constructor). Computed from Platform's
 * accounts, devices and tokens, and from this file's own state, which a new load (Platform.reset)
 * starts again:
 * - GetVerifyCodeRequest: VerifyWay 1 (sign up) is refused for an account that exists, 2 (reset
 *   the password) and 3 (delete the account) for one that does not. Otherwise a new six-digit code
 *   is "sent" to the phone or mail named (sentCode reads it, as its owner reads the message); it
 *   serves the VerifyWay it was asked for, once, for ten minutes; a later code replaces it.
 * - UserRegisterRequest: with the sign-up code of UserName, creates the account (its password is
 *   the hash the app sends); an account that exists is refused.
 * - ModifyPasswordByVerifyRequest: with the reset code of UserInfo, sets the new password.
 * - ModifyUserPasswordRequest: for the session's user whose old password matches, sets the new one.
 * - DeleteAccountByVerifyRequest: for the session's user, with the delete code: the account goes,
 *   with the devices it owns and its shares and push flags; its tokens stop working.
 * - GetAppNewestFromUPSRequest (the upgrade server): the newest release of the PackageName that was
 *   published (release(); none unless a run or test publishes one). Its package is served by this
 *   file's own HTTP server on 127.0.0.1 (a free port) with its Content-MD5, so the app's MD5 check
 *   and download reach this machine only.
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;

public final class PlatformAccount {

    /** This stand-in's own codes. */
    public static final int ERR_ACCOUNT_EXISTS = -10011;
    public static final int ERR_WRONG_VERIFY_CODE = -10012;
    public static final int ERR_NO_RELEASE = -10013;

    /** GetVerifyCodeRequest's VerifyWay: what the code is for. */
    static final int FOR_SIGN_UP = 1;
    static final int FOR_RESET = 2;
    static final int FOR_DELETE = 3;

    private static final long CODE_MILLIS = 10 * 60 * 1000L;

    private static PlatformAccount instance;

    private final Platform platform;
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    /** The platform data the state below belongs to; a new load (Platform.reset) starts it again. */
    private Object loadedFor;
    /** The last code sent to each phone or mail. */
    private final Map<String, Code> codes = new HashMap<>();
    /** The newest release of each package name. */
    private final Map<String, Release> releases = new HashMap<>();
    /** The packages served, by path. */
    private final Map<String, byte[]> packages = new HashMap<>();

    /** Joins the account MessageTypes to the platform; called once from Platform's constructor. */
    static void register(Platform p) {
        PlatformAccount account = new PlatformAccount(p);
        instance = account;
        p.handle("GetVerifyCodeRequest", account::getVerifyCode);
        p.handle("UserRegisterRequest", account::userRegister);
        p.handle("ModifyPasswordByVerifyRequest", account::modifyPasswordByVerify);
        p.handle("ModifyUserPasswordRequest", account::modifyUserPassword);
        p.handle("DeleteAccountByVerifyRequest", account::deleteAccountByVerify);
        p.handle("GetAppNewestFromUPSRequest", account::getAppNewest);
    }

    private PlatformAccount(Platform platform) {
        this.platform = platform;
    }

    /*------------------------------ state, for runs and tests ------------------------------*/

    /** The code the platform last sent to this phone or mail, or null. */
    public static String sentCode(String phoneOrMail) {
        PlatformAccount account = get();
        synchronized (account.platform) {
            account.sync();
            Code code = account.codes.get(phoneOrMail);
            return code == null ? null : code.value;
        }
    }

    /** Whether the platform holds this account. */
    public static boolean hasAccount(String user) {
        PlatformAccount account = get();
        synchronized (account.platform) {
            return account.platform.accounts.containsKey(user);
        }
    }

    /**
     * The upgrade server publishes this release of the app with the package name; its package is
     * served from this machine.
     */
    public static void release(String packageName, String appName, int versionNumber, String versionName, String notes) {
        PlatformAccount account = get();
        synchronized (account.platform) {
            account.sync();
            Release release = new Release();
            release.appName = appName;
            release.packageName = packageName;
            release.versionNumber = versionNumber;
            release.versionName = versionName;
            release.notes = notes;
            String path = "/apps/" + packageName + "-" + versionName + ".apk";
            account.packages.put(path, ("standin package " + packageName + " " + versionName + " (" + versionNumber + ")").getBytes(StandardCharsets.UTF_8));
            release.url = account.url() + path;
            account.releases.put(packageName, release);
        }
    }

    private static PlatformAccount get() {
        Platform.get();
        return instance;
    }

    private void sync() {
        if (loadedFor == platform.data) {
            return;
        }
        loadedFor = platform.data;
        codes.clear();
        releases.clear();
        packages.clear();
    }

    /*------------------------------ the MessageTypes ------------------------------*/

    private Platform.Reply getVerifyCode(JsonObject body) throws Platform.Refused {
        synchronized (platform) {
            sync();
            String to = Platform.str(body, "UserInfo");
            int way = body.has("VerifyWay") ? body.get("VerifyWay").getAsInt() : 0;
            if (to == null || to.isEmpty()) {
                throw new Platform.Refused(Platform.ERR_NO_ACCOUNT);
            }
            boolean exists = platform.accounts.containsKey(to);
            if (way == FOR_SIGN_UP && exists) {
                throw new Platform.Refused(ERR_ACCOUNT_EXISTS);
            }
            if (way != FOR_SIGN_UP && !exists) {
                throw new Platform.Refused(Platform.ERR_NO_ACCOUNT);
            }
            Code code = new Code();
            code.value = String.format("%06d", random.nextInt(1000000));
            code.way = way;
            code.expiresAt = System.currentTimeMillis() + CODE_MILLIS;
            codes.put(to, code);
            return new Platform.Reply(Platform.OK, new JsonObject());
        }
    }

    private Platform.Reply userRegister(JsonObject body) throws Platform.Refused {
        synchronized (platform) {
            sync();
            String user = Platform.str(body, "UserName");
            if (user == null || user.isEmpty()) {
                throw new Platform.Refused(Platform.ERR_NO_ACCOUNT);
            }
            if (platform.accounts.containsKey(user)) {
                throw new Platform.Refused(ERR_ACCOUNT_EXISTS);
            }
            useCode(user, FOR_SIGN_UP, Platform.str(body, "VerifyCode"));
            Platform.Account account = new Platform.Account();
            account.user = user;
            account.passwordHash = Platform.str(body, "Password");
            platform.accounts.put(user, account);
            JsonObject reply = new JsonObject();
            reply.addProperty("UserName", user);
            return new Platform.Reply(Platform.OK, reply);
        }
    }

    private Platform.Reply modifyPasswordByVerify(JsonObject body) throws Platform.Refused {
        synchronized (platform) {
            sync();
            Platform.Account account = platform.accounts.get(Platform.str(body, "UserInfo"));
            if (account == null) {
                throw new Platform.Refused(Platform.ERR_NO_ACCOUNT);
            }
            useCode(account.user, FOR_RESET, Platform.str(body, "VerifyCode"));
            account.passwordHash = Platform.str(body, "NewPassword");
            return new Platform.Reply(Platform.OK, new JsonObject());
        }
    }

    private Platform.Reply modifyUserPassword(JsonObject body) throws Platform.Refused {
        synchronized (platform) {
            Platform.Account account = platform.accounts.get(platform.user(body));
            if (account == null) {
                throw new Platform.Refused(Platform.ERR_NO_ACCOUNT, Platform.sessionBody(body));
            }
            if (!account.hash().equals(Platform.str(body, "OldPassword"))) {
                throw new Platform.Refused(Platform.ERR_WRONG_PASSWORD, Platform.sessionBody(body));
            }
            account.passwordHash = Platform.str(body, "NewPassword");
            return new Platform.Reply(Platform.OK, Platform.sessionBody(body));
        }
    }

    private Platform.Reply deleteAccountByVerify(JsonObject body) throws Platform.Refused {
        String user;
        synchronized (platform) {
            sync();
            user = platform.user(body);
            if (!user.equals(Platform.str(body, "UserName")) || !platform.accounts.containsKey(user)) {
                throw new Platform.Refused(Platform.ERR_NO_ACCOUNT);
            }
            useCode(user, FOR_DELETE, Platform.str(body, "VerifyCode"));
            platform.accounts.remove(user);
            for (Iterator<Platform.Device> it = platform.devices.values().iterator(); it.hasNext(); ) {
                Platform.Device device = it.next();
                if (user.equals(device.owner)) {
                    it.remove();
                } else {
                    device.shares.remove(user);
                    device.pushFlags.remove(user);
                }
            }
        }
        platform.expireAccessTokens(user);
        return new Platform.Reply(Platform.OK, new JsonObject());
    }

    /** The upgrade server: the newest release of the app, which the app compares with its own version. */
    private Platform.Reply getAppNewest(JsonObject body) throws Platform.Refused {
        synchronized (platform) {
            sync();
            Release release = releases.get(Platform.str(body, "PackageName"));
            if (release == null) {
                throw new Platform.Refused(ERR_NO_RELEASE);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("AppName", release.appName);
            reply.addProperty("PackageName", release.packageName);
            reply.addProperty("VersionNumber", release.versionNumber);
            reply.addProperty("VersionName", release.versionName);
            reply.addProperty("UpdateDes", release.notes);
            reply.addProperty("PackageUrl", release.url);
            return new Platform.Reply(Platform.OK, reply);
        }
    }

    /** The code sent to the account for this purpose, unexpired; it is used up. */
    private void useCode(String to, int way, String value) throws Platform.Refused {
        Code code = codes.get(to);
        if (code == null || code.way != way || code.expiresAt < System.currentTimeMillis() || !code.value.equals(value)) {
            throw new Platform.Refused(ERR_WRONG_VERIFY_CODE);
        }
        codes.remove(to);
    }

    /*------------------------------ the package server ------------------------------*/

    private String url() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("standin upgrade server: " + e.getMessage(), e);
            }
            server.createContext("/", this::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-upgrade");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** GET or HEAD of a published package: its bytes and Content-MD5; anything else is 404. */
    private void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] file;
            synchronized (platform) {
                file = packages.get(exchange.getRequestURI().getPath());
            }
            String method = exchange.getRequestMethod();
            if (file == null || !("GET".equals(method) || "HEAD".equals(method))) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.getResponseHeaders().set("Content-MD5", Base64.getEncoder().encodeToString(md5(file)));
            if ("HEAD".equals(method)) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length));
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] md5(byte[] content) {
        try {
            return MessageDigest.getInstance("MD5").digest(content);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Code {
        String value;
        int way;
        long expiresAt;
    }

    private static final class Release {
        String appName;
        String packageName;
        int versionNumber;
        String versionName;
        String notes;
        String url;
    }
}
