/*
 * Holds one weather report as a tree of plain mutable objects. The top-level class carries the
 * current conditions as strings, plus a nested air-quality block and three lists: daily, hourly
 * and index entries. Every nested static class follows the same pattern of private fields with one
 * getter and one setter each. No method validates, converts or copies anything: each setter stores
 * the given reference and each getter hands it back. Whoever fills the object decides its
 * contents, and whoever reads it must cope with nulls and unparsed text.
 */
package com.minotia.client.sqm.bean.response;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a fresh instance has every reference field
 * null and cityid at 0 until the setters run.
 */
public class WeatherInfo {

    private AqiDTO aqi;
    private String city;
    private String citycode;
    /**
     * The only primitive field in the whole tree. An unset value reads as 0 rather than null, so a
     * reader cannot tell a missing id from a real 0 by this field alone.
     */
    private int cityid;
    /**
     * Null until setDaily is called, because the list is never created here. The same holds for
     * hourly and index, so iterate any of them only after a null check.
     */
    private List<DailyDTO> daily;
    private String date;
    private List<HourlyDTO> hourly;
    private String humidity;
    private String img;
    private List<IndexDTO> index;
    private String pressure;
    /**
     * Temperatures, humidity, pressure and wind values are kept as text. Arithmetic or comparison
     * needs the caller to parse them and to handle empty or non-numeric strings.
     */
    private String temp;
    /**
     * Nothing ties temphigh and templow to the values inside the daily entries, so the two may
     * disagree if they were set from different sources.
     */
    private String temphigh;
    private String templow;
    /**
     * Stored as an unchecked string, so ordering reports by update time requires parsing on the
     * reader's side.
     */
    private String updatetime;
    private String weather;
    private String week;
    private String winddirect;
    private String windpower;
    private String windspeed;

    public AqiDTO getAqi() {
        return aqi;
    }

    public String getCity() {
        return city;
    }

    public String getCitycode() {
        return citycode;
    }

