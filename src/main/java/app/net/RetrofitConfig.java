/*
 * Plain holder of what RetrofitFactory needs to build one client and Retrofit: the base URL, call
 * adapter and converter factories, interceptors and timeouts in milliseconds.
 * RetrofitConfigBuilder collects these settings and creates each list lazily on its first add;
 * build copies the fields into a new config. Lists that never received an entry stay null, and
 * RetrofitFactory treats null as empty.
 */
package app.net;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class RetrofitConfig {
    public String baseUrl;
    public List<retrofit2.CallAdapter.Factory> callAdapterFactories;
    public List<retrofit2.Converter.Factory> converterFactories;
    public List<Interceptor> interceptors;
    public List<Interceptor> networkInterceptors;
    /**
     * Timeouts are in milliseconds, defaulting to 5 s connect, 10 s read and 60 s write;
     * RetrofitFactory passes them with TimeUnit.MILLISECONDS.
     */
    public long connectTimeout = 5000;
    public long readTimeout = 10000;
    public long writeTimeout = 60000;

    public static class RetrofitConfigBuilder{
        public String baseUrl;
        public List<retrofit2.CallAdapter.Factory> callAdapterFactories;
        public List<retrofit2.Converter.Factory> converterFactories;
        public List<Interceptor> interceptors;
        /**
         * No add method exists for network interceptors; only direct assignment to this field
         * fills it.
         */
        public List<Interceptor> networkInterceptors;
        public long connectTimeout = 5000;
        public long readTimeout = 10000;
        public long writeTimeout = 60000;

        /**
         * @param baseUrl URL 地址注意最后以 / 结尾
         */
        public RetrofitConfigBuilder(String baseUrl){
            // The URL is not checked here; Retrofit.Builder.baseUrl later rejects a URL whose path
            // does not end in '/'.
            this.baseUrl = baseUrl;
        }

        public void addCallAdapterFactory(@NonNull retrofit2.CallAdapter.Factory factory){
            if (callAdapterFactories == null) callAdapterFactories = new ArrayList<>();
            callAdapterFactories.add(factory);
        }

        public void addConverterFactory(retrofit2.Converter.Factory factory){
            if (converterFactories == null) converterFactories = new ArrayList<>();
            converterFactories.add(factory);
        }

        public void addInterceptor(@NonNull Interceptor interceptor){
            if (interceptors == null) interceptors = new ArrayList<>();
            interceptors.add(interceptor);
        }
        public RetrofitConfig build(){
            RetrofitConfig config = new RetrofitConfig();
            config.baseUrl = baseUrl;
            // The lists are shared by reference, not copied. Once a list exists, adding to the
            // builder after build also changes the built config.
            config.callAdapterFactories = callAdapterFactories;
            config.converterFactories = converterFactories;
            config.interceptors = interceptors;
            config.networkInterceptors = networkInterceptors;
            config.connectTimeout = connectTimeout;
            config.readTimeout = readTimeout;
            config.writeTimeout = writeTimeout;
            return config;
        }
    }


    public String getBaseUrl() {
        return baseUrl;
    }

    public List<retrofit2.CallAdapter.Factory> getCallAdapterFactories() {
        return callAdapterFactories;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public List<retrofit2.Converter.Factory> getConverterFactories() {
        return converterFactories;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public List<Interceptor> getNetworkInterceptors() {
        return networkInterceptors;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }
}
