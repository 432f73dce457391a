package app.model;

/**
 * One device from the GetUserDeviceList reply, filled by GetDeviceListResult and
 * GetDeviceListExResult. Missing ints read 0 and missing strings null.
 */
public class DeviceEntity {

	public DeviceEntity() {
		super();
	}

	public String id;
	public String name;
	public int owner;
	public int type;
	public String streamUser;
	public String streamPassword;
	public int status;
	public String cap;
	public int mediaTransportType;
	public String sfwVer;
	public String hdwVer;
}
