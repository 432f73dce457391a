/*
 * Describes a server by type, address, port and tag. It can be built empty and filled field by
 * field, or built with all four values at once, and toString prints every field.
 */
package app.model;

public class ServerInfo {

	public ServerInfo() {
		super();
	}

	public int serverType;
	public String serverAddress;
	public int serverPort;
	public String sTag;

	@Override
	public String toString() {
		return "ServerInfo [serverType=" + serverType + ", serverAddress="
				+ serverAddress + ", serverPort=" + serverPort + ", sTag="
				+ sTag + "]";
	}

	public ServerInfo(int serverType, String serverAddress, int serverPort,
			String sTag) {
		super();
		this.serverType = serverType;
		this.serverAddress = serverAddress;
		this.serverPort = serverPort;
		this.sTag = sTag;
	}
}
