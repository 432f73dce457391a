/*
 * Fetches a device's relation names and face records and hands the results to the FaceListListener
 * view. It uses the platform API when the device's aiSupportType is 1 and the device session
 * otherwise. loadEveryBody starts the flow; the relation reply, via onPlatResult or onDevResult,
 * calls showRelations and then loads the first 20 faces itself. Face replies become FaceItem
 * objects wrapping FaceInfo and are passed to showFaces. The relation field carries the filter
 * from loadFaces to the platform face reply, which uses it as each face's label.
 */
package com.zaldefen.ulifeplus.ui.face;

import app.ui.DevicePresenter;
import app.data.event.DataResult;
import app.data.event.PushListEvent;
import app.misc.ErrorMessages;
import app.model.FaceRelationInfo;
import device.DeviceManager;

import com.obravia.platform.api.result.GetEveryBodyResult;
import com.obravia.platform.api.result.GetRelationListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.AiGetEveryBodyResult;
import com.obravia.platform.device.result.AiGetRelationListResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.PushMessage;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class FaceCombinePresenter extends DevicePresenter<FaceListListener> {

    /**
     * Set by every loadFaces call and read when a platform face reply arrives.
     */
    String relation;

    @Override
    public void onViewEvent(DataResult event) {
        super.onViewEvent(event);
        event.getCmd();
        // Only successful push-message queries are handled here; they end the loading indicator
        // and forward the list to the view.
        if (event.getResultCode() == 0) {
            switch (event.getCmd()) {
                case queryForAllPushMsg:
                    dismissLoading();
                    List<PushMessage> list = ((PushListEvent) event).getPushMessages();
                    view.showPushMessages(list);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        // Loading is dismissed for every platform reply, whether it succeeded or failed.
        dismissLoading();
        if (cmd == PlatResult.PlatCmd.getRelationList) {
            if (code == 0) {
                GetRelationListResult res = (GetRelationListResult) result;
                if (res.relation != null && view != null) {
                    List<String> relationList = new ArrayList<String>();
                    // Names arrive URL-encoded; each is decoded and dropped when it equals the
                    // localized stranger string, e.g. three names including one stranger yield two
                    // relations.
                    for (int i = 0; i < res.relation.length; i++) {
                        String strOther = activity.getString(R.string.stranger);
                        String relation = URLDecoder.decode(res.relation[i]);
                        //筛选“陌生人”、“stranger”
                        if (!strOther.equals(relation)) {
                            relationList.add(relation);
                        }
                    }
                    String[] relations = new String[relationList.size()];
                    relationList.toArray(relations);

                    view.showRelations(relations);
                    //加载累计人名下的人脸-进入推送列表就刷数据影响加载图片等待
                    if (relations.length > 0) {
                        // The first page follows automatically for the first kept relation, with
                        // filter -1, offset 0 and size 20.
                        loadFaces(deviceId, relations[0], -1, 0, 20);
                    }
                }
            }
        } else if (cmd == PlatResult.PlatCmd.getEveryBody) {
            if (code == 0) {
                GetEveryBodyResult res = (GetEveryBodyResult) result;
                List<FaceRelationInfo> list = res.list;
                List<FaceItem> faces = new ArrayList<>();
                // A null list yields an empty face list, which still reaches showFaces.
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        FaceRelationInfo relation = list.get(i);
                        FaceItem item = new FaceItem();
                        FaceInfo info = new FaceInfo();
                        item.groupName = deviceId;
                        info.faceId = relation.faceId;
                        info.curUrl = relation.curUrl;
                        info.modeUrl = relation.modeUrl;
                        // Each face is labeled with the stored filter rather than with a field of
                        // the reply.
                        info.relation = this.relation;
                        info.age = relation.age;
                        info.sex = relation.sex;
                        info.isBack = relation.isBack;
                        info.frequency = relation.frequency;
                        item.lastTime = relation.lastTime;
                        String relationText = relation.name;
                        // Names are URL-decoded in the same way as relation names.
                        info.name = URLDecoder.decode(relationText);
                        item.info = info;
                        faces.add(item);
                    }
                }
                view.showFaces(faces);
            }
        }
        // Any non-zero code, for any platform command, shows the mapped error text as a toast.
        if (code != 0) {
            String msg = ErrorMessages.getMessage(code);
            showShortToast(msg);
        }
    }

    /**
     * relation is stored before sending so the platform reply can label its faces. As for the
     * record list, aiSupportType 1 asks the platform and any other value the device.
     */
    public void loadFaces(String deviceId, String relation, int filterType, int pageOffset, int pageSize) {
        dismissAll();
        this.relation = relation;
        if (DeviceManager.getInstance().getDevice(deviceId).aiSupportType == 1) {
            deviceManager.getEveryBody(deviceId, relation, filterType, pageOffset, pageSize);
        } else {
            deviceSession.aiGetEveryBody(0, relation, filterType, pageOffset, pageSize);
        }
    }

    /**
     * Requests the relation list from the platform or the device session, using the same
     * aiSupportType rule as loadFaces; the reply triggers the first face page.
     */
    public void loadEveryBody(String deviceId) {
        if (DeviceManager.getInstance().getDevice(deviceId).aiSupportType == 1) {
            deviceManager.getRelationList(deviceId);
        } else {
            deviceSession.aiGetRelationList(0);
        }
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int resCode = result.getResponseCode();
        switch (cmd) {
            // Device records are copied field by field, with the relation taken from each record
            // and names used without decoding.
            case aiGetEveryBody:
                // A non-zero code leaves the loading indicator and the view untouched and shows no
                // message.
                if (resCode == 0) {
                    dismissLoading();
                    AiGetEveryBodyResult res = (AiGetEveryBodyResult) result;

                    List<FaceItem> faces = new ArrayList<>();
                    for (int i = 0; i < res.aiBody.size(); i++) {
                        FaceItem item = new FaceItem();
                        FaceInfo info = new FaceInfo();
                        item.groupName = this.deviceId;
                        AiGetEveryBodyResult.AiBody aiModule = res.aiBody.get(i);
                        info.age = aiModule.Age;
                        info.curUrl = aiModule.CurUrl;
                        info.modeUrl = aiModule.ModeUrl;
                        info.frequency = aiModule.Frequency;
                        info.name = aiModule.Name;
                        info.sex = aiModule.Sex;
                        info.isBack = aiModule.IsBack;
                        info.relation = aiModule.Relation;
                        info.faceId = aiModule.FaceID;
                        item.info = info;
                        item.lastTime = aiModule.LastTime;
                        faces.add(item);
                    }
                    view.showFaces(faces);
                }
                break;
            case aiGetRelationList:
                if (resCode == 0) {
                    AiGetRelationListResult res = (AiGetRelationListResult) result;
                    // On this path relations are passed on without decoding or stranger filtering,
                    // and the first page is then requested with an empty relation and filter -1.
                    List<String> relations = res.Relations;
                    if (relations != null) {
                        String[] relationsArr = new String[relations.size()];
                        relations.toArray(relationsArr);
                        view.showRelations(relationsArr);
                        //加载累计人名下的人脸-进入推送列表就刷数据影响加载图片等待
                        if (relationsArr.length > 0) {
                            loadFaces(this.deviceId, "", -1, 0, 20);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ends pending work through dismissAll and then asks sdkManager to load push messages.
     */
    public void cancelRequests() {
        dismissAll();
        sdkManager.loadPushMessages();
    }
}
