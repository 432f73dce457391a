/*
 * Model with a single public date string and no other state.
 */
package app.model;

public class MsgCount {

	public MsgCount() {
		super();
	}

	public String date;
}
