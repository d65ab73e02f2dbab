package util

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

/**
 * The activity a view lives in: its context, unwrapped through ContextWrappers.
 */
fun View.findActivity(): Activity {
    var c = context
    while (c is ContextWrapper) {
        if (c is Activity) return c
        c = c.baseContext
    }
    throw IllegalStateException("view is not attached to an activity")
}
