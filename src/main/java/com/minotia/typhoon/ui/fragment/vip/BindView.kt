package com.minotia.typhoon.ui.fragment.vip

import androidx.viewbinding.ViewBinding
import com.selnovel.common.base.app.viewbinding.BaseFragment

/** Runs [block] with the fragment's view binding as receiver. */
fun <T : ViewBinding> BaseFragment<T>.bindView(block: T.() -> Unit) = binding.block()
