package com.zaldefen.ulifeplus.ui.face;

import java.io.Serializable;

/**
 * One recognised face, as the list replies (device AiGetEveryBody, platform getEveryBody) and the
 * pushed face records give it. sex: 0 male, 1 female; relation is the face's tag (a stranger's is
 * the stranger text); isBack 1 = its pushes are on.
 */
public class FaceInfo implements Serializable {
   public int faceId;
   public int age;
   public int sex;
   public String name;
   public String relation;
   public String curUrl;
   public String modeUrl;
   public int frequency;
   public int isBack;

   public int getFaceId() {
      return faceId;
   }
}
