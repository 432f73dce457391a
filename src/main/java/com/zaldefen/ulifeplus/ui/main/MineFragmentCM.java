/*
 * Subclass of MineFragment that adds nothing and inherits all its behavior unchanged.
 */
package com.zaldefen.ulifeplus.ui.main;

public class MineFragmentCM extends MineFragment {
}
