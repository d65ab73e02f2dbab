/*
 * Base class for API holders. The constructor builds a RetrofitConfig from the subclass's base
 * URL, always adds an RxJava2 call adapter, lets configure add more, then creates the service
 * proxy for the class's type argument. Because getBaseUrl and configure run inside the super
 * constructor, subclass fields are not yet initialized when they are called.
 */
package app.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public abstract class BaseApiService<Service> {
    public final RetrofitConfig retrofit;
    public Service service;

    public BaseApiService(){
        RetrofitConfig.RetrofitConfigBuilder builder = new RetrofitConfig.RetrofitConfigBuilder(getBaseUrl());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        configure(builder);
        retrofit = builder.build();
        initService();
    }
    public abstract String getBaseUrl();
    public abstract void configure(RetrofitConfig.RetrofitConfigBuilder builder);

    public final Service createService(Class<Service> tClass){
        Retrofit r = RetrofitFactory.buildRetrofit(retrofit);
        return r.create(tClass);
    }

    public final void initService(){
        Type type = getClass().getGenericSuperclass();
        // The service stays null when the runtime class's direct superclass is not a parameterized
        // type, for example a subclass of a concrete subclass.
        if (type instanceof ParameterizedType) {
            Class<Service> cls = (Class<Service>) ((ParameterizedType) type).getActualTypeArguments()[0];
            this.service = createService(cls);
        }
    }
}
