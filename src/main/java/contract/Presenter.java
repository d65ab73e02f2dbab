package contract;

/**
 * Marker for the presenter side of an MVP pair.
 */
public interface Presenter {
}
