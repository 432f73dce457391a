/*
 * Subclass of QrActivity that adds nothing of its own.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

public class QrActivityCM extends QrActivity {
}
