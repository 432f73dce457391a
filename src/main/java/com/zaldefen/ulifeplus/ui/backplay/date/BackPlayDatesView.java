/*
 * Callbacks the dates presenter drives: a day list or the no-card state.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import java.util.List;

import app.device.model.FileForMonth;

interface BackPlayDatesView {

    //无内存卡状态
    void showNoTfView();
    void showDates(List<FileForMonth.MonthFileEntry> dates);
}
