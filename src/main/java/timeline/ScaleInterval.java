package timeline;

/**
 * Zoom levels of the timeline. Each one is the time span of one timeline item (a long scale),
 * the ticks the scale view draws across it, and how the span divides into short scales and
 * steps. TenSecond: 10 s with a tick and a step every second; FortySecond: 40 s with a tick every
 * 10 s and a step every second; TwoHour: 2 h with a tick every 10 min and a step every minute.
 */
public enum ScaleInterval {
    TenSecond(10, 10, 10, 1),
    FortySecond(40, 4, 4, 10),
    TwoHour(2 * 3600, 12, 12, 10);

    private final int spanSeconds;
    private final int scaleCount;
    private final int shortScaleCount;
    private final int stepsPerShortScale;

    ScaleInterval(int spanSeconds, int scaleCount, int shortScaleCount, int stepsPerShortScale) {
        this.spanSeconds = spanSeconds;
        this.scaleCount = scaleCount;
        this.shortScaleCount = shortScaleCount;
        this.stepsPerShortScale = stepsPerShortScale;
    }

    /** Seconds one timeline item spans. */
    public int getWidth() {
        return spanSeconds;
    }

    /** Tick intervals the scale view draws across one item. */
    public int getScaleCount() {
        return scaleCount;
    }

    /** Short scales in one item. */
    public int getShortScaleCount() {
        return shortScaleCount;
    }

    /** Smallest moves in one short scale. */
    public int getStepsPerShortScale() {
        return stepsPerShortScale;
    }
}
