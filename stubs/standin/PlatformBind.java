/*
 * The stand-in platform's answers about binding devices to accounts (part of Platform, registered
 * from its constructor). A device is known to the platform once its camera has come online
 * (Cameras) or an account holds it (Platform.devices):
 * - BindSmartDeviceRequest: DeviceOwner 1 binds a known device that no account holds to the user
 *   (its name is DeviceName, else the camera's own); DeviceOwner 0 adds the user to the shares of
 *   a device another account holds. Refused with -10091 when the user holds it already, -10101
 *   when another account holds it, -10093 when the platform does not know it.
 * - ForceUnbindDeviceRequest: the device leaves the account that holds it (-10093: none holds it).
 * - QueryDeviceBindRequest: BindStatus 0 no account holds it, 1 the user, 2 shared with the user,
 *   3 another account.
 * - CheckDeviceRegisterRequest, QueryDeviceNetOnlineRequest: IsOnline 1 when the device is online.
 * - GetBindTokenRequest hands out a token for the user; a camera that reads it in a QR code binds
 *   itself with it (bindByToken); QueryUserBindResultRequest then answers 0, -10000 while no camera
 *   has used it, -10128 with ResultDescribe "BindId=<device>&BindIpnc=<account>" when another
 *   account holds the camera, -10130 for a token the platform did not hand out.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PlatformBind {

    static final int ERR_BOUND_BY_YOU = -10091;
    static final int ERR_BOUND_BY_OTHER = -10101;
    static final int ERR_TOKEN_WAITING = -10000;
    static final int ERR_TOKEN_BOUND_BY_OTHER = -10128;
    static final int ERR_TOKEN_INVALID = -10130;

    /** A bind token: the account that asked for it, and what came of a camera using it. */
    private static final class Token {
        final Platform.Account account;
        Integer code;
        String describe;

        Token(Platform.Account account) {
            this.account = account;
        }
    }

    /*
     * Kept with the account object: when the platform loads its data again (Platform.reset), its
     * accounts are new objects and the tokens handed out before no longer count.
     */
    private static final Map<String, Token> TOKENS = new HashMap<>();

    private PlatformBind() {
    }

    /** The account that holds the device on the platform, or null. */
    public static String owner(String deviceId) {
        Platform p = Platform.get();
        synchronized (p) {
            Platform.Device device = p.devices.get(deviceId);
            return device == null ? null : device.owner;
        }
    }

    /** The accounts the device is shared with. */
    public static List<String> sharedWith(String deviceId) {
        Platform p = Platform.get();
        synchronized (p) {
            Platform.Device device = p.devices.get(deviceId);
            return device == null ? new ArrayList<>() : new ArrayList<>(device.shares);
        }
    }

    static void register(Platform p) {
        p.handle("BindSmartDeviceRequest", body -> bind(p, body));
        p.handle("ForceUnbindDeviceRequest", body -> forceUnbind(p, body));
        p.handle("QueryDeviceBindRequest", body -> bindStatus(p, body));
        p.handle("CheckDeviceRegisterRequest", body -> online(p, body));
        p.handle("QueryDeviceNetOnlineRequest", body -> online(p, body));
        p.handle("GetBindTokenRequest", body -> bindToken(p, body));
        p.handle("QueryUserBindResultRequest", body -> tokenResult(p, body));
    }

    private static Platform.Reply bind(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            String user = p.user(body);
            String id = Platform.str(body, "DeviceId");
            boolean owner = !body.has("DeviceOwner") || body.get("DeviceOwner").getAsInt() == 1;
            Platform.Device device = p.devices.get(id);
            JsonObject reply = Platform.deviceBody(body, id);
            if (device != null && user.equals(device.owner)) {
                throw new Platform.Refused(ERR_BOUND_BY_YOU, reply);
            }
            if (owner) {
                if (device != null) {
                    throw new Platform.Refused(ERR_BOUND_BY_OTHER, reply);
                }
                if (Cameras.get().camera(id) == null || !Cameras.get().isOnline(id)) {
                    throw new Platform.Refused(Platform.ERR_NO_DEVICE, reply);
                }
                add(p, id, user, Platform.str(body, "DeviceName"), body.has("DeviceType") ? body.get("DeviceType").getAsInt() : 1);
            } else {
                if (device == null) {
                    throw new Platform.Refused(Platform.ERR_NO_DEVICE, reply);
                }
                if (!device.shares.contains(user)) {
                    device.shares.add(user);
                }
            }
            return new Platform.Reply(Platform.OK, reply);
        }
    }

    /** The device, known by its camera, now held by the user. */
    private static void add(Platform p, String id, String user, String name, int type) {
        Camera camera = Cameras.get().camera(id);
        Platform.Device device = new Platform.Device();
        device.id = id;
        device.owner = user;
        device.name = name == null || name.isEmpty() ? CameraLan.info(camera, "a_name") : name;
        device.type = type;
        device.online = camera.isOnline();
        device.streamPassword = camera.getStreamPassword();
        device.sfwVer = camera.softwareVersion();
        device.hdwVer = CameraLan.info(camera, "a_hardware_version");
        p.devices.put(id, device);
    }

    private static Platform.Reply forceUnbind(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            p.user(body);
            String id = Platform.str(body, "DeviceId");
            Platform.Device device = p.devices.get(id);
            JsonObject reply = Platform.deviceBody(body, id);
            if (device == null || device.owner == null) {
                throw new Platform.Refused(Platform.ERR_NO_DEVICE, reply);
            }
            p.devices.remove(id);
            return new Platform.Reply(Platform.OK, reply);
        }
    }

    private static Platform.Reply bindStatus(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            String user = p.user(body);
            String id = Platform.str(body, "DeviceId");
            Platform.Device device = p.devices.get(id);
            int status = device == null || device.owner == null ? 0
                    : user.equals(device.owner) ? 1 : device.shares.contains(user) ? 2 : 3;
            JsonObject reply = Platform.deviceBody(body, id);
            reply.addProperty("BindStatus", status);
            return new Platform.Reply(Platform.OK, reply);
        }
    }

    /** Whether the device is online: the platform's view of a device an account holds, else its camera's. */
    private static Platform.Reply online(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            p.user(body);
            String id = Platform.str(body, "DeviceId");
            Platform.Device device = p.devices.get(id);
            boolean online = device != null ? device.online : Cameras.get().isOnline(id);
            JsonObject reply = Platform.deviceBody(body, id);
            reply.addProperty("IsOnline", online ? 1 : 0);
            return new Platform.Reply(Platform.OK, reply);
        }
    }

    private static Platform.Reply bindToken(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            String user = p.user(body);
            String token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.put(token, new Token(p.accounts.get(user)));
            JsonObject reply = Platform.sessionBody(body);
            reply.addProperty("BindToken", token);
            return new Platform.Reply(Platform.OK, reply);
        }
    }

    private static Platform.Reply tokenResult(Platform p, JsonObject body) throws Platform.Refused {
        synchronized (p) {
            p.user(body);
            Token token = token(p, Platform.str(body, "BindToken"));
            JsonObject reply = Platform.sessionBody(body);
            if (token == null) {
                throw new Platform.Refused(ERR_TOKEN_INVALID, reply);
            }
            if (token.code == null) {
                throw new Platform.Refused(ERR_TOKEN_WAITING, reply);
            }
            reply.addProperty("ResultDescribe", token.describe);
            if (token.code != Platform.OK) {
                throw new Platform.Refused(token.code, reply);
            }
            return new Platform.Reply(Platform.OK, reply);
        }
    }

    /** The token, while the account it was handed to is still the platform's. */
    private static Token token(Platform p, String value) {
        Token token = value == null ? null : TOKENS.get(value);
        return token != null && token.account != null && p.accounts.get(token.account.user) == token.account ? token : null;
    }

    /** A camera that came online binds itself to the account that asked for the token. */
    static void bindByToken(String value, String cameraId) {
        Platform p = Platform.get();
        synchronized (p) {
            Token token = token(p, value);
            if (token == null) {
                return;
            }
            Platform.Device device = p.devices.get(cameraId);
            if (device != null && !token.account.user.equals(device.owner)) {
                token.code = ERR_TOKEN_BOUND_BY_OTHER;
                token.describe = "BindId=" + cameraId + "&BindIpnc=" + device.owner;
                return;
            }
            if (device == null) {
                add(p, cameraId, token.account.user, null, 1);
            }
            token.code = Platform.OK;
            token.describe = "BindId=" + cameraId;
        }
    }
}
