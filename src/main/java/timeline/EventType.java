package timeline;

/**
 * Kind of a timeline record. Each kind has the colour the timeline draws it in; -1 means the
 * view's default colour for its row.
 */
public enum EventType {
    Normal, Motion, Sound, Temp, Cry;

    private int color = -1;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
