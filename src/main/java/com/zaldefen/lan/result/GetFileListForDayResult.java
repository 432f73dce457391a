/*
 * Pairs a command's result code with one day's file list. The list reference is stored as given.
 */
package com.zaldefen.lan.result;

import com.zaldefen.lan.entity.FileDay;

import java.util.List;

public class GetFileListForDayResult extends BaseResult {
    public final List<FileDay> files;

    public GetFileListForDayResult(PlatCmd cmd, int responseCode, List<FileDay> files) {
        super(cmd, responseCode);
        this.files = files;
    }
}
