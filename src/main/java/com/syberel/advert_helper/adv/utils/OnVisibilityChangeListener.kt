package com.syberel.advert_helper.adv.utils

import android.view.View

/** Told when a view watched by addOnVisibilityChangeListener comes into or leaves the screen. */
interface OnVisibilityChangeListener {
    fun onVisibilityChange(view: View, isVisible: Boolean)
}
