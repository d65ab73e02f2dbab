/*
 * A plain data holder for a QQ user's profile: private fields with one getter and one setter each,
 * with no checks and no logic. The field names keep the snake_case keys of the get_user_info
 * response rather than Java naming, so the accessors carry the same underscores. Any field left
 * unset stays null or 0.
 */
package com.thl.tencentutils;

/**
 * A QQ user's profile as the QQ Connect get_user_info call answers it (set by TencentLoginActivity).
 */
public class QQUserInfo {

    /**
     * Text fields as the response gives them; none is checked or normalised, so any of them may be
     * null.
     */
    private String city;
    private String province;
    private String gender;
    private String nickname;
    /**
     * Numeric in the response, so it is held as an int; it reads 0 when not set.
     */
    private int is_lost;
    private String figureurl;
    private String figureurl_1;
    private String figureurl_2;
    private String figureurl_qq_1;
    private String figureurl_qq_2;
    private String level;
    private String msg;
    private String vip;
    /**
     * The result code of the call; as an int it reads 0 when never set, so by this field alone an
     * unset object cannot be told apart from a zero code.
     */
    private int ret;
    /**
     * The yellow vip fields are declared as strings, not booleans or ints, so callers compare them
     * as text.
     */
    private String is_yellow_vip;
    private String is_yellow_year_vip;
    private String yellow_vip_level;

    /**
     * Getters and setters pass values straight through; setters accept null.
     */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIs_lost() {
        return is_lost;
    }

    public void setIs_lost(int is_lost) {
        this.is_lost = is_lost;
    }

    public String getFigureurl() {
        return figureurl;
    }

    public void setFigureurl(String figureurl) {
        this.figureurl = figureurl;
    }

    public String getFigureurl_1() {
        return figureurl_1;
    }

    public void setFigureurl_1(String figureurl_1) {
        this.figureurl_1 = figureurl_1;
    }

    public String getFigureurl_2() {
        return figureurl_2;
    }

    public void setFigureurl_2(String figureurl_2) {
        this.figureurl_2 = figureurl_2;
    }

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

    public void setFigureurl_qq_1(String figureurl_qq_1) {
        this.figureurl_qq_1 = figureurl_qq_1;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public void setFigureurl_qq_2(String figureurl_qq_2) {
        this.figureurl_qq_2 = figureurl_qq_2;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getIs_yellow_vip() {
        return is_yellow_vip;
    }

    public void setIs_yellow_vip(String is_yellow_vip) {
        this.is_yellow_vip = is_yellow_vip;
    }

    public String getIs_yellow_year_vip() {
        return is_yellow_year_vip;
    }

    public void setIs_yellow_year_vip(String is_yellow_year_vip) {
        this.is_yellow_year_vip = is_yellow_year_vip;
    }

    public String getYellow_vip_level() {
        return yellow_vip_level;
    }

    public void setYellow_vip_level(String yellow_vip_level) {
        this.yellow_vip_level = yellow_vip_level;
    }
}
