/*
 * Callbacks the presenter uses to switch the screen into change or set mode.
 */
package com.zaldefen.ulifeplus.ui.devadd.streampsw;

interface StreamPswView {
	void showModifyLayout();

	void showSetLayout();
}
