package app.pay;

/**
 * Result of an Alipay payment started through AliPayTask, delivered on the main thread.
 */
public interface AliPayCallback {
    void onPaySucceeded();

    void onPayFailed(Exception e);
}
