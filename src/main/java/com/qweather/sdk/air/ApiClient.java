/*
 * Holds process-wide authorization and domain state for every API client and prepares signed
 * requests. Subclasses call authorize before each request. It loads the cached token from
 * preferences and requests a new one when the token is missing or older than 15 days. It also
 * refreshes the domain list, then calls back whether or not a token was obtained. signParams adds
 * the token, public id, timestamp and signature to a parameter map. The base-URL getters choose
 * between fetched domains and built-in hosts and pass the result through host(). All of this state
 * is static and shared by every instance; one ReentrantLock, taken only with tryLock, guards both
 * refresh steps.
 */
package com.qweather.sdk.air;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import config.SdkConfig;
import model.AuthResponse;
import model.DomainResponse;
import sdk.AppContextHolder;
import sdk.AppKeyProvider;
import app.weather.DeviceInfo;
import app.weather.PrefsHelper;
import app.weather.SignUtil;
import app.weather.WeatherHttpClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 该类为Api接口的客户端类。
 */
class ApiClient {

    // 授权 token 的时间戳，单位毫秒
    public static long tokenTime;

    /**
     * Preference key for the persisted token; authorize reads it when the static token is empty
     * and writes it after a successful auth response.
     */
    public final String tokenKey = "he_l";
    /**
     * Preference key for the token's issue time in milliseconds, stored beside the token so the
     * 15-day age check survives a process restart.
     */
    public final String tokenTimeKey = "he_t";

    /**
     * Filled by refreshDomains from preferences or from the server and shared by all instances;
     * whether it is empty also decides if getApiBaseUrl uses stored domains at all.
     */
    public static String apiDomain;

    public static String devApiDomain;

    public static String geoApiDomain;

    public static String datasetApiDomain;

    /**
     * Epoch milliseconds after which refreshDomains fetches domains again; null means the value
     * has not yet been loaded from preferences in this process.
     */
    public static Long deadline;

    /**
     * Current token shared by all clients; signParams adds it to every parameter map while it is
     * non-empty.
     */
    public static String token;

    /**
     * A single lock for all instances, only ever taken with tryLock, so neither authorize nor
     * refreshDomains waits; because authorize calls refreshDomains while holding it, the reentrant
     * inner tryLock succeeds on the same thread.
     */
    public static final ReentrantLock lock = new ReentrantLock();

    public Context context;

    /**
     * Only the first client constructed stores its application context in AppContextHolder; later
     * constructions leave it as it is.
     */
    public ApiClient(Context context) {
        this.context = context;
        if (AppContextHolder.context == null) {
            AppContextHolder.context = context.getApplicationContext();
        }
    }

    /**
     * Each static setter stores its value and returns what it stored.
     */
    public static long setTokenTime(long tokenTime) {
        ApiClient.tokenTime = tokenTime;
        return ApiClient.tokenTime;
    }

    public static Long setDeadline(Long deadline) {
        ApiClient.deadline = deadline;
        return ApiClient.deadline;
    }

    public static String setApiDomain(String apiDomain) {
        ApiClient.apiDomain = apiDomain;
        return ApiClient.apiDomain;
    }

    public static String setDevApiDomain(String devApiDomain) {
        ApiClient.devApiDomain = devApiDomain;
        return ApiClient.devApiDomain;
    }

    public static String setGeoApiDomain(String geoApiDomain) {
        ApiClient.geoApiDomain = geoApiDomain;
        return ApiClient.geoApiDomain;
    }

    public static String setDatasetApiDomain(String datasetApiDomain) {
        ApiClient.datasetApiDomain = datasetApiDomain;
        return ApiClient.datasetApiDomain;
    }

    public static String setToken(String token) {
        ApiClient.token = token;
        return ApiClient.token;
    }

    public static Long getDeadline() {
        return deadline;
    }

    /**
     * The one server setting: when the system property typhoon.server is set, every host of the
     * weather API (api, geo, auth, domain) is replaced by it; unset, the given host stands.
     */
    static String host(String given) {
        String server = System.getProperty("typhoon.server");
        // TextUtils.isEmpty treats null and "" alike, so a property set to an empty string also
        // keeps the given host.
        return TextUtils.isEmpty(server) ? given : server;
    }

    /**
     * apiDomain decides between the stored domains and the built-in hosts. In dev mode an empty
     * devApiDomain falls back to the built-in dev host.
     */
    public String getApiBaseUrl() {
        String baseUrl;
        // When apiDomain is empty, devApiDomain is never read, even in dev mode, because only this
        // branch looks at it.
        if (!TextUtils.isEmpty(apiDomain)) {
            if (SdkConfig.devMode) {
                // In dev mode with apiDomain set, an empty devApiDomain gives the built-in dev
                // host plus /v7/sdk/, and a non-empty one D gives D/v7/sdk/; the server property
                // overrides either.
                baseUrl = host(TextUtils.isEmpty(devApiDomain) ? "https://devapi-413-aa3b3.qweather.net" : devApiDomain) + "/v7/sdk/";
            } else {
                baseUrl = host(apiDomain) + "/v7/sdk/";
            }
            return baseUrl;

        } else {
            if (SdkConfig.devMode) {
                baseUrl = host("https://devapi-413-aa3b3.qweather.net") + "/v7/sdk/";
            } else {
                baseUrl = host("https://api-413-aa3b3.qweather.net") + "/v7/sdk/";
            }
            return baseUrl;
        }
    }

