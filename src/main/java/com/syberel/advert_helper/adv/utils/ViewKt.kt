/*
 * Tracks whether a view is on screen and reports only changes to a listener, keeping the last
 * reported state in a view tag. Global layout, optional scroll and window focus callbacks on the
 * view tree observer drive the checks. Hierarchy listeners on the given ViewGroups record a newly
 * added child, so a layout pass can report the view as covered by it. The observers are removed
 * after the view detaches, or through removeOnVisibilityChangeListener, which finds them in a
 * per-listener map kept in another tag.
 */
package com.syberel.advert_helper.adv.utils

import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat

private val key_listener_1 = "OnGlobalLayoutListener"
private val key_listener_2 = "OnScrollChangedListener"
private val key_listener_3 = "OnWindowFocusChangeListener"

fun View.addOnVisibilityChangeListener(
    viewGroups: List<ViewGroup> = emptyList(),
    needScrollListener: Boolean = true,
    listener: OnVisibilityChangeListener,
) {
    val view = this
    // Raising a zero minimum size to 1 keeps a view sized from its minimums from being 0x0, since
    // getLocalVisibleRect would then report nothing visible and isInScreen would stay false.
    if (view.minimumWidth == 0 || view.minimumHeight == 0) {
        if (view.minimumWidth == 0) {
            view.minimumWidth = 1
        }
        if (view.minimumHeight == 0) {
            view.minimumHeight = 1
        }
    }
    // The guard tag is set at the end of this function, so a second call returns here, even with a
    // different listener, until removeOnVisibilityChangeListener clears the tag; the minimum size
    // change above still applies.
    if (view.getTag(112828121) == true) return
    val keyVisibility = -208931566
    // With no stored state, only a visible result is reported, so a view that starts off screen
    // triggers nothing until it first appears. After that, any result that differs from the stored
    // one is reported and stored.
    val checkVisibility = {
        val lastVisibilityState = view.getTag(keyVisibility) as? Boolean
        val isAttachedToWindow = view.isInScreen()
        when {
            lastVisibilityState == null -> {
                if (isAttachedToWindow) {
                    listener.onVisibilityChange(view, true)
                    view.setTag(keyVisibility, true)
                }
            }

            lastVisibilityState != isAttachedToWindow -> {
                listener.onVisibilityChange(view, isAttachedToWindow)
                view.setTag(keyVisibility, isAttachedToWindow)
            }
        }
    }

    val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // When a child was added to a watched group and its global visible rect contains this
            // view's, the view counts as hidden. Unlike checkVisibility, this branch reports on
            // every layout pass, even when the stored state is unchanged.
            if (addedView != null) {
                val addedViewRect = Rect()
                addedView?.getGlobalVisibleRect(addedViewRect)
                val curViewRect = Rect()
                view.getGlobalVisibleRect(curViewRect)
                if (addedViewRect.contains(curViewRect)) {
                    listener.onVisibilityChange(view, false)
                    view.setTag(keyVisibility, false)
                } else {
                    listener.onVisibilityChange(view, true)
                    view.setTag(keyVisibility, true)
                }
            } else {
                checkVisibility()
            }
        }

        // Holds only the most recently added child, and removing any child from any watched group
        // clears it.
        var addedView: View? = null
    }

    // setOnHierarchyChangeListener replaces whatever hierarchy listener each group already had.
    viewGroups.forEach { viewGroup ->
        viewGroup.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                layoutListener.addedView = child
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
                layoutListener.addedView = null
            }
        })
    }

    view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    // Stays null when scrolling is not watched, so the cleanup and the stored map can skip it.
    val scrollListener = if (needScrollListener) {
        val scrollListener = ViewTreeObserver.OnScrollChangedListener { checkVisibility() }
        view.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        scrollListener
    } else {
        null
    }
    val focusChangeListener = object : ViewTreeObserver.OnWindowFocusChangeListener {
        override fun onWindowFocusChanged(hasFocus: Boolean) {
            val lastVisibilityState = view.getTag(keyVisibility) as? Boolean
            val visibility = view.isInScreen()
            // On gaining focus, a first event can report false, because a null stored state
            // differs from an off-screen result. On losing focus, false is reported only if the
            // last stored state was true.
            if (hasFocus) {
                if (lastVisibilityState != visibility) {
                    listener.onVisibilityChange(view, visibility)
                    view.setTag(keyVisibility, visibility)
                }
            } else {
                if (lastVisibilityState == true) {
                    listener.onVisibilityChange(view, false)
                    view.setTag(keyVisibility, false)
                }
            }
        }

    }
    view.viewTreeObserver.addOnWindowFocusChangeListener(focusChangeListener)
    // 此处还是需要视图被删除时移除监听，否则容易造成内存泄漏
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            val layoutWeakListener = layoutListener
            val focusWeakListener = focusChangeListener
            val scrollWeakListener = scrollListener
            // The listeners are removed in a posted task, from the window's observer, taken
            // while v is still attached (a detached view returns a new floating one).
            val register = v.viewTreeObserver
            view.post {
                // If the newer removal call throws, the older removeGlobalOnLayoutListener is
                // tried with the same listener.
                try {
                    register.removeOnGlobalLayoutListener(layoutWeakListener)
                } catch (e: Exception) {
                    register.removeGlobalOnLayoutListener(layoutWeakListener)
                }
                register.removeOnWindowFocusChangeListener(focusWeakListener)
                scrollWeakListener?.let(register::removeOnScrollChangedListener)
                viewGroups.forEach { viewGroup ->
                    viewGroup.setOnHierarchyChangeListener(null)
                }
            }

            // Unregisters itself, so this cleanup runs only on the first detach.
            view.removeOnAttachStateChangeListener(this)
        }
    })
    // 此处设置，避免重复添加监听，即使调用addOnVisibilityChangeListener多次，也只生效一次
    view.setTag(112828121, true)

    // Keys the observers by role so removeOnVisibilityChangeListener can cast each one back and
    // remove it.
    val map = mutableMapOf<String, Any>()
    map[key_listener_1] = layoutListener
    if (scrollListener != null) {
        map[key_listener_2] = scrollListener
    }
    map[key_listener_3] = focusChangeListener

    // An existing map is reused, so entries stored for other listeners are kept beside the new
    // one.
    var oldMap = view.getTag(664756374) as? MutableMap<OnVisibilityChangeListener, Any>
    if (oldMap == null) {
        oldMap = mutableMapOf()
    }
    oldMap[listener] = map
    view.setTag(664756374, oldMap)
    Log.d("Morgan", "addOnVisibilityChangeListener~~~~key:$listener")
}

