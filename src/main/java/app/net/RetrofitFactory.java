/*
 * Turns a RetrofitConfig into a Retrofit instance. It first builds an OkHttpClient with the
 * config's timeouts and interceptors, then a Retrofit with the base URL, call adapters and
 * converters. Every call creates a new client, so instances built from one config share no
 * connection pool.
 */
package app.net;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitFactory {
    public static Retrofit buildRetrofit(RetrofitConfig config){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS);//time out
        builder.readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS);
        builder.writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS);
        // 注意拦截器的顺序
        List<Interceptor> interceptors;
        // Application interceptors run in list order, outermost first, once per call. Network
        // interceptors below also see each network request, including redirects.
        if((interceptors = config.getInterceptors()) != null) {
            for (Interceptor interceptor : interceptors)
                builder.addInterceptor(interceptor);
        }
        if ((interceptors = config.getNetworkInterceptors()) != null)
            for (Interceptor interceptor : interceptors)
                builder.addNetworkInterceptor(interceptor);
        Retrofit.Builder build = new Retrofit.Builder();
        build.baseUrl(config.getBaseUrl());
        build.client(builder.build());

        // 注意Adapter顺序
        List<retrofit2.CallAdapter.Factory> callAdapterFactories;
        // Retrofit asks factories in the order they were added and uses the first that accepts the
        // type, so earlier entries win over later ones.
        if((callAdapterFactories = config.getCallAdapterFactories()) != null)
            for (retrofit2.CallAdapter.Factory adapterFactory : callAdapterFactories)
                build.addCallAdapterFactory(adapterFactory);

        // 注意Converter顺序
        List<retrofit2.Converter.Factory> converterFactories;
        if((converterFactories = config.getConverterFactories()) != null)
            for (retrofit2.Converter.Factory converterFactory : converterFactories)
                build.addConverterFactory(converterFactory);

        return build.build();
    }
}
