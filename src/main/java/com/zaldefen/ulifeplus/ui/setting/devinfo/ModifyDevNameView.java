/*
 * Lets the presenter place the starting name into the edit field.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

interface ModifyDevNameView {

    void showDevName(String name);
}
