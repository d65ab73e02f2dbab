package callback;

/**
 * Result of an update-server request, delivered on the main thread.
 */
public abstract class HttpCallback<T> {

    public abstract void onNext(T t);

    public void onError(Throwable throwable) {
    }
}
