/*
 * Pairs a command's result code with a month's per-day file entries. The list reference is stored
 * as given.
 */
package com.zaldefen.lan.result;

import com.zaldefen.lan.entity.FileMonth;

import java.util.List;

public class GetFileListForMonthResult extends BaseResult {
    public final List<FileMonth> days;

    public GetFileListForMonthResult(PlatCmd cmd, int responseCode, List<FileMonth> days) {
        super(cmd, responseCode);
        this.days = days;
    }
}
