/*
 * Lists the image files in the assets "skin" folder as a horizontal row with a check state, and
 * passes the chosen file name to a CityWeatherViewModel. initData builds the row. The adapter's
 * init wires clicks and observes the view model's skin. Each emitted skin loads the large preview,
 * and the first emission also starts SelectSkinTask to check the matching row. Rows whose key
 * still needs unlocking play a rewarded video first.
 */
package com.minotia.typhoon.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.lalawangluo.typhoon.R
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.selnovel.common.adapter.BaseQuickCheckAdapter
import com.selnovel.common.base.app.viewbinding.BaseFragment
import com.minotia.client.sqm.bean.response.SQMUserInfo
import com.minotia.typhoon.MyApplication
import com.minotia.typhoon.databinding.FragmentSkinBinding
import com.minotia.typhoon.databinding.ItemWeatherSkinBinding
import com.minotia.typhoon.viewmodel.CityWeatherViewModel
import com.syberel.advert_helper.adv.AdvertController
import com.syberel.advert_helper.adv.CommonAdvertLoadHelper
import com.thl.thl_advertlibrary.helper.TTAdRewardVideoHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.AssetUris.assetUri

class SkinFragment : BaseFragment<FragmentSkinBinding>() {
    private val viewModel by lazy {
        // The application instance is the store owner, so this view model outlives the fragment.
        ViewModelProvider(MyApplication.getInstance(), getFactory())[CityWeatherViewModel::class.java]
    }

    override fun initView(rootView: View) {

    }

    override fun initListener(view: View) {

    }

    override fun initData(savedState: Bundle) {
        // Each file name is an item, the argument to setSkin and the name SelectSkinTask searches
        // for.
        val skins = resources.assets.list("skin")!!.toList()
        binding.recyclerView.layoutManager = LinearLayoutManager(
            mActivity, LinearLayoutManager.HORIZONTAL, false
        )
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = SkinAdapter(this, skins)
    }

    class SkinAdapter(private val fragment: SkinFragment, list: List<String>) : BaseQuickCheckAdapter<String, SkinHolder>(list) {
        var firstLoad = true

        init {
            setCheckMode(1)
            setOnItemClickListener { adapter, _, pos ->
                if (AdvertController.isNeedUnLock("skin-$pos")) {
                    CommonAdvertLoadHelper.showRewardedVideoAdv(
                        fragment.mActivity,
                        null,
                        object : TTAdRewardVideoHelper.TTAdVideoListener {
                            override fun onNetworkError() {
                                ToastUtils.showShort("请检查网络")
                            }

                            override fun onPlayComplete() {

                            }

                            // Only this callback records the unlock time for the position key,
                            // checks the row and applies the skin.
                            override fun onSkip() {
                                AdvertController.setLastUnLockTime(System.currentTimeMillis(), "skin-$pos")
                                setChecked(pos, true)
                                fragment.viewModel.setSkin(adapter.getItem(pos) as String)
                            }
                        }
                    )
                    // This runs right after the ad is requested, before any callback fires.
                    refreshCheckState()
                } else {
                    fragment.viewModel.setSkin(adapter.getItem(pos) as String)
                }
            }
            // The observer is bound to the fragment's lifecycle, so it stops when the fragment is
            // destroyed.
            fragment.viewModel.skin.observe(fragment) {
                fragment.binding.also { binding ->
                    Glide.with(binding.ivSkin).load(assetUri("skin/$it")).into(binding.ivSkin)
                    //自动选中默认使用的档案
                    if (firstLoad) {
                        // Clearing the flag before launching means later skin changes only reload
                        // the preview and never repeat the lookup.
                        firstLoad = false
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            SelectSkinTask(fragment, it, this@SkinAdapter).execute()
                        }
                    }
                }
            }
        }

        override fun convert(holder: SkinHolder, item: String) {
            holder.binding.also { binding ->
                Glide.with(binding.ivSkin).load(assetUri("skin/$item")).into(binding.ivSkin)
                // The lock icon shows only for non-VIP users, never on row 0, and only while the
                // key needs unlocking; for example, a non-VIP user sees it on row 2 when "skin-2"
                // needs unlocking.
                if (!userInfo.isVip && holder.adapterPosition > 0 && AdvertController.isNeedUnLock("skin-${holder.adapterPosition}")) {
                    binding.ivState.setImageResource(R.mipmap.img_jiso)
                    binding.ivState.visibility = View.VISIBLE
                } else {
                    binding.ivState.visibility = View.INVISIBLE
                }
                // This check comes last and reuses ivState, so a checked row shows the check icon
                // even if it is locked.
                if (isChecked(holder.adapterPosition)) {
                    binding.ivState.setImageResource(R.mipmap.icon_xxzo)
                    binding.ivState.visibility = View.VISIBLE
                }
            }
        }

        override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): SkinHolder {
            return SkinHolder(ItemWeatherSkinBinding.inflate(LayoutInflater.from(fragment.mActivity), parent, false))
        }

        /**
         * lazy reads the user info once per adapter, on first use, and keeps that value
         * afterwards.
         */
        val userInfo: SQMUserInfo by lazy(UserInfoProvider)
    }
}
