package com.zaldefen.ulifeplus.ui.face;

import java.io.Serializable;

/**
 * One recognised face. The list replies (device AiGetEveryBody, platform getEveryBody, pushed face
 * records) fill faceId to modeUrl; the detail screen also uses id (the record id on the
 * platform), type, tag, push (1 = pushes on), count and imageUrl. sex: 0 male, 1 female.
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

   public int id;
   public int type;
   public String tag;
   public int push;
   public int count;
   public String imageUrl;

   public int getFaceId() {
      return faceId;
   }
}
