/*
 * Lets the presenter fill the minute and second wheels and show the selected mm:ss span.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

import java.util.List;

public interface SaveVideoView {
    void setWheelData(List<String> minutes, List<String> seconds, int minuteIndex, int secondIndex);
    void setSecondWheelData(List<String> seconds, int secondIndex);
    void setTimeText(String time);
}
