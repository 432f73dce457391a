/*
 * Plain holder for a URL, name, size, tag and level.
 */
package app.model;

public class DownloadItem {

	public DownloadItem() {
		super();
	}

	public String url;
	public String name;
	public int size;
	public String tag;
	public int level;
}
