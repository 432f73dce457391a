/*
 * Builds a GetMsgRequest message whose MsgIdBetween holds a Begin and End pair plus one extra
 * value placed according to the direction.
 */
package com.obravia.platform.api.request;

import constant.MsgIdDirection;

public class GetMsgRequest extends Request {

    public GetMsgRequest(String terminal, String userName, String appId, String uuid, String date, String msgType, int begin, int end, int value, int direction) {
        super("GetMsgRequest");
        final Body body = new Body();
        body.AppId = appId;
        body.UUID = uuid;
        body.Terminal = terminal;
        body.UserName = userName;
        body.Date = date;
        body.MsgType = msgType;
        body.MsgIdBetween = new MsgIdBetween();
        body.MsgIdBetween.Begin = begin;
        body.MsgIdBetween.End = end;
        // Only one of Front and Back is set: FRONT writes value to Front, BACK writes it to Back,
        // and any other direction leaves both at 0. For example, direction BACK with value 42
        // gives Front 0 and Back 42.
        if (MsgIdDirection.FRONT == direction) {
            body.MsgIdBetween.Front = value;
        } else if (MsgIdDirection.BACK == direction) {
            body.MsgIdBetween.Back = value;
        }
        this.Body = body;
    }

    public class Body extends SessionBody {
        String Terminal;
        String AppId;
        String UUID;
        String Date;
        String MsgType;
        MsgIdBetween MsgIdBetween;
    }

    public class MsgIdBetween {
        int Begin;
        int End;
        int Front;
        int Back;
    }
}
