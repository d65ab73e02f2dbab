/*
 * Static helpers for ad-unlock bookkeeping: two random gates, an in-memory counter per key, and
 * counts and timestamps per stage or per day stored through SPStaticUtils. Each stored key joins a
 * fixed prefix with a stage or a date, so each stage or day has its own entry, and reads return 0
 * when nothing is stored.
 */
package com.syberel.advert_helper.adv;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;

import java.util.HashMap;
import java.util.Random;

public class AdvertController {
    private static final String LAST_HOT_ICON_UNLOCK_TIME = "last_hot_icon_unlock_time";
    private static final String UNLOCKED_NUM = "unlocked_num";
    private static final String AVAILABLE_ADV_UNLOCK_NUM = "available_adv_unlock_num";
    private static HashMap<Object, Integer> targetMap = new HashMap<>();


    public static boolean crateRandomProbability(float percent){
        boolean result = false;
        Random random = new Random();
        int f = random.nextInt(100);
        // `nextInt(100)` yields 0 to 99, so a percent of 0.3 gives true when f is 0 to 29, a 30%
        // chance. A percent of 1 or more always passes.
        if(100*percent > f){
            result = true;
        }
        LogUtils.iTag("Caros", "crateRandomProbability~~ " + "percent:" + percent + " f:" + f + " result:" + result);
        return result;
    }

    public static boolean createRandomNumberEvent(String key, int min, int max){
        boolean result = false;
        Random random = new Random();
        // `min` and `max` must differ, since `nextInt(0)` throws. With min 2 and max 5 the target
        // is 2, 3 or 4, drawn again on each call.
        int target = random.nextInt(Math.abs(max - min)) + min;
        Integer integer = targetMap.get(key);
        if(integer == null ){
            integer = 0;
        }
        // The counter only grows until it reaches a drawn target and is never reset here, so once
        // it is high enough, later calls with that key keep returning true.
        if((integer) >= target){
            result = true;
        }else{
            integer++;
        }
        targetMap.put(key, integer);
        return result;
    }

    /**
     * 更新 解锁剩余的次数
     */
    public static void updateAvailableAdvUnlockNum(String stage, int count){
        SPStaticUtils.put(AVAILABLE_ADV_UNLOCK_NUM+"-"+stage, count);
    }

    public static int getAvailableAdvUnlockNum(String stage){
       return SPStaticUtils.getInt(AVAILABLE_ADV_UNLOCK_NUM+"-"+stage, 0);
    }

    /**
     * 设置最后解锁时间
     * @param time 最后解锁时间
     */
    public static void setLastUnLockTime(long time, String stage){
        SPStaticUtils.put(LAST_HOT_ICON_UNLOCK_TIME+":"+stage, time);
    }

    /**
     * 保存解锁次数
     * @param num 解锁次数
     */
    public static void setUnLockCount(String stage, int num){
        SPStaticUtils.put(UNLOCKED_NUM+":"+stage, num);
    }
    /**获取解锁次数 */
    public static int getUnLockCount(String stage){
        return SPStaticUtils.getInt(UNLOCKED_NUM+":"+stage, 0);
    }

    public static int getTodayRecordCount(String key){
        // The key carries today's date, so each calendar day starts from 0 without any clearing.
        String stage = TimeUtils.millis2String(System.currentTimeMillis(),"yyyy_MM_dd");
        return SPStaticUtils.getInt(key+":"+ stage, 0);
    }

    public static void setTodayRecordCount(String key, int num){
        String stage = TimeUtils.millis2String(System.currentTimeMillis(),"yyyy_MM_dd");
        SPStaticUtils.put(key+":"+stage, num);
    }

    /** 是否需要清除解锁状态*/
    public static boolean isNeedUnLock(String stage){
        long lastTime = SPStaticUtils.getLong(LAST_HOT_ICON_UNLOCK_TIME+":"+stage, 0L);
        // Returns true when no time was stored, since the default 0 is not today.
        return !TimeUtils.isToday(lastTime);
    }
}
