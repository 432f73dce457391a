/*
 * Subclass of DevListFragment that adds nothing and inherits all its behavior unchanged.
 */
package com.zaldefen.ulifeplus.ui.main;

public class DevListFragmentCM extends DevListFragment {
}
