package com.minotia.typhoon.ui.fragment

/**
 * 选中指定皮肤
 */
class SelectSkinTask(private val fragment: SkinFragment, private val skin: String, private val adapter: SkinFragment.SkinAdapter) {

    fun execute() {
        // Yields -1 when the saved skin is not among the assets, and then nothing is checked.
        fragment.resources.assets.list("skin")!!.toList().indexOf(skin).also {
            if (it != -1)
                adapter.setChecked(it, true)
        }
    }
}
