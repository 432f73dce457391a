package listener;

/**
 * Told by the timeline when its periodic refresh is due.
 */
public interface OnTimedRefreshListener {
    void onTimedRefresh();
}
