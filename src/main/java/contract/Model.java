package contract;

/**
 * Marker for the model side of an MVP pair.
 */
public interface Model {
}
