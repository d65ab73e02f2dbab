/*
 * Holds one content response as plain data: a status object, a single featured entry, extra
 * metadata and a detail summary. All of these sit in public fields that callers may read or assign
 * directly, as well as through the accessors. ContentItem carries the entry's text values as
 * strings, each null until its setter runs, with no checks or conversions.
 */
package peldatro.catalog;

import info.AirTextSummary;
import info.CityExtras;
import state.Status;

/**
 * catalog/ContentCatalog
 */
public class ContentCatalog {

    /**
     * Status object for the whole response, returned and replaced by the same-named accessors; it
     * is separate from the item-level summary string.
     */
    public Status summary;

    /**
     * A single entry rather than a list, unlike the product and service catalogs; it stays null
     * until setFeatured is called.
     */
    public ContentItem featured;

    /**
     * Has a setter but no getter, so readers take the public field directly; the same holds for
     * detail below.
     */
    public CityExtras meta;

    public AirTextSummary detail;

    /**
     * One content entry in which every field is a nullable String with its own setter. Only eight
     * fields have getters, so rank, category, keyword, link, lang, tag and note are read through
     * the public fields.
     */
    public static class ContentItem {

        public String rank;

        public String category;

        public String keyword;

        public String headline;

        public String summary;

        public String body;

        public String author;

        public String source;

        public String date;

        public String cover;

        public String thumbnail;

        public String link;

        public String lang;

        public String tag;

        public String note;

        public String getHeadline() {
            return headline;
        }

        public String getBody() {
            return body;
        }

        public String getDate() {
            return date;
        }

        public String getAuthor() {
            return author;
        }

        public String getSummary() {
            return summary;
        }

        public String getSource() {
            return source;
        }

        public String getCover() {
            return cover;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setHeadline(String headline) {
            this.headline = headline;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    public Status getSummary() {
        return summary;
    }

    public ContentItem getFeatured() {
        return featured;
    }

    public void setDetail(AirTextSummary detail) {
        this.detail = detail;
    }

    public void setSummary(Status summary) {
        this.summary = summary;
    }

    public void setFeatured(ContentItem featured) {
        this.featured = featured;
    }

    public void setMeta(CityExtras meta) {
        this.meta = meta;
    }
}
