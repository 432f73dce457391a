/*
 * Plain holder that pairs an int id with a name.
 */
package app.model;

public class DeviceInfo2 {

	public DeviceInfo2() {
		super();
	}

	public int id;
	public String name;
}
