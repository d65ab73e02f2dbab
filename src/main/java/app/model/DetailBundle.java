/*
 * Mutable data holder that groups a Status, an AirTextSummary, a CityExtras, a DetailExtra and a
 * list of DetailInfo entries. All fields are public. The accessors only read or assign them, with
 * no validation or copying, so lists and nested objects stay shared with whoever set them.
 */
package app.model;

import java.util.List;

import info.AirTextSummary;
import info.CityExtras;
import state.Status;

public class DetailBundle {

    //基本信息
    public Status baseInfo;
    /**
     * Written through setExtraInfo; no getter in this class returns it, so readers use the field.
     */
    public AirTextSummary extraInfo;
    /**
     * Written through setStatusInfo; like extraInfo, it has no getter here.
     */
    public CityExtras statusInfo;
    //拓展信息
    public DetailExtra detailExtra;

    /**
     * 详细信息
     */
    public List<DetailInfo> details;

    public Status getBaseInfo() {
        return baseInfo;
    }

    public DetailExtra getDetailExtra() {
        return detailExtra;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through the details
     * field.
     */
    public void setDetails(List<DetailInfo> details) {
        this.details = details;
    }

    public void setExtraInfo(AirTextSummary extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setBaseInfo(Status baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setDetailExtra(DetailExtra detailExtra) {
        this.detailExtra = detailExtra;
    }

    public void setStatusInfo(CityExtras statusInfo) {
        this.statusInfo = statusInfo;
    }

    /**
     * One entry of details. It holds thirteen String fields, each with a setter and none with a
     * getter, so readers access the public fields directly.
     */
    public static class DetailInfo {
        public String code;

        public String name;

        public String title;

        public String status;

        public String detail;

        public String level;

        public String type;
        //图片
        public String imageUrl;

        public String summary;

        public String remark;

        public String region;

        /**
         * Kept as text; nothing in this class parses it as a number.
         */
        public String price;

        public String unit;

        public void setType(String type) {
            this.type = type;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }

    /**
     * Contact and address fields, all Strings, and every field has a setter. Only label, mobile,
     * phone, zipCode, country, state and fax have getters. Email, address, city and owner are read
     * through the public fields.
     */
    public static class DetailExtra {
        //标签
        public String label;
        //手机号
        public String mobile;
        //联系电话
        public String phone;
        //邮箱
        public String email;
        //传真
        public String fax;
        //地址
        public String address;
        //邮编
        public String zipCode;
        //城市
        public String city;
        //州
        public String state;
        //国家
        public String country;
        //业主
        public String owner;

        public String getLabel() {
            return label;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPhone() {
            return phone;
        }

        public String getZipCode() {
            return zipCode;
        }

        public String getCountry() {
            return country;
        }

        public String getState() {
            return state;
        }

        public String getFax() {
            return fax;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public void setFax(String fax) {
            this.fax = fax;
        }
    }
}
