package app.model;

/**
 * One item of capability "cap2".
 */
public class Cap2Entry {
	public int value;
}
