/*
 * Converts one platform callback, given as a numeric type, a result-or-request id, a raw data
 * string, a share flag and an optional pre-parsed BaseResponse, into a PlatResult object. Types 0
 * to 2 become a NetConnectResult. Type 3 is a JSON message: it is parsed with Gson unless the
 * caller already supplied the BaseResponse, then routed on its MessageType string either to a
 * typed result class or to a generic PlatResult tagged with a PlatCmd. A PushMsgRequest is not
 * returned; it is sent as an explicit broadcast to a receiver inside the app's own package. Any
 * other type, any unmatched MessageType, a push message or a JSON parse failure makes the method
 * return null.
 */
package app.platform.session;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import config.AppConstants;
import app.device.model.DevAlarmInfo;
import logging.Logger;

import com.google.gson.Gson;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.AddDeviceGroupResult;
import com.obravia.platform.api.result.AddSceneTaskResult;
import com.obravia.platform.api.result.AddSubDeviceResult;
import com.obravia.platform.api.result.AddUserPetResult;
import com.obravia.platform.api.result.AiPubMsg;
import com.obravia.platform.api.result.AppGetBsAddressResult;
import com.obravia.platform.api.result.AppGetSubDeviceListResult;
import com.obravia.platform.api.result.AppHeartResult;
import com.obravia.platform.api.result.BindSmartDeviceResult;
import com.obravia.platform.api.result.CheckAppVersionResult;
import com.obravia.platform.api.result.CheckDevcieBindStatusResult;
import com.obravia.platform.api.result.CheckDeviceRegisterResult;
import com.obravia.platform.api.result.CheckNewerVerResult;
import com.obravia.platform.api.result.DeleteFaceResult;
import com.obravia.platform.api.result.DeleteSubDeviceResult;
import com.obravia.platform.api.result.GetAccessTokenResult;
import com.obravia.platform.api.result.GetAllAreaInfoResult;
import com.obravia.platform.api.result.GetAppUpgradeResult;
import com.obravia.platform.api.result.GetBindTokenResult;
import com.obravia.platform.api.result.GetDPParamResult;
import com.obravia.platform.api.result.GetDevPushStatusResult;
import com.obravia.platform.api.result.GetDevSensorListResult;
import com.obravia.platform.api.result.GetDeviceGroupResult;
import com.obravia.platform.api.result.GetDeviceListExResult;
import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.GetEveryBodyResult;
import com.obravia.platform.api.result.GetMsgDayNumResult;
import com.obravia.platform.api.result.GetMsgListResult;
import com.obravia.platform.api.result.GetMsgResult;
import com.obravia.platform.api.result.GetPetListResult;
import com.obravia.platform.api.result.GetPinPortStatusResult;
import com.obravia.platform.api.result.GetRelationListResult;
import com.obravia.platform.api.result.GetSceneIfExeListResult;
import com.obravia.platform.api.result.GetSceneTaskListResult;
import com.obravia.platform.api.result.GetShareUserListResult;
import com.obravia.platform.api.result.GetSubDevListRecordResult;
import com.obravia.platform.api.result.GetUserForceDevResult;
import com.obravia.platform.api.result.GetVoiceInfoListResult;
import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.ModifyDeviceAttrResult;
import com.obravia.platform.api.result.ModifyPWDNotifyResult;
import com.obravia.platform.api.result.ModifySubDeviceNameResult;
import com.obravia.platform.api.result.NetConnectResult;
import com.obravia.platform.api.result.NotifyDeviceParamResult;
import com.obravia.platform.api.result.NotifyDeviceStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PushMsgResult;
import com.obravia.platform.api.result.QueryChildrenInfoResult;
import com.obravia.platform.api.result.QueryDeviceNetOnlineResult;
import com.obravia.platform.api.result.QueryDeviceOnlineStatusResult;
import com.obravia.platform.api.result.QueryMsgInfoResult;
import com.obravia.platform.api.result.QueryNewerVersionResult;
import com.obravia.platform.api.result.QueryNewsInfoResult;
import com.obravia.platform.api.result.QuerySubDevReportResult;
import com.obravia.platform.api.result.QueryUserBindResult;
import com.obravia.platform.api.result.SetFaceBackResult;
import com.obravia.platform.api.result.ShareSmartDeviceResult;
import com.obravia.platform.api.result.StoreFaceImageResult;
import com.obravia.platform.api.result.UnbindSharedSmartDeviceResult;
import com.obravia.platform.api.result.UnbindSmartDeviceResult;
import com.obravia.platform.api.result.WakeUpDeviceResult;

