/*
 * Plain holder for a text string with int start and end values.
 */
package app.model;

public class Range {

	public Range() {
		super();
	}

	public String text;
	public int start;
	public int end;
}
