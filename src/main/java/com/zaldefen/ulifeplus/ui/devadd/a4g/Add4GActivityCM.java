/*
 * Subclass of Add4GActivity that adds nothing and inherits all its behaviour.
 */
package com.zaldefen.ulifeplus.ui.devadd.a4g;

public class Add4GActivityCM extends Add4GActivity{


}
