/*
 * The contract the presenter and its list tasks use to read both limit texts and to push titles,
 * lists, limits, selection and readings to the screen.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import java.util.List;

import app.device.model.TempInfo;

interface TempSettingView  {
    void showTitle(String title);

    void selectTempIndex(int index);

    void setTempList(List<String> tempList);

    String getLowerTempLimit(); //获取温度下限

    void showTempLimits(String upperLimit, String LowerLimit);

    String getUpperTempLimit(); //获取温度上限

    void showTempInfo(TempInfo info);
}
