/*
 * Shows two weather image panels, each driven by a tab indicator whose selection loads an image
 * into an ImageView with Glide. The first panel requests one cloud image per matching ImageWeather
 * entry through SqmCommonApiService, keeps those with a URL and builds its tabs from the results.
 * The second builds tabs straight from ImageWeather entries and fills each entry's URL template
 * from the current UTC hour. Once each indicator has its adapter and listener, the listener is
 * called once by hand so an image appears without a tap, and the refresh icons spin while
 * re-firing the current tab's listener.
 */
package com.minotia.typhoon.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.selnovel.common.base.app.viewbinding.BaseFragment
import com.shizhefei.view.indicator.Indicator
import com.minotia.client.sqm.bean.response.CloudImage
import com.minotia.typhoon.bean.ImageWeather
import com.minotia.typhoon.databinding.FragmentSecondBinding
import com.minotia.typhoon.databinding.ItemTabTextBinding
import app.api.SqmCommonApiService
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class SecondFragment : BaseFragment<FragmentSecondBinding>() {

    override fun initData(savedState: Bundle) {
    }

    override fun initListener(view: View) {
    }

    override fun initView(rootView: View) {
        val binding = binding
        // Only entries whose group equals this label are requested, one network call each.
        val goal = ImageWeather.entries.filter { it.group == "实时卫星云图" }
        // flatMap merges responses as they arrive, so tab order may differ from the order of goal,
        // and toList emits a single list after every call has finished.
        Observable.fromIterable(goal)
            .flatMap { SqmCommonApiService.getInstance().getSatelliteCloudImage(it.type) }
            .filter { it.imgUrl != null }
            .toList()
            .toObservable()
            .`as`(app.rx.AutoDisposeHelper.autoDispose(this))
            .subscribe({ cloudImages ->
                binding.indicator1.run {
                    setupCloudIndicator(this, cloudImages) { _, select, preSelect ->
                        val imgUrl = cloudImages.getOrNull(select)?.imgUrl
                        Glide.with(binding.ivImg1)
                            .load(imgUrl)
                            .into(binding.ivImg1)
                    }
                }
                // The listener is invoked directly with the current item's view so the first image
                // loads without a tap.
                binding.indicator1.onItemSelectListener
                    .onItemSelected(binding.indicator1.getItemView(binding.indicator1.currentItem), 0, -1)
            }, { })
        val goal2 = ImageWeather.entries.filter { it.group == "雷达图" }
        binding.indicator2.run {
            setupWeatherIndicator(this, goal2) { view, select, preSelect ->
                val calendar = Calendar.getInstance()
                // Clearing these fields in local time truncates to the hour, so a local
                // 14:37:52.123 becomes 14:00:00.000, and that one instant feeds all three
                // placeholders.
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                val time = calendar.timeInMillis
                val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                // Both formatters use UTC, so in a UTC-5 zone a local 02:00 formats as hour 07,
                // and in a half-hour-offset zone the UTC instant falls on the half hour and only
                // its hour shows.
                sdf.timeZone = TimeZone.getTimeZone("GMT+00:00")
                val date = sdf.format(Date(time))
                // Digits are not pattern letters, so the seven zeros are copied literally after
                // the two-digit hour, giving 17 characters.
                val sdf2 = SimpleDateFormat("yyyyMMddHH0000000", Locale.getDefault())
                sdf2.timeZone = TimeZone.getTimeZone("GMT+00:00")
                val date2 = sdf2.format(Date(time))
                val timeStr = time.toString()
                // The template takes the UTC date, the UTC hour stamp and the millis of the current hour
                val template = goal2[select].formatUrl
                val imgUrl = template.replace("{0}", date)
                    .replace("{1}", date2)
                    .replace("{2}", timeStr)
                Glide.with(binding.ivImg2)
                    .load(imgUrl)
                    .into(binding.ivImg2)
            }
        }
        // As with the first panel, one direct call loads the initial image.
        binding.indicator2.onItemSelectListener
            .onItemSelected(binding.indicator2.getItemView(binding.indicator2.currentItem), 0, -1)
        binding.ivRefresh1.setupRefreshClick()
        binding.ivRefresh2.setupRefreshClick()
    }

    /**
     * Makes the icon spin once per tap and reloads the panel it belongs to.
     */
    private fun ImageView.setupRefreshClick() {
        setOnClickListener {
            val rotateAnimation = RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            // One full turn over 2000 ms at constant speed, pivoting on the icon's centre.
            rotateAnimation.duration = 2000
            rotateAnimation.interpolator = LinearInterpolator()
            this.animation = rotateAnimation
            rotateAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    // Re-select the current tab so its image is loaded again
                    if (this@setupRefreshClick == binding.ivRefresh1) {
                        binding.indicator1.run {
                            // The reload starts as the spin begins, not when it ends, and reuses
                            // the current item and its previous selection.
                            onItemSelectListener?.onItemSelected(getItemView(currentItem), currentItem, preSelectItem)
                        }
                    } else if (this@setupRefreshClick == binding.ivRefresh2) {
                        binding.indicator2.run {
                            onItemSelectListener?.onItemSelected(getItemView(currentItem), currentItem, preSelectItem)
                        }
                    }
                }

                override fun onAnimationEnd(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
            // Clearing first lets a tap during a spin restart it from zero, which fires
            // onAnimationStart and so another reload.
            this.clearAnimation()
            this.startAnimation(rotateAnimation)
        }
    }

    /**
     * Installs the adapter before the listener, so the tabs exist by the time the listener is
     * first called.
     */
    private fun setupCloudIndicator(
        recyclerIndicatorView: Indicator,
        goal: List<CloudImage>,
        onItemSelectListener: Indicator.OnItemSelectedListener?
    ) {
        recyclerIndicatorView.setAdapter(
            CloudTabAdapter(
                goal,
                this,
                recyclerIndicatorView
            )
        )
        recyclerIndicatorView.setOnItemSelectListener(onItemSelectListener)
    }

    /**
     * Builds one text tab per fetched cloud image, labelled with its typeName.
     */
    class CloudTabAdapter(
        val dataset: List<CloudImage>,
        private val fragment: SecondFragment,
        private val indicatorView: Indicator
    ) : Indicator.IndicatorAdapter() {

        override fun getCount(): Int {
            return dataset.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A reused view carries its binding in its tag, set when it was inflated, so no second
            // inflation or lookup is needed.
            var view = convertView
            val binding: ItemTabTextBinding?
            if (view == null) {
                binding = ItemTabTextBinding.inflate(
                    LayoutInflater.from(fragment.activity),
                    parent, false
                )
                view = binding.root
                binding.root.tag = binding
            } else {
                binding = view.tag as ItemTabTextBinding
            }
            // Selection is recomputed on every bind so a reused view does not keep an old
            // highlight.
            binding.root.isSelected = indicatorView.currentItem == position
            binding.tvName.text = dataset[position].typeName
            return view
        }
    }

    private fun setupWeatherIndicator(
        recyclerIndicatorView: Indicator,
        dataset: List<ImageWeather>,
        onItemSelectListener: Indicator.OnItemSelectedListener?
    ) {
        recyclerIndicatorView.setAdapter(
            WeatherTabAdapter(
                dataset,
                this,
                recyclerIndicatorView
            )
        )
        recyclerIndicatorView.setOnItemSelectListener(onItemSelectListener)
    }

    /**
     * Same view reuse and selection rule as CloudTabAdapter, but labels come from
     * ImageWeather.getName().
     */
    class WeatherTabAdapter(
        val dataset: List<ImageWeather>,
        private val fragment: SecondFragment,
        private val indicatorView: Indicator
    ) : Indicator.IndicatorAdapter() {

        override fun getCount(): Int {
            return dataset.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var view = convertView
            val binding: ItemTabTextBinding?
            if (view == null) {
                binding = ItemTabTextBinding.inflate(
                    LayoutInflater.from(fragment.activity),
                    parent, false
                )
                view = binding.root
                binding.root.tag = binding
            } else {
                binding = view.tag as ItemTabTextBinding
            }
            binding.root.isSelected = indicatorView.currentItem == position
            binding.tvName.text = dataset[position].getName()
            return view
        }
    }
}
