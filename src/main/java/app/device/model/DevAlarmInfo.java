/*
 * Serializable record of one device alarm push: device, push and alarm type codes, picture URL,
 * date and time strings, a humiture value, a message id and extra text.
 */
package app.device.model;

import java.io.Serializable;

public class DevAlarmInfo implements Serializable {
    public String date;
    public String deviceId;
    public int pushType;
    public int alarmType;
    public String picUrl;
    public String time;
    public double humitureValue;
    public int msgid;
    public String msgExt;
    public int flag;

    @Override
    public String toString(){
        // flag is left out of the printed form.
        return "DevAlarmInfo [pushType="+this.pushType+", deviceId="+this.deviceId+", alarmType="+this.alarmType+", picUrl="+this.picUrl+", time="+this.time+", humitureValue="+this.humitureValue+", msgid="+this.msgid+", date="+this.date+", msgExt="+this.msgExt+"]";
    }
}
