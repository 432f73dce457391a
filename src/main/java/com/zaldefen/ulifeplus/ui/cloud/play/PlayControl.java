/*
 * Callbacks a playback screen provides: messages, player access, play position and download state.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import player.CloudPlayer;

interface PlayControl {
    void showMessage(String err);

    CloudPlayer getPlayer();

    void showPlayPosition(int index);

    void setDownloading(boolean downloading);
}
