package indices;

import java.util.List;

import info.AirTextSummary;
import info.CityExtras;
import state.Status;

/**
 * Result of the indices call: one item per index type for the day.
 */
public class IndexData {
    public Status status;
    public AirTextSummary summary;
    public CityExtras extras;
    public List<IndexItem> dailyList;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setSummary(AirTextSummary summary) {
        this.summary = summary;
    }

    public void setExtras(CityExtras extras) {
        this.extras = extras;
    }

    public List<IndexItem> getDailyList() {
        return dailyList;
    }

    public void setDailyList(List<IndexItem> dailyList) {
        this.dailyList = dailyList;
    }

    /** One index: date, type code, name, level, category and the advice text (description). */
    public static class IndexItem {
        public String date;
        public String type;
        public String name;
        public String level;
        public String category;
        public String description;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
