/*
 * Robolectric tests that call each WeatherRepository method against the local weather server and
 * check fields of the mapped result. Two tests cover failures: a wrong secret key and an
 * unreachable host. setUp starts the server and sets the credentials from WeatherStandIn, so
 * queries are signed the way the server checks them. Got implements every listener and keeps the
 * success value or error it receives. Its await runs the main looper until one of them arrives.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.ZoneId;

import app.model.DetailBundle;
import app.model.ShareBundle;
import geo.CityResponse;
import indices.IndexData;
import listener.SdkListener;
import peldatro.catalog.ContentCatalog;
import peldatro.catalog.ProductCatalog;
import peldatro.catalog.ServiceCatalog;
import sdk.AppKeyProvider;
import server.StandInServer;
import server.WeatherStandIn;

/** Each weather call through WeatherRepository against the weather stand-in, and the error path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherRepositoryTest {

    /**
     * The repository is a singleton shared by all tests; between tests only the keys and the
     * server property change.
     */
    private final WeatherRepository repo = WeatherRepository.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServer.start();
        // Set again before every test, so the bad key used in wrongKeyGivesOnError does not leak
        // into other tests.
        AppKeyProvider.init(WeatherStandIn.PUBLIC_ID, WeatherStandIn.KEY, "standin");
    }

    /** Catches any of the repository's callbacks. */
    static class Got implements SdkListener.NowListener, SdkListener.SevenDayListener, SdkListener.HourlyListener,
            SdkListener.AirNowCallback, SdkListener.AirDailyCallback, SdkListener.LifeIndexListener, SdkListener.ErrorListener {
        Object value;
        Throwable error;

        /**
         * Every onSuccess overload writes the same field, so await finds the value whichever
         * listener type the repository calls.
         */
        public void onSuccess(ContentCatalog d) { value = d; }
        public void onSuccess(ProductCatalog d) { value = d; }
        public void onSuccess(ServiceCatalog d) { value = d; }
        public void onSuccess(DetailBundle d) { value = d; }
        public void onSuccess(ShareBundle d) { value = d; }
        public void onSuccess(IndexData d) { value = d; }
        public void onSuccess(CityResponse d) { value = d; }
        public void onError(Throwable e) { error = e; }

        /** Runs the main looper until a callback came; returns the result, failing on onError. */
        @SuppressWarnings("unchecked")
        <T> T await() throws InterruptedException {
            // Up to 1000 rounds of idling plus 10 ms sleeps, about 10 s, before the null check
            // fails with "no callback".
            for (int i = 0; i < 1000 && value == null && error == null; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // An error is checked first and reported as the cause of the AssertionError, so
            // expectError can tell it apart from a missing callback.
            if (error != null) throw new AssertionError("onError", error);
            assertNotNull("no callback", value);
            return (T) value;
        }
    }

    @Test
    public void weatherNowByCityId() throws Exception {
        Got got = new Got();
        repo.getWeatherNow(app, "CN101010100", got);
        ContentCatalog.ContentItem now = got.<ContentCatalog>await().getFeatured();
        assertEquals("2", now.getSummary());
        assertEquals("晴", now.getSource());
        assertEquals("21", now.getBody());
        assertEquals("西北风", now.getCover());
    }

    @Test
    public void sevenDaysOfNearestCity() throws Exception {
        Got got = new Got();
        // The location is a "longitude,latitude" string, and the answer is for the city nearest to
        // that point.
        repo.getWeather7Day(app, "121.40,31.20", got); // near Shanghai
        ProductCatalog days = got.await();
        assertEquals(7, days.getItems().size());
        ProductCatalog.ProductItem today = days.getItems().get(0);
        // The first day's name is today's date in the Asia/Shanghai zone, so the check holds even
        // when the JVM runs in another time zone.
        assertEquals(LocalDate.now(ZoneId.of("Asia/Shanghai")).toString(), today.getName());
        assertEquals("11", today.getPrice());
        assertEquals("5", today.getOriginalPrice());
    }

    @Test
    public void hourly24() throws Exception {
        Got got = new Got();
        repo.getWeather24Hourly(app, "CN101280101", got);
        ServiceCatalog hours = got.await();
        assertEquals(24, hours.getItems().size());
        // The hourly temperature is not fixed, so only the range 14 to 25 is checked.
        int temp = Integer.parseInt(hours.getItems().get(0).getType());
        assertTrue(temp >= 14 && temp <= 25);
    }

    @Test
    public void airNow() throws Exception {
        Got got = new Got();
        repo.getAirNow(app, "CN101010100", got);
        DetailBundle.DetailExtra air = got.<DetailBundle>await().getDetailExtra();
        assertEquals("68", air.getLabel());
        assertEquals("49", air.getState());
    }

    @Test
    public void airDaily() throws Exception {
        Got got = new Got();
        repo.getAirDaily(app, "CN101010100", got);
        ShareBundle days = got.await();
        assertEquals(5, days.getItems().size());
        // Index 2 is the third of the five days.
        assertEquals("132", days.getItems().get(2).getTitle());
    }

    @Test
    public void indices() throws Exception {
        Got got = new Got();
        repo.get1DIndices(app, "CN101210101", got);
        IndexData.IndexItem carWash = got.<IndexData>await().getDailyList().get(0);
        assertEquals("洗车指数", carWash.getName());
        assertEquals("不宜", carWash.getCategory()); // rain in Hangzhou today
    }

    @Test
    public void cityLookupByName() throws Exception {
        Got got = new Got();
        repo.searchCity(app, "杭州", got);
        CityResponse.CityItem city = got.<CityResponse>await().getCityList().get(0);
        assertEquals("CN101210101", city.getCityId());
        assertEquals("浙江省", city.getProvince());
    }

    @Test
    public void cityByLocation() throws Exception {
        Got got = new Got();
        repo.fetchCityByLocation(app, "114.05,22.55", got);
        assertEquals("深圳", got.<CityResponse>await().getCityList().get(0).getCityName());
    }

    @Test
    public void topCities() throws Exception {
        Got got = new Got();
        repo.getHotCities(app, got);
        CityResponse top = got.await();
        assertEquals(5, top.getCityList().size());
        assertEquals("北京", top.getCityList().get(0).getCityName());
    }

    @Test
    public void wrongKeyGivesOnError() throws Exception {
        // Only the secret key differs, so the signature does not match and the error message names
        // UNAUTHORIZED.
        AppKeyProvider.init(WeatherStandIn.PUBLIC_ID, "not-the-key", "standin");
        Got got = new Got();
        repo.getWeatherNow(app, "CN101010100", got);
        AssertionError e = expectError(got);
        assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains("UNAUTHORIZED"));
    }

    @Test
    public void serverDownGivesOnError() throws Exception {
        // Keeps the working base URL so that finally can restore it.
        String base = StandInServer.start();
        // Binding port 0 takes a free loopback port, and closing the socket at the end of the try
        // leaves no listener there, so requests to it are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(StandInServer.PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            Got got = new Got();
            repo.getHotCities(app, got);
            expectError(got);
        } finally {
            System.setProperty(StandInServer.PROPERTY, base);
        }
    }

    /**
     * await throws AssertionError both on onError and when no callback comes. Requiring a null
     * value and a set error accepts only the onError case, and a success falls through to the
     * final throw.
     */
    private static AssertionError expectError(Got got) throws InterruptedException {
        try {
            got.await();
        } catch (AssertionError e) {
            assertNull(got.value);
            assertNotNull(got.error);
            return e;
        }
        throw new AssertionError("onSuccess where onError was expected");
    }
}
