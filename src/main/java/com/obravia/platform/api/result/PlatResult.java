/*
 * Base type for platform replies and events: it records the command, event type and code, then
 * parses the JSON by calling the response hook from its constructor. Subclasses pass their PlatCmd
 * constant to the four-argument constructor and override response to fill their own fields from
 * the text. Because response runs during super construction, subclass fields are still at their
 * default values, and their initializers run only after it returns. gson and responseCode are set
 * before the call, so overrides may use both; requestCode is not set yet.
 */
package com.obravia.platform.api.result;

import com.google.gson.Gson;

/**
 * Platform发来的消息,分为onEvent，onResult, onStatus(网络，或者登录状态的改变，重启，断网）
 */
public class PlatResult {

    /**
     * Platform的命令
     */
    protected PlatCmd platCmd;
    /**
     * 事件发生的类型，通常代表发生了一次通知，或者断网连接等
     */
    private int eventType;
    /**
     * 一般是错误码啊
     */
    private int code;

    /**
     * Starts equal to code, but unlike code it can be changed later through setResponseCode or by
     * a subclass's response.
     */
    protected int responseCode;
    /**
     * The raw text given to the constructor, kept unchanged and printed by toString.
     */
    protected String json;

    /**
     * Created per instance in the constructor, just before response is called; the no-argument
     * constructor leaves it null.
     */
    protected Gson gson;
    /**
     * Zero unless the five-argument constructor is used, and even then it is only set after
     * response has run.
     */
    protected int requestCode;  //请求结构体标识

    /**
     * Returns the constant passed by the subclass, or null after the no-argument constructor.
     */
    public PlatCmd getPlatCmd() {
        return platCmd;
    }
    public int getRequestCode(){return requestCode;};

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Overwrites only responseCode; code and any parsed fields stay as they were.
     */
    public void setResponseCode(int respCode) {
        this.responseCode = respCode;
    }

    /**
     * Includes the full JSON text, so the output grows with the size of the reply.
     */
    public String toString() {
        return "PlatResult [platCmd=" + platCmd + ", responseCode=" + responseCode + ", json=" + json + ", eventType=" + eventType + ", code=" + code + "]";
    }

    /**
     * Leaves every field at its default and never calls response, so nothing is parsed.
     */
    public PlatResult() {
    }

    /**
     * The order matters: gson and responseCode must be assigned before response(json), because
     * overrides read them; calling response earlier would make them see null and 0. A null json is
     * passed on unchanged, and Gson's fromJson returns null for it.
     */
    public PlatResult(PlatCmd cmd, int eventType, int code, String json) {
        this.platCmd = cmd;
        this.eventType = eventType;
        this.code = code;

        // LoginResult, QueryDeviceOnlineStatusResult and QuerySubDevReportResult read the body
        // only when this copy is 0.
        responseCode = code;
        this.json = json;
        // A new Gson per result; subclasses call gson.fromJson with their own response class.
        gson = new Gson();
        response(json);
    }
    /**
     * Delegates all parsing to the four-argument constructor and then stores requestcode, so
     * response cannot see it.
     */
    public PlatResult(PlatCmd cmd, int eventType, int code, String json,int requestcode) {
        this(cmd,eventType,code,json);
        this.requestCode = requestcode;
    }

    /**
     * Does nothing here; subclasses override it to read json into their own fields. Overrides that
     * call super.response, as QueryChildrenInfoResult and QueryNewsInfoResult do, gain nothing
     * from that call.
     */
    @SuppressWarnings("unused")
    protected void response(String json) {

    }

