/*
 * Parses a face-relation reply for one device. The device id and the TotalNum and CurNum counts
 * are copied straight from the Body, and each record in its List becomes a FaceRelationInfo in
 * list. The nested Response, ResponseBody and Rel classes mirror the reply's JSON for Gson.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

import app.model.FaceRelationInfo;

import java.util.ArrayList;
import java.util.List;

public class GetEveryBodyResult extends PlatResult {

  // 设备ID号
  public String deviceId;

  // 总人数
  public int totalNum;

  // 当前人数
  public int curNum;

  public List<FaceRelationInfo> list;

  public GetEveryBodyResult(int commandType, int channel, String body) {
    super(PlatCmd.getEveryBody, commandType, channel, body);
  }

  @Override
  protected void response(String result) {
    Response response = gson.fromJson(result, Response.class);
    Response.ResponseBody body = response.Body;
    // The device id and counts are set before the list check, so a reply with an empty List still
    // fills them while list stays null.
    if (body == null) return;

    deviceId = body.DeviceId;
    totalNum = body.TotalNum;
    curNum = body.CurNum;

    if (body.List == null || body.List.size() <= 0) return;

    list = new ArrayList<>();
    for (Response.Rel item : response.Body.List) {
      FaceRelationInfo faceInfo = new FaceRelationInfo();
      // Each Rel field is copied one to one, and Sex and IsBack are kept as the raw integers from
      // the reply.
      faceInfo.faceId = item.FaceID;
      faceInfo.curUrl = item.CurUrl;
      faceInfo.modeUrl = item.ModeUrl;
      faceInfo.name = item.Name;
      faceInfo.age = item.Age;
      faceInfo.sex = item.Sex;
      faceInfo.isBack = item.IsBack;
      faceInfo.relation = item.Relation;
      faceInfo.lastTime = item.LastTime;
      faceInfo.frequency = item.Frequency;
      list.add(faceInfo);
    }
  }

  static class Response extends BaseResponse {
    public ResponseBody Body;

    public class ResponseBody {
      public String DeviceId;
      public int TotalNum;
      public int CurNum;
      public List<Rel> List;
    }

    class Rel {
      public int FaceID;
      public String CurUrl;
      public String ModeUrl;
      public String Name;
      public int Age;

      public int Sex;

      public int IsBack;
      public String Relation;
      public String LastTime;

      public int Frequency;
    }
  }

}
