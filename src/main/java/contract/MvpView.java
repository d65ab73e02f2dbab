package contract;

/**
 * Marker for the view side of an MVP pair (activities and fragments).
 */
public interface MvpView {
}
