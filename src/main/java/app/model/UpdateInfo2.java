/*
 * Update description: title, forced flag, note, size, file name, URL and md5.
 */
package app.model;

public class UpdateInfo2 {

	public UpdateInfo2() {
		super();
	}

	public String title;
	public boolean forced;
	public String note;
	public int size;
	public String fileName;
	public String url;
	public String md5;
}
