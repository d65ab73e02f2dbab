/*
 * Defines the string keys for each ad position and groups all of them in the AdvLocation
 * StringDef, so lint can limit annotated parameters and fields to these values. Because the
 * annotation has SOURCE retention, the check happens only at build time and places no limit on
 * strings at runtime.
 */
package com.syberel.advert_helper.adv.config;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  广告展示的各个位置
 */
public class AdvLocationType {

    public static final String TYPE_ACTIVE = "activemulti";

    public static final String TYPE_SPLASH = "open"; //开屏广告

    /**
     * Six numbered banner keys, which differ only in their trailing digit.
     */
    public static final String TYPE_BANNER1 = "neirong1";
    public static final String TYPE_BANNER2 = "neirong2";
    public static final String TYPE_BANNER3 = "neirong3";
    public static final String TYPE_BANNER4 = "neirong4";
    public static final String TYPE_BANNER5 = "neirong5";
    public static final String TYPE_BANNER6 = "neirong6";

    public static final String TYPE_FINISH = "finishmulti";

    public static final String TYPE_FLOW = "flow";

    public static final String TYPE_BUTTON = "button";

    public static final String TYPE_FLOAT = "float";

    public static final String TYPE_NEW = "newinsert";

    public static final String TYPE_MAIN = "mainadmulti";

    public static final String TYPE_MAIN_PAGE = "mainpage";

    public static final String TYPE_QUIT = "quitmulti";

    public static final String TYPE_DRAW_FLOW = "drawflow";

    public static final String TYPE_FULL_VIDEO = "TTFullScreenVideoAd"; //全屏视频

    /**
     * Reward video key.
     */
    public static final String TYPE_REWARD_VIDEO = "Lock"; //激励视频

    /**
     * Three loop banner keys, each with its own unrelated string value.
     */
    public static final String TYPE_LOOP_BANNER1 = "banner";
    public static final String TYPE_LOOP_BANNER2 = "cancel";
    public static final String TYPE_LOOP_BANNER3 = "payed";

    /**
     * Lists all 22 constants above; a new key must be added here as well, or lint flags its use
     * wherever AdvLocation is required.
     */
    @StringDef({TYPE_FINISH, TYPE_SPLASH, TYPE_BANNER1, TYPE_BANNER2, TYPE_BANNER3, TYPE_BANNER4, TYPE_BANNER5, TYPE_BANNER6, TYPE_FLOW, TYPE_BUTTON,
            TYPE_FLOAT, TYPE_NEW, TYPE_MAIN, TYPE_QUIT, TYPE_ACTIVE, TYPE_DRAW_FLOW, TYPE_FULL_VIDEO, TYPE_REWARD_VIDEO, TYPE_LOOP_BANNER1
            , TYPE_LOOP_BANNER2, TYPE_LOOP_BANNER3, TYPE_MAIN_PAGE})
    @Retention(RetentionPolicy.SOURCE) //注解保留到编译完成
    public @interface AdvLocation{}
}
