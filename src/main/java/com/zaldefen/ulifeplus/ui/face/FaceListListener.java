/*
 * Callbacks that hand push messages, relation names and face lists to a screen.
 */
package com.zaldefen.ulifeplus.ui.face;

import com.zaldefen.ulifeplus.entity.PushMessage;

import java.util.List;

interface FaceListListener {
   void showPushMessages(List<PushMessage> messages);

   void showRelations(String[] relations);

   void showFaces(List<FaceItem> faces);
}
