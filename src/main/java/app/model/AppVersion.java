/*
 * Holds an app release's name, package, version number and name, update text and package URL;
 * toString lists all six fields.
 */
package app.model;

public class AppVersion {

	public AppVersion() {
		super();
	}

	public String appName;
	public String packageName;
	public int versionNumber;
	public String versionName;
	public String updateDes;
	public String packageUrl;

	@Override
	public String toString() {
		return "AppVersion [AppName=" + appName + ", PackageName=" + packageName
				+ ", VersionNumber=" + versionNumber + ", VersionName="
				+ versionName + ", UpdateDes=" + updateDes + ", PackageUrl="
				+ packageUrl + "]";
	}

}
