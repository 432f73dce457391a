/*
 * Callback a play presenter uses to display a network status code.
 */
package com.zaldefen.ulifeplus.ui.play;

interface PlayView {

    void showStatus(int status);

}
