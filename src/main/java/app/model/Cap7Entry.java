package app.model;

/**
 * One item of capability "cap7-1".
 */
public class Cap7Entry {
	public int value;
}
