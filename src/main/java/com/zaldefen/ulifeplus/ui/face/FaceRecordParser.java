package com.zaldefen.ulifeplus.ui.face;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.PushMessage;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class FaceRecordParser {

    public static FaceItem parseFaceRecord(PushMessage m) {
        FaceItem item = new FaceItem();

        try{
            Logger.log("GsonUtil",m.url);
            JSONObject jRoot = new JSONObject(m.url);

            String nameStr = "";
            int userID = jRoot.optInt("Age");
            String curUrl = jRoot.optString("CurUrl");
            String modelUrl = jRoot.optString("ModeUrl");
            String formatName = jRoot.optString("Name");
            if(formatName.equals("\u0000")){//\u0000ASCLL对应的是NULL
                formatName = "";
            } else {
                String decodeName = URLDecoder.decode(formatName); //先解码
                nameStr = URLDecoder.decode(decodeName);//再解码，得到utf-8字符
            }
            String relation = jRoot.optString("Relation");
            String relationStr = "";//和上面同理
            if(relation.equals("\u0000")){
                relationStr = UlifeplusApp.instance.getResources().getString(R.string.stranger);
            } else {
                String decodeRelation = URLDecoder.decode(relation);//先解码
                relationStr = URLDecoder.decode(decodeRelation);//再解码，得到utf-8字符
            }
            int userSex = jRoot.optInt("Sex");
            int faceID = jRoot.optInt("CurFaceID");
            int frequency = jRoot.optInt("Frequency");
            int isBack = jRoot.optInt("IsBack", 1);

            String deviceId = m.uid;
            long timestamp = m.tsDisplay;
            item.groupName = deviceId;
            item.count = m.id;
            item.timestamp = timestamp;
            FaceInfo info = new FaceInfo();
            int faceId = faceID;
            info.faceId = faceId;
            info.frequency = frequency;
            info.isBack = isBack;
            info.sex = userSex;
            info.name = nameStr;
            info.age = userID;
            info.relation = relationStr;
            info.curUrl = curUrl;
            info.modeUrl = modelUrl;
            item.info = info;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    public static FaceItem parseFaceRecordWithoutDefault(PushMessage m) {
        FaceItem item = new FaceItem();

        try{
            Logger.log("GsonUtil",m.url);
            JSONObject jRoot = new JSONObject(m.url);

            String nameStr = "";
            int userID = jRoot.optInt("Age");
            String curUrl = jRoot.optString("CurUrl");
            String modelUrl = jRoot.optString("ModeUrl");
            String formatName = jRoot.optString("Name");
            if(formatName.equals("\u0000")){//\u0000ASCLL对应的是NULL
                formatName = "";
            } else {
                String decodeName = URLDecoder.decode(formatName); //先解码
                nameStr = URLDecoder.decode(decodeName);//再解码，得到utf-8字符
            }
            String relationStr = jRoot.optString("Relation");
            int userSex = jRoot.optInt("Sex");
            int faceID = jRoot.optInt("CurFaceID");
            int frequency = jRoot.optInt("Frequency");
            int isBack = jRoot.optInt("IsBack", 1);

            String deviceId = m.uid;
            long timestamp = m.tsDisplay;
            item.groupName = deviceId;
            item.count = m.id;
            item.timestamp = timestamp;
            FaceInfo info = new FaceInfo();
            int faceId = faceID;
            info.faceId = faceId;
            info.frequency = frequency;
            info.isBack = isBack;
            info.sex = userSex;
            info.name = nameStr;
            info.age = userID;
            info.relation = relationStr;
            info.curUrl = curUrl;
            info.modeUrl = modelUrl;
            item.info = info;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

}
