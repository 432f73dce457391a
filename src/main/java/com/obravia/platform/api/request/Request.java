/*
 * Defines the base message that every request here extends: a MessageType string taken from
 * MsgType plus an Object Body, serialized with Gson. A subclass constructor passes its MsgType
 * constant to the Request constructor and then assigns a body, usually a SessionBody subclass.
 * That body's constructor fills the session ID, access token, user type and user name from
 * PlatformClient and DeviceConfig at that moment. Callers then get the wire text from toJSON, or
 * from toJSONSkip when AccessToken fields must be left out. Gson writes field names as JSON keys,
 * so the field names in Request and in every body form part of the message format.
 */
package com.obravia.platform.api.request;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;

import app.platform.session.PlatformClient;
import app.platform.session.DeviceConfig;

/**
 * A plain mutable holder with public fields, and nothing checks that Body is set before
 * serialization. A null Body is left out of the JSON, because Gson skips null fields and neither
 * method enables serializeNulls.
 */
public class Request
{
    /**
     * This field is transient, so Gson leaves it out of both toJSON and toJSONSkip. It is visible
     * only to Java code holding the object and never reaches the JSON text.
     */
    public transient int requestCount;
    /**
     * Also transient, so it is never serialized, and setting it has no effect on the JSON output.
     */
    public transient int requestCode;
    /**
     * Written as the top-level "MessageType" key. For example, ModifyPetInfoRequest stores
     * "ModifyPetInfoRequest" here.
     */
    public String MessageType;
    /**
     * Declared as Object so that any body class fits. Gson looks up the runtime class when
     * writing, so the subclass's own fields and those inherited from SessionBody all appear under
     * "Body". Inner Body classes are written too, since Gson serializes inner classes by default
     * and skips the synthetic outer-instance field.
     */
    public Object Body;
    /**
     * Only the type is set here, and subclasses assign Body afterwards. The string is stored as
     * given, with no check that it is one of the MsgType values.
     */
    public Request(String type)
    {
        MessageType = type;
    }

