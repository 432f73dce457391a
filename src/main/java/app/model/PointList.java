/*
 * Holds a count next to a list of Android Point objects; nothing keeps the two in step.
 */
package app.model;

import android.graphics.Point;

import java.util.List;

public class PointList {

	public PointList() {
		super();
	}

	public int count;
	public List<Point> points;
}