    /**
     * Calls onComplete when the lock is busy, when the token is still fresh, and after the auth
     * request fails or its reply is handled, so callers go ahead even without a token.
     */
    public void authorize(final ApiClient.AuthCallback callback) {
        try {
            // If another thread holds the lock, this call skips both authorization and the domain
            // refresh and completes at once with whatever token is present.
            if (lock.tryLock()) {
                // The static token is empty on first use in a process, so the persisted token and
                // its time are loaded once before the age check.
                if (TextUtils.isEmpty(token)) {
                    token = PrefsHelper.getString2(context, tokenKey);
                    setTokenTime(PrefsHelper.getLong2(context, tokenTimeKey));
                }
                // 授权判定，token为空或者token到达15天，不允许
                if (TextUtils.isEmpty(token) || (System.currentTimeMillis() - tokenTime) > 15 * 24 * 3600 * 1000L) {
                    // 准备授权参数
                    String imei = DeviceInfo.getImei(context);
                    // When no IMEI is available, the device id becomes the brand followed directly
                    // by the Android id, with no separator.
                    String android = DeviceInfo.getBrand();
                    String androidId = DeviceInfo.getAndroidId(context);
                    if (TextUtils.isEmpty(imei)) {
                        imei = android + androidId;
                    }
                    String other = DeviceInfo.getOtherInfo(context);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("deviceId", imei);
                    params.put("androidId", "android");
                    params.put("sim", "-");
                    params.put("wifiMac", "-");
                    params.put("other", other);
                    // An expired but non-empty token is still in place here, so signParams sends
                    // it with the auth request.
                    signParams(params);
                    // 发起授权
                    refreshDomains();
                    WeatherHttpClient.getInstance().postForm(host("https://auth-413-aa3b3.qweather.net") + "/sdk/authorize", params, new RequestCallback() {
                        @Override
                        public void onError(Throwable e) {
                            // A failed request leaves the stored token and time untouched and
                            // still lets the caller continue.
                            if (callback != null) callback.onComplete();
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                Gson gson = new Gson();
                                AuthResponse data;
                                data = gson.fromJson(result, AuthResponse.class);
                                // Gson returns null for an empty body; substituting an empty
                                // response makes the status check below fail instead of throwing.
                                if (data == null) data = new AuthResponse();
                                AuthResponse bean;
                                bean = data;
                                if ("ok".equals(bean.getStatus())) {
                                    // The time is 14 digits read as year, month, day, hour, minute
                                    // and second in the device's default time zone; the token's
                                    // age is later measured from this server time against the
                                    // local clock.
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                                    // A missing or unparsable time throws, and the catch below
                                    // swallows it, so nothing is stored.
                                    Date t = dateFormat.parse(bean.getTime());
                                    // Preferences are written before the statics so that a later
                                    // process start sees the same token and time.
                                    if (!TextUtils.isEmpty(bean.getToken())) {
                                        PrefsHelper.putString(context, tokenKey, bean.getToken());
                                        PrefsHelper.putLong(context, tokenTimeKey, t.getTime());
                                        setToken(bean.getToken());
                                        setTokenTime(t.getTime());
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            // Runs whether parsing succeeded or not.
                            if (callback != null) callback.onComplete();
                        }
                    });
                } else {
                    // The token is still valid, so only the domains are refreshed, and only if
                    // their own deadline has passed.
                    refreshDomains();
                    callback.onComplete();
                }
            } else {
                callback.onComplete();
            }
        } finally {
            // 仅在本线程持有锁时释放
            if (lock.isHeldByCurrentThread()) {
                // The check is needed because the lock-busy branch never acquired the lock;
                // unlocking there would throw IllegalMonitorStateException.
                lock.unlock();
            }
        }
    }

    /**
     * Adds the stored token (when there is one) as "token". Then drops null or empty values and
     * adds publicid and t, which is Unix seconds: 1234567890123 ms gives "1234567890". It then
     * removes any key entry, signs the remaining entries, and adds sign. Signing is skipped if the
     * key or public id is empty.
     */
    public void signParams(Map<String, String> params) {
        if (params != null && !TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (params != null && !TextUtils.isEmpty(AppKeyProvider.getKey()) && !TextUtils.isEmpty(AppKeyProvider.getPublicId())) {
            // Keys with empty values are collected first and removed afterwards, since removing
            // them inside the entrySet loop would make a HashMap iterator fail fast.
            List<String> dels = new ArrayList<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (TextUtils.isEmpty(entry.getValue())) dels.add(entry.getKey());
            }
            for (String del : dels) params.remove(del);
            params.put("publicid", AppKeyProvider.getPublicId());
            params.put("t", "" + System.currentTimeMillis() / 1000);
            // key is removed so that it is neither signed nor sent; the key from AppKeyProvider is
            // passed to the signer separately.
            params.remove("key");
            // The signature covers every remaining entry, including token, publicid and t, so any
            // entry put into params after this call is not covered.
            String sign = SignUtil.sign(params, AppKeyProvider.getKey());
            params.put("sign", sign);
        }
    }

    /**
     * The domain-list host is always built in and chosen only by dev mode, never by a fetched
     * domain, so refreshDomains works before any domain is known.
     */
    public String getDomainUrl() {
        String geoApiUrl;
        if (SdkConfig.devMode) {
            geoApiUrl = host("https://domain-publish-devapi.qweather.net") + "/v7/sdk/domain";
        } else {
            geoApiUrl = host("https://domain-publish-api.qweather.net") + "/v7/sdk/domain";
        }
        return geoApiUrl;
    }

    /**
     * Unlike getApiBaseUrl, dev mode has no effect on the geo host.
     */
    public String getGeoApiBaseUrl() {
        String geoApiUrl;
        if (!TextUtils.isEmpty(geoApiDomain)) {
            geoApiUrl = host(geoApiDomain) + "/v2/sdk/";
        } else {
            geoApiUrl = host("https://geoapi-413-aa3b3.qweather.net") + "/v2/sdk/";
        }
        return geoApiUrl;
    }

    public void refreshDomains() {
        try {
            // A busy lock means another thread is authorizing or refreshing, so this call does
            // nothing.
            if (lock.tryLock()) {
                // Loaded from preferences once per process; after that, deadline is set by the
                // callbacks below and the loaded domains stay until the server replaces them.
                if (deadline == null) {
                    deadline = PrefsHelper.getLong2(context, "DEADLINE");
                    apiDomain = PrefsHelper.getString2(context, "DOMAIN_API");
                    devApiDomain = PrefsHelper.getString2(context, "DOMAIN_DEV_API");
                    geoApiDomain = PrefsHelper.getString2(context, "DOMAIN_GEO_API");
                    datasetApiDomain = PrefsHelper.getString2(context, "DOMAIN_DATASET_API");
                }
                // Covers a deadline that is still null after loading as well as one that has
                // passed.
                if (deadline == null || deadline < System.currentTimeMillis()) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("gzip", "y");
                    signParams(params);
                    WeatherHttpClient.getInstance().requestString(getDomainUrl(), params, new RequestCallback() {
                        @Override
                        public void onError(Throwable e) {
                            // After a failed fetch, retries wait 60 * 1000 * 5 = 300000 ms; this
                            // deadline is kept in memory only and is not written to preferences.
                            int i = 5; // 5 分钟
                            setDeadline(System.currentTimeMillis() + 60 * 1000 * i);
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                Gson gson = new Gson();
                                DomainResponse data;
                                data = gson.fromJson(result, DomainResponse.class);
                                if (data == null) data = new DomainResponse();
                                DomainResponse bean = data;
                                // Each domain is replaced only when the response carries a
                                // non-empty value, so a partial response keeps the other cached
                                // domains.
                                if (!TextUtils.isEmpty(bean.getApiDomain())) {
                                    setApiDomain(bean.getApiDomain());
                                    PrefsHelper.putString(context, "DOMAIN_API", bean.getApiDomain());
                                }
                                if (!TextUtils.isEmpty(bean.getDevApiDomain())) {
                                    setDevApiDomain(bean.getDevApiDomain());
                                    PrefsHelper.putString(context, "DOMAIN_DEV_API", bean.getDevApiDomain());
                                }
                                if (!TextUtils.isEmpty(bean.getGeoApiDomain())) {
                                    setGeoApiDomain(bean.getGeoApiDomain());
                                    PrefsHelper.putString(context, "DOMAIN_GEO_API", bean.getGeoApiDomain());
                                }
                                if (!TextUtils.isEmpty(bean.getDatasetApiDomain())) {
                                    setDatasetApiDomain(bean.getDatasetApiDomain());
                                    PrefsHelper.putString(context, "DOMAIN_DATASET_API", bean.getDatasetApiDomain());
                                }
                                // The server deadline is in seconds: 3600 gives now plus 3600000
                                // ms. Without a positive value the old, past deadline stays, so
                                // the next call fetches again.
                                if (bean.getDeadline() != null && bean.getDeadline() > 0) {
                                    setDeadline(System.currentTimeMillis() + bean.getDeadline() * 1000);
                                    PrefsHelper.putLong(context, "DEADLINE", getDeadline());
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    });
                }
            }
        } finally {
            // 仅在本线程持有锁时释放
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
    }

    /**
     * Completion signal for authorize with no result; it fires whether or not a token was
     * obtained.
     */
    public interface AuthCallback {
        void onComplete();
    }
}
