/*
 * Model pairing a message id with its date string, both public.
 */
package app.model;

public class MsgListItem {

	public MsgListItem() {
		super();
	}

	public int msgId;
	public String date;
}