    /**
     * Names the command a result belongs to; each subclass passes its own constant to the
     * constructor, and getPlatCmd returns it.
     */
    public static enum PlatCmd {
        /**
         * Used by NetConnectResult, which does not override response and reads only eventType.
         */
        netConnect,                    ////////网络连通性
        appHeart,                        ///////app心跳
        login,                            ///////用户登录
        getAccessToken,                    ///////获取accesstoken
        appGetBSAddress,                ///////获取所有bserver的域名：地区：ip信息，用于设备注册到bsever上
        regist,                        ///////用户注册
        getAllAreaInfo,                            ///////获取所有服务器区信息
        bindSmartDevice,                ///////绑定设备
        shareSmartDevice,                ////////共享设备
        unbindSmartDevice,                ///////接触设备绑定
        unbindSharedSmartDevice,        ///////接触共享设备绑定
        modifyDeviceAttr,                ///////修改设备属性
        getDeviceList,                            /////获取用户设备列表
        getDeviceListEx,
        checkDevcieBindStatus,            ///////检查设备是否与用户绑定（逻辑上
        modifyUserPassword,                ///////修改用户密码
        getVerifyCode,                    ///////获取验证码
        modifyPasswordByVerify,            //////验证码重置密码接口
        queryNewerVersion,                //////查看设备是否需要升级
        NotifyDeviceParam,                ///////设备参数上报
        NotifyDeviceStatus,               ////////设备状态上报
        DeviceParamReportNotify,           ///////设备参数查询应答，对于设备参数查询的请求，设备立即对于的消息会通过NotifyDeviceParam告知，该消息用来返回对于的消息下发的结果
        PushMsg,                            ///////消息推送
        registPush,                        ///////注册推送
        unRegistPush,
        getDevPushStatus,
        setDevPushStatus,
        queryMsgInfo,                    //////通过日历查看警告
        getMsg,                        //////获取警告消息
        setMsgReaded,
        deletePushMsg,
        checkAppVersion,                ////////app version check
        forceUnbindDevice,
        addUserPet,                         /////增加宠物
        bindPetFeeder,                     //////应用于宠物喂食器设备和宠物绑定
        getPetList,                           ///// 获取宠物列表
        modifyPetInfo,                    ////编辑宠物
        deleteUserPet,                /////删除宠物
        querySubDevReport,             //系统下多个子设备上报
        addSubDevice,                   //增加子设备
        deleteSubDevice,                //删除子设备
        modifySubDeviceName,             //子设备修改名称
        getSubDevListRecord,              // 获取子设备
        getUserForceDev,                  //强制添加某台设备,将进行重绑定，同getUserDev子接口。。调用后需激活此设备
        addDeviceSensor,                  //添加设备触发型传感器
        deleteDeviceSensor,                 //删除设备唯一的传感器
        modifyDevSensorInfo,                // 设备触发型传感器名称修改
        getDevSensorList,                   //  获取设备传感器列表
        getCloudOssInfo,                //获取获取OSS云服成员信息
        getCloudAwsInfo,                //获取获取AWS云服成员信息
        getCloudLianTongInfo,
        getCloudVideoList,                //获取客户云服视频条数
        getCloudStreamUrlList,          //获取客户云服直播地址
        getCloudAlarmList,            //获取报警云服已存在设备
        getCloudSetMenuInfo,            //获取云服所有等级套餐
        getLastCloudAlarm,             //获取最近一条报警结束信息
        getLastCloudVideo,             //获取最近一条录像信息
        createOrder,  //建立订单
        queryOrder, //查询订单信息
        verifyAliOrder,   //支付宝订单验证
        getAliOrderInfo,             //从支付宝服务器获取订单的详细情况
        getPlan,                 //查询云服务套餐
        createWeixinOrder,       //微信后台创建勾购订单, paypal 服务沿用
        paypalServerPay,                //PAYPAL边缘服务器购买, paypal
        getCloudstoreService,           //获取购买的云服务
        getPaypalToken,                 //获取paypal token  paypal
        getCloudAlarmVideoListByTime,   //按日期获取本地已存储视频信息
        getAllCloudAlarmVideoList,      //获取本地所有视频信息
        getCloudAlarmPicList,           //按日期获取本地已存储图片信息
        getCloudCurrentService,         //获取购买云服视频的当前状态
        freePlan,           //请求试用
        freeOrderCreate,
        paymentFree,
        getAllDevicesSetMenuInfo,
        transferCloudService,
        getFaceAllCloudAlarmVideoList,  //获取本地所有视频信息
        getDevicePrice,                    //获取设备的最新价格
        createBuyDeviceOrder,            //创建购买设备订单
        createRetailWeixinOrder,
        createRetailAlipayOrder,
        checkDeviceRegister,            //wifi配置成功后查询是否注册获取设备都信息
        appGetSubDeviceList,    //app获取子设备列表
        getShareUserList,       //获取分享用户
        getPinPortStatus,       //获取门锁状态
        queryDeviceNetOnline,
        checkNewerVer,
        modifyPWDNotify,
        addSceneTask,
        deleteSceneTask,
        modifySceneTask,
        getSceneTaskList,
        getSceneIfExeList,
        wakeUpDevice,
        queryDeviceOnlineStatus,
        aiPubMsg,
        storeFaceImage, //  存储人脸图片
        setFaceBack,  //关联人脸到告警记录
        getRelationList,
        getEveryBody,   //获取所有人脸信息
        deleteFace,     //删除人脸接口
        clearSingleCloud,    //选择删除云空间
        clearAllCloud,       //清空云空间
        clearMultipleCloud,     //多选删除云空间
        getAiRemainCount,     //获取AI订阅服务次数
        getAiPlanList, //获取AI订阅服务套餐
        getAiParam,
        setAiParam,
        createAiOrder,
        createWeixinAiOrder,
        createAlyAiOrder,
        verifyAliAiOrder,
        getLabelPosition,
        cancelFreeOrder,  //取消试用
        getFreePlanDevice,
        getAllDeviceAiPackageInfo,
        checkFaceImage,
        uploadFaceImage,
        faceAdd,
        getFaceInfoList,
        getFaceInfo,
        getFaceImage,
        updateFaceInfo,
        updateFaceImage,
        deleteFaceInfo,
        getFacePlanList,
        checkFaceTry,
        getFaceDeviceListByUserId,
        getFacePlanStatus,
        faceNotPerson,
        getFacePosition,
        getFaceNotice,
        labelNameIsExist,
        getBindToken,
        queryUserBindResult,
        getMsgDayNum,
        getMsgList,
        getVoiceInfoList,
        getActiveDevice,
        deleteDeviceData,
        remoteOpen, //远程开门
        getUUIDByMac,
        addPassword, //添加指纹、密码
        delLockUser, //删除锁用户
        setVolume,   //修改音量
        reSetDevice,  // 恢复设备出厂设置
        getLockUserList, // 获取锁用户列表
        getLockMessageList, // 获取mqtt消息
        createSimAliOrder, //创建流量支付宝订单
        createSimWeixinOrder, //创建流量微信订单
        getSimStatus, // 控制流量使用状态
        getSimPlan,  //  获取流量套餐
        getSimInitialization,  // 流量初始化
        getSimInformation,  //  获取流量相关信息
        createSimOrder,
        getSimExistence,
        cdkActivate,
        shadowPlan,
        shadowCreateOrder,
        shadowAliSign,
        shadowWechatPrepare,
        shadowAssembly,
        shadowDevicePlan,
        shadowConfigGet,
        shadowConfigAdd,
        shadowAssemblyCover,
        getShadowOssInfo,
        stsPresignedUrl,
        aiStoreFunctionTags,
        aiStoreDevRecord,
        aiStoreCreateOrder,
        aiStoreWxOrder,
        aiStoreZfbOrder,
        aiStoreDownloadAlgo,
        aiStoreDeleteAlgo,
        aiStorePlan,
        aiStorePossess,
        deleteAccount,   // 注销账户
        userRegisterByUuid,
        signinByUuid,
        registIm,
        bindByDeviceConnection,
        bindStatus,
        getUserDevice,
        uploadHistory,
        presignedUrlZip,
        presignedUrlVideo,
        deleteVPhotoDevice,
        uploadFileVPhoto,
        deviceCamVPhoto,
        revokeFile,
        expireWarn,
        newExpireWarn,
        expireWarnList,
        get4GOrder,
        nightLampEdit,
        nightLampName,
        nightLampPlanEdit,
        nightLampPlanDetail,
        nightLampPlanList,
        nightLampPlanDelete,
        nightLampGroupEdit,
        nightLampGroupEditList,
        nightLampGroupDetail,
        nightLampGroupList,
        nightLampGroupDelete,
        deviceAddGroup,
        deviceDeleteGroup,
        deviceEditGroup,
        deviceListGroup,
        addChildInfo,
        queryChildInfo,
        modifyChildInfo,
        deleteChildInfo,
        queryNewsInfo,// 获取宠物诊所消息信息
        queryVerifyCode, // 获取验证码：注册、登录、手机修改
        getAppUpgrade,
        getDPParam,
        setDPParam,
        registerIM,
        getUploadIp
    }
}
