// Stand-in for OkGo 3's transfer progress (com.lzy.okgo.model.Progress; com.lzy.net:okgo is not
// served by the registry).
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {
    private static final int LOADING = 2;
    public static final int FINISH = 5;

    public String url;
    public String filePath;
    public String fileName;
    /** -1 when the server did not say */
    public long totalSize;
    public long currentSize;
    public int status = LOADING;

    public Progress copy() {
        Progress p = new Progress();
        p.url = url;
        p.filePath = filePath;
        p.fileName = fileName;
        p.totalSize = totalSize;
        p.currentSize = currentSize;
        p.status = status;
        return p;
    }
}
