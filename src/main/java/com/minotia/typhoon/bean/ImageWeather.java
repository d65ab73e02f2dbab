/*
 * Lists the weather image products on offer, each with a group label, a display name, and either a
 * URL template or a short type code. Entries in the first group carry a type code and no template.
 * Every other entry uses the three-argument constructor, so its type is null and its template is
 * set. Callers read these values through the getters; the enum itself does no formatting.
 */
package com.minotia.typhoon.bean;

public enum ImageWeather {

    /**
     * Type codes do not follow the ordinal: TYPE_05 carries "8". Read them through getType rather
     * than deriving them from the constant.
     */
    TYPE_01("实时卫星云图", "FY4B", null, "1"),

    TYPE_02("实时卫星云图", "FY2G可见光", null, "2"),
    TYPE_03("实时卫星云图", "FY2G增强图", null, "3"),
    TYPE_04("实时卫星云图", "FY2G黑白图", null, "4"),
    TYPE_05("实时卫星云图", "FY2G圆盘图", null, "8"),

    /**
     * The caller must fill the {0}, {1} and {2} placeholders before the template can be used as an
     * address.
     */
    TYPE_10("雷达图", "全国", "http://image.nmc.cn/product/{0}/RDCP/medium/SEVP_AOC_RDCP_SLDAS3_ECREF_ACHN_L88_PI_{1}.PNG?v={2}"),
    TYPE_11("雷达图", "华北", "http://image.nmc.cn/product/{0}/RDCP/SEVP_AOC_RDCP_SLDAS3_ECREF_ANCN_L88_PI_{1}.PNG?v={2}"),
    TYPE_12("雷达图", "东北", "http://image.nmc.cn/product/{0}/RDCP/SEVP_AOC_RDCP_SLDAS3_ECREF_ANEC_L88_PI_{1}.PNG?v={2}"),
    TYPE_13("雷达图", "华东", "http://image.nmc.cn/product/{0}/RDCP/SEVP_AOC_RDCP_SLDAS3_ECREF_AECN_L88_PI_{1}.PNG?v={2}"),
    TYPE_14("雷达图", "华中", "http://image.nmc.cn/product/{0}/RDCP/SEVP_AOC_RDCP_SLDAS3_ECREF_ACCN_L88_PI_{1}.PNG?v={2}"),
    TYPE_15("雷达图", "华南", "http://image.nmc.cn/product/{0}/RDCP/SEVP_AOC_RDCP_SLDAS3_ECREF_ASCN_L88_PI_{1}.PNG?v={2}"),
    TYPE_16("雷达图", "西南", "http://image.nmc.cn/product/{0}/RDCP/SEVP_AOC_RDCP_SLDAS3_ECREF_ASWC_L88_PI_{1}.PNG?v={2}"),
    TYPE_17("雷达图", "西北", "http://image.nmc.cn/product/{0}/RDCP/SEVP_AOC_RDCP_SLDAS3_ECREF_ANWC_L88_PI_{1}.PNG?v={2}"),


    TYPE_20("天气实况显示", "降水量", "http://image.nmc.cn/product/{0}/GISP/medium/SEVP_NMC_GISP_S99_EE0_ACHN_LNO_P9_{1}.JPG?v={2}"),

    TYPE_21("天气实况显示", "全国逐日气温", "http://image.nmc.cn/product/{0}/WEAP/medium/SEVP_NMC_WEAP_SOB_EAT_ACHN_LNO_P9_{1}.JPG?v={2}"),
    TYPE_22("天气实况显示", "全国逐时风", "http://image.nmc.cn/product/{0}/STFC/medium/SEVP_NMC_STFC_SFER_EDA_ACHN_L88_PB_{1}.jpg?v={2}"),
    TYPE_23("天气实况显示", "能见度", "http://image.nmc.cn/product/{0}/APWF/medium/SEVP_NMC_APWF_SOB_EQ2_ACHN_L89_P9_{1}.jpg?v={2}"),
    TYPE_24("天气实况显示", "土壤水分", "http://image.nmc.cn/product/{0}/AMSM/medium/SEVP_NMC_AMSM_CAGMSS_ESRH_ACHN_L10CM_PS_{1}.jpg?v={2}"),


    /**
     * Ends the constant list; add new entries above it.
     */
    ;

    //参数分组
    private final String group;
    //名称
    private final String name;
    //URL格式化
    private final String formatUrl;

    /**
     * Null for every entry built with the three-argument constructor.
     */
    private final String type;

    ImageWeather(String group, String name, String formatUrl) {
        this.group = group;
        this.name = name;
        this.formatUrl = formatUrl;
        this.type = null;
    }


    public String getFormatUrl() {
        return formatUrl;
    }

    public String getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }


    ImageWeather(String group, String name, String formatUrl, String type) {
        this.group = group;
        this.name = name;
        this.formatUrl = formatUrl;
        this.type = type;
    }
}
