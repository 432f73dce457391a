package app.model;

public class MsgListItem {

	public MsgListItem() {
		super();
	}
}
