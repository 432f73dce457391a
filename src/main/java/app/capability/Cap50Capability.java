/*
 * Converts a "cap50" payload into PointList groups of android Point objects, kept in the public
 * groups field. Nested loops preserve both group order and point order.
 */
package app.capability;

import android.graphics.Point;

import app.model.PointList;

import java.util.ArrayList;
import java.util.List;

public class Cap50Capability extends CapabilityHandler<Cap50Payload> {
    Cap50Capability() {
        super("cap50");
    }

    public List<PointList> groups;

    @Override
    void process(Cap50Payload payload) {
        if (payload != null) {
            groups = new ArrayList<>();

            for (int i = 0; payload.groups != null && i < payload.groups.size(); i++) {
                Cap50Payload.Cap50Group group = payload.groups.get(i);

                PointList rect = new PointList();
                rect.points = new ArrayList<>();
                rect.count = group.count;

                // A null points list leaves that group with an empty list, and count is copied as
                // given, not checked against the list size. E.g. group {a:2,
                // b:[{a:1,b:2},{a:3,b:4}]} becomes count 2 with points (1,2) and (3,4).
                for (int j = 0; group.points != null && j < group.points.size(); j++) {
                    Cap50Payload.Cap50Point point = group.points.get(j);

                    Point obj = new Point();
                    obj.x = point.x;
                    obj.y = point.y;

                    rect.points.add(obj);
                }

                groups.add(rect);
            }
        }
    }
}
