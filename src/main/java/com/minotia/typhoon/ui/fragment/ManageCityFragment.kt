/*
 * Shows the saved cities in a one-column grid and lets the user toggle the adapter's edit mode
 * from the toolbar or open the city search screen. The list is reloaded from the database in every
 * onResume, so changes made while another screen was in front show on return. An adapter observer
 * keeps the toolbar button's visibility in step with whether any cities are listed.
 */
package com.minotia.typhoon.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.selnovel.common.adapter.decoration.SpaceItemDecoration
import com.selnovel.common.base.GroupActivity
import com.selnovel.common.base.app.viewbinding.BaseFragment
import com.minotia.typhoon.adapter.AdapterDataObserver
import com.minotia.typhoon.adapter.ManageCityAdapter
import com.minotia.typhoon.bean.CityLocation
import com.minotia.typhoon.databinding.FragmenManageCityBinding
import db.DatabaseManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ManageCityFragment : BaseFragment<FragmenManageCityBinding>() {
    private val adapter: ManageCityAdapter by lazy {
        ManageCityAdapter(hostActivity)
    }


    override fun initData(savedState: Bundle) {

    }

    override fun initListener(view: View) {
        binding.cToolBar.right_tv1.text = "编辑"
        binding.cToolBar.right_tv1.setOnClickListener {
            // The label and the adapter's edit mode are switched together, so the text always
            // names the action the next tap will take.
            if (adapter.editMode) {
                binding.cToolBar.right_tv1.text = "编辑"
                adapter.switchEditMode(false)
            } else {
                binding.cToolBar.right_tv1.text = "完成"
                adapter.switchEditMode(true)
            }
        }
        binding.ivAddCity.setOnClickListener { v ->
            if (isFastClick()) return@setOnClickListener

            GroupActivity.start(hostActivity, SearchCityFragment::class.java)

        }

        // Hide the edit button while the list is empty
        adapter.registerAdapterDataObserver(object : AdapterDataObserver(){
            override fun onDataSetChanged() {
              // INVISIBLE rather than GONE keeps the button's space, so the toolbar layout does
              // not shift.
              if(adapter.itemCount==0){
                  binding.cToolBar.right_tv1.visibility = View.INVISIBLE
              }else {
                  binding.cToolBar.right_tv1.visibility = View.VISIBLE
              }
            }

        })

    }

    override fun initView(rootView: View) {
        binding.recyclerView.apply {
            layoutManager =
                GridLayoutManager(hostActivity, 1)
            setHasFixedSize(true)
            adapter = this@ManageCityFragment.adapter
            addItemDecoration(SpaceItemDecoration.create(SizeUtils.dp2px(10F)))
        }
    }

    override fun onResume() {
        super.onResume()
        // Load the saved cities off the main thread, then show them
        lifecycleScope.launch {
            val mCityBeans = withContext(Dispatchers.IO) {
                DatabaseManager.getInstance().queryAll(CityLocation::class.java)
            }
            // Replaces the whole list each time.
            adapter.setNewData(mCityBeans)
        }

    }


}
