/*
 * Adds retry behaviour to an RxJava Observable. There are two triggers: a value that the caller's
 * predicate rejects, and a timeout or connection exception. A rejected value is turned into an
 * HttpRetryException. retryWhen then resubscribes to the upstream after a fixed delay. A single
 * retryCount on the instance limits the retries, and once it reaches maxRetries both values and
 * errors pass through unchanged.
 */
package com.thl.thl_advertlibrary.utils;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import io.reactivex.functions.Function;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RetryObservableTransformer<T> implements ObservableTransformer<T,T> {

    private static final String TAG = "API重试";

    /**
     * 最大重试次数
     */
    private final int maxRetries;
    /**
     * 延迟时间
     */
    private final int retryDelaySecond;
    /**
     * 重试判断条件
     */
    private final Predicate<? super T> predicate;

    /**
     * Counts retries across every subscription that uses this instance; nothing in the class
     * resets it.
     */
    private int retryCount;

    /**
     * Uses the defaults: 5 retries, each resubscription delayed by 2 seconds.
     */
    public RetryObservableTransformer(Predicate<? super T> predicate) {
        maxRetries = 5;
        retryDelaySecond = 2;
        this.predicate = predicate;
    }

    public RetryObservableTransformer(int maxRetries, int retryDelaySecond, Predicate<? super T> predicate) {
        this.maxRetries = maxRetries;
        this.retryDelaySecond = retryDelaySecond;
        this.predicate = predicate;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Converting an unwanted value into an error is what lets retryWhen resubscribe. Once
        // retryCount reaches maxRetries, the same value is emitted as a normal result.
        return upstream.flatMap((Function<T, ObservableSource<T>>) t -> {
            if (predicate.retry(t) && retryCount < maxRetries) {
                return Observable.error(new HttpRetryException(1,"满足重试条件,重试请求"));
            }
            return Observable.just(t);
        }).retryWhen(throwableObservable -> throwableObservable.flatMap((Function<Throwable, ObservableSource<?>>) throwable -> {
            if (isCanRetry(throwable)) {
                if (retryCount < maxRetries) {
                    // With maxRetries 5, errors one to five each schedule a retry and raise the
                    // count to 5, and the sixth error is passed downstream.
                    retryCount++;
                    Log.e(TAG, "小于重试次数,重试..." + "retryCount:" + retryCount + " maxRetries:" + maxRetries);
                    return Observable.timer(retryDelaySecond, TimeUnit.SECONDS);
                }
                Log.e(TAG, "超出重试次数,不再重试,抛出异常...");
            }
            return Observable.error(throwable);
        }));
    }

    /**
     * Only these four exception types are retried; any other error, including a plain IOException,
     * fails at once.
     */
    private static boolean isCanRetry(Throwable t) {
        if (t instanceof HttpRetryException) {
            return true;
        }
        if (t instanceof TimeoutException) {
            return true;
        }
        if (t instanceof SocketTimeoutException) {
            return true;
        }
        if (t instanceof ConnectException) {
            return true;
        }

        return false;
    }

    /**
     * The predicate may throw. RxJava turns that exception into an onError, which is then retried
     * only if it is one of the four accepted types.
     */
    public interface Predicate<T>{

        boolean retry(T t) throws Exception;
    }

    /**
     * Extends IOException and is matched by class in isCanRetry. The transformer always creates it
     * with code 1.
     */
    public static class HttpRetryException extends IOException {

        private int code;
        private String msg;

        public HttpRetryException(int code, String msg) {
            super(msg);
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

}
