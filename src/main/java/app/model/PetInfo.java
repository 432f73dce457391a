/*
 * Model holding one public feederId string and nothing else.
 */
package app.model;

public class PetInfo {

	public PetInfo() {
		super();
	}

	public String feederId;
}
