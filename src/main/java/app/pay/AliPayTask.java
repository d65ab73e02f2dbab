/*
 * Runs one Alipay payment per pay call on a new worker thread, because the SDK's payV2 blocks
 * until the user finishes. It then posts the outcome to AliPayCallback through a main-looper
 * Handler.
 */
package app.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order string with the Alipay client off the main thread and reports on the main thread.
 * Only resultStatus 9000 counts as paid.
 */
public class AliPayTask {

    private static final String STATUS_SUCCEEDED = "9000";

    private final Activity activity;
    private final AliPayCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AliPayTask(Activity activity, AliPayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void pay(String orderInfo) {
        new Thread(() -> {
            Map<String, String> result;
            try {
                // true lets the SDK show its own loading view.
                result = new PayTask(activity).payV2(orderInfo, true);
            } catch (Exception e) {
                mainHandler.post(() -> callback.onFailure(e));
                return;
            }
            // A null result map counts as not paid, with status and memo both null.
            String status = result == null ? null : result.get("resultStatus");
            if (STATUS_SUCCEEDED.equals(status)) {
                mainHandler.post(callback::onSuccess);
            } else {
                String memo = result == null ? null : result.get("memo");
                // The failure message carries the returned resultStatus and memo, e.g. "6001 null"
                // when no memo came back.
                mainHandler.post(() -> callback.onFailure(new Exception("支付未完成：" + status + " " + memo)));
            }
        }, "AliPayTask").start();
    }
}