/**
 * A holder for one static method; it declares no fields of its own, so each call depends only on
 * its arguments.
 */
public class PlatResultParser extends PlatformBase {

    /**
     * The context is used only to send the push broadcast, and isShareCloud only to choose the
     * shared bind and unbind classes and as an extra argument to CheckNewerVerResult. A nonzero
     * resultOrRequesID takes priority over the JSON ResultCode for most messages. Callers must
     * handle a null return.
     */
    public static PlatResult parseResult(Context context, int type, int resultOrRequesID, String data, int isShareCloud, BaseResponse baseResponse) {
        // Only the type 0 to 2 branch assigns this variable. Every type 3 branch either returns
        // its own object or leaves the variable null, so it is also the fallback for unknown
        // types.
        PlatResult result = null;
        switch (type) {
            // types 0..2 are connection / login state notifications
            case 0:
            case 1:
            case 2:
                // All three connection states share one result class; the type value passed in is
                // what tells them apart.
                result = new NetConnectResult(type, resultOrRequesID, data);
                break;
            // type 3 carries a JSON platform message
            case 3:
                // A caller that has already decoded the message can pass it in to skip a second
                // parse. The raw data string is still passed to every result constructor below.
                if (baseResponse == null) {
                    try {
                        baseResponse = new Gson().fromJson(data, BaseResponse.class);
                    } catch (Exception e) {
                        // Malformed JSON is logged together with the whole raw payload, and null
                        // is returned at once, so no MessageType dispatch happens.
                        Logger.e("DEV_JNI", "PLAT PARSER_Exception:" + e.getMessage() + ",DATA=" + data);
                        return result;
                    }
                }
                // Picks the code that most results receive. For example, resultOrRequesID 5 with a
                // JSON ResultCode of 0 gives 5, while resultOrRequesID 0 with a ResultCode of -10
                // gives -10. Some branches below pass resultOrRequesID directly and never use this
                // choice.
                int resultCode = resultOrRequesID != 0 ? resultOrRequesID : baseResponse.ResultCode;
                // Java's string switch compares with equals, so names must match exactly,
                // including case. Most operations list both the Request and the Response name so
                // that either direction yields the same result class.
                switch (baseResponse.MessageType) {
//                    区域操作api
                    case "GetAllAreaInfoRequest":
                    case "GetAllAreaInfoResponse":
                        // Area list replies get their own typed result class.
                        return new GetAllAreaInfoResult(type, resultCode, data);
                    case "AppGetSubDeviceListRequest":
                    case "AppGetSubDeviceListResponse":
                        return new AppGetSubDeviceListResult(type, resultCode, data);
//                    家长操作
                    case "AddChildrenInfoRequest":
                    case "AddChildrenInfoResponse":
                        // A generic PlatResult carries no typed fields, so the PlatCmd tag is the
                        // only way a caller can tell which operation the reply belongs to.
                        return new PlatResult(PlatResult.PlatCmd.addChildInfo, type, resultCode, data);
                    case "DeleteChildrenInfoRequest":
                    case "DeleteChildrenInfoResponse":
                        return new PlatResult(PlatResult.PlatCmd.deleteChildInfo, type, resultCode, data);
                    case "QueryChildrenInfoRequest":
                    case "QueryChildrenInfoResponse":
                        // Receives resultOrRequesID unchanged rather than resultCode. When the
                        // caller passes 0, this result gets 0 and not the ResultCode from the
                        // JSON.
                        return new QueryChildrenInfoResult(type, resultOrRequesID, data);
                    case "ModifyChildrenInfoRequest":
                    case "ModifyChildrenInfoResponse":
                        return new PlatResult(PlatResult.PlatCmd.modifyChildInfo, type, resultCode, data);
                    case "QueryMsgInfoRequest":
                    case "QueryMsgInfoResponse":
                        return new QueryMsgInfoResult(type, resultCode, data);
                    case "WakeUpDeviceRequest":
                    case "WakeUpDeviceResponse":
                        return new WakeUpDeviceResult(type, resultCode, data);
                    case "BindSmartDeviceRequest":
                    case "BindSmartDeviceResponse":
                        // Only a flag of exactly 1 selects the shared-device variant; 0 or any
                        // other value produces the ordinary bind result. The same rule applies to
                        // unbinding below.
                        return isShareCloud == 1 ? new ShareSmartDeviceResult(type, resultCode, data) : new BindSmartDeviceResult(type, resultCode, data);
                    case "UnbindSmartDeviceRequest":
                    case "UnbindSmartDeviceResponse":
                        return isShareCloud == 1 ? new UnbindSharedSmartDeviceResult(type, resultCode, data) : new UnbindSmartDeviceResult(type, resultCode, data);
                    case "GetUserDeviceListRequest":
                    case "GetUserDeviceListResponse":
                        return new GetDeviceListResult(type, resultCode, data);
                    case "AddSubDeviceRequest":
                    case "AddSubDeviceResponse":
                        return new AddSubDeviceResult(type, resultCode, data);
                    case "DeleteSubDeviceRequest":
                    case "DeleteSubDeviceResponse":
                        return new DeleteSubDeviceResult(type, resultCode, data);
                    case "ModifyChanNameRequest":
                    case "ModifyChanNameResponse":
                        return new ModifySubDeviceNameResult(type, resultCode, data);
//            生命周期
                    case "LoginCGSARequest":
                    case "LoginCGSAResponse":
                        // LoginCGSA messages produce a LoginResult, while plain Login and Logout
                        // messages are tagged registPush and unRegistPush.
                        return new LoginResult(type, resultCode, data);
                    case "LoginRequest":
                    case "LoginResponse":
                        return new PlatResult(PlatResult.PlatCmd.registPush, type, resultCode, data);
                    case "LogoutRequest":
                    case "LogoutResponse":
                        return new PlatResult(PlatResult.PlatCmd.unRegistPush, type, resultCode, data);
                    case "GetDeviceGroupRequest":
                    case "GetDeviceGroupResponse":
                        // Like the children query, the device group query passes resultOrRequesID
                        // directly and ignores the JSON ResultCode when the caller gives 0.
                        return new GetDeviceGroupResult(type, resultOrRequesID, data);
                    case "QuerySubDevReportRequest":
                    case "QuerySubDevReportResponse":
                        return new QuerySubDevReportResult(type, resultCode, data);
                    case "AppGetBSAddressRequest":
                    case "AppGetBSAddressResponse":
                    case "AppGetBSAddressExRequest":
                    case "AppGetBSAddressExResponse":
                        // Four message names, including the Ex variants, all map to the same
                        // address result class.
                        return new AppGetBsAddressResult(type, resultCode, data);
                    case "AppHeartRequest":
                    case "AppHeartResponse":
                        return new AppHeartResult(type, resultCode, data);
                    case "QueryNewerVersionUPSRequest":
                    case "QueryNewerVersionUPSResponse":
                        return new QueryNewerVersionResult(type, resultCode, data);
                    case "PushMsgRequest":
                        // Every incoming push message is logged with its full payload at error
                        // level before it is forwarded.
                        Logger.e("DEV_JNI","------send cast:DATA="+data);
                        // The PushMsgResult is built only to extract its alarm info. The result
                        // object itself is discarded, and nothing in this branch is returned to
                        // the caller.
                        DevAlarmInfo nAlarmInfo = new PushMsgResult(type, resultCode, data).getAlarmInfo();
                        // The push type is overwritten with the app-wide constant whatever the
                        // incoming message said, so the receiver always sees the same value.
                        nAlarmInfo.pushType = AppConstants.PUSH_TYPE;
                        /**
                         *
                         * 透传到客户端接口
                         */
                        Intent broadcast = new Intent();
                        // Sets both an action and an explicit component in the app's own package,
                        // so the broadcast is delivered only to that one receiver class.
                        broadcast.setAction("com.zaldefen.pushmsg.action");
                        // This putExtra overload needs DevAlarmInfo to be Parcelable or
                        // Serializable, and the receiver reads it back under the same key.
                        broadcast.putExtra("EXTRA_PUSH_MSG", nAlarmInfo);
                        broadcast.setComponent(new ComponentName(context.getPackageName(), "com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver"));
                        context.sendBroadcast(broadcast);
                        // This break leaves only the inner switch. Nothing follows it inside case
                        // 3, so control reaches the final return and the caller receives null for
                        // push messages.
                        break;
                    case "GetMsgDayNumRequest":
                    case "GetMsgDayNumResponse":
                        return new GetMsgDayNumResult(type, resultCode, data);
                    case "GetMsgListRequest":
                    case "GetMsgListResponse":
                        return new GetMsgListResult(type, resultCode, data);
                    case "GetMsgRequest":
                    case "GetMsgResponse":
                        return new GetMsgResult(type, resultCode, data);
                    case "SetReadedRequest":
                    case "SetReadedResponse":
                        return new PlatResult(PlatResult.PlatCmd.setMsgReaded, type, resultCode, data);
                    case "DelPushMsgRequest":
                    case "DelPushMsgResponse":
                        return new PlatResult(PlatResult.PlatCmd.deletePushMsg, type, resultCode, data);
                    case "UserRegisterRequest":
                    case "UserRegisterResponse":
                        return new PlatResult(PlatResult.PlatCmd.regist, type, resultCode, data);
                    case "GetVerifyCodeRequest":
                    case "GetVerifyCodeResponse":
                        return new PlatResult(PlatResult.PlatCmd.getVerifyCode, type, resultCode, data);
                    case "CheckVerifyCodeRequest":
                    case "CheckVerifyCodeResponse":
                        // Verify-code checks also pass resultOrRequesID directly instead of the
                        // merged resultCode.
                        return new PlatResult(PlatResult.PlatCmd.queryVerifyCode, type, resultOrRequesID, data);
                    case "ModifyUserPasswordRequest":
                    case "ModifyUserPasswordResponse":
                        return new PlatResult(PlatResult.PlatCmd.modifyUserPassword, type, resultCode, data);
                    case "ModifyPasswordByVerifyRequest":
                    case "ModifyPasswordByVerifyResponse":
                        return new PlatResult(PlatResult.PlatCmd.modifyPasswordByVerify, type, resultCode, data);
                    case "GetUserDeviceListExRequest":
                    case "GetUserDeviceListExResponse":
                        return new GetDeviceListExResult(type, resultCode, data);
                    case "GetDevicePushStateRequest":
                    case "GetDevicePushStateResponse":
                        return new GetDevPushStatusResult(type, resultCode, data);
                    case "SetDevicePushStateRequest":
                    case "SetDevicePushStateResponse":
                        return new PlatResult(PlatResult.PlatCmd.setDevPushStatus, type, resultCode, data);
                    case "GetPetListRequest":
                    case "GetPetListResponse":
                        return new GetPetListResult(type, resultCode, data);
                    case "AddUserPetRequest":
                    case "AddUserPetResponse":
                        return new AddUserPetResult(type, resultCode, data);
                    case "DeleteUserPetRequest":
                    case "DeleteUserPetResponse":
                        return new PlatResult(PlatResult.PlatCmd.deleteUserPet, type, resultCode, data);
                    case "GetShareUserListRequest":
                    case "GetShareUserListResponse":
                        return new GetShareUserListResult(type, resultCode, data);
                    case "CheckNewerVerRequest":
                    case "CheckNewerVerResponse":
                        // The only typed result that also receives the share flag, so its content
                        // can depend on whether the device is shared.
                        return new CheckNewerVerResult(type, resultCode, data,isShareCloud);
                    case "QueryUserBindResultRequest":
                    case "QueryUserBindResultResponse":
                        return new QueryUserBindResult(type, resultCode, data);
                    case "GetAccessTokenRequest":
                    case "GetAccessTokenResponse":
                        return new GetAccessTokenResult(type, resultCode, data);
                    case "GetBindTokenRequest":
                    case "GetBindTokenResponse":
                        return new GetBindTokenResult(type, resultCode, data);
                    case "QueryDeviceOnlineStatusRequest":
                    case "QueryDeviceOnlineStatusResponse":
                        return new QueryDeviceOnlineStatusResult(type, resultCode, data);
                    case "QueryDeviceNetOnlineRequest":
                    case "QueryDeviceNetOnlineResponse":
                        return new QueryDeviceNetOnlineResult(type, resultCode, data);
                    case "QueryNewsInfoRequest":
                    case "QueryNewsInfoResponse":
                        // News queries receive resultOrRequesID unchanged, with the same 0 caveat
                        // as the other direct pass-through branches.
                        return new QueryNewsInfoResult(type, resultOrRequesID, data);
                    case "CheckDeviceRegisterRequest":
                    case "CheckDeviceRegisterResponse":
                        return new CheckDeviceRegisterResult(type, resultCode, data);

                    case "AddDeviceSensorRequest":
                    case "AddDeviceSensorResponse":
                        // The device-sensor add, delete and modify operations share the generic
                        // result and differ only in their PlatCmd tag; the sensor list gets a
                        // typed class.
                        return new PlatResult(PlatResult.PlatCmd.addDeviceSensor, type, resultCode, data);
                    case "DeleteDeviceSensorRequest":
                    case "DeleteDeviceSensorResponse":
                        return new PlatResult(PlatResult.PlatCmd.deleteDeviceSensor, type, resultCode, data);
                    case "ModifyDevSensorInfoRequest":
                    case "ModifyDevSensorInfoResponse":
                        return new PlatResult(PlatResult.PlatCmd.modifyDevSensorInfo, type, resultCode, data);
                    case "GetDevSensorListRequest":
                    case "GetDevSensorListResponse":
                        return new GetDevSensorListResult(type, resultCode, data);
                    case "GetRelationListRequest":
                    case "GetRelationListResponse":
                        return new GetRelationListResult(type, resultCode, data);
                    case "SetDPParamRequest":
                    case "SetDPParamResponse":
                        return new PlatResult(PlatResult.PlatCmd.setDPParam, type, resultCode, data);
                    case "GetDPParamRequest":
                    case "GetDPParamResponse":
                        // DP parameter reads pass resultOrRequesID directly, while the matching
                        // set operation above uses the merged resultCode.
                        return new GetDPParamResult(type, resultOrRequesID, data);
                    case "GetAppNewestFromUPSRequest":
                    case "GetAppNewestFromUPSResponse":
                        // The newest-app query from UPS is mapped to the version-check result
                        // class rather than one named after the message.
                        return new CheckAppVersionResult(type, resultCode, data);
                    case "AddDeviceGroupRequest":
                    case "AddDeviceGroupResponse":
                        // Group creation passes resultOrRequesID directly, while group delete and
                        // modify below use the merged resultCode and the generic result.
                        return new AddDeviceGroupResult(type, resultOrRequesID, data);
                    case "DeleteDeviceGroupRequest":
                    case "DeleteDeviceGroupResponse":
                        return new PlatResult(PlatResult.PlatCmd.deviceDeleteGroup, type, resultCode, data);
                    case "ModifyDeviceGroupRequest":
                    case "ModifyDeviceGroupResponse":
                        return new PlatResult(PlatResult.PlatCmd.deviceEditGroup, type, resultCode, data);
                    case "QueryDeviceBindRequest":
                    case "QueryDeviceBindResponse":
                        // Device bind queries map to the bind-status result class, whose name
                        // differs from the message name.
                        return new CheckDevcieBindStatusResult(type, resultCode, data);
                    case "ModifyDeviceAttrRequest":
                    case "ModifyDeviceAttrResponse":
                        return new ModifyDeviceAttrResult(type, resultCode, data);
                    // Only the request name is matched here; a PubMsgResp would fall through to
                    // the null return.
                    case "PubMsgReq":
                        //处理AI结果
                        return new AiPubMsg(type, resultCode, data);
                    // A single notification name with no Request or Response pair.
                    case "ModifyPWDNotify":
                        return new ModifyPWDNotifyResult(type, resultCode, data);
                    case "DeleteFaceRequest":
                    case "DeleteFaceResponse":
                        // The face delete, store, list and feedback operations each have a typed
                        // result class.
                        return new DeleteFaceResult(type, resultCode, data);
                    case "StoreFaceImageRequest":
                    case "StoreFaceImageResponse":
                        return new StoreFaceImageResult(type, resultCode, data);
                    case "GetEveryBodyRequest":
                    case "GetEveryBodyResponse":
                        return new GetEveryBodyResult(type, resultCode, data);
                    case "SetFaceBackRequest":
                    case "SetFaceBackResponse":
                        return new SetFaceBackResult(type, resultCode, data);

                    /********************* 宠物协议  *********************/
                    case "BindPetFeederRequest":
                    case "BindPetFeederResponse":
                        // Pet feeder binding and pet edits use generic tagged results, while pet
                        // listing and adding above use typed classes.
                        return new PlatResult(PlatResult.PlatCmd.bindPetFeeder, type, resultCode, data);
                    case "ModifyPetInfoRequest":
                    case "ModifyPetInfoResponse":
                        return new PlatResult(PlatResult.PlatCmd.modifyPetInfo, type, resultCode, data);
                    case "GetAppUpgradeRequest":
                    case "GetAppUpgradeResponse":
                        // App upgrade queries pass resultOrRequesID directly rather than the
                        // merged code.
                        return new GetAppUpgradeResult(type, resultOrRequesID, data);
                    case "NotifyDeviceParam": {
                        // Device parameter notifications arrive under one name only, like the
                        // status notification at the end of this switch.
                        return new NotifyDeviceParamResult(type, resultCode, data);
                    }
                    case "DeleteAccountByVerifyRequest":
                    case "DeleteAccountByVerifyResponse":
                        return new PlatResult(PlatResult.PlatCmd.deleteAccount, type, resultCode, data);
                    case "GetPinPortStatusRequest":
                    case "GetPinPortStatusResponse":
                        return new GetPinPortStatusResult(type, resultCode, data);
                    case "ForceUnbindDeviceRequest":
                    case "ForceUnbindDeviceResponse":
                        // Forced unbinding produces a generic result tagged forceUnbindDevice.
                        return new PlatResult(PlatResult.PlatCmd.forceUnbindDevice, type, resultCode, data);
                    case "GetSubDevListRecordRequest":
                    case "GetSubDevListRecordResponse":
                        return new GetSubDevListRecordResult(type, resultCode, data);
                        /********************* 场景模式协议  *********************/
                    case "GetSceneTaskListRequest":
                    case "GetSceneTaskListResponse":
                        return new GetSceneTaskListResult(type, resultCode, data);
                    case "ModifySceneTaskRequest":
                    case "ModifySceneTaskResponse":
                        return new PlatResult(PlatResult.PlatCmd.modifySceneTask, type, resultCode, data);
                    case "AddSceneTaskRequest":
                    case "AddSceneTaskResponse":
                        return new AddSceneTaskResult(type, resultCode, data);
                    // Response is listed before Request here and in the last few cases; in a
                    // switch the order of labels does not change the match.
                    case "DeleteSceneTaskResponse":
                    case "DeleteSceneTaskRequest":
                        return new PlatResult(PlatResult.PlatCmd.deleteSceneTask, type, resultCode, data);
                    case "GetSceneIfExeListRequest":
                    case "GetSceneIfExeListResponse":
                        return new GetSceneIfExeListResult(type, resultCode, data);
                    case "GetUserForceDevResponse":
                    case "GetUserForceDevRequest":
                        return new GetUserForceDevResult(type, resultCode, data);
                    case "GetVoiceInfoListResponse":
                    case "GetVoiceInfoListRequest":
                        return new GetVoiceInfoListResult(type, resultCode, data);
                    case "NotifyDeviceStatus":
                        // The last mapped name; any other MessageType leaves the inner switch
                        // without returning.
                        return new NotifyDeviceStatusResult(type, resultCode, data);
                }
        }
        // Non-null only for types 0 to 2. It is null for any other type, for push messages and for
        // an unmatched MessageType.
        return result;
    }
}
