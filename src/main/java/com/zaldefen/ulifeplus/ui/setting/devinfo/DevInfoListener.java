/*
 * Callback contract reporting changes to type, name, a typed range value, a count, and a result
 * with open state, id and value.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

interface DevInfoListener {
    void onTypeChanged(int type);

    void onNameChanged(String name);

    void onRangeChanged(int type, int value);

    void onCountChanged(int value);

    void onResult(boolean isOpen, String id, String value);
}