    public String toJSON() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }

    //输出的JSON字符串不包含AccessToken字段
    public String toJSONSkip()
    {
        String json = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy()
                {
                    // Gson calls this for each field of every object it serializes, including
                    // Request's own fields and the fields of nested bodies, lists and their
                    // elements.
                    @Override
                    public boolean shouldSkipField(FieldAttributes f)
                    {
                        // String.contains is case-sensitive, so a field named accessToken in
                        // lowercase would not match and would still be written.
                        return (f.getName().contains("AccessToken"));
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        // No class is excluded as a whole; only the field-name rule above removes
                        // anything.
                        return false;
                    }
                })
                .create().toJson(this);
        return json;
    }

    /**
     * Holds the MessageType strings as constants: the request names passed to Request
     * constructors, plus response and notify names. Editing a value changes the MessageType text
     * sent by every request that uses that constant, while renaming a constant only affects Java
     * callers.
     */
    public static class MsgType {
        public final static String ActivityDoorRequest                              = "ActivityDoorRequest";
        public final static String ActivityDoorResponse                             = "ActivityDoorResponse";
        public final static String AddChildrenInfoRequest                           = "AddChildrenInfoRequest";
        public final static String AppGetBSAddressExRequest                         = "AppGetBSAddressExRequest";
        public final static String AppGetBSAddressExResponse                        = "AppGetBSAddressExResponse";
        public final static String AppGetSubDeviceListRequest                       = "AppGetSubDeviceListRequest";
        public final static String AppGetSubDeviceListResponse                      = "AppGetSubDeviceListResponse";
        public final static String AppGetBSAddressRequest                           = "AppGetBSAddressRequest";
        public final static String AppHeartRequest                                  = "AppHeartRequest";
        /**
         * The constant name begins with APP in capitals, but its value is AppGetBSAddressResponse,
         * so string comparisons must use that value rather than the spelling of the name.
         */
        public final static String APPGetBSAddressResponse                          = "AppGetBSAddressResponse";
        public final static String AppHeartResponse                                 = "AppHeartResponse";
        public final static String AddChildrenInfoResponse                          = "AddChildrenInfoResponse";
        public final static String AppSetDeviceParamResponse                        = "AppSetDeviceParamResponse";
        public final static String AppSetDeviceParamRequest                         = "AppSetDeviceParamRequest";
        public final static String AppGetDeviceParamRequest                         = "AppGetDeviceParamRequest";
        public final static String AppGetDeviceParamResponse                        = "AppGetDeviceParamResponse";
        public final static String AddDeviceGroupRequest                            = "AddDeviceGroupRequest";
        public final static String AddDeviceGroupResponse                           = "AddDeviceGroupResponse";
        public final static String AddDeviceSensorRequest                           = "AddDeviceSensorRequest";
        public final static String AddDeviceSensorResponse                          = "AddDeviceSensorResponse";
        public final static String AddSceneTaskRequest                              = "AddSceneTaskRequest";
        public final static String AddSceneTaskResponse                             = "AddSceneTaskResponse";
        public final static String AddSubDeviceRequest                              = "AddSubDeviceRequest";
        public final static String AddSubDeviceResponse                             = "AddSubDeviceResponse";
        public final static String AddUserPetRequest                                = "AddUserPetRequest";
        public final static String AddUserPetResponse                               = "AddUserPetResponse";
        public final static String BindPetFeederRequest                             = "BindPetFeederRequest";
        public final static String BindPetFeederResponse                            = "BindPetFeederResponse";
        public final static String BindSmartDeviceRequest                           = "BindSmartDeviceRequest";
        public final static String BindSmartDeviceResponse                          = "BindSmartDeviceResponse";
        public final static String BypassParamRequest                               = "BypassParamRequest";
        public final static String BypassParamResponse                              = "BypassParamResponse";
        public final static String CheckDeviceRegisterRequest                       = "CheckDeviceRegisterRequest";
        public final static String CheckDeviceRegisterResponse                      = "CheckDeviceRegisterResponse";
        public final static String CheckNewerVerRequest                             = "CheckNewerVerRequest";
        public final static String CheckNewerVerResponse                            = "CheckNewerVerResponse";
        public final static String CheckVerifyCodeRequest                           = "CheckVerifyCodeRequest";
        public final static String CheckVerifyCodeResponse                          = "CheckVerifyCodeResponse";
        public final static String DelPushMsgRequest                                = "DelPushMsgRequest";
        public final static String DelPushMsgResponse                               = "DelPushMsgResponse";
        public final static String DeleteAccountByVerifyRequest                     = "DeleteAccountByVerifyRequest";
        public final static String DeleteAccountByVerifyResponse                    = "DeleteAccountByVerifyResponse";
        public final static String DeleteChildrenInfoRequest                        = "DeleteChildrenInfoRequest";
        public final static String DeleteChildrenInfoResponse                       = "DeleteChildrenInfoResponse";
        public final static String DeleteDeviceGroupRequest                         = "DeleteDeviceGroupRequest";
        public final static String DeleteDeviceGroupResponse                        = "DeleteDeviceGroupResponse";
        public final static String DeleteDeviceSensorRequest                        = "DeleteDeviceSensorRequest";
        public final static String DeleteDeviceSensorResponse                       = "DeleteDeviceSensorResponse";
        public final static String DeleteFaceRequest                                = "DeleteFaceRequest";
        public final static String DeleteFaceResponse                               = "DeleteFaceResponse";
        public final static String DeleteSceneTaskRequest                           = "DeleteSceneTaskRequest";
        public final static String DeleteSceneTaskResponse                          = "DeleteSceneTaskResponse";
        public final static String DeleteSubDeviceRequest                           = "DeleteSubDeviceRequest";
        public final static String DeleteSubDeviceResponse                          = "DeleteSubDeviceResponse";
        public final static String DeleteUserPetRequest                             = "DeleteUserPetRequest";
        public final static String DeleteUserPetResponse                             = "DeleteUserPetResponse";
        /**
         * DeviceParamReportNotify, NotifyDeviceStatus, NotifyDeviceParam and ModifyPWDNotify have
         * no Request or Response counterpart in this list, and no request class shown here uses
         * them.
         */
        public final static String DeviceParamReportNotify                          = "DeviceParamReportNotify";
        public final static String ForceUnbindDeviceRequest                         = "ForceUnbindDeviceRequest";
        public final static String ForceUnbindDeviceResponse                        = "ForceUnbindDeviceResponse";
        public final static String GetAccessTokenRequest                            = "GetAccessTokenRequest";
        public final static String GetAccessTokenResponse                           = "GetAccessTokenResponse";
        public final static String GetAllAreaInfoRequest                            = "GetAllAreaInfoRequest";
        public final static String GetAllAreaInfoResponse                           = "GetAllAreaInfoResponse";
        public final static String GetAppNewestFromUPSRequest                       = "GetAppNewestFromUPSRequest";
        public final static String GetAppNewestFromUPSResponse                      = "GetAppNewestFromUPSResponse";
        public final static String GetAppUpgradeRequest                             = "GetAppUpgradeRequest";
        public final static String GetAppUpgradeResponse                            = "GetAppUpgradeResponse";
        public final static String GetBindTokenRequest                              = "GetBindTokenRequest";
        public final static String GetBindTokenResponse                             = "GetBindTokenResponse";
        public final static String GetDPParamRequest                                = "GetDPParamRequest";
        public final static String GetDPParamResponse                               = "GetDPParamResponse";
        public final static String GetDevOnlineStatusRequest                        = "GetDevOnlineStatusRequest";
        public final static String NotifyDeviceStatus                               = "NotifyDeviceStatus";
        public final static String GetDevOnlineStatusResponse                       = "GetDevOnlineStatusResponse";
        public final static String GetDevSensorListRequest                          = "GetDevSensorListRequest";
        public final static String GetDevSensorListResponse                         = "GetDevSensorListResponse";
        public final static String GetDeviceGroupRequest                            = "GetDeviceGroupRequest";
        public final static String GetDeviceGroupResponse                           = "GetDeviceGroupResponse";
        public final static String GetDevicePushStateRequest                        = "GetDevicePushStateRequest";
        public final static String GetDevicePushStateResponse                       = "GetDevicePushStateResponse";
        public final static String GetEveryBodyRequest                              = "GetEveryBodyRequest";
        public final static String GetEveryBodyResponse                             = "GetEveryBodyResponse";
        public final static String GetIccIdOrDeviceIdRequest                        = "GetIccIdOrDeviceIdRequest";
        public final static String GetIccIdOrDeviceIdResponse                       = "GetIccIdOrDeviceIdResponse";
        public final static String GetMsgDayNumRequest                              = "GetMsgDayNumRequest";
        public final static String GetMsgDayNumResponse                             = "GetMsgDayNumResponse";
        public final static String GetMsgListRequest                                = "GetMsgListRequest";
        public final static String GetMsgListResponse                               = "GetMsgListResponse";
        public final static String GetMsgRequest                                    = "GetMsgRequest";
        public final static String GetMsgResponse                                   = "GetMsgResponse";
        public final static String GetPetListRequest                                = "GetPetListRequest";
        public final static String GetPetListResponse                               = "GetPetListResponse";
        public final static String GetPinPortStatusRequest                          = "GetPinPortStatusRequest";
        public final static String GetPinPortStatusResponse                         = "GetPinPortStatusResponse";
        public final static String GetRelationListRequest                           = "GetRelationListRequest";
        public final static String GetRelationListResponse                          = "GetRelationListResponse";
        public final static String GetSceneIfExeListRequest                         = "GetSceneIfExeListRequest";
        public final static String GetSceneIfExeListResponse                        = "GetSceneIfExeListResponse";
        public final static String GetSceneTaskListRequest                          = "GetSceneTaskListRequest";
        public final static String GetSceneTaskListResponse                         = "GetSceneTaskListResponse";
        public final static String GetShareUserListRequest                          = "GetShareUserListRequest";
        public final static String GetShareUserListResponse                         = "GetShareUserListResponse";
        public final static String GetSubDevListRecordRequest                       = "GetSubDevListRecordRequest";
        public final static String GetSubDevListRecordResponse                      = "GetSubDevListRecordResponse";
        public final static String GetUserDeviceListExRequest                       = "GetUserDeviceListExRequest";
        public final static String GetUserDeviceListExResponse                      = "GetUserDeviceListExResponse";
        public final static String GetUserDeviceListRequest                         = "GetUserDeviceListRequest";
        public final static String GetUserDeviceListResponse                        = "GetUserDeviceListResponse";
        public final static String GetUserForceDevRequest                           = "GetUserForceDevRequest";
        public final static String GetUserForceDevResponse                          = "GetUserForceDevResponse";
        public final static String GetVerifyCodeRequest                             = "GetVerifyCodeRequest";
        public final static String GetVerifyCodeResponse                            = "GetVerifyCodeResponse";
        public final static String GetVoiceInfoListRequest                          = "GetVoiceInfoListRequest";
        public final static String GetVoiceInfoListResponse                         = "GetVoiceInfoListResponse";
        public final static String LoginCGSARequest                                 = "LoginCGSARequest";
        public final static String LoginCGSAResponse                                = "LoginCGSAResponse";
        /**
         * RegistPushRequest uses this as the type of its push-registration message.
         */
        public final static String LoginRequest                                     = "LoginRequest";
        public final static String NotifyDeviceParam                                = "NotifyDeviceParam";
        public final static String LoginResponse                                    = "LoginResponse";
        public final static String LogoutRequest                                    = "LogoutRequest";
        public final static String LogoutResponse                                   = "LogoutResponse";
        public final static String ModifyChanNameRequest                            = "ModifyChanNameRequest";
        public final static String ModifyChanNameResponse                           = "ModifyChanNameResponse";
        public final static String ModifyChildrenInfoRequest                        = "ModifyChildrenInfoRequest";
        public final static String ModifyChildrenInfoResponse                       = "ModifyChildrenInfoResponse";
        public final static String ModifyDevSensorInfoRequest                       = "ModifyDevSensorInfoRequest";
        public final static String ModifyDevSensorInfoResponse                      = "ModifyDevSensorInfoResponse";
        public final static String ModifyDeviceAttrRequest                          = "ModifyDeviceAttrRequest";
        public final static String ModifyDeviceAttrResponse                         = "ModifyDeviceAttrResponse";
        public final static String ModifyDeviceGroupRequest                         = "ModifyDeviceGroupRequest";
        public final static String ModifyDeviceGroupResponse                        = "ModifyDeviceGroupResponse";
        public final static String ModifyPWDNotify                                  = "ModifyPWDNotify";
        public final static String ModifyPasswordByVerifyRequest                    = "ModifyPasswordByVerifyRequest";
        public final static String ModifyPasswordByVerifyResponse                   = "ModifyPasswordByVerifyResponse";
        public final static String ModifyPetInfoRequest                             = "ModifyPetInfoRequest";
        public final static String ModifyPetInfoResponse                            = "ModifyPetInfoResponse";
        public final static String ModifySceneTaskRequest                           = "ModifySceneTaskRequest";
        public final static String ModifySceneTaskResponse                          = "ModifySceneTaskResponse";
        public final static String ModifyUserPasswordRequest                        = "ModifyUserPasswordRequest";
        public final static String ModifyUserPasswordResponse                       = "ModifyUserPasswordResponse";
        /**
         * PubMsgReq and PushMsgRequest stand alone; neither has a matching response constant here.
         */
        public final static String PubMsgReq                                        = "PubMsgReq";
        public final static String PushMsgRequest                                   = "PushMsgRequest";
        public final static String QueryChildrenInfoRequest                         = "QueryChildrenInfoRequest";
        public final static String QueryChildrenInfoResponse                        = "QueryChildrenInfoResponse";
        public final static String QueryDeviceBindRequest                           = "QueryDeviceBindRequest";
        public final static String QueryDeviceBindResponse                          = "QueryDeviceBindResponse";
        public final static String QueryDeviceNetOnlineRequest                      = "QueryDeviceNetOnlineRequest";
        public final static String QueryDeviceNetOnlineResponse                     = "QueryDeviceNetOnlineResponse";
        public final static String QueryDeviceOnlineStatusRequest                   = "QueryDeviceOnlineStatusRequest";
        public final static String QueryDeviceOnlineStatusResponse                  = "QueryDeviceOnlineStatusResponse";
        public final static String QueryMsgInfoRequest                              = "QueryMsgInfoRequest";
        public final static String QueryMsgInfoResponse                             = "QueryMsgInfoResponse";
        public final static String QueryNewerVersionUPSRequest                      = "QueryNewerVersionUPSRequest";
        public final static String QueryNewerVersionUPSResponse                     = "QueryNewerVersionUPSResponse";
        public final static String QueryNewsInfoRequest                             = "QueryNewsInfoRequest";
        public final static String QueryNewsInfoResponse                            = "QueryNewsInfoResponse";
        public final static String QuerySubDevReportRequest                         = "QuerySubDevReportRequest";
        public final static String QuerySubDevReportResponse                        = "QuerySubDevReportResponse";
        /**
         * Used by QueryUserBindRequest, whose class name leaves out the Result part of this value.
         */
        public final static String QueryUserBindResultRequest                       = "QueryUserBindResultRequest";
        public final static String QueryUserBindResultResponse                      = "QueryUserBindResultResponse";
        public final static String SetDPParamRequest                                = "SetDPParamRequest";
        public final static String SetDPParamResponse                               = "SetDPParamResponse";
        /**
         * Used by SetDevPushStatusRequest, whose class name differs from this value, so trace that
         * class by the constant.
         */
        public final static String SetDevicePushStateRequest                        = "SetDevicePushStateRequest";
        public final static String SetDevicePushStateResponse                       = "SetDevicePushStateResponse";
        public final static String SetFaceBackRequest                               = "SetFaceBackRequest";
        public final static String SetFaceBackResponse                              = "SetFaceBackResponse";
        /**
         * Sent by SetMsgReadedRequest, whose class name is spelled differently from this value.
         */
        public final static String SetReadedRequest                                 = "SetReadedRequest";
        public final static String SetReadedResponse                                = "SetReadedResponse";
        public final static String StoreFaceImageRequest                            = "StoreFaceImageRequest";
        public final static String StoreFaceImageResponse                           = "StoreFaceImageResponse";
        public final static String UnbindSmartDeviceRequest                         = "UnbindSmartDeviceRequest";
        public final static String UnbindSmartDeviceResponse                        = "UnbindSmartDeviceResponse";
        /**
         * Sent by RegistRequest, the only request class shown that overrides toJSON and serializes
         * through toJSONSkip.
         */
        public final static String UserRegisterRequest                              = "UserRegisterRequest";
        public final static String UserRegisterResponse                             = "UserRegisterResponse";
        public final static String WakeUpDeviceRequest                              = "WakeUpDeviceRequest";
        public final static String WakeUpDeviceResponse                             = "WakeUpDeviceResponse";
    }

    /**
     * 用于记录一些不常变化的，比如SessionId，AccessToken, UserType, UserName
     */
    public static class SessionBody
    {
        /**
         * Each of these four fields is captured once, when a body is constructed, not when it is
         * serialized. A request keeps the values the client returned at construction time even if
         * the client's state changes before toJSON runs.
         */
        public String SessionId;
        /**
         * Included in toJSON output whenever it is non-null; toJSONSkip, and therefore
         * RegistRequest, leaves it out.
         */
        public String AccessToken;
        /**
         * Being an int, this field is written in every output, whatever value DeviceConfig.getType
         * returned. RegistRequest overwrites it with the caller's user type.
         */
        public int UserType;
        /**
         * Subclass constructors that take a user name overwrite this field after construction. The
         * argument therefore wins over the client's stored name, and a null argument removes the
         * key from the JSON.
         */
        public String UserName;

        /**
         * This constructor runs as the implicit super() of every Body that extends SessionBody. So
         * new Body() in each request constructor calls PlatformClient.getInstance() three times
         * and DeviceConfig.getType() once before the subclass sets its own fields. Any field the
         * subclass then assigns, such as UserName or UserType, replaces the value set here.
         */
        public SessionBody()
        {
            SessionId = PlatformClient.getInstance().getSessionId();
            AccessToken = PlatformClient.getInstance().getAccessToken();
            UserType = DeviceConfig.getType();
            UserName = PlatformClient.getInstance().getUserName();
        }
    }

}
