package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.concurrent.atomic.AtomicReference;

import app.model.DetailBundle;
import app.model.ShareBundle;
import geo.CityResponse;
import indices.IndexData;
import listener.SdkListener;
import peldatro.catalog.ContentCatalog;
import peldatro.catalog.ProductCatalog;
import peldatro.catalog.ServiceCatalog;
import sdk.AppKeyProvider;
import server.WeatherStandIn;

/** Each weather call through WeatherRepository against the weather stand-in, and the error path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherRepositoryTest {

    private static HttpServer server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        WeatherStandIn.register(server);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("typhoon.server");
    }

    @Before
    public void setUp() {
        System.setProperty("typhoon.server", base);
        AppKeyProvider.init(WeatherStandIn.PUBLIC_ID, WeatherStandIn.KEY, "standin");
    }

    private final WeatherRepository repo = WeatherRepository.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper until the callback has stored a result or an error. */
    private static <T> T await(AtomicReference<T> ok, AtomicReference<Throwable> error) throws InterruptedException {
        for (int i = 0; i < 1000 && ok.get() == null && error.get() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (error.get() != null) throw new AssertionError("onError", error.get());
        assertNotNull("no callback", ok.get());
        return ok.get();
    }

    @Test
    public void weatherNowByCityId() throws Exception {
        AtomicReference<ContentCatalog> ok = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        repo.getWeatherNow(app, "CN101010100", new SdkListener.NowListener() {
            public void onSuccess(ContentCatalog data) { ok.set(data); }
            public void onError(Throwable e) { error.set(e); }
        });
        ContentCatalog.ContentItem now = await(ok, error).getFeatured();
        assertEquals("2", now.getSummary());
        assertEquals("晴", now.getSource());
        assertEquals("21", now.getBody());
        assertEquals("西北风", now.getCover());
    }

    @Test
    public void sevenDaysByNearestCity() throws Exception {
        AtomicReference<ProductCatalog> ok = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // Near Shanghai.
        repo.getWeather7Day(app, "121.40,31.20", new SdkListener.SevenDayListener() {
            public void onSuccess(ProductCatalog data) { ok.set(data); }
            public void onError(Throwable e) { error.set(e); }
        });
        ProductCatalog.ProductItem today = await(ok, error).getItems().get(0);
        assertEquals(7, ok.get().getItems().size());
        assertEquals(LocalDate.now(ZoneId.of("Asia/Shanghai")).toString(), today.getName());
        assertEquals("11", today.getPrice());
        assertEquals("5", today.getOriginalPrice());
        assertEquals("06:44", today.getCategory());
    }

    @Test
    public void hourly24() throws Exception {
        AtomicReference<ServiceCatalog> ok = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        repo.getWeather24Hourly(app, "CN101280101", new SdkListener.HourlyListener() {
            public void onSuccess(ServiceCatalog data) { ok.set(data); }
            public void onError(Throwable e) { error.set(e); }
        });
        assertEquals(24, await(ok, error).getItems().size());
        int temp = Integer.parseInt(ok.get().getItems().get(0).getType());
        assertTrue(temp >= 14 && temp <= 25);
    }

    @Test
    public void airNow() throws Exception {
        AtomicReference<DetailBundle> ok = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        repo.getAirNow(app, "CN101010100", new SdkListener.AirNowCallback() {
            public void onSuccess(DetailBundle data) { ok.set(data); }
            public void onError(Throwable e) { error.set(e); }
        });
        DetailBundle.DetailExtra air = await(ok, error).getDetailExtra();
        assertEquals("68", air.getLabel());
        assertEquals("49", air.getState());
        assertEquals("0.7", air.getMobile());
    }

    @Test
    public void airDaily() throws Exception {
        AtomicReference<ShareBundle> ok = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        repo.getAirDaily(app, "CN101010100", new SdkListener.AirDailyCallback() {
            public void onSuccess(ShareBundle data) { ok.set(data); }
            public void onError(Throwable e) { error.set(e); }
        });
        assertEquals(5, await(ok, error).getItems().size());
        assertEquals("132", ok.get().getItems().get(2).getTitle());
    }

    @Test
    public void indices() throws Exception {
        AtomicReference<IndexData> ok = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        repo.get1DIndices(app, "CN101210101", new SdkListener.LifeIndexListener() {
            public void onSuccess(IndexData data) { ok.set(data); }
            public void onError(Throwable e) { error.set(e); }
        });
        assertEquals(6, await(ok, error).getDailyList().size());
        IndexData.IndexItem carWash = ok.get().getDailyList().get(0);
        assertEquals("洗车指数", carWash.getName());
        // Hangzhou has rain today: no car wash.
        assertEquals("不宜", carWash.getCategory());
    }

    private CityResponse city(java.util.function.Consumer<SdkListener.ErrorListener> call) throws Exception {
        AtomicReference<CityResponse> ok = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        call.accept(new SdkListener.ErrorListener() {
            public void onSuccess(CityResponse data) { ok.set(data); }
            public void onError(Throwable e) { error.set(e); }
        });
        return await(ok, error);
    }

    @Test
    public void cityLookupByName() throws Exception {
        CityResponse r = city(l -> repo.searchCity(app, "杭州", l));
        assertEquals(1, r.getCityList().size());
        assertEquals("CN101210101", r.getCityList().get(0).getCityId());
        assertEquals("浙江省", r.getCityList().get(0).getProvince());
    }

    @Test
    public void cityByLocation() throws Exception {
        CityResponse r = city(l -> repo.fetchCityByLocation(app, "114.05,22.55", l));
        assertEquals("深圳", r.getCityList().get(0).getCityName());
    }

    @Test
    public void topCities() throws Exception {
        CityResponse r = city(l -> repo.getHotCities(app, l));
        assertEquals(5, r.getCityList().size());
        assertEquals("北京", r.getCityList().get(0).getCityName());
    }

    @Test
    public void wrongKeyGivesOnError() throws Exception {
        AppKeyProvider.init(WeatherStandIn.PUBLIC_ID, "not-the-key", "standin");
        AtomicReference<ContentCatalog> ok = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        repo.getWeatherNow(app, "CN101010100", new SdkListener.NowListener() {
            public void onSuccess(ContentCatalog data) { ok.set(data); }
            public void onError(Throwable e) { error.set(e); }
        });
        for (int i = 0; i < 1000 && ok.get() == null && error.get() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(String.valueOf(error.get()), error.get().getMessage().contains("UNAUTHORIZED"));
    }

    @Test
    public void serverDownGivesOnError() throws Exception {
        int port;
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        System.setProperty("typhoon.server", "http://127.0.0.1:" + port);
        AtomicReference<CityResponse> ok = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        repo.getHotCities(app, new SdkListener.ErrorListener() {
            public void onSuccess(CityResponse data) { ok.set(data); }
            public void onError(Throwable e) { error.set(e); }
        });
        for (int i = 0; i < 1000 && ok.get() == null && error.get() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("onError expected", error.get());
    }
}
