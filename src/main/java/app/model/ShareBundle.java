/*
 * Mutable data holder that pairs the same Status, AirTextSummary and CityExtras trio used by
 * DetailBundle with a list of ConfigItem entries, each made of title, url, name, subtitle and icon
 * strings. Fields are public, and only items, baseInfo and title have getters, so the others are
 * read through the fields directly.
 */
package app.model;

import java.util.List;

import info.AirTextSummary;
import info.CityExtras;
import state.Status;

public class ShareBundle {

    public Status baseInfo;
    public AirTextSummary extraInfo;
    public CityExtras statusInfo;
    public List<ConfigItem> items;

    public List<ConfigItem> getItems() {
        return items;
    }

    public Status getBaseInfo() {
        return baseInfo;
    }


    /**
     * Stores the caller's list itself, so later changes to it show through getItems.
     */
    public void setItems(List<ConfigItem> items) {
        this.items = items;
    }

    public void setExtraInfo(AirTextSummary extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setBaseInfo(Status baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setStatusInfo(CityExtras statusInfo) {
        this.statusInfo = statusInfo;
    }

    public static class ConfigItem {
        public String title;
        public String url;
        public String name;
        public String subtitle;
        public String icon;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
