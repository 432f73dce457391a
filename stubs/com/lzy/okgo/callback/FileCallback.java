// Stand-in for OkGo 3's download callback (com.lzy.okgo.callback.FileCallback; com.lzy.net:okgo
// is not served by the registry). It saves the response body as destFileDir/destFileName and
// reports the progress as it goes.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback implements Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public void onStart(Request<File, ? extends Request> request) {
    }

    @Override
    public void onError(Response<File> response) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty response for " + response.request().url());
        }
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        final Progress progress = new Progress();
        progress.url = response.request().url().toString();
        progress.fileName = destFileName;
        progress.filePath = file.getAbsolutePath();
        progress.totalSize = body.contentLength();
        InputStream in = body.byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            long lastReport = 0;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                progress.currentSize += n;
                long now = System.currentTimeMillis();
                // At most five progress reports a second.
                if (now - lastReport >= 200) {
                    lastReport = now;
                    report(progress);
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        progress.status = Progress.FINISH;
        report(progress);
        return file;
    }

    private void report(Progress progress) {
        final Progress snapshot = progress.copy();
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloadProgress(snapshot);
            }
        });
    }
}
