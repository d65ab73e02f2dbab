package geo;

import java.util.List;

import info.CityExtras;
import state.Status;

/**
 * Result of the geo city calls (city/lookup, city/top).
 */
public class CityResponse {
    public Status status;
    public CityExtras extras;
    public List<CityItem> cityList;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public CityExtras getExtras() {
        return extras;
    }

    public void setExtras(CityExtras extras) {
        this.extras = extras;
    }

    public List<CityItem> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityItem> cityList) {
        this.cityList = cityList;
    }

    /**
     * One city; id is the location the weather calls take (e.g. CN101010100). adm1 is the
     * province, adm2 the prefecture.
     */
    public static class CityItem {
        public String name;
        public String id;
        public String lat;
        public String lon;
        public String adm1;
        public String adm2;
        public String timeZone;
        public String utcOffset;
        public String dst;
        public String country;
        public String rank;
        public String fxLink;
        public String type;

        public String getCityId() {
            return id;
        }

        public String getCityName() {
            return name;
        }

        public String getLatitude() {
            return lat;
        }

        public String getLongitude() {
            return lon;
        }

        public String getProvince() {
            return adm1;
        }

        public String getCountry() {
            return country;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public void setAdm1(String adm1) {
            this.adm1 = adm1;
        }

        public void setAdm2(String adm2) {
            this.adm2 = adm2;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setUtcOffset(String utcOffset) {
            this.utcOffset = utcOffset;
        }

        public void setDst(String dst) {
            this.dst = dst;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setFxLink(String fxLink) {
            this.fxLink = fxLink;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
