/*
 * Plain mutable holder of four public int device readings; each starts at zero.
 */
package model;

public class SwitchState {

	public SwitchState() {
		super();
	}

	public int deviceState;
	public int deviceSwitch;
	public int charge;
	public int wifiRssi;
}
