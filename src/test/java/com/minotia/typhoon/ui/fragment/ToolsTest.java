/*
 * Checks two tool screens opened in GroupActivity. The almanac fragment is scrolled to a fixed
 * date so its header, lunar and day texts and its two lists can be compared. The H5 fragment's web
 * view must load a different page when another tab is selected. Both screens open through a helper
 * that idles the main looper after setup, and this class starts no server.
 */
package com.minotia.typhoon.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.CalendarView;
import com.selnovel.common.base.GroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.lalawangluo.typhoon.R;

/** The almanac and H5 tabs, opened through GroupActivity. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    private static FragmentActivity open(Class<?> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class)
                .putExtra("fragment_class", fragment);
        FragmentActivity activity = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads a view's text by id; an id that is not a TextView would throw a ClassCastException at
     * the cast.
     */
    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void almanacShowsTheLunarDateAndItsLists() {
        FragmentActivity activity = open(FourFragment.class);
        CalendarView calendar = activity.findViewById(R.id.calendarView);

        // The month is passed as 2 and the header must read 02, so months are 1-based here; idling
        // the looper lets the selection callbacks update the texts before they are read.
        calendar.scrollToCalendar(2024, 2, 10, true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2024年02月", text(activity, R.id.tv_time));
        assertEquals("正月初一", text(activity, R.id.tv_lunar));
        assertTrue(text(activity, R.id.tv_day_info), text(activity, R.id.tv_day_info).contains("甲辰年 丙寅月 甲辰日"));
        // Both recyclerYi and recyclerJi must have at least one entry for that day.
        assertTrue(((RecyclerView) activity.findViewById(R.id.recyclerYi)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) activity.findViewById(R.id.recyclerJi)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void h5TabsLoadTheTyphoonAndTidePages() {
        FragmentActivity activity = open(H5Fragment.class);
        WebView web = activity.findViewById(R.id.webView);
        // The first tab's page is loaded when the screen opens; getLastLoadedUrl reports the
        // WebView's most recent loadUrl call.
        assertEquals("http://typhoon.nmc.cn/web.html", Shadows.shadowOf(web).getLastLoadedUrl());

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The tab is found by its label, not its index, and selecting it must make the web view
        // load the tide page.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("潮汐数据".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        assertEquals("https://www.chaoxb.com/", Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
