package callback;

/**
 * A fragment that wants the Back key first. The host activity asks its primary navigation fragment
 * and stops when this returns true.
 */
public interface BackPressHandler {
    boolean handleBackPressed();
}
