/*
 * Holds shared weather settings and maps weather-index values to labels, colors, icons and
 * explanatory text. The location fields are read from Preferences through Utils.getApp() when the
 * object is first initialized, so the application context must be available before any member is
 * touched. The AQI and UV helpers parse the string with toInt and return the first band whose
 * upper bound the value does not exceed. The icon and description lookups match exact strings and
 * fall back to a default.
 */
package app.common

import android.graphics.Color

import cn.lalawangluo.typhoon.R

import com.blankj.utilcode.util.Utils

import storage.Preferences

import weather.Lang
import weather.RangeCode
import weather.UnitSystem
import weather.WeatherType

import indices.IndexData

object WeatherIndexUtils {
    // 天气指数类型列表
    @JvmField
    val weatherTypes = arrayOf(
        WeatherType.CW,
        WeatherType.DRSG,
        WeatherType.UV,
        WeatherType.FLU,
        WeatherType.GL,
        WeatherType.PTFC
    )
    
    // 默认位置坐标（北京）
    @JvmField
    var defaultLongitude = 116.4
    @JvmField
    var defaultLatitude = 39.9
    
    // 上次查询的位置信息
    @JvmField
    var lastLocation = Preferences.get(Utils.getApp(), "lastLocation", "CN101010100") as String
    /**
     * Read from the "nowCityName" key, whose name differs from the property name; the cast assumes
     * the stored value is a String.
     */
    @JvmField
    var currentCityName = Preferences.get(Utils.getApp(), "nowCityName", "北京") as String
    
    // 语言和地区设置
    var languageCode = "zh"
    @JvmField
    val region = RangeCode.CN
    @JvmField
    val locale = Lang.ZH_HANS
    @JvmField
    val unitSystem = UnitSystem.METRIC
    
    /**
     * 获取空气质量等级描述
     */
    fun getAqiLevel(aqi: String): String {
        // toInt throws NumberFormatException for input such as "35.5" or an empty string. The
        // bounds are checked in ascending order: "120" fails the 50 and 100 checks and stops at
        // 150, giving 轻度污染.
        return when {
            aqi.toInt() <= 50 -> "优"
            aqi.toInt() <= 100 -> "良"
            aqi.toInt() <= 150 -> "轻度污染"
            aqi.toInt() <= 200 -> "中度污染"
            aqi.toInt() <= 300 -> "重度污染"
            else -> "严重污染"
        }
    }
    
    /**
     * 获取空气质量对应的颜色
     */
    fun getAqiColor(aqi: String): Int {
        return when {
            // Uses the same bounds as getAqiLevel so a label and its color stay paired; editing
            // one band means editing both.
            aqi.toInt() <= 50 -> Color.argb(255, 101, 195, 48)
            aqi.toInt() <= 100 -> Color.argb(255, 233, 217, 46)
            aqi.toInt() <= 150 -> Color.argb(255, 245, 113, 23)
            aqi.toInt() <= 200 -> Color.argb(255, 238, 28, 37)
            aqi.toInt() <= 300 -> Color.argb(255, 102, 3, 122)
            else -> Color.argb(255, 138, 35, 39)
        }
    }
    
    /**
     * 获取紫外线等级描述
     */
    fun getUvLevel(uvIndex: String): String {
        return when {
            // "5" passes neither 2 nor 4 and stops at 6, giving 中等; anything above 9 is 很强.
            uvIndex.toInt() <= 2 -> "最弱"
            uvIndex.toInt() <= 4 -> "弱"
            uvIndex.toInt() <= 6 -> "中等"
            uvIndex.toInt() <= 9 -> "强"
            else -> "很强"
        }
    }
    
    /**
     * 获取天气指数图标
     */
    fun getWeatherIconRes(type: String): Int {
        // Compared against each WeatherType's code; an unknown type gets the DRSG icon.
        return when (type) {
            WeatherType.CW.code -> R.mipmap.icon_xic
            WeatherType.DRSG.code -> R.mipmap.icon_cyi
            WeatherType.UV.code -> R.mipmap.icon_zwx
            WeatherType.FLU.code -> R.mipmap.icon_gamo
            WeatherType.GL.code -> R.mipmap.icon_tyji
            WeatherType.PTFC.code -> R.mipmap.icon_jto
            else -> R.mipmap.icon_cyi
        }
    }
    
    /**
     * 获取天气指数描述
     */
    fun getIndexDescription(item: IndexData.IndexItem): String {
        // Matched by the item's display name, not its type code, so names must match exactly; any
        // other name yields an empty string.
        return when (item.name) {
            "紫外线指数" -> "紫外线指数是对紫外线强度由弱到强进行分级。由于过量的紫外线照射可使人体产生红斑、色素沉着、免疫系统受到抑制，患皮肤黑瘤、皮肤癌及白内障等，因此参照紫外线指数的预报能够帮助人们在日常生活中避免在紫外线辐射最强烈的那一段时间里晒太阳或外出披长袖衬衣、涂抹防晒油等，防止强烈的紫外线过度照射危害人体健康。"
            "交通指数" -> "交通指数是根据雨、雪、雾、沙尘、阴晴等天气现象对交通状况的影响进行分类，其中主要以能见度为标准，并包括对路面状况的描述，以提醒广大司机朋友在此种天气状况下出行时，能见度是否良好，刹车距离是否应延长，是否容易发生交通事故等，减少由于不利天气状况而造成的人员及财产损失。交通指数分为5级，级数越高，天气现象对交通的影响越大。"
            "感冒指数" -> "象部门就气象条件对人们发生感冒的影响程度，根据当日温度、湿度、风速、天气现象、温度日较差等气象因素提出来的，以便市民们，特别是儿童、老人等易发人群可以在关注天气预报的同时，用感冒指数来确定感冒发生的几率和衣服的增减及活动的安排等。感冒指数分为四级，级数越高，感冒发生率就越高，气象因素对感冒的发生就越有利。"
            "太阳镜指数" -> "当太阳在天空中的位置最高时（一般是在中午 前后，即从上午十时至下午三时的时间段里），到达地球表面的太阳 光线中的紫外线辐射对人体皮肤的可能损伤程度。紫外线指数变化范 围用0－15的数字来表示，通常，夜间的紫外线指数为0，热带、 高原地区、晴天时的紫外线指数为15。当紫外线指数愈高时，表示 紫外线辐射对人体皮肤的红斑损伤程度愈加剧，同样地，紫外线指数 愈高，在愈短的时间里对皮肤的伤害也愈大。"
            "洗车指数" -> "洗车指数是考虑过去12小时和未来24小时内有无雨雪天气，路面是否有积雪和泥水，是否容易使亮车溅上泥水，是否有沙尘天气等条件，给广大爱车族提供是否适宜洗车的建议。"
            "穿衣指数" -> "穿衣指数是根据自然环境对人体感觉温度影响最主要的天空状况、气温、湿度及风等气象条件，对人们适宜穿着的服装进行分级，以提醒人们根据天气变化适当着装。一般来说，温度较低、风速较大，则穿衣指数级别较高。"
            else -> ""
        }
    }
}
