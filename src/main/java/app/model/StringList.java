/*
 * Wraps a list of strings, which is null until assigned.
 */
package app.model;

import java.util.List;

public class StringList {

	public StringList() {
		super();
	}

	public List<String> items;

}
