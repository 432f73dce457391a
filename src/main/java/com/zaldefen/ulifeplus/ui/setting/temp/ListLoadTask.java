package com.zaldefen.ulifeplus.ui.setting.temp;

import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on a NativeLoader thread. It builds a new tempList for the presenter and then posts
 * ListUpdateTask to the UI thread.
 */
class ListLoadTask implements Runnable{
    final TempSettingPresenter owner;
    final int limitId;
    final int unitId;
    final String value;

    ListLoadTask(TempSettingPresenter owner, int tempLimitId, int checkedId, String value) {
        this.owner = owner;
        this.limitId = tempLimitId;
        this.unitId = checkedId;
        this.value = value;
    }

    @Override
    public void run() {
        // A new list each time: the screen may still be reading the last one on the UI thread.
        List<String> tempList = new ArrayList<>();

        //组装有效温度列表
        if (limitId == R.id.radioBtn_upperLimit) {
            tempList.addAll(unitId == R.id.radioBtn_temp_c ? owner.buildTempList(owner.parseTemp(owner.view.getLowerTempLimit()), 50, owner.activity.getString(R.string.temp_setting_centigrade)) :
                    owner.buildTempList(owner.parseTemp(owner.view.getLowerTempLimit()), 122, owner.activity.getString(R.string.temp_setting_degrees_F)));
        } else {
            tempList.addAll(unitId == R.id.radioBtn_temp_c ? owner.buildTempList(-10, owner.parseTemp(owner.view.getUpperTempLimit()), owner.activity.getString(R.string.temp_setting_centigrade)) :
                    owner.buildTempList(14, owner.parseTemp(owner.view.getUpperTempLimit()), owner.activity.getString(R.string.temp_setting_degrees_F)));
        }

        owner.tempList = tempList;

        //回归UI线程
        owner.activity.runOnUiThread(new ListUpdateTask(this));
    }
}
