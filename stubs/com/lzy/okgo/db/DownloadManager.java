// Stand-in for OkGo 3's download-record table (com.lzy.okgo.db.DownloadManager; com.lzy.net:okgo
// is not served by the registry). The library keeps the records of OkDownload tasks; nothing in
// this app starts such a task, so the table holds none until one is added.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();

    private final List<Progress> records = new ArrayList<Progress>();

    public static DownloadManager getInstance() {
        return instance;
    }

    /** Every stored download record. */
    public synchronized List<Progress> getAll() {
        return new ArrayList<Progress>(records);
    }
}
