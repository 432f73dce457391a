/*
 * Plain holder for a name, a value and a description string.
 */
package app.model;

public class LabelSet {

	public LabelSet() {
		super();
	}

	public String name;
	public String value;
	public String description;
}
