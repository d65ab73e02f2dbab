package app.common;

import cn.lalawangluo.typhoon.R;

/**
 * Weather API icon code (e.g. "100" clear, "305" light rain) → the drawable shown for it.
 * Codes: 1xx sky (150-154 at night), 3xx rain (302-304 thunder), 4xx snow, 5xx fog/haze/dust,
 * 900 hot; anything else gets the default icon.
 */
public class WeatherIconMapper {

    public static int getIconRes(String code) {
        int c;
        try {
            c = Integer.parseInt(code == null ? "" : code.trim());
        } catch (NumberFormatException e) {
            return R.mipmap.weather_icon_default;
        }
        if (c == 100 || c == 150 || c == 900) return R.drawable.weather_icon_sunny;
        if ((c >= 101 && c <= 103) || (c >= 151 && c <= 153)) return R.drawable.weather_icon_cloudy;
        if (c == 104 || c == 154) return R.drawable.weather_icon_overcast;
        if (c >= 302 && c <= 304) return R.drawable.weather_icon_thunder;
        if (c >= 300 && c <= 399) return R.drawable.weather_icon_rain;
        if (c >= 400 && c <= 499) return R.drawable.weather_icon_snow;
        if (c >= 500 && c <= 599) return R.drawable.weather_icon_fog;
        return R.mipmap.weather_icon_default;
    }
}
