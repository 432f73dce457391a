/*
 * One face entry for the record lists: its FaceInfo, a group name, last-seen text, and a timestamp
 * shown when that text is empty.
 */
package com.zaldefen.ulifeplus.ui.face;

import java.io.Serializable;

public class FaceItem implements Serializable {
   int count;
   public FaceInfo info;
   String groupName;
   String lastTime;
   long timestamp;

   public String getGroupName() {
      return this.groupName;
   }

   public FaceInfo getInfo() {
      return this.info;
   }

   public String getLastTime() {
      return this.lastTime;
   }
}
