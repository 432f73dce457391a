/*
 * Callbacks through which Add4GPresenter reports a bind's result or its timeout.
 */
package com.zaldefen.ulifeplus.ui.devadd.a4g;

interface Add4GView {

    void onBindResult(int result);

    void onBindTimeout();
}
