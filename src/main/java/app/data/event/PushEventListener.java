package app.data.event;

/**
 * Told of every event of the push-message store, on the main thread.
 */
public interface PushEventListener {

    void onViewEvent(DataResult result);
}
