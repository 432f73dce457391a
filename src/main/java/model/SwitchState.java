package model;

public class SwitchState {

	public SwitchState() {
		super();
	}
}
