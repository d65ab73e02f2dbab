/*
 * Drives the city screens under Robolectric: each test opens a fragment inside GroupActivity
 * through the "fragment_class" extra, then polls with waitFor until asynchronous loads reach the
 * views, the shared CityWeatherViewModel, the DatabaseManager store or shared preferences. The
 * tests cover picking a hot city, editing and deleting saved cities, declining the location
 * prompt, and turning a last-known GPS fix into a saved current city. Data goes from a tapped view
 * through the app into the view model, the database or preferences, and the asserts read it back
 * from there.
 */
package com.minotia.typhoon.ui.fragment;

import static testing.Screens.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.minotia.typhoon.MyApplication;
import com.minotia.typhoon.bean.CityLocation;
import com.minotia.typhoon.viewmodel.CityWeatherViewModel;
import com.selnovel.common.base.GroupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.lalawangluo.typhoon.R;
import db.DatabaseManager;
import sdk.AppKeyProvider;
import server.StandInServer;
import server.WeatherStandIn;

/** Cities: search and add, manage, and the location-denied path, with the weather stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class CitiesTest {

    @Before
    public void setUp() {
        app.util.ClickThrottle.lastClickTime = 0; // a click of an earlier test must not throttle this one
        // StandInServer is started and AppKeyProvider is given the WeatherStandIn identifiers
        // before any screen opens, because the screens begin loading as soon as setup() runs.
        StandInServer.start();
        AppKeyProvider.init(WeatherStandIn.PUBLIC_ID, WeatherStandIn.KEY, "standin");
    }


    /**
     * Puts the fragment class in the "fragment_class" extra and drives GroupActivity through
     * setup() (create, start, resume, visible), so the fragment's view exists on return; unlike
     * the helpers in the other classes, it does not idle the main looper.
     */
    private static FragmentActivity open(Class<?> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class)
                .putExtra("fragment_class", fragment);
        ActivityController<GroupActivity> controller = Robolectric.buildActivity(GroupActivity.class, intent);
        return controller.setup().get();
    }

    /**
     * Builds a saved-city row from only an id and a name, with a fixed latitude and longitude of
     * 39.9 and 116.4, null in the other fields and false in the last flag, so rows differ only by
     * id and name.
     */
    private static CityLocation city(String id, String name) {
        return new CityLocation(null, id, name, null, null, "39.9", "116.4", false);
    }

    @Test
    public void pickingAHotCitySavesItAndTheWeatherPagerListsIt() throws Exception {
        // Taken from the application's ViewModelStore with the Android factory; the wait below
        // succeeds only if the search screen updates this same application-wide instance.
        CityWeatherViewModel viewModel = new ViewModelProvider(MyApplication.getInstance(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(MyApplication.getInstance()))
                .get(CityWeatherViewModel.class);
        FragmentActivity activity = open(SearchCityFragment.class);
        // Dismisses the dialog the search screen shows on opening, the same one whose negative
        // button the denied-location test taps, so the list underneath can be used.
        ShadowDialog.getLatestDialog().dismiss();
        RecyclerView hot = activity.findViewById(R.id.recyclerHot);
        // The hot list fills asynchronously, so the first row's name is read only after at least
        // one child view exists.
        waitFor(() -> hot.getChildCount() > 0);
        String name = ((TextView) hot.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();

        // The tap should save the city; the wait polls the shared city list for that name, after
        // which the activity must be finishing and the database must also hold the city.
        hot.getChildAt(0).performClick();
        waitFor(() -> viewModel.getCityLocations().getValue() != null
                && viewModel.getCityLocations().getValue().stream().anyMatch(c -> name.equals(c.getCityName())));
        assertTrue(activity.isFinishing());
        assertTrue(DatabaseManager.getInstance().queryAll(CityLocation.class).stream()
                .anyMatch(c -> name.equals(c.getCityName())));
    }

    @Test
    public void manageCitiesEditsAndDeletes() throws Exception {
        // Two rows are stored before the screen opens, so an adapter count of exactly 2 shows the
        // screen loaded them from the database.
        DatabaseManager.getInstance().save(city("CN101020100", "上海"));
        DatabaseManager.getInstance().save(city("CN101280101", "广州"));
        FragmentActivity activity = open(ManageCityFragment.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A measure and layout pass at 1080x1920 makes the RecyclerView create its child views,
        // which getChildAt needs.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // The edit label is right_tv1 of the CToolBar inside ManageCityFragment's own view, so it
        // is reached through the fragment manager and not found on the activity.
        TextView edit = ((com.selnovel.library.view.CToolBar) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ManageCityFragment).findFirst().get().requireView().findViewById(R.id.cToolBar)).right_tv1;
        assertEquals("编辑", edit.getText().toString());

        // Tapping toggles the label to its done text and shows each row's delete icon; the wait
        // gives the rows time to rebind before the first row's icon is tapped.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        waitFor(() -> list.getChildAt(0) != null && list.getChildAt(0).findViewById(R.id.iv_del).isShown());
        list.getChildAt(0).findViewById(R.id.iv_del).performClick();
        // Deleting the first row removes the first saved city, so the second one, 广州, must be the
        // only row left.
        waitFor(() -> DatabaseManager.getInstance().queryAll(CityLocation.class).size() == 1);
        List<CityLocation> left = DatabaseManager.getInstance().queryAll(CityLocation.class);
        assertEquals("广州", left.get(0).getCityName());
    }

    @Test
    public void deniedLocationShowsTheFailureAndLeaves() throws Exception {
        FragmentActivity activity = open(SearchCityFragment.class);
        // The search screen opens on an AlertDialog; its negative button declines location, and
        // idling the main looper then runs the queued work that writes the failure text and
        // finishes the activity.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("定位失败", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locateMeLooksUpTheCityAndSavesTheLocation() throws Exception {
        // Both location permissions are granted and the GPS provider is enabled with a last-known
        // fix at 31.23, 121.47, so requestLocationPermission can resolve a position without a
        // prompt.
        android.app.Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager manager = (android.location.LocationManager)
                app.getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        Shadows.shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(manager).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        com.minotia.typhoon.ui.activity.MainActivity main =
                Robolectric.buildActivity(com.minotia.typhoon.ui.activity.MainActivity.class).setup().get();

        // The lookup is asynchronous: the test polls until "current_location" is written as JSON,
        // then parses it into LocationInfo and checks the city id and name returned for that fix.
        main.requestLocationPermission();
        waitFor(() -> !com.blankj.utilcode.util.SPStaticUtils.getString("current_location", "").isEmpty());
        location.LocationInfo saved = com.blankj.utilcode.util.GsonUtils.fromJson(
                com.blankj.utilcode.util.SPStaticUtils.getString("current_location"), location.LocationInfo.class);
        assertEquals("CN101020100", saved.getLastLocation());
        assertEquals("上海", saved.getCurrentCityName());
    }
}
