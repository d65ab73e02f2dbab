/*
 * Holds the app's identity (package, version, channel, debug flag) in one instance created by
 * init, and publishes build-wide switches and service host URLs as static fields that the
 * constructor sets. Creating an instance overwrites isDebugBuild, testServer, logEnabled and every
 * host, then initialises AppLogger. getInstance hands back that instance and fails until init has
 * run. getDeviceId keeps a generated id in the default shared preferences so it stays the same
 * across launches.
 */
package app.config;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.util.Objects;
import java.util.UUID;

import app.util.AppLogger;

public class AppConfig {

    /**
     * 服务器地址
     */
    public static String toolHost;
    public static String nameHost;
    public static String serviceHost;
    public static String lovingHost;
    public static String petHost;
    public static String showApiHost;

    public static boolean testServer;

    /**
     * 是否加密请求（发布版）: despite its name this is the encryption switch of the request
     * envelopes (BaseReq, BaseContent, the APIDATA interceptors), set to !debug.
     */
    public static boolean logEnabled = true;

    /**
     * 是否为调试模式
     */
    public static boolean isDebugBuild;

    public static AppConfig instance;
    public final String packageId;
    public final String versionName;
    public final int versionCode;
    public final String channel;
    public final boolean debug;

    /**
     * The constructor is public, so any direct construction, not just init, rewrites the static
     * switches and hosts for the whole process.
     */
    public AppConfig(String packageId, String versionName, int versionCode, String channel, boolean debug) {
        super();
        this.packageId = Objects.requireNonNull(packageId, "请指定包名！");
        this.versionName = Objects.requireNonNull(versionName, "请指定版本名！");
        this.versionCode = versionCode;
        this.channel = Objects.requireNonNull(channel, "请指定应用渠道!");
        this.debug = debug;
        isDebugBuild = debug;
        // testServer and logEnabled are both the inverse of debug, and setHosts must come after so
        // it gets the value just set: a debug build passes false and gets the second choice of
        // every ternary.
        testServer=!debug;
        logEnabled=!debug;
        setHosts(testServer);
        AppLogger.init(isDebugBuild, false, Utils.getApp());
    }

    /**
     * test=true gives the production hosts. When the system property typhoon.server is set (the
     * local stand-in server), every host points at it instead.
     */
    public final void setHosts(boolean test) {
        toolHost = test ? "http://svc-a.example" : "http://svc-a-dev.example";
        nameHost = test ? "https://svc-b.example" : "https://svc-b-test.example";
        petHost = test ? "https://svc-c.example" : "https://svc-c-test.example";
        lovingHost = test ? "https://svc-d.example" : "https://svc-d-test.example";
        serviceHost = "http://svc-e.example";
        showApiHost = "http://ali-star-lucky.showapi.com";
        // The property is read on every setHosts call and, when non-empty, replaces all six hosts,
        // including serviceHost and showApiHost, which otherwise have one fixed value each.
        String server = System.getProperty("typhoon.server");
        if (!TextUtils.isEmpty(server)) {
            toolHost = nameHost = petHost = lovingHost = serviceHost = showApiHost = server;
        }
    }


    /**
     * 获取本单例类的实例对象
     *
     * @return AppConfig
     * @throws NullPointerException 未初始化时抛出异常
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            throw new NullPointerException("请先初始化！");
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param packageId   包名
     * @param versionName 版本名
     * @param versionCode 版本号
     */
    public static void init(String packageId, String versionName, int versionCode, String channel, boolean isDebug) {
        // Only the first call builds the instance; later calls are ignored even with different
        // arguments, so the statics keep the values derived from the first call.
        if (instance == null) {
            instance = new AppConfig(packageId, versionName, versionCode, channel, isDebug);
        }
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId(Context context) {
        String defaultId = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("my_custom_device_id", null);

        // A missing or an empty stored value both lead to a new id; apply() writes in the
        // background while the new value is returned straight away.
        if (TextUtils.isEmpty(defaultId)) {
            // 生成新的设备标识，并保存
            defaultId = String.valueOf(UUID.randomUUID().hashCode() & 0x7FFFFFFF);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("my_custom_device_id", defaultId).apply();
        }
        return defaultId;
    }

    public String getPackageName() {
        return packageId;
    }


    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }


}
