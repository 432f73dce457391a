/*
 * Adds nothing to CloudDetailActivity; start launches this subclass.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail;

public class CloudDetailActivityCM extends CloudDetailActivity {
}
