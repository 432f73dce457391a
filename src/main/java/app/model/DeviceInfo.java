/*
 * Model holding one device id in the public field DeviceId.
 */
package app.model;

public class DeviceInfo {

	public DeviceInfo() {
		super();
	}

	public String DeviceId;
}
