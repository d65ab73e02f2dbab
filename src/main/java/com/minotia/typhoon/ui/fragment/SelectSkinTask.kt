package com.minotia.typhoon.ui.fragment

import com.blankj.utilcode.util.ThreadUtils

/**
 * 选中指定皮肤
 */
class SelectSkinTask(private val fragment: SkinFragment, private val skin: String, private val adapter: SkinFragment.SkinAdapter) {

    fun execute() {
        // Yields -1 when the saved skin is not among the assets, and then nothing is checked.
        fragment.resources.assets.list("skin")!!.toList().indexOf(skin).also {
            // The asset list is read on the caller's (IO) thread; the adapter is touched on the main thread.
            if (it != -1)
                ThreadUtils.runOnUiThread { adapter.setChecked(it, true) }
        }
    }
}
