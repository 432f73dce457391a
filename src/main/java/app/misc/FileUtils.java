/*
 * Builds the paths of the app's per-user and per-device folders and files, and does small file
 * chores: copying a tree, existence and size checks, deletion, media-store scans and size text.
 * Every path starts at root(), which prefers the external files folder and falls back to internal
 * storage. getUserDir then adds the user (a default name when empty), getPath adds the device id,
 * and the other getters append a subfolder or file name. The private dir helper creates each
 * folder along the way, so asking for a path makes its directories but never the file itself.
 */
package app.misc;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the app keeps its files, and file chores. Everything lives under the app's external
 * files folder named by R.string.main_dir:
 * <pre>
 * &lt;root&gt;/&lt;user&gt;/                       portraits (getUserDir)
 * &lt;root&gt;/&lt;user&gt;/head/                  face head pictures
 * &lt;root&gt;/&lt;user&gt;/push/&lt;key&gt;.mp4         alarm clips
 * &lt;root&gt;/&lt;user&gt;/&lt;device&gt;/cover.jpg     last frame, shown in the device list
 * &lt;root&gt;/&lt;user&gt;/&lt;device&gt;/preview.jpg   motion-area preview
 * &lt;root&gt;/&lt;user&gt;/&lt;device&gt;/picture/    screenshots
 * &lt;root&gt;/&lt;user&gt;/&lt;device&gt;/video/      recordings and saved clips
 * &lt;root&gt;/&lt;user&gt;/&lt;device&gt;/record/     SD-card records kept for playback
 * &lt;root&gt;/&lt;user&gt;/&lt;device&gt;/face/       face clips
 * &lt;root&gt;/&lt;user&gt;/&lt;device&gt;/temp/       merge work files
 * &lt;root&gt;/update/                        app update
 * </pre>
 * A device may be "uid/subId" for a channel of a multi-split device. Folders are created when
 * their path is asked for.
 */
public class FileUtils {

    /**
     * getExternalFilesDir returns null when shared storage is unavailable; the fallback keeps the
     * same main_dir name under the internal files folder.
     */
    private static String root() {
        Context context = UlifeplusApp.instance;
        String mainDir = context.getString(R.string.main_dir);
        File dir = context.getExternalFilesDir(mainDir);
        if (dir == null) {
            dir = new File(context.getFilesDir(), mainDir);
        }
        return dir.getAbsolutePath();
    }

    /**
     * The result of mkdirs is ignored, so a folder that could not be made still yields its path,
     * and the failure only shows when a file is written there. The path comes back without a
     * trailing separator.
     */
    private static String dir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * A null or empty user name maps to UserInfo.DEFAULT_USER_NAME, so every call without a name
     * lands in one shared folder.
     */
    private static String user(String userName) {
        return TextUtils.isEmpty(userName) ? UserInfo.DEFAULT_USER_NAME : userName;
    }

