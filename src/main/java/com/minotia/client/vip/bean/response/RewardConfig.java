/*
 * Stores reward task settings and looks them up from a cached JSON list. saveRewardConfigs writes
 * the whole list at once, and each lookup reads and parses that string again. Results therefore
 * follow the last save, and no parsed copy is kept between calls.
 */
package com.minotia.client.vip.bean.response;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

/**
 * Reward task settings. The whole list is kept as one JSON string in SPStaticUtils under the key
 * "RewardConfig".
 */
public class RewardConfig {

    private static final String REWARD_CONFIGS = "RewardConfig";

    private int config_id;      //任务种类ID
    private String gift_type;   //任务类型
    private int daily_limit;    //每日获取上限
    private int days;           //赠送天数
    private int limit;          //最大可领取
    private int coupon;
    private int times;          //赠送次数

    public int getConfig_id() {
        return config_id;
    }

    public int getCoupon() {
        return coupon;
    }

    public int getDaily_limit() {
        return daily_limit;
    }

    public int getDays() {
        return days;
    }

    public String getGift_type() {
        return gift_type;
    }

    public int getLimit() {
        return limit;
    }

    public int getTimes() {
        return times;
    }

    public void setConfig_id(int config_id) {
        this.config_id = config_id;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public void setDaily_limit(int daily_limit) {
        this.daily_limit = daily_limit;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }

    @Nullable
    public static RewardConfig getRewardConfig(String giftType) {
        // Returns the first entry whose gift_type equals giftType. StringUtils.equals treats two
        // nulls as equal, so a null giftType matches an entry with no gift_type.
        List<RewardConfig> rewardConfigs = getRewardConfigs();
        if (rewardConfigs == null) {
            return null;
        }
        for (RewardConfig bean : rewardConfigs) {
            if (StringUtils.equals(giftType, bean.getGift_type())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same search by config_id. Returns null when nothing is stored or no id matches, and
     * duplicate ids give the first entry in stored order.
     */
    public static RewardConfig getRewardConfig(int config) {
        List<RewardConfig> rewardConfigs = getRewardConfigs();
        if (rewardConfigs == null) {
            return null;
        }
        for (RewardConfig bean : rewardConfigs) {
            if (config == bean.getConfig_id()) {
                return bean;
            }
        }
        return null;
    }

    public static List<RewardConfig> getRewardConfigs() {
        // A missing key yields the empty default, which is reported as null rather than an empty
        // list, so callers must check for null.
        String json = SPStaticUtils.getString(REWARD_CONFIGS, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Parses into a List of RewardConfig. A stored empty JSON array gives an empty list, not
        // null.
        return GsonUtils.fromJson(json, GsonUtils.getListType(RewardConfig.class));
    }

    public static void saveRewardConfigs(List<RewardConfig> dataBeans) {
        // Overwrites the previous list in full; entries saved earlier are not merged with the new
        // ones.
        SPStaticUtils.put(REWARD_CONFIGS, GsonUtils.toJson(dataBeans));
    }
}
