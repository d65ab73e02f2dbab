/*
 * Shows menu entries in a RecyclerView, each with a Glide-loaded icon and a name, and opens the
 * entry's link in WebViewActivity when tapped. The click handler lives in the companion object, so
 * it can be called without an adapter instance. It drops repeat taps, appends the current user's
 * and the app's details to the link, and starts the web page from the activity that hosts the
 * tapped view.
 */
package com.minotia.typhoon.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ClickThrottle
import util.findActivity
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.selnovel.common.web.WebViewActivity
import com.minotia.client.sqm.bean.response.MenuList
import com.minotia.client.peldatro.bean.user.PeldaTroUserInfoManagerHelper
import com.minotia.typhoon.databinding.ItemHealthGuideBinding
import com.thl.thl_advertlibrary.config.AppBuildConfig

class HealthAdapter(private val menus: List< MenuList.Menu>) :
    RecyclerView.Adapter<HealthAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = ItemHealthGuideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(view)
    }

    companion object {
        fun onMenuClick(menuData: MenuList.Menu, view: View) {
            // Taps that ClickThrottle reports as too fast are dropped, so one burst of taps opens
            // a single page.
            if (ClickThrottle.isFastClick()) return
            val userInfo = PeldaTroUserInfoManagerHelper.getInstance().userInfo
            // User and app info is passed to the menu page as a JSON query parameter
            val data = mapOf<String, Any>(
                "channel" to "da",
                "noAes" to 1,
                "package_name" to AppBuildConfig.getInstance().packageName,
                "version" to AppBuildConfig.getInstance().versionName,
                "user_id" to userInfo.id,
                "token" to userInfo.token
            )
            // The JSON map goes in as a single query parameter named data, and buildUpon keeps any
            // parameters the link already has while the builder encodes the JSON value.
            val url = Uri.parse(menuData.link).buildUpon()
                .appendQueryParameter("data", GsonUtils.toJson(data))
                .build().toString()
            WebViewActivity.start(view.findActivity(), menuData.menuName, url)
        }
    }



    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val menuData = menus[position]
        holder.binding.apply {

            iconView.textView.text = menuData.menuName
            Glide.with(iconView)
                .load(menuData.menuIcon)
                .into(iconView.imageView)
        }

        // The listener is set on every bind, so a recycled row opens the menu entry it shows now,
        // not the one it showed before.
        holder.itemView.setOnClickListener {
            onMenuClick( menuData, it)
        }
    }

    override fun getItemCount() = menus.size

    class ViewHolder(val binding: ItemHealthGuideBinding) : BaseViewHolder(binding.root)
}
