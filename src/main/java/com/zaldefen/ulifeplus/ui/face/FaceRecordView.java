/*
 * Callbacks the presenter uses to deliver push messages, relation groups, relation names, face
 * lists and deletion results to its screen.
 */
package com.zaldefen.ulifeplus.ui.face;

import com.zaldefen.ulifeplus.entity.PushMessage;

import java.util.List;

interface FaceRecordView {
   void showPushMessages(List<PushMessage> messages);

   void showGroups(List<String> groups, List<List<FaceItem>> children);

   void onFaceDeleted(int index);

   void showRelations(String[] relations);

   void showFaces(List<FaceItem> faces);
}
