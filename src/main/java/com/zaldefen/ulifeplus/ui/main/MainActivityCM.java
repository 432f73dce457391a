/*
 * Subclass of MainActivity that adds no members of its own.
 */
package com.zaldefen.ulifeplus.ui.main;

public class MainActivityCM extends MainActivity {
}
