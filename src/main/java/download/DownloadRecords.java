package download;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The downloads this process knows of, keyed by URL; restore takes back the records OkGo kept
 * from earlier runs.
 */
public class DownloadRecords {
    private static final Map<String, Progress> records = new LinkedHashMap<>();

    /**
     * Returns the records taken; one without a URL is skipped.
     */
    public static synchronized List<Progress> restore(List<Progress> progressList) {
        List<Progress> restored = new ArrayList<>();
        if (progressList == null) {
            return restored;
        }
        for (Progress progress : progressList) {
            if (progress == null || progress.url == null) {
                continue;
            }
            records.put(progress.url, progress);
            restored.add(progress);
        }
        return restored;
    }
}
