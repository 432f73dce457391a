/*
 * Downloads one remote file through an FTP URL opened by the platform's URL handler. It copies the
 * file into localDir under its last path segment, on TaskExecutor's thread. download returns at
 * once. The listener later gets a message, the elapsed milliseconds, the local path (null on
 * failure) and the remote path.
 */
package ftp.image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;

import task.TaskExecutor;

/**
 * Fetches one file from an FTP server into a local folder, on a background thread, and reports
 * the outcome to its listener.
 */
public class FtpClient {

    public interface FtpClientListener {
        void onResult(String msg, long time, String downPath, String url);
    }

    private final String host;
    private final int port;
    private final String user;
    private final String password;

    public FtpClient(String host, int port, String user, String password) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
    }

    public void download(final String remotePath, final String localDir, final FtpClientListener listener) throws Exception {
        // User and password are URL-encoded so characters such as '@' or ':' do not break the URL.
        // ';type=i' asks for binary transfer.
        final String url = "ftp://" + URLEncoder.encode(user, "UTF-8") + ":" + URLEncoder.encode(password, "UTF-8")
                + "@" + host + ":" + port + "/" + remotePath + ";type=i";
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                // This takes everything after the last '/', or the whole path when there is none.
                // For example, "pics/a.jpg" gives a.jpg.
                String name = remotePath.substring(remotePath.lastIndexOf('/') + 1);
                File local = new File(localDir, name);
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(local)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    listener.onResult("ftp文件下载成功", System.currentTimeMillis() - start, local.getAbsolutePath(), remotePath);
                } catch (Exception e) {
                    // Deletes the partly written file, so a failed download leaves nothing behind
                    // in localDir.
                    local.delete();
                    listener.onResult("ftp文件下载失败:" + e.getMessage(), System.currentTimeMillis() - start, null, remotePath);
                }
            }
        });
    }
}
