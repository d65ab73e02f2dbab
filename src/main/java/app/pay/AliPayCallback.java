package app.pay;

/**
 * Result of an Alipay payment started through AliPayTask, delivered on the main thread.
 */
public interface AliPayCallback {
    void onSuccess();

    void onFailure(Exception e);
}