    /**
     * Fourteen digits from year to second. Two names asked for within one second are equal, so
     * files named this way can collide.
     */
    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /**
     * The phone's shared storage.
     */
    public static String getStorageRoot() {
        // The shared storage root, returned as is; unlike the other getters, it is not created and
        // is not under root().
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Ends with a separator, unlike getPath and the device subfolder getters, so callers append a
     * name directly: user "u1" gives <root>/u1/.
     */
    public static String getUserDir(String userName) {
        return dir(root() + File.separator + user(userName)) + File.separator;
    }

    public static String getHeadDir(String userName) {
        return dir(getUserDir(userName) + "head") + File.separator;
    }

    /**
     * Only the push folder is created; key becomes the file name as given, with ".mp4" appended.
     */
    public static String getPushFilePath(String userName, String key) {
        return dir(getUserDir(userName) + "push") + File.separator + key + ".mp4";
    }

    public static File getDeviceDir(String userName, String deviceId) {
        return new File(getPath(userName, deviceId));
    }

    /**
     * deviceId may hold a slash ("uid/subId"); mkdirs then makes the uid folder and the channel
     * folder beneath it. There is no trailing separator.
     */
    public static String getPath(String userName, String deviceId) {
        return dir(getUserDir(userName) + deviceId);
    }

    /**
     * Only the device folder is made; cover.jpg exists only once something writes it.
     */
    public static String getDeviceCachePath(String userName, String deviceId) {
        return getPath(userName, deviceId) + File.separator + "cover.jpg";
    }

    public static String buildPath(String userName, String deviceId) {
        return getDeviceCachePath(userName, deviceId);
    }

    public static String getPreviewPath(String userName, String deviceId) {
        return getPath(userName, deviceId) + File.separator + "preview.jpg";
    }

    public static String getPictureDir(String userName, String deviceId) {
        return dir(getPath(userName, deviceId) + File.separator + "picture");
    }

    /**
     * Uses the name UserInfo.getUserName() returns, which user() maps to the default folder when
     * it is empty.
     */
    public static String getPictureDir(String deviceId) {
        return getPictureDir(UserInfo.getUserName(), deviceId);
    }

    public static String getVideoDir(String userName, String deviceId) {
        return dir(getPath(userName, deviceId) + File.separator + "video");
    }

    public static String getVideoDir(String deviceId) {
        return getVideoDir(UserInfo.getUserName(), deviceId);
    }

    /**
     * Each call reads the clock again, so two calls for one capture can differ when a second
     * passes between them; keep the returned path instead of asking twice.
     */
    public static String getCapturePath(String userName, String deviceId) {
        return getPictureDir(userName, deviceId) + File.separator + now() + ".jpg";
    }

    public static String getSnapshotPath(String userName, String deviceId) {
        return getCapturePath(userName, deviceId);
    }

    public static String getRecordPath(String userName, String deviceId) {
        return getRecordPathWithSuffix(userName, deviceId, ".mp4");
    }

    /**
     * suffix is appended directly, so it must carry its own dot, as ".mp4" does in getRecordPath.
     */
    public static String getRecordPathWithSuffix(String userName, String deviceId, String suffix) {
        return getVideoDir(userName, deviceId) + File.separator + now() + suffix;
    }

    public static String getRecordDir(String userName, String deviceId) {
        return dir(getPath(userName, deviceId) + File.separator + "record");
    }

    public static File getSaveDir(String userName, String deviceId) {
        return new File(getVideoDir(userName, deviceId));
    }

    public static String getFaceDir(String userName, String deviceId) {
        return dir(getPath(userName, deviceId) + File.separator + "face");
    }

    public static String getTempDirPath(String userName, String deviceId) {
        return dir(getPath(userName, deviceId) + File.separator + "temp");
    }

    /**
     * Sits beside the user folders rather than inside one, so all users share it.
     */
    public static String getUpdateDir() {
        return dir(root() + File.separator + "update") + File.separator;
    }

    /**
     * Picture saved from the panoramic demo, by name ("v360", "v180").
     */
    public static String buildCachePath(String userName, String name) {
        // Unlike the device files, this picture sits directly in the user folder.
        return getUserDir(userName) + name + ".jpg";
    }

    public static String buildImageUrl(String userName, String name) {
        return buildCachePath(userName, name);
    }

    /**
     * Copies a folder tree; a missing source counts as done.
     */
    public static boolean copyDirectory(String sourcePath, String targetPath) {
        // A missing source returns true, so callers need no existence check first.
        File source = new File(sourcePath);
        if (!source.exists()) {
            return true;
        }
        File target = new File(targetPath);
        if (!target.exists() && !target.mkdirs()) {
            return false;
        }
        // listFiles returns null when the source is a plain file or cannot be read; both cases end
        // as success, with only the target folder made.
        File[] children = source.listFiles();
        if (children == null) {
            return true;
        }
        // Stops at the first failure and returns false, leaving whatever was already copied in
        // place.
        for (File child : children) {
            File to = new File(target, child.getName());
            if (child.isDirectory()) {
                if (!copyDirectory(child.getAbsolutePath(), to.getAbsolutePath())) {
                    return false;
                }
            } else if (!copyFile(child, to)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Overwrites an existing target. A read or write error returns false and may leave a partly
     * written target file.
     */
    private static boolean copyFile(File from, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean isFileExists(File file) {
        return exists(file);
    }

    /**
     * An existing file with content.
     */
    public static boolean isValidFile(File file) {
        // Folders and zero-length files both count as invalid.
        return file != null && file.isFile() && file.length() > 0;
    }

    public static boolean isPlayable(File file) {
        return isValidFile(file);
    }

    public static boolean deleteFile(File file) {
        // False for null, missing or undeletable files; a folder is removed only when it is empty,
        // as File.delete requires.
        return file != null && file.exists() && file.delete();
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    /**
     * Lets the media store (and so the phone's gallery) know the file was added, changed or
     * removed.
     */
    public static void scanFile(Context context, String path) {
        // The application context is passed so the scan connection holds no Activity. One path is
        // scanned with its MIME type inferred and no callback; the scan runs asynchronously.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    public static void scanMedia(Context context, String path) {
        scanFile(context, path);
    }

    public static void refreshGallery(Context context, String path) {
        scanFile(context, path);
    }

    public static void saveImage(Context context, String path) {
        scanFile(context, path);
    }

    public static void notifyFileRemoved(Context context, String path) {
        scanFile(context, path);
    }

    /**
     * Byte count for display: "512 B", "1.5 KB", "12.30 MB", "1.02 GB".
     */
    public static String formatSize(long bytes) {
        // Thresholds are powers of 1024. For example, 1536 bytes gives 1536 / 1024.0 = 1.5,
        // printed "1.5 KB", and 1048575 stays in KB but rounds to "1024.0 KB". Locale.US keeps the
        // dot as the decimal separator.
        if (bytes < 1024) {
            return bytes + " B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2f MB", bytes / (1024.0 * 1024));
        }
        // There is no unit above GB: 2 TB is 2 × 1024^4 bytes, which prints "2048.00 GB".
        return String.format(Locale.US, "%.2f GB", bytes / (1024.0 * 1024 * 1024));
    }
}
