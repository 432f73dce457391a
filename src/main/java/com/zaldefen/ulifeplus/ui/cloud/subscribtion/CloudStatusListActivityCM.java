/*
 * Adds nothing to CloudStatusListActivity; all behaviour is inherited.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

public class CloudStatusListActivityCM extends CloudStatusListActivity {
}
