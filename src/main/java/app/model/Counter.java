/*
 * Mutable holder for a single int value, which is zero until set.
 */
package app.model;

public class Counter {

	public Counter() {
		super();
	}

	public int value;
}
