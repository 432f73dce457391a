/*
 * Plain holder for a name, a port number, a type code and a tag.
 */
package app.model;

public class DeviceEntry {

	public DeviceEntry() {
		super();
	}

	public String name;
	public int port;
	public int type;
	public String tag;
}
