/*
 * Parses a relation-keyword reply for a device into a plain String array, with one Relation value
 * per entry in reply order, along with the device id and the TotalNum and CurNum counts.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

/**
 * 获取可用的关系关键词
 */
public class GetRelationListResult extends PlatResult {

  // 设备ID号
  public String deviceId;

  // 总数
  public int totalNum;

  // 当前数
  public int curNum;

  public String[] relation;

  public GetRelationListResult(int commandType, int channel, String body) {
    super(PlatCmd.getRelationList, commandType, channel, body);
  }

  @Override
  protected void response(String result) {
    Response response = gson.fromJson(result, Response.class);
    Response.ResponseBody body = response.Body;
    if (body == null) return;

    deviceId = body.DeviceId;
    totalNum = body.TotalNum;
    curNum = body.CurNum;

    // The device id and counts are copied first, so an empty List still sets them while relation
    // stays null.
    if (body.List == null || body.List.size() <= 0) return;

    // The array is sized to the list. For example, three entries give an array of length 3, with
    // index i holding entry i's Relation.
    relation = new String[response.Body.List.size()];
    for (int i = 0; i < response.Body.List.size(); i++) {
      relation[i] = response.Body.List.get(i).Relation;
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
      public String Relation;
    }
  }

}
