/*
 * Groups a title and a total with a list of nested id-label items and a list of Range entries.
 */
package app.model;

import java.util.List;

public class ListResponse {

	public ListResponse() {
		super();
	}

	public static class Item
	{
		public Item() {
			super();
		}
		public int id;
		public String label;
	}
	
	public String title;
	public int total;
	public List<Item> items;
	public List<Range> ranges;
}
