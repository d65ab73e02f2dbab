package app.common;

import android.content.Context;

import com.qweather.sdk.air.AirApi;
import com.qweather.sdk.air.CityApiClient;
import com.qweather.sdk.air.ForecastApiClient;
import com.qweather.sdk.air.IndicesApiClient;

import java.util.Arrays;

import listener.SdkListener;
import weather.Lang;
import weather.RangeCode;
import weather.UnitSystem;
import weather.WeatherType;

/**
 * The weather screens' one entry to the weather API: Chinese texts, metric units, cities in China.
 * location is a city id (e.g. CN101010100) or "lon,lat". Callbacks arrive on the main thread.
 */
public class WeatherRepository {

    private static final Lang LANG = Lang.ZH_HANS;
    private static final UnitSystem UNIT = UnitSystem.METRIC;
    private static final int SEARCH_NUMBER = 10;
    private static final int HOT_NUMBER = 20;
    private static final int AIR_DAYS = 5;

    private static final WeatherRepository INSTANCE = new WeatherRepository();

    public static WeatherRepository getInstance() {
        return INSTANCE;
    }

    private WeatherRepository() {
    }

    public void getWeatherNow(Context context, String location, SdkListener.NowListener listener) {
        new ForecastApiClient(context).getWeatherNow(location, LANG, UNIT, listener);
    }

    public void getWeather7Day(Context context, String location, SdkListener.SevenDayListener listener) {
        new ForecastApiClient(context).getWeatherDaily(location, 7, LANG, UNIT, listener);
    }

    public void getWeather24Hourly(Context context, String location, SdkListener.HourlyListener listener) {
        new ForecastApiClient(context).getWeatherHourly(location, 24, LANG, UNIT, listener);
    }

    public void getAirNow(Context context, String location, SdkListener.AirNowCallback callback) {
        new AirApi(context).getAirNow(location, LANG, callback);
    }

    /** Air quality of the next 5 days (the 7-day list shows it for the days it covers). */
    public void getAirDaily(Context context, String location, SdkListener.AirDailyCallback callback) {
        new AirApi(context).getAirDaily(location, LANG, AIR_DAYS, callback);
    }

    /** Today's life indices of every WeatherType. */
    public void get1DIndices(Context context, String location, SdkListener.LifeIndexListener listener) {
        new IndicesApiClient(context).getIndices1D(location, LANG, Arrays.asList(WeatherType.values()), listener);
    }

    /** Cities in China matching a name. */
    public void searchCity(Context context, String keyword, SdkListener.ErrorListener listener) {
        new CityApiClient(context).lookupCity(keyword, null, RangeCode.CN, SEARCH_NUMBER, LANG, listener);
    }

    public void getHotCities(Context context, SdkListener.ErrorListener listener) {
        new CityApiClient(context).fetchTopCities(HOT_NUMBER, RangeCode.CN, LANG, listener);
    }

    /** The city at "lon,lat" (the nearest one first). */
    public void fetchCityByLocation(Context context, String location, SdkListener.ErrorListener listener) {
        new CityApiClient(context).lookupCity(location, null, null, 1, LANG, listener);
    }
}