/**
 * 判断当前视图是否展示在屏幕上
 * 展示中：被添加到view tree中、可见并且有可见区域
 */
fun View.isInScreen(): Boolean {
    // getLocalVisibleRect returns false when the view is fully clipped, so an attached, VISIBLE
    // view that has scrolled out of view counts as off screen.
    return ViewCompat.isAttachedToWindow(this) && this.visibility == View.VISIBLE &&
            getLocalVisibleRect(Rect())
}

fun View.removeOnVisibilityChangeListener(listener: OnVisibilityChangeListener) {
    // With no stored map, the function returns here and the three tags are left untouched.
    val oldMap = getTag(664756374) as? MutableMap<OnVisibilityChangeListener, Any> ?: return
    val map = oldMap.remove(listener) as? Map<String, Any>
    if (map != null) {
        val layoutWeakListener = map[key_listener_1] as? ViewTreeObserver.OnGlobalLayoutListener
        val scrollWeakListener = map[key_listener_2] as? ViewTreeObserver.OnScrollChangedListener
        val focusWeakListener = map[key_listener_3] as? ViewTreeObserver.OnWindowFocusChangeListener
        if (layoutWeakListener != null) {
            viewTreeObserver.removeOnGlobalLayoutListener(layoutWeakListener)
        }
        if (scrollWeakListener != null) {
            viewTreeObserver.removeOnScrollChangedListener(scrollWeakListener)
        }
        if (focusWeakListener != null) {
            viewTreeObserver.removeOnWindowFocusChangeListener(focusWeakListener)
        }
        Log.d("Morgan", "removeOnVisibilityChangeListener~~~~key:$listener")
    }
    // Clearing the state, guard and map tags lets a later addOnVisibilityChangeListener register
    // again and treat its first check as the initial one.
    setTag(-208931566, null)
    setTag(112828121, null)
    setTag(664756374, null)
}
