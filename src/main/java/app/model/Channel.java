/*
 * Plain data holder with a numeric type, a name and an id.
 */
package app.model;

public class Channel {

	public Channel() {
		super();
	}

	public int type;
	public String name;
	public int id;
}
