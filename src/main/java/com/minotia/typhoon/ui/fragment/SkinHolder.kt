/*
 * Keeps the inflated item binding so convert can reach its views.
 */
package com.minotia.typhoon.ui.fragment

import com.chad.library.adapter.base.BaseViewHolder
import com.minotia.typhoon.databinding.ItemWeatherSkinBinding

class SkinHolder(val binding: ItemWeatherSkinBinding) : BaseViewHolder(binding.root)
