/*
 * Declares no fields, so an instance carries no data beyond its type.
 */
package app.model;

public class Empty {

	public Empty() {
		super();
	}
}
