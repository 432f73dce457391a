package app.device.model;

/**
 * Result of a manual feed, filled by ManualFeedParser.
 */
public class ManualFeedInfo {
    public int bowlStatus;
}
