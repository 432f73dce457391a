/*
 * Plain holder for a name, an int code and a string value.
 */
package app.model;

public class Record {

	public Record() {
		super();
	}

	public String name;
	public int code;
	public String value;
	
}