    public int getCityid() {
        return cityid;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object.
     */
    public List<DailyDTO> getDaily() {
        return daily;
    }

    public String getDate() {
        return date;
    }

    public List<HourlyDTO> getHourly() {
        return hourly;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getImg() {
        return img;
    }

    public List<IndexDTO> getIndex() {
        return index;
    }

    public String getPressure() {
        return pressure;
    }

    public String getTemp() {
        return temp;
    }

    public String getTemphigh() {
        return temphigh;
    }

    public String getTemplow() {
        return templow;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getWeather() {
        return weather;
    }

    public String getWeek() {
        return week;
    }

    public String getWinddirect() {
        return winddirect;
    }

    public String getWindpower() {
        return windpower;
    }

    public String getWindspeed() {
        return windspeed;
    }

    /**
     * Stores the reference as given, null included. Later changes the caller makes to the same
     * AqiDTO show through getAqi.
     */
    public void setAqi(AqiDTO aqi) {
        this.aqi = aqi;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    /**
     * Keeps the caller's list instance, so the caller and this object share it from then on.
     */
    public void setDaily(List<DailyDTO> daily) {
        this.daily = daily;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHourly(List<HourlyDTO> hourly) {
        this.hourly = hourly;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIndex(List<IndexDTO> index) {
        this.index = index;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setTemphigh(String temphigh) {
        this.temphigh = temphigh;
    }

    public void setTemplow(String templow) {
        this.templow = templow;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setWinddirect(String winddirect) {
        this.winddirect = winddirect;
    }

    public void setWindpower(String windpower) {
        this.windpower = windpower;
    }

    public void setWindspeed(String windspeed) {
        this.windspeed = windspeed;
    }

    /**
     * A static nested class, so it can be created without an enclosing WeatherInfo. Every value in
     * it, including the numeric-looking ones, is a String.
     */
    public static class AqiDTO {

        private String aqi;
        /**
         * The only non-String member of this class. It stays null when not set, so reading
         * getAqiinfo().getLevel() needs a null check first.
         */
        private AqiinfoDTO aqiinfo;
        private String co;
        private String co24;
        private String ico;
        private String ino2;
        private String io3;
        private String io38;
        private String ipm10;
        private String ipm2_5;
        private String iso2;
        private String no2;
        private String no224;
        private String o3;
        private String o324;
        private String o38;
        private String pm10;
        private String pm1024;
        private String pm2_5;
        private String pm2_524;
        private String primarypollutant;
        private String quality;
        private String so2;
        private String so224;
        private String timepoint;

        public String getAqi() {
            return aqi;
        }

        public AqiinfoDTO getAqiinfo() {
            return aqiinfo;
        }

        public String getCo() {
            return co;
        }

        public String getCo24() {
            return co24;
        }

        public String getIco() {
            return ico;
        }

        public String getIno2() {
            return ino2;
        }

        public String getIo3() {
            return io3;
        }

        public String getIo38() {
            return io38;
        }

        public String getIpm10() {
            return ipm10;
        }

        public String getIpm2_5() {
            return ipm2_5;
        }

        public String getIso2() {
            return iso2;
        }

        public String getNo2() {
            return no2;
        }

        public String getNo224() {
            return no224;
        }

        public String getO3() {
            return o3;
        }

        public String getO324() {
            return o324;
        }

        public String getO38() {
            return o38;
        }

        public String getPm10() {
            return pm10;
        }

        public String getPm1024() {
            return pm1024;
        }

        public String getPm2_5() {
            return pm2_5;
        }

        public String getPm2_524() {
            return pm2_524;
        }

        public String getPrimarypollutant() {
            return primarypollutant;
        }

        public String getQuality() {
            return quality;
        }

        public String getSo2() {
            return so2;
        }

        public String getSo224() {
            return so224;
        }

        public String getTimepoint() {
            return timepoint;
        }

        /**
         * Shares its name with the enclosing WeatherInfo.setAqi but takes a String, so the two are
         * unrelated methods on different types.
         */
        public void setAqi(String aqi) {
            this.aqi = aqi;
        }

        public void setAqiinfo(AqiinfoDTO aqiinfo) {
            this.aqiinfo = aqiinfo;
        }

        public void setCo(String co) {
            this.co = co;
        }

        public void setCo24(String co24) {
            this.co24 = co24;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }

        public void setIno2(String ino2) {
            this.ino2 = ino2;
        }

        public void setIo3(String io3) {
            this.io3 = io3;
        }

        public void setIo38(String io38) {
            this.io38 = io38;
        }

        public void setIpm10(String ipm10) {
            this.ipm10 = ipm10;
        }

        public void setIpm2_5(String ipm2_5) {
            this.ipm2_5 = ipm2_5;
        }

        public void setIso2(String iso2) {
            this.iso2 = iso2;
        }

        public void setNo2(String no2) {
            this.no2 = no2;
        }

        public void setNo224(String no224) {
            this.no224 = no224;
        }

        public void setO3(String o3) {
            this.o3 = o3;
        }

        public void setO324(String o324) {
            this.o324 = o324;
        }

        public void setO38(String o38) {
            this.o38 = o38;
        }

        public void setPm10(String pm10) {
            this.pm10 = pm10;
        }

        public void setPm1024(String pm1024) {
            this.pm1024 = pm1024;
        }

        public void setPm2_5(String pm2_5) {
            this.pm2_5 = pm2_5;
        }

        public void setPm2_524(String pm2_524) {
            this.pm2_524 = pm2_524;
        }

        public void setPrimarypollutant(String primarypollutant) {
            this.primarypollutant = primarypollutant;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public void setSo2(String so2) {
            this.so2 = so2;
        }

        public void setSo224(String so224) {
            this.so224 = so224;
        }

        public void setTimepoint(String timepoint) {
            this.timepoint = timepoint;
        }

        /**
         * Static and nested two levels deep, so outside code names it
         * WeatherInfo.AqiDTO.AqiinfoDTO. Its four text values have no defaults and start null.
         */
        public static class AqiinfoDTO {

            private String affect;
            private String color;
            private String level;
            private String measure;

            public String getAffect() {
                return affect;
            }

            public String getColor() {
                return color;
            }

            public String getLevel() {
                return level;
            }

            public String getMeasure() {
                return measure;
            }

            public void setAffect(String affect) {
                this.affect = affect;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setMeasure(String measure) {
                this.measure = measure;
            }
        }
    }

    /**
     * One element of the hourly list. Entries keep whatever order the list was given in, since
     * nothing here sorts them.
     */
    public static class HourlyDTO {

        private String img;
        private String temp;
        /**
         * The time is free text with no format check, so matching an entry to a clock time is up
         * to the reader.
         */
        private String time;
        private String weather;

        public String getImg() {
            return img;
        }

        public String getTemp() {
            return temp;
        }

        public String getTime() {
            return time;
        }

        public String getWeather() {
            return weather;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }
    }

    /**
     * Each entry pairs a name, a value and a detail text, all plain strings. Nothing enforces
     * unique iname values, so a list may hold several entries with the same name.
     */
    public static class IndexDTO {

        private String detail;
        private String iname;
        private String ivalue;

        public String getDetail() {
            return detail;
        }

        public String getIname() {
            return iname;
        }

        public String getIvalue() {
            return ivalue;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setIname(String iname) {
            this.iname = iname;
        }

        public void setIvalue(String ivalue) {
            this.ivalue = ivalue;
        }
    }

    /**
     * One element of the daily list, splitting the day into a DayDTO and a NightDTO. Either may be
     * null independently of the other, so check both before reading.
     */
    public static class DailyDTO {

        /**
         * Kept as text with no format check, so sorting or comparing days needs parsing by the
         * caller.
         */
        private String date;
        private DayDTO day;
        private NightDTO night;
        /**
         * Sunrise and sunset are unparsed strings, so computing day length means converting both
         * first.
         */
        private String sunrise;
        private String sunset;
        private String week;

        public String getDate() {
            return date;
        }

        public DayDTO getDay() {
            return day;
        }

        public NightDTO getNight() {
            return night;
        }

        public String getSunrise() {
            return sunrise;
        }

        public String getSunset() {
            return sunset;
        }

        public String getWeek() {
            return week;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDay(DayDTO day) {
            this.day = day;
        }

        public void setNight(NightDTO night) {
            this.night = night;
        }

        public void setSunrise(String sunrise) {
            this.sunrise = sunrise;
        }

        public void setSunset(String sunset) {
            this.sunset = sunset;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        /**
         * Carries temphigh where NightDTO carries templow. The two classes otherwise share field
         * names but are separate types, so one cannot be assigned to the other.
         */
        public static class DayDTO {

            private String img;
            private String temphigh;
            private String weather;
            private String winddirect;
            private String windpower;

            public String getImg() {
                return img;
            }

            public String getTemphigh() {
                return temphigh;
            }

            public String getWeather() {
                return weather;
            }

            public String getWinddirect() {
                return winddirect;
            }

            public String getWindpower() {
                return windpower;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setTemphigh(String temphigh) {
                this.temphigh = temphigh;
            }

            public void setWeather(String weather) {
                this.weather = weather;
            }

            public void setWinddirect(String winddirect) {
                this.winddirect = winddirect;
            }

            public void setWindpower(String windpower) {
                this.windpower = windpower;
            }
        }

        /**
         * Mirrors DayDTO field for field except templow, so code that handles both halves of a day
         * must read each class through its own getters.
         */
        public static class NightDTO {

            private String img;
            private String templow;
            private String weather;
            private String winddirect;
            private String windpower;

            public String getImg() {
                return img;
            }

            public String getTemplow() {
                return templow;
            }

            public String getWeather() {
                return weather;
            }

            public String getWinddirect() {
                return winddirect;
            }

            public String getWindpower() {
                return windpower;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setTemplow(String templow) {
                this.templow = templow;
            }

            public void setWeather(String weather) {
                this.weather = weather;
            }

            public void setWinddirect(String winddirect) {
                this.winddirect = winddirect;
            }

            public void setWindpower(String windpower) {
                this.windpower = windpower;
            }
        }
    }
}
