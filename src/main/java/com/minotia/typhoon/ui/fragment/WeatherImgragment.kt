/*
 * Shows weather images chosen through a tab indicator whose tabs are the ImageWeather entries in
 * the group 天气实况显示. Selecting a tab calls loadWeatherImage, which fills the entry's URL template
 * with today's date in three forms and loads the result into ivImg1 with Glide. initView fires the
 * selection listener once for tab 0, so an image shows without user input. The refresh button
 * fires it again for the current tab as its spin animation starts. WeatherTabAdapter builds the
 * tab views and marks the current one as selected.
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
import com.minotia.typhoon.bean.ImageWeather
import com.minotia.typhoon.databinding.FragmentWeatherImgBinding
import com.minotia.typhoon.databinding.ItemTabTextBinding
import com.minotia.typhoon.ui.activity.MainActivity
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class WeatherImgragment : BaseFragment<FragmentWeatherImgBinding>() {
    override fun initData(savedInstanceState: Bundle) {
    }

    override fun initListener(view: View) {
    }

    override fun initView(view: View) {
        binding.ivWeather.setOnClickListener {
            onWeatherClick(this, it)
        }
        binding.apply {
            // Only entries whose group equals this exact string become tabs, in the enum's
            // declaration order.
            val imageWeatherList = ImageWeather.values().toList().filter { it.group == "天气实况显示" }

            // The listener uses only the position, so every tab loads into the same image view.
            setupIndicator(indicator1, imageWeatherList) { _, position, _ ->
                loadWeatherImage(imageWeatherList, binding, ivImg1, position, 0)
            }

            // 设置初始选中
            indicator1.onItemSelectListener.onItemSelected(
                indicator1.getItemView(indicator1.currentItem),
                0,
                -1
            )
            bindRefreshButton(ivRefresh1)

        }
    }

    private fun setupIndicator(
        indicatorView: Indicator,
        imageWeatherList: List<ImageWeather>,
        onItemListener: Indicator.OnItemSelectedListener
    ) {
        indicatorView.setAdapter(WeatherTabAdapter(imageWeatherList, this, indicatorView))
        indicatorView.onItemSelectListener = onItemListener
    }

    private fun bindRefreshButton(ivRefresh: ImageView) {
        ivRefresh.setOnClickListener { onRefreshClick(ivRefresh, this, it) }
    }

    /**
     * 当用户点击刷新图标时执行的操作。
     *
     * @param ivRefresh 被点击的刷新图标ImageView。
     * @param imgragment WeatherImgragment类的实例，用于执行刷新操作。
     * @param it 触发点击事件的View对象。
     */
    // 添加刷新点击处理
    private fun onRefreshClick(ivRefresh: ImageView, imgragment: WeatherImgragment, it: View) {
        // 刷新动画效果
        val animation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 2000
            this.interpolator = LinearInterpolator()
        }
        ivRefresh.animation = animation
        // The reload runs in onAnimationStart, so the image request starts as the icon begins its
        // 2000 ms full turn about its centre; only ivRefresh1 is matched, and any other view just
        // spins.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                binding.let {
                    when (ivRefresh) {
                        it.ivRefresh1 -> it.indicator1.onItemSelectListener?.onItemSelected(
                            it.indicator1.getItemView(it.indicator1.currentItem),
                            it.indicator1.currentItem,
                            it.indicator1.preSelectItem
                        )

                        else -> {}
                    }
                }
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        // Clearing first resets a spin that is still running, so repeated taps restart the
        // rotation and trigger another reload.
        ivRefresh.clearAnimation() // 清除上次动画
        ivRefresh.startAnimation(animation)
    }

    private fun loadWeatherImage(
        imageWeatherList: List<ImageWeather>,
        binding: FragmentWeatherImgBinding,
        ivImg: ImageView,
        position: Int,
        preSelect: Int
    ) {
        // 获取时、分、秒、毫秒清零后的Calendar实例
        val calendar = Calendar.getInstance().apply {
            set(
                Calendar.HOUR_OF_DAY,
                0
            )
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // 获取时间毫秒
        val timeMillis = calendar.timeInMillis

        // Midnight was taken in the device's default zone, while both formatters use UTC+8, so on
        // a device in another zone the formatted day is the UTC+8 day at that instant.
        val sdf = java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("GMT+08:00")  // Set to UTC+08:00
        var date = java.util.Date(timeMillis)
        val formattedDate = sdf.format(date)
        // Zeros are not pattern letters and are copied literally, giving eight date digits
        // followed by nine zeros.
        val sdfYmd1 = java.text.SimpleDateFormat("yyyyMMdd000000000", Locale.getDefault())
        sdfYmd1.timeZone = TimeZone.getTimeZone("GMT+08:00")  // Set to UTC+08:00
        date = java.util.Date(timeMillis)
        val formattedDate1 = sdfYmd1.format(date)

        // Placeholder {2} gets that midnight as epoch milliseconds. Each placeholder is replaced
        // case-sensitively at every occurrence, and a template lacking one is left unchanged
        // there.
        val formattedDate2 = timeMillis.toString()

        // 2. 拼接URL并加载
        val imgUrl =
            imageWeatherList[position].formatUrl.replace(
                "{0}",
                formattedDate,
                false
            )
                .replace(
                    "{1}",
                    formattedDate1,
                    false
                )
                .replace(
                    "{2}",
                    formattedDate2,
                    false
                )
        // loading加载
        Glide.with(binding.ivImg1)
            .load(imgUrl)
            .into(binding.ivImg1)
    }

    private fun onWeatherClick(imgragment: WeatherImgragment, it: View?) {
        val mainActivity = requireActivity() as MainActivity
    }

    inner class WeatherTabAdapter(private val items: List<ImageWeather>, private val fragment: WeatherImgragment, private val indicator: Indicator) : Indicator.IndicatorAdapter() {

        override fun getCount(): Int {
            return items.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var view = convertView
            val binding: ItemTabTextBinding

            // A recycled view carries its binding in the tag, so a new item is inflated only when
            // convertView is null.
            if (view == null) {
                binding = ItemTabTextBinding.inflate(LayoutInflater.from(fragment.activity), parent, false)
                view = binding.root
                view.tag = binding
            } else {
                binding = view.tag as ItemTabTextBinding
            }

            // 设置选中状态（ViewBinding方式更简洁）
            binding.root.isSelected = indicator.currentItem == position

            // 设置文本（直接访问视图，无需findViewById）
            binding.tvName.text = items[position].getName()

            // The view is marked selected only when its position equals indicator.currentItem at
            // build time, and its label comes from the entry's getName().
            return view
        }
    }
}
