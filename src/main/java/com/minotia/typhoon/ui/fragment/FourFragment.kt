/*
 * Shows a month calendar and, for the selected day, Chinese lunar details: the 忌 and 宜 lists, the
 * lunar month and day, the week number and weekday, and the sexagenary year, month and day.
 * Selecting a day calls updateDateInfo, which rebuilds every label and list from that day's
 * millis. Tapping the time label opens a date picker, and its result scrolls the calendar to the
 * chosen day.
 */
package com.minotia.typhoon.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.haibin.calendarview.CalendarView
import com.selnovel.common.base.app.viewbinding.BaseFragment
import com.minotia.typhoon.adapter.JiYiAdapter
import com.minotia.typhoon.databinding.FragmentFourBinding
import app.common.DialogHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.nlf.calendar.Lunar
import com.nlf.calendar.SolarWeek
import per.goweii.anylayer.Layer

class FourFragment : BaseFragment<FragmentFourBinding>() {
    override fun initData(savedState: Bundle) {}

    override fun initListener(view: View) {
        binding.calendarView.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {}

            override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
                // A null calendar falls back to the current time.
                updateDateInfo(
                    calendar?.timeInMillis ?: System.currentTimeMillis()
                )
            }
        })

        // Runs after the listener is set, so any selection this scroll raises reaches
        // updateDateInfo.
        binding.calendarView.scrollToCurrent()


        binding.tvTime.setOnClickListener { view ->
            DialogHelper.showBirthdayPicker(mActivity, true, object : DialogHelper.DialogCallback<Long> {
                    override fun onOkClick(data: Long?, anyLayer: Layer?) {
                        val calendar = Calendar.getInstance()
                        calendar.setTimeInMillis(data ?: System.currentTimeMillis())
                        val year = calendar.get(Calendar.YEAR)
                        val month = calendar.get(Calendar.MONTH) + 1 // 月份从0开始
                        val day = calendar.get(Calendar.DAY_OF_MONTH)
                        // scrollToCalendar takes a one-based month: a picked time in March gives
                        // MONTH 2, which is passed as 3.
                        binding.calendarView.scrollToCalendar(year, month, day, true)
                    }
                })
        }
    }

    private fun updateDateInfo(millis: Long) {
        val lunar = Lunar.fromDate(Date(millis))
        // 遍历当日忌、宜事项，循环体为空
        for (line in lunar.getDayJi()) {
        }

        for (line in lunar.getDayYi()) {
        }

        // The header shows only the year and month of the selected day.
        binding.tvTime.text = SimpleDateFormat(
            "yyyy年MM月",
            Locale.SIMPLIFIED_CHINESE
        ).format(Date(millis))
        // Layout managers and adapters are created anew on every selection, and both lists scroll
        // horizontally.
        binding.recyclerJi.layoutManager =
            LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        binding.recyclerJi.setAdapter(JiYiAdapter(lunar.getDayJi()))
        binding.recyclerYi.layoutManager =
            LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        binding.recyclerYi.setAdapter(JiYiAdapter(lunar.getDayYi()))
        binding.tvLunar.text = "${lunar.getMonthInChinese()}月${lunar.getDayInChinese()}"
        // Start day 1 makes weeks begin on Monday, which sets the week index shown below.
        val weekcalendar = SolarWeek.fromDate(Date(millis), 1)
        // 日期显示
        binding.tvDayInfo.text =
            ("第" + weekcalendar.getIndexInYear() + "周 " + SimpleDateFormat(
                "EEEE",
                Locale.SIMPLIFIED_CHINESE
            ).format(
                Date(millis)
            ) + " " + lunar.getYearInGanZhi() + "年 "
                    + lunar.getMonthInGanZhi() + "月 "
                    + lunar.getDayInGanZhi() + "日")
    }

    override fun initView(rootView: View) {}
}
