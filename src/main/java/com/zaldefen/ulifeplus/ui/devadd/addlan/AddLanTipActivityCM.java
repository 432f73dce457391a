/*
 * Adds nothing to AddLanTipActivity, so it runs its parent's behaviour unchanged.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

public class AddLanTipActivityCM extends AddLanTipActivity {

}
