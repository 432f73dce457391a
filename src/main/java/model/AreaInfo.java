package model;

public class AreaInfo {

	public AreaInfo() {
		super();
	}
}
