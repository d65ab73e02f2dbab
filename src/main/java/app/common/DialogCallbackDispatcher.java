/*
 * Supplies the default behaviour behind DialogHelper.DialogCallback's methods, so an implementer
 * only overrides the clicks it cares about. Every dispatch method has an empty body and ignores
 * its arguments, so a dispatched click does nothing.
 */
package app.common;

/**
 * No-op default implementations for {@link DialogHelper.DialogCallback}.
 */
public final class DialogCallbackDispatcher<T> {

    /**
     * Each dispatch method receives the callback, the click payload and the dialog layer, and
     * currently leaves them untouched.
     */
    public static void dispatchLeftClick(DialogHelper.DialogCallback callback,
                                         Object data,
                                         per.goweii.anylayer.Layer layer) {
    }

    public static void dispatchRightClick(DialogHelper.DialogCallback callback,
                                                 Object data,
                                                 per.goweii.anylayer.Layer layer) {
    }

    public static void dispatchOkClick(DialogHelper.DialogCallback callback,
                                              Object data,
                                              per.goweii.anylayer.Layer layer) {
    }

    public static void dispatchItemClick(DialogHelper.DialogCallback callback,
                                                Object data,
                                                per.goweii.anylayer.Layer layer) {
    }


}
