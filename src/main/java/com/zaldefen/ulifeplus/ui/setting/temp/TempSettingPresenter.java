/*
 * Backs the temperature-alarm setting screen: it reads the device's temperature settings, converts
 * between Celsius and Fahrenheit, builds picker lists and sends new settings. loadTempInfo and
 * saveTempSettings issue device requests whose replies come back through onDevResult, which stores
 * a reading or adopts the pending values and then finishes the screen. updatePickerData passes
 * list building to ListLoadTask on a NativeLoader thread; that task writes tempList and hands over
 * to ListUpdateTask on the UI thread. Until a reading arrives, defaultTempInfo is used in its
 * place for display, comparison and saving.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetTempResult;
import com.obravia.platform.device.result.SetTemperatureResult;
import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import loader.NativeLoader;
import logging.Logger;
import app.device.model.TempInfo;
import app.ui.DevicePresenter;

public class TempSettingPresenter extends DevicePresenter<TempSettingView> {

    //Hold the acquired TempInfo data
    private TempInfo tempInfo;

    //Store temperatures
    List<String> tempList = new ArrayList<>();

    /**
     * Filled once in the constructor and never written afterwards; saveTempSettings copies from it
     * rather than into it.
     */
    private TempInfo defaultTempInfo = new TempInfo();

    //Values sent by the last saveTempSettings call, kept until the device accepts them
    private TempInfo pendingTempInfo;

    //保存初始值
    public TempSettingPresenter() {
        // The defaults agree across units: 50 C is 122 F and -10 C is 14 F, the same bounds
        // ListLoadTask uses for the pickers.
        defaultTempInfo.alarmSwitch = 0;
        defaultTempInfo.tempType = 0;
        defaultTempInfo.maxTempC = 50;
        defaultTempInfo.maxTempF = 122;
        defaultTempInfo.minTempC = -10;
        defaultTempInfo.minTempF = 14;
        defaultTempInfo.topAlarmValue = 50;
        defaultTempInfo.bottomAlarmValue = -10;
    }

    /**
     * Rounds half up to a whole degree; for example, 100 F gives (100 - 32) / 1.8 = 37.78, which
     * rounds to 38.
     */
    private long toCelsius(double fTemp) {
        return Math.round((fTemp - 32) / 1.8);
    }

    /**
     * Example: -10 C gives -18 + 32 = 14 F, and 37 C gives 98.6, which rounds to 99.
     */
    private long toFahrenheit(double cTemp) {
        return Math.round(cTemp * 1.8 + 32);
    }

    /**
     * Keeps only digits and minus signs, so a number followed by unit text reads as that number,
     * as long as the unit text holds neither. Empty or null gives 0. Text with nothing left after
     * stripping makes Integer.parseInt throw NumberFormatException.
     */
    final int parseTemp(String temp) {
        if (TextUtils.isEmpty(temp)) return 0;

        String regularStr = "[^-0-9]";
        Pattern pattern = Pattern.compile(regularStr);
        Matcher matcher = pattern.matcher(temp);
        String strTemp = matcher.replaceAll("").trim();
        return Integer.parseInt(strTemp);
    }


    //组装有效温度列表
    final List<String> buildTempList(int startTemp, int endTemp, String text) {
        // Makes one entry per whole degree with both ends included, each entry being the number
        // followed by text. For -10 to 50 that is 61 entries; a start above the end gives an empty
        // list.
        List<String> nTempList = new ArrayList<>();
        int nTemp = startTemp;
        while (nTemp <= endTemp) {
            nTempList.add(nTemp + text);
            nTemp++;
        }
        return nTempList;
    }

    public boolean loadTempInfo() {
        dismissAll();
        return deviceSession.getDevTemperature(0);
    }

    /**
     * Compares what the controls would save with the stored reading, or with the defaults if there
     * is none. Only alarmSwitch, tempType and the two alarm values are compared.
     */
    public boolean isSettingsChanged(int checkedId, boolean topAlarm, boolean bottomAlarm, String topValue, String bottomValue) {
        TempInfo tempInfo1 = new TempInfo();
        fillTempInfo(tempInfo1, checkedId, topAlarm, bottomAlarm, topValue, bottomValue);

        TempInfo tempInfo2 = this.tempInfo;
        if (tempInfo2 == null) tempInfo2 = this.defaultTempInfo;
        Logger.debug("TempSettingPresenter","tempInfo1.alarmSwitch="+tempInfo1.alarmSwitch+" >>> tempInfo2.alarmSwitch="+tempInfo2.alarmSwitch);
        Logger.debug("TempSettingPresenter","tempInfo1.tempType="+tempInfo1.tempType+" >>> tempInfo2.tempType="+tempInfo2.tempType);
        Logger.debug("TempSettingPresenter","tempInfo1.topAlarmValue="+tempInfo1.topAlarmValue+" >>> tempInfo2.topAlarmValue="+tempInfo2.topAlarmValue);
        Logger.debug("TempSettingPresenter","tempInfo1.bottomAlarmValue="+tempInfo1.bottomAlarmValue+" >>> tempInfo2.bottomAlarmValue="+tempInfo2.bottomAlarmValue);
        return tempInfo1.alarmSwitch != tempInfo2.alarmSwitch
                || tempInfo1.tempType != tempInfo2.tempType
                || tempInfo1.topAlarmValue != tempInfo2.topAlarmValue
                || tempInfo1.bottomAlarmValue != tempInfo2.bottomAlarmValue;
    }

    //显示
    public void showTempInfo() {
        TempInfo ti = this.tempInfo;
        if (ti == null)
            ti = this.defaultTempInfo;

        view.showTempInfo(ti);
    }

    /**
     * Returns at once; the list and the selection appear later through ListLoadTask and then
     * ListUpdateTask.
     */
    public void updatePickerData(int checkedId, int tempLimitId, String value) {
        //加载列表在子线程中
        NativeLoader.getInstance().execute(new ListLoadTask(this,tempLimitId,checkedId,value));
    }

    /**
     * Treats the given limits as being in the other unit and converts them into the unit checkedId
     * selects; an empty limit takes the target unit's default. Example: switching to Celsius with
     * "122" and "14" shows 50 and -10.
     */
    public void convertUnit(int checkedId, String upperTempLimit, String lowerTempLimit) {
        String upperLimit, lowerLimit;
        if (checkedId == R.id.radioBtn_temp_c) {
            String cUnit = activity.getString(R.string.temp_setting_centigrade);
            upperLimit = (TextUtils.isEmpty(upperTempLimit) ? defaultTempInfo.maxTempC : Math.round(toCelsius(parseTemp(upperTempLimit)))) + cUnit;
            lowerLimit = (TextUtils.isEmpty(lowerTempLimit)?defaultTempInfo.minTempC:Math.round(toCelsius(parseTemp(lowerTempLimit)))) + cUnit;

        } else {
            String fUnit = activity.getString(R.string.temp_setting_degrees_F);
            upperLimit = (TextUtils.isEmpty(upperTempLimit)?defaultTempInfo.maxTempF:Math.round(toFahrenheit(parseTemp(upperTempLimit)))) + fUnit;
            lowerLimit = (TextUtils.isEmpty(lowerTempLimit)?defaultTempInfo.minTempF:Math.round(toFahrenheit(parseTemp(lowerTempLimit)))) + fUnit;
        }

        view.showTempLimits(upperLimit, lowerLimit);
    }

    /**
     * alarmSwitch is 3 for both alarms, 1 for top only, 2 for bottom only and 0 for neither. The
     * alarm values also become max and min in the checked unit, with the other unit derived:
     * Celsius 30 and 5 give 86 F and 41 F. A checkedId matching neither radio button leaves
     * tempType and the max/min fields unchanged.
     */
    private void fillTempInfo(TempInfo tempInfo2, int checkedId, boolean topAlarm, boolean bottomAlarm, String topValue, String bottomValue) {
        //温度预警
        int alarmSwtich = 0;
        if (topAlarm && bottomAlarm) {
            alarmSwtich = 3;
        } else if (topAlarm) {
            alarmSwtich = 1;
        } else if (bottomAlarm) {
            alarmSwtich = 2;
        }

        int nZ = this.parseTemp(topValue);
        int nD = this.parseTemp(bottomValue);
		
        tempInfo2.topAlarmValue = nZ;
        tempInfo2.bottomAlarmValue = nD;

        // 设置值
        switch (checkedId) {
            case R.id.radioBtn_temp_c:
                tempInfo2.tempType = 0;
                tempInfo2.maxTempC = nZ;
                tempInfo2.minTempC = nD;
                tempInfo2.maxTempF = (int) toFahrenheit(nZ);
                tempInfo2.minTempF = (int) toFahrenheit(nD);
                break;
            case R.id.radioBtn_temp_f:
                tempInfo2.tempType = 1;
                tempInfo2.maxTempF = nZ;
                tempInfo2.minTempF = nD;
                tempInfo2.maxTempC = (int) toCelsius(nZ);
                tempInfo2.minTempC = (int) toCelsius(nD);
                break;
        }

        tempInfo2.alarmSwitch = alarmSwtich;
    }

    /**
     * Fills a copy of the stored reading, or of the defaults object. The stored reading takes
     * the values just sent only once the device accepts them.
     */
    public boolean saveTempSettings(int checkedId, boolean topAlarm, boolean bottomAlarm, String topValue, String bottomValue) {
        dismissAll();
        TempInfo tempInfo1 = this.tempInfo;
        if (tempInfo1 == null) tempInfo1 = this.defaultTempInfo;

        TempInfo tempInfo2 = new TempInfo();
        copyTempInfo(tempInfo1, tempInfo2);
        fillTempInfo(tempInfo2, checkedId, topAlarm, bottomAlarm, topValue, bottomValue);
        pendingTempInfo = tempInfo2;

        //专门发求设置
        return deviceSession.setDevTemperature(0, tempInfo2.alarmSwitch, tempInfo2.tempType, tempInfo2.topAlarmValue, tempInfo2.bottomAlarmValue);
    }

    private void copyTempInfo(TempInfo from, TempInfo to) {
        to.alarmSwitch = from.alarmSwitch;
        to.tempType = from.tempType;
        to.maxTempC = from.maxTempC;
        to.maxTempF = from.maxTempF;
        to.minTempC = from.minTempC;
        to.minTempF = from.minTempF;
        to.topAlarmValue = from.topAlarmValue;
        to.bottomAlarmValue = from.bottomAlarmValue;
    }

    @Override
    public void onPlatResult(PlatResult req) {

    }

    /**
     * The loading indicator is hidden for every reply. A reading is stored only when the response
     * code is 0. A set reply needs both codes to be 0 before the pending values are adopted and
     * the screen closes after a delay; any other reply changes no state.
     */
    @Override
    public void onDevResult(String uuid, DevResult req) {
        dismissLoading();
        DevResult.DevCmd devCmd = req.getDevCmd();
        int code = req.getResponseCode();
        //获取温度信息
        if (DevResult.DevCmd.getDevTemperature == devCmd) {
            GetTempResult r = (GetTempResult) req;
            if (code == 0) {
                tempInfo = r.getTempInfo();
                view.showTempInfo(tempInfo);
            }

        } else if (DevResult.DevCmd.setDevTemperature == devCmd) {
            SetTemperatureResult r = (SetTemperatureResult) req;
            if (code == 0) {
                // 保存温度报警成功
                int rCode = r.getResultCode();
                if (rCode==0) {
                    // With no earlier reading, the pending object itself becomes tempInfo;
                    // otherwise its fields are copied into the existing object.
                    if (pendingTempInfo != null) {
                        if (tempInfo == null) tempInfo = pendingTempInfo;
                        else copyTempInfo(pendingTempInfo, tempInfo);
                    }
                    this.finishAfterDelay();
                }
            }
        }
    }
}
