/*
 * Receives two display flags in one call: a bar request and light icons.
 */
package listener;

public interface FlagChangeListener {
    void onFlagsChanged(boolean barRequested, boolean iconsLight);
}
