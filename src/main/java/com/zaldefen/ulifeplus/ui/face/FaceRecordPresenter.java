/*
 * Fetches face records, relation names and face deletions either through the platform module or
 * through the device session, choosing by the device's aiSupportType, and turns the replies into
 * FaceItem lists for the view. Device replies arrive in onDevResult and platform replies in
 * onPlatResult, while onViewEvent handles push-message store events. Request state crosses from
 * the request methods to these callbacks through fields: pageOffset and awaitingList for face
 * pages, and deleteIndex for deletions. Only the device path builds relation groups; the platform
 * path delivers a flat list.
 */
package com.zaldefen.ulifeplus.ui.face;

import com.obravia.platform.api.result.GetEveryBodyResult;
import com.obravia.platform.api.result.GetRelationListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.AiGetEveryBodyResult;
import com.obravia.platform.device.result.AiGetRelationListResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import app.data.event.AddPushMsgEvent;
import app.data.event.DataResult;
import app.data.event.PushListEvent;
import logging.Logger;
import device.DeviceManager;
import app.model.FaceRelationInfo;
import app.data.PlatformModule;
import app.ui.DevicePresenter;
import app.misc.ErrorMessages;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceRecordPresenter extends DevicePresenter<FaceRecordView> {
   /**
    * Set by addFace and cleared by the first platform getEveryBody reply. Platform replies
    * arriving while it is false are ignored; device-session replies don't consult it.
    */
   boolean awaitingList;
   /**
    * Position handed to deleteFace. It is reported back through onFaceDeleted when a delete reply
    * or a push-message delete event succeeds, and only the latest request's position is kept.
    */
   private int deleteIndex;
   /**
    * Offset of the last addFace request; an empty device reply clears the groups only when this is
    * 0.
    */
   private int pageOffset;
   public Device device;
   public List<PushMessage> pushMessages = new ArrayList<>();

   public int selectedIndex;

   public void addFace(String id, String filter, int type, int offset, int count) {
      this.dismissAll();
      this.awaitingList = true;
      this.pageOffset = offset;
      // Routes by aiSupportType: the value 1 asks the platform module with the device id, and any
      // other value asks the device session, which is not sent the id.
      if(this.device.aiSupportType == 1) {
         PlatformModule.getInstance().getEveryBody(id, filter, type, offset, count);
      } else {
         this.deviceSession.aiGetEveryBody(0, filter, type, offset, count);
      }

   }

   /**
    * Assigns device, which addFace and deleteFace read afterwards.
    */
   public void loadDevice(String id) {
      this.device = DeviceManager.getInstance().getDevice(id);
      // Same routing as addFace. getDevice must return a device for this id, since aiSupportType
      // is read from it at once.
      if(this.device.aiSupportType == 1) {
         PlatformModule.getInstance().getRelationList(id);
      } else {
         this.deviceSession.aiGetRelationList(0);
      }

   }

   @Override
   public void onDevResult(String id, DevResult result) {
      // Only a response code of 0 is treated as success for any command.
      DevResult.DevCmd cmd = result.getDevCmd();
      int responseCode = result.getResponseCode();
      switch(cmd) {
      case aiGetEveryBody:
         if(responseCode == 0) {
            AiGetEveryBodyResult bodyResult = (AiGetEveryBodyResult)result;
            List<FaceItem> faces = new ArrayList<>();
            // An empty list clears the views (the groups only on a first page) and ends loading.
            if(bodyResult.aiBody.size() == 0) {
               if(this.view != null) {
                  if(this.pageOffset == 0) {
                     this.view.showGroups(new ArrayList<String>(), new ArrayList<List<FaceItem>>());
                  }
                  this.view.showFaces(faces);
               }
               this.dismissLoading();
               break;
            }

            // Faces grouped by their relation
            Map<String, List<FaceItem>> groups = new HashMap<>();

            // Each item goes into the flat list and into its relation's group. Relations A, B, A
            // give faces [1, 2, 3] and groups A: [1, 3] and B: [2].
            for(int index = 0; index < bodyResult.aiBody.size(); ++index) {
               FaceItem item = new FaceItem();
               FaceInfo info = new FaceInfo();
               AiGetEveryBodyResult.AiBody body = bodyResult.aiBody.get(index);
               info.age = body.Age;
               info.curUrl = body.CurUrl;
               info.modeUrl = body.ModeUrl;
               info.frequency = body.Frequency;
               info.name = body.Name;
               info.sex = body.Sex;
               info.isBack = body.IsBack;
               info.relation = body.Relation;
               info.faceId = body.FaceID;
               item.info = info;
               item.lastTime = body.LastTime;
               faces.add(item);
               List<FaceItem> group;
               if(groups.containsKey(info.relation)) {
                  group = groups.get(info.relation);
               } else {
                  group = new ArrayList<>();
               }

               group.add(item);
               groups.put(info.relation, group);
            }

            // Groups come out in HashMap iteration order, which need not match arrival order.
            // relations and children stay index-aligned because both are filled from the same
            // entry.
            if(this.view != null) {
               List<String> relations = new ArrayList<>();
               List<List<FaceItem>> children = new ArrayList<>();

               for(Map.Entry<String, List<FaceItem>> entry : groups.entrySet()) {
                  relations.add(entry.getKey());
                  children.add(entry.getValue());
               }

               this.view.showGroups(relations, children);
               this.view.showFaces(faces);
            }

            this.dismissLoading();
            break;
         }

         // Reached only for a non-zero code, since the success branch breaks above.
         this.showShortToast(ErrorMessages.getMessage(responseCode));
         break;
      case aiGetRelationList:
         if(responseCode == 0) {
            List<String> relationList = ((AiGetRelationListResult)result).Relations;
            // A null list or a failed request leaves the view untouched.
            if(relationList != null) {
               String[] relations = new String[relationList.size()];
               relationList.toArray(relations);
               FaceRecordView view = this.view;
               if(view != null) {
                  view.showRelations(relations);
               }
            }
         }
         break;
      case aiDeleteFace:
         if(responseCode == 0) {
            this.view.onFaceDeleted(this.deleteIndex);
         }
         break;
      default:
         break;
      }

   }

   @Override
   public void onPlatResult(PlatResult result) {
      PlatResult.PlatCmd cmd = result.getPlatCmd();
      int responseCode = result.getResponseCode();
      // Runs for every platform reply, before the command is checked.
      this.dismissLoading();
      int index = 0;
      if(cmd == PlatResult.PlatCmd.getRelationList) {
         if(responseCode == 0) {
            GetRelationListResult relationResult = (GetRelationListResult)result;
            if(relationResult.relation != null && this.view != null) {
               List<String> relationList = new ArrayList<>();

               // Each entry is URL-decoded before it is compared with the stranger string. Two
               // entries, a relation name and the stranger text, yield a one-element array.
               for(; index < relationResult.relation.length; ++index) {
                  String stranger = this.activity.getString(R.string.stranger);
                  String relation = URLDecoder.decode(relationResult.relation[index]);
                  if(!stranger.equals(relation)) {
                     relationList.add(relation);
                  }
               }

               String[] relations = new String[relationList.size()];
               relationList.toArray(relations);
               this.view.showRelations(relations);
            }
         } else {
            this.showShortToast(ErrorMessages.getMessage(responseCode));
         }
      } else if(cmd == PlatResult.PlatCmd.getEveryBody) {
         // Only the list requested through addFace is handled
         if(!this.awaitingList) {
            return;
         }

         // Cleared before the code is checked, so a failed reply also ends the wait and a later
         // duplicate reply is dropped.
         this.awaitingList = false;
         if(responseCode == 0) {
            List<FaceRelationInfo> list = ((GetEveryBodyResult)result).list;
            List<FaceItem> faces = new ArrayList<>();
            if(list != null) {
               for(; index < list.size(); ++index) {
                  FaceRelationInfo relationInfo = list.get(index);
                  FaceItem item = new FaceItem();
                  FaceInfo info = new FaceInfo();
                  // Every platform face carries the device id as its group name, and this path
                  // calls showFaces but never showGroups.
                  item.groupName = this.deviceId;
                  info.faceId = relationInfo.faceId;
                  info.modeUrl = relationInfo.modeUrl;
                  info.curUrl = relationInfo.curUrl;
                  // URLDecoder.decode turns percent escapes and '+' into characters; relation and
                  // name must be non-null here.
                  info.relation = URLDecoder.decode(relationInfo.relation);
                  info.age = relationInfo.age;
                  info.sex = relationInfo.sex;
                  info.isBack = relationInfo.isBack;
                  info.frequency = relationInfo.frequency;
                  item.lastTime = relationInfo.lastTime;
                  info.name = URLDecoder.decode(relationInfo.name);
                  item.info = info;
                  faces.add(item);
               }
            }

            this.view.showFaces(faces);
         } else {
            this.showShortToast(ErrorMessages.getMessage(responseCode));
         }
      } else if(cmd == PlatResult.PlatCmd.deleteFace) {
         if(responseCode == 0) {
            this.view.onFaceDeleted(this.deleteIndex);
         } else {
            this.showShortToast(ErrorMessages.getMessage(responseCode));
         }
      }

   }

   @Override
   public void onViewEvent(DataResult result) {
      super.onViewEvent(result);
      result.getCmd();
      int errorCode = result.getResultCode();
      if(errorCode == 0) {
         switch(result.getCmd()) {
         case queryForAllPushMsg:
            this.dismissLoading();
            // The old list is emptied before the reference is swapped, so anyone still holding it
            // sees an empty list.
            this.pushMessages.clear();
            List<PushMessage> messages = ((PushListEvent)result).getPushMessages();
            this.pushMessages = messages;
            this.view.showPushMessages(messages);
            break;
         case deletePushMsg:
            // Shares deleteIndex with face deletions, so it reports whichever position deleteFace
            // stored last.
            this.view.onFaceDeleted(this.deleteIndex);
            break;
         case updatePushMsg:
            // An update is followed by a full reload rather than a local change.
            this.refreshPushMessages();
            break;
         case addPushMsg:
            List<PushMessage> messageList = this.pushMessages;
            if(messageList != null) {
               // Locks on the list object itself and inserts at index 0, keeping the newest
               // message first.
               synchronized(messageList) {
                  PushMessage added = ((AddPushMsgEvent)result).getPushMessage();
                  this.pushMessages.add(0, added);
               }

               // Read from the event a second time, outside the lock; it is the same message just
               // inserted.
               PushMessage message = ((AddPushMsgEvent)result).getPushMessage();
               Logger.debug("AIRecord", message.toString());
               if(message.alarmType == 1002) {
                  FaceRecordParser.parseFaceRecordWithoutDefault(message);
               }
            }
            break;
         default:
            break;
         }
      } else {
         this.showShortToast(ErrorMessages.getMessage(errorCode));
         this.dismissLoading();
      }

   }

   public void refreshPushMessages() {
      this.dismissAll();
      this.sdkManager.loadPushMessages();
   }

   public void deleteFace(int position, int relation) {
      this.dismissAll();
      // Stored for the later onFaceDeleted callback. The platform call uses deviceId and the
      // device call uses channel, both inherited from the base presenter.
      this.deleteIndex = position;
      if(this.device.aiSupportType == 1) {
         PlatformModule.getInstance().deleteFace(this.deviceId, relation);
      } else {
         this.deviceSession.aiDeleteFace(this.channel, relation);
      }

   }

   public void showPushMessage(PushMessage message) {
      this.sdkManager.updatePushMessage(message, false);
   }
}
