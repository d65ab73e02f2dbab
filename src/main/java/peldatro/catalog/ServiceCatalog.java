/*
 * Holds one service-listing response as plain data: a status object, a list of ServiceItem
 * entries, extra metadata and a detail summary, reachable through public fields or simple
 * accessors. ServiceItem stores every value as a string, coordinates and ratings included, and
 * each stays null until its setter runs.
 */
package peldatro.catalog;

import java.util.List;

import info.AirTextSummary;
import info.CityExtras;
import state.Status;

/**
 * catalog/ServiceCatalog
 */
public class ServiceCatalog {

    public Status summary;

    /**
     * Null until setItems stores the caller's list, which getItems then returns as the same
     * reference.
     */
    public List<ServiceItem> items;

    public CityExtras meta;

    public AirTextSummary detail;

    /**
     * One service entry with 14 nullable String fields split into two declaration groups. Every
     * field has a setter, but only title, level, type and amount have getters.
     */
    public static class ServiceItem {

        public String title;

        public String level;

        public String type;

        public String amount;

        /**
         * Coordinates are kept as text, so latitude and longitude must be parsed before any
         * distance or map use, and either may be null.
         */
        public String longitude;

        public String note;

        public String getTitle() {
            return title;
        }

        public String getLevel() {
            return level;
        }

        public String getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String address;

        /**
         * Rating is text as well, so a value such as "4.5" needs parsing before comparison.
         */
        public String rating;

        public String openHours;

        public String region;

        public String latitude;

        public String remark;

        public String tags;

        public String phone;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public void setOpenHours(String openHours) {
            this.openHours = openHours;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    public Status getSummary() {
        return summary;
    }

    public List<ServiceItem> getItems() {
        return items;
    }

    public void setDetail(AirTextSummary detail) {
        this.detail = detail;
    }

    public void setSummary(Status summary) {
        this.summary = summary;
    }

    public void setItems(List<ServiceItem> items) {
        this.items = items;
    }

    public void setMeta(CityExtras meta) {
        this.meta = meta;
    }
}
