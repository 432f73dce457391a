/*
 * Runs on the UI thread after ListLoadTask has stored a fresh tempList. It logs the list, sets the
 * title and list on the view, then picks the entry to select. If the parsed lower limit is above
 * the upper one, both limits are shown as the text of the limit not being edited, and that text is
 * selected. Otherwise the value passed to updatePickerData is selected.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import com.zaldefen.ulifeplus.R;

import logging.Logger;

class ListUpdateTask implements  Runnable{

    /**
     * Gives access to the presenter, the limit radio id and the value chosen when the load was
     * started.
     */
    final ListLoadTask loadTask;

    ListUpdateTask(ListLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {

        for (String temp:loadTask.owner.tempList){
            Logger.debug("TempSettingPresenter","tempList >>> temp="+temp);
        }

        //更新UI
        TempSettingView view = loadTask.owner.view;
        String title = loadTask.limitId == R.id.radioBtn_upperLimit
                ? loadTask.owner.activity.getString(R.string.temp_setting_upper_limit_setting)
                : loadTask.owner.activity.getString(R.string.temp_setting_lower_limit_setting);
        view.showTitle(title);
        view.setTempList(loadTask.owner.tempList);

        if (loadTask.limitId == R.id.radioBtn_lowerLimit) {
            int lowerLimitValue = loadTask.owner.parseTemp(loadTask.owner.view.getLowerTempLimit());
            int upperLimitValue = loadTask.owner.parseTemp(loadTask.owner.view.getUpperTempLimit());

            // Example: editing the lower limit with lower "30" and upper "20" parses to 30 > 20,
            // so both limits show the upper text and its index is selected. indexOf gives -1 if
            // that text is not spelled exactly like the list entries.
            if (lowerLimitValue > upperLimitValue) {
                Logger.debug("TempSettingPresenter", "tempList.indexOf(mView.getUpperTempLimit())=" + loadTask.owner.tempList.indexOf(loadTask.owner.view.getUpperTempLimit()));
                loadTask.owner.view.showTempLimits(loadTask.owner.view.getUpperTempLimit(), loadTask.owner.view.getUpperTempLimit());
                loadTask.owner.view.selectTempIndex(loadTask.owner.tempList.indexOf(loadTask.owner.view.getUpperTempLimit()));
                return;
            }
        }

        if (loadTask.limitId == R.id.radioBtn_upperLimit) {
            int lowerLimitValue = loadTask.owner.parseTemp(loadTask.owner.view.getLowerTempLimit());
            int upperLimitValue = loadTask.owner.parseTemp(loadTask.owner.view.getUpperTempLimit());

            if (lowerLimitValue > upperLimitValue) {
                Logger.debug("TempSettingPresenter", "tempList.indexOf(mView.getLowerTempLimit())=" + loadTask.owner.tempList.indexOf(loadTask.owner.view.getLowerTempLimit()));
                loadTask.owner.view.showTempLimits(loadTask.owner.view.getLowerTempLimit(), loadTask.owner.view.getLowerTempLimit());
                loadTask.owner.view.selectTempIndex(loadTask.owner.tempList.indexOf(loadTask.owner.view.getLowerTempLimit()));
                return;
            }
        }
        // Selects the value passed to updatePickerData, or -1 if it is not in the list.
        loadTask.owner.view.selectTempIndex(loadTask.owner.tempList.indexOf(loadTask.value));
    }

}
