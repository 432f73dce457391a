package event;

import com.obravia.platform.api.result.PlatResult;

/**
 * Receives the platform's results and notifications; PlatformClient calls it on the main thread.
 */
public interface DevEventListener {
    void onPlatResult(PlatResult result);
}
