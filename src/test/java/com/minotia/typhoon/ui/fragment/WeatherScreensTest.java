/*
 * Exercises the weather screens as GroupActivity hosts them: the city pager, one city's forecast
 * page with its chart and links, and the skin picker with its reward-video lock. Setup restarts
 * StandInServer, registers the WeatherStandIn key and applies the AppConfig hosts again. The
 * helpers build intents with "fragment_class" and an optional "open_bundle", open them, lay out
 * RecyclerViews and count their items. Data reaches the screens asynchronously and through the
 * application-wide CityWeatherViewModel, so the tests poll with waitFor and feed values into that
 * view model.
 */
package com.minotia.typhoon.ui.fragment;

import static testing.Screens.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager2;
import com.minotia.typhoon.MyApplication;
import com.minotia.typhoon.bean.CityLocation;
import com.minotia.typhoon.viewmodel.CityWeatherViewModel;
import com.minotia.typhoon.widgets.LineChartViewDouble;
import com.selnovel.common.base.GroupActivity;
import com.selnovel.common.web.WebViewActivity;
import com.syberel.advert_helper.adv.AdvertController;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;


import app.config.AppConfig;
import app.util.ClickThrottle;
import cn.lalawangluo.typhoon.R;
import db.DatabaseManager;
import location.LocationInfo;
import sdk.AppKeyProvider;
import server.StandInServer;
import server.WeatherStandIn;

/** The weather screens as the app opens them, with the stand-in servers running. */
@RunWith(RobolectricTestRunner.class)
public class WeatherScreensTest {

    @Before
    public void setUp() {
        ClickThrottle.lastClickTime = 0;  // a tap from the test before must not swallow this one's
        StandInServer.start();
        AppKeyProvider.init(WeatherStandIn.PUBLIC_ID, WeatherStandIn.KEY, "standin");
        // The application set its hosts before the stand-in was up.
        AppConfig.getInstance().setHosts(true);
    }


    private static FragmentActivity open(Intent intent) {
        // Drives the activity through setup() without idling the main looper; callers wait for the
        // asynchronous results themselves.
        return Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
    }

