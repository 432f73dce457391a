package timeline;

/**
 * Where the timeline's indicator bar sits relative to its position: ending there (Left),
 * starting there (Right), centred on it (Among), or not drawn (None).
 */
public enum EventState {
    None, Left, Right, Among
}
