/*
 * Builds Rx transformers for responses wrapped in IBaseModel: dataTransformer emits the unwrapped
 * data, optionalTransformer emits an Optional taken from the model, and both turn an unsuccessful
 * model into an ApiException error. schedulerTransformer moves subscription to the IO scheduler
 * and delivery to the Android main thread. The unwrap paths apply RetryWithDelay to the upstream
 * before unwrapping, so the ApiException errors they create are not retried.
 */
package app.util2;

import com.minotia.model.IBaseModel;
import com.minotia.model.Optional;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Function;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ResponseTransformers {

    /**
     * 解包封装 {@link IBaseModel} 数据的响应
     *
     * @param <T> 类型
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<IBaseModel<T>, T> dataTransformer() {
        // The method reference already fits the transformer's single method; the cast only fixes
        // its generic type.
        return (ObservableTransformer<IBaseModel<T>, T>) ResponseTransformers::unwrapResponse;
    }

    /**
     * 解包封装 {@link IBaseModel} 数据的响应
     *
     * @param <T> 类型
     */
    public static <T> ObservableTransformer<IBaseModel<T>, Optional<T>> optionalTransformer() {
        return upstream -> unwrapOptionalResponse(upstream);
    }

    public static <T> ObservableSource<T> unwrapResponse(Observable<IBaseModel<T>> upstream) {
        return upstream.retryWhen(new RetryWithDelay(0, 2))
                .flatMap(new Function<IBaseModel<T>, ObservableSource<? extends T>>() {
                    @Override
                    public ObservableSource<? extends T> apply(IBaseModel<T> model) throws Exception {
                        if (model.isSuccess()) {
                            // Success with null data emits a fresh instance, made with the
                            // no-argument constructor, of the type argument of the model class's
                            // direct superclass; if reflection fails the stream completes with no
                            // item.
                            if (model.getData() == null) {
                                try {
                                    Class<?> modelClass = GenericTypeUtils.getTypeArgument(model);
                                    T result = (T) modelClass.newInstance();
                                    return Observable.just(result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return Observable.empty();
                            }
                            return Observable.just(model.getData());
                        } else {
                            // The ApiException keeps the model's code, message and request address
                            // for the subscriber's error handler.
                            return Observable.error(new ApiException(model.getCode(), model.getMsg(), model.getApiUrl()));
                        }
                    }
                });
    }

    public static <T> ObservableSource<Optional<T>> unwrapModel(IBaseModel<T> model) throws Exception {
        if (model.isSuccess()) {
            return wrapOptional(model.transform());
        } else {
            return Observable.error(new ApiException(model.getCode(), model.getMsg(), model.getApiUrl()));
        }
    }

    public static <T> ObservableSource<Optional<T>> unwrapOptionalResponse(Observable<IBaseModel<T>> upstream) {
        return upstream.retryWhen(new RetryWithDelay(0, 2))
                .flatMap(ResponseTransformers::unwrapModel);
    }

    public static <T> Observable<Optional<T>> wrapOptional(Optional<T> optional) {
        // Emits the Optional once and then completes, so each successful model yields exactly one
        // item downstream.
        return Observable.create(emitter -> emitOptional(optional, emitter));
    }

    public static <T> void emitOptional(Optional<T> optional, ObservableEmitter emitter) throws Exception {
        emitter.onNext(optional);
        emitter.onComplete();
    }

    /**
     * 线程调度转换
     *
     * @param <T> 类型
     */
    public static <T> ObservableTransformer<T, T> schedulerTransformer() {
        return upstream -> scheduleIoToMain(upstream);
    }

    public static <T> ObservableSource<T> scheduleIoToMain(Observable<T> upstream) {
        // subscribeOn sets where the upstream request runs, and observeOn sets where results reach
        // subscribers.
        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