    /**
     * The bundle is added under "open_bundle" only when one is given, so a null bundle leaves that
     * extra absent.
     */
    private static Intent intentFor(Class<?> fragment, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class)
                .putExtra("fragment_class", fragment);
        if (bundle != null) intent.putExtra("open_bundle", bundle);
        return intent;
    }

    /**
     * Scrolling, then measuring and laying out at 1080x1920, binds the item at that position so
     * findViewHolderForAdapterPosition returns a holder; without the layout pass it would be null
     * and reading itemView would throw.
     */
    private static View itemAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A list with no adapter yet counts as empty, so waitFor conditions can poll before the screen
     * sets one.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void pagerShowsOnePagePerCityWithTheCurrentCityFirst() throws Exception {
        // One city is saved first, and posting a LocationInfo at 39.9, 116.4 into the shared view
        // model adds the current location, so the pager must reach two pages and show the located
        // city's name, 北京.
        DatabaseManager.getInstance().save(new CityLocation(null, "CN101020100", "上海", null, null, "31.2", "121.5", false));
        FragmentActivity activity = open(intentFor(FirstFragment.class, null));
        new ViewModelProvider(MyApplication.getInstance(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(MyApplication.getInstance()))
                .get(CityWeatherViewModel.class).getWeather().setValue(new LocationInfo(39.9, 116.4));
        ConsecutiveViewPager2 pager = activity.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);
        assertEquals("北京", ((TextView) activity.findViewById(R.id.tv_city_name)).getText().toString());

        // The add-city icon must start a GroupActivity for ManageCityFragment, checked through the
        // "fragment_class" extra of the started intent.
        activity.findViewById(R.id.iv_add_city).performClick();
        assertEquals(ManageCityFragment.class,
                Shadows.shadowOf(activity).getNextStartedActivity().getSerializableExtra("fragment_class"));
    }

    @Test
    public void cityPageShowsTheForecastAndOpensItsLinks() throws Exception {
        Bundle args = new Bundle();
        // The city travels as a serializable under "city" inside the open_bundle, so the forecast
        // page has a city to load.
        args.putSerializable("city", new CityLocation(null, "CN101010100", "北京", null, null, "39.9", "116.4", false));
        FragmentActivity activity = open(intentFor(CityWeatherFragment.class, args));
        RecyclerView days = activity.findViewById(R.id.recycler7day);
        RecyclerView hours = activity.findViewById(R.id.recycler24);
        RecyclerView indices = activity.findViewById(R.id.recyclerLifeIndex);
        RecyclerView health = activity.findViewById(R.id.recyclerHealthGuide);
        TextView temp = activity.findViewById(R.id.tv_temp);
        // The temperature and the four lists fill separately and asynchronously, so one wait
        // covers them all; the air-quality text gets its own wait afterwards.
        waitFor(() -> temp.getText().length() > 0 && count(days) > 0 && count(hours) > 0
                && count(indices) > 0 && count(health) > 0);
        assertEquals(View.VISIBLE, health.getVisibility());
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_air)).getText().length() > 0);
        assertTrue(((TextView) activity.findViewById(R.id.tv_richu)).getText().length() > 0);
        // Highs are the day series, drawn above the lows.
        LineChartViewDouble chart = activity.findViewById(R.id.lineCartViewDouble);
        // At every day index the tempDay value must be at least the tempNight value, which fails
        // if the two series are swapped.
        for (int i = 0; i < chart.tempDay.length; i++) {
            assertTrue(chart.tempDay[i] >= chart.tempNight[i]);
        }

        // The link opens WebViewActivity and not a GroupActivity fragment, so it is checked by the
        // component's class name.
        activity.findViewById(R.id.tv_taif).performClick();
        Intent web = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());

        Thread.sleep(850); // taps closer than 800 ms apart are dropped
        // The layout pass creates the index rows so the first one can be tapped; its intent is
        // then opened as a new screen, which must show a temperature ending in °C and non-empty
        // knowledge text.
        indices.measure(1080, 1920);
        indices.layout(0, 0, 1080, 1920);
        indices.getChildAt(0).performClick();
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(IndicesKnowledgeFragment.class, detail.getSerializableExtra("fragment_class"));
        FragmentActivity page = open(detail);
        TextView nowTemp = page.findViewById(R.id.tv_temp);
        waitFor(() -> nowTemp.getText().toString().endsWith("°C"));
        assertTrue(((TextView) page.findViewById(R.id.tv_indices_knowledge)).getText().length() > 0);
    }

    @Test
    public void skinPickSavesTheSkinAndALockedSkinNeedsTheRewardVideo() throws Exception {
        CityWeatherViewModel viewModel = new ViewModelProvider(MyApplication.getInstance(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(MyApplication.getInstance()))
                .get(CityWeatherViewModel.class);
        viewModel.loadCityWeather();
        // Skin 3 was unlocked today; the others need the reward video.
        AdvertController.setLastUnLockTime(System.currentTimeMillis(), "skin-3");
        FragmentActivity activity = open(intentFor(SkinFragment.class, null));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Five skins must be listed; positions 3, 2 and 1 are then tapped, each through itemAt so
        // its holder is bound first.
        waitFor(() -> count(list) == 5);

        // Skin 3 was marked unlocked, so the tap applies it at once, and the choice shows both in
        // the view model and in the "skin" preference.
        itemAt(list, 3).performClick();
        waitFor(() -> "img_pfd3.png".equals(viewModel.getSkin().getValue()));
        assertEquals("img_pfd3.png", SPStaticUtils.getString("skin"));

        // No reward video is configured: skin 2 is unlocked at once.
        Thread.sleep(850); // taps closer than 800 ms apart are dropped
        itemAt(list, 2).performClick();
        waitFor(() -> "img_pfd2.png".equals(viewModel.getSkin().getValue()));
        // With no lock advert saved yet, the tap on skin 2 unlocks it straight away, so
        // isNeedUnLock reports false for it.
        assertFalse(AdvertController.isNeedUnLock("skin-2"));

        // A configured video that the ad stand-in never fills keeps skin 1 locked.
        AdvertModel lock = new AdvertModel();
        // Saving an AdvertModel at location "Lock" with type 8 and the two parameters as given
        // sets up the reward video that the next locked tap tries to show.
        lock.setAdvert_location("Lock");
        lock.setAdvert_type(8);
        lock.setAdvert_param_0("5000001");
        lock.setAdvert_param_1("946000001");
        lock.save();
        Thread.sleep(850);
        itemAt(list, 1).performClick();
        // No event marks a video that never arrives, so the main looper is idled 50 times with 10
        // ms sleeps, about half a second, before checking that skin 1 is still locked and skin 2
        // is still applied.
        for (int i = 0; i < 50; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(AdvertController.isNeedUnLock("skin-1"));
        assertEquals("img_pfd2.png", viewModel.getSkin().getValue());
    }
}
