/*
 * Callbacks the share presenter uses to refresh the account list and clear the input.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import java.util.List;

interface ShareView {
    void showFriends(List<String> friendIds);

    void resetInput();
}
