/*
 * Subclass of VrDemoActivity that adds nothing; launch starts this class.
 */
package com.zaldefen.ulifeplus.ui.experience;

public class VrDemoActivityCM extends VrDemoActivity{

}
