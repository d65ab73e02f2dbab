/*
 * Holds one product response as plain data: a status object, a list of ProductItem rows, extra
 * metadata and a detail summary. The outer accessors only store and return references, so the list
 * passed to setItems is the very list that getItems hands back, and items stays null until it is
 * set. Each ProductItem keeps all its values as strings, prices and stock included, and these
 * start out empty rather than null.
 */
package peldatro.catalog;

import java.util.List;

import info.AirTextSummary;
import info.CityExtras;
import state.Status;

/**
 * catalog/ProductCatalog
 */
public class ProductCatalog {

    public Status summary;

    /**
     * Null until setItems runs, so callers iterating it must handle that case; an empty list is
     * kept as it is.
     */
    public List<ProductItem> items;

    /**
     * Metadata and detail below have setters but no getters, so they are read from the public
     * fields.
     */
    public CityExtras meta;

    public AirTextSummary detail;

    /**
     * One product row with 27 String fields, each initialised to the empty string, so a field the
     * data never fills reads as "" instead of null; assigning null through a setter still stores
     * null. Every field has a setter but only ten have getters, so the rest are read from the
     * public fields.
     */
    public static class ProductItem {

        public String name = "";

        public String category = "";

        public String brand = "";

        public String code = "";

        public String color = "";

        public String size = "";

        /**
         * Price is text, not a number, so code that compares or sums prices must parse it and
         * treat the default "" as missing; for example, "" against "19.90" is not a numeric
         * comparison.
         */
        public String price = "";

        public String originalPrice = "";

        /**
         * Stock is likewise text, so a count such as "5" needs parsing before any arithmetic.
         */
        public String stock = "";

        public String unit = "";

        public String image = "";

        public String description = "";

        public String weight = "";

        public String sku = "";

        public String barcode = "";

        public String material = "";

        public String origin = "";

        public String grade = "";

        public String season = "";

        public String style = "";

        public String tag = "";

        public String remark = "";

        public String status = "";

        public String url = "";

        public String video = "";

        public String spec = "";

        public String extra = "";

        public String getName() {
            return name;
        }

        public String getStock() {
            return stock;
        }

        public String getImage() {
            return image;
        }

        public String getCategory() {
            return category;
        }

        public String getBrand() {
            return brand;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getUnit() {
            return unit;
        }

        public String getDescription() {
            return description;
        }

        public String getSpec() {
            return spec;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public void setSeason(String season) {
            this.season = season;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public void setStyle(String style) {
            this.style = style;
        }
    }

    public Status getSummary() {
        return summary;
    }

    public List<ProductItem> getItems() {
        return items;
    }

    public void setDetail(AirTextSummary detail) {
        this.detail = detail;
    }

    public void setSummary(Status summary) {
        this.summary = summary;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getItems.
     */
    public void setItems(List<ProductItem> items) {
        this.items = items;
    }

    public void setMeta(CityExtras meta) {
        this.meta = meta;
    }
}
