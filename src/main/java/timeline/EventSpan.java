package timeline;

/**
 * A record placed on one timeline item: its start and end x in pixels and its kind.
 */
public class EventSpan {

    private final float startX;
    private final float endX;
    private final EventType type;

    public EventSpan(float startX, float endX, EventType type) {
        this.startX = startX;
        this.endX = endX;
        this.type = type;
    }

    public float getStartX() {
        return startX;
    }

    public float getEndX() {
        return endX;
    }

    public EventType getType() {
        return type;
    }
}
