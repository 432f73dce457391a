/*
 * Subclass of AddAPActivity with no members of its own, so it inherits all of its behaviour.
 */
package com.zaldefen.ulifeplus.ui.devadd.addAP;

public class AddApActivityCM extends AddAPActivity {
}
