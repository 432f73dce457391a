/*
 * Plain holder of a single area id in a public, mutable field, with no checks.
 */
package model;

public class AreaInfo {

	public AreaInfo() {
		super();
	}

	public String areaId;
}
