/*
 * Base RxJava Observer for requests that can show a progress dialog, passes each value to
 * handleData and turns failures into toast messages. onSubscribe keeps the Disposable. When
 * showProgress is set and the context is an Activity, it also shows a dialog whose cancel disposes
 * the subscription. onNext and onError both end by calling onComplete, whose completed flag lets
 * the dialog dismissal and log run only once. onError maps socket, DNS, TLS, ApiException and HTTP
 * failures to a code and message for showError.
 */
package com.minotia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.minotia.view.MProgressDialog;

import app.util2.ApiException;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.HttpException;

public abstract class RxObserver<T> implements Observer<T> {
    public Context context;
    public boolean showProgress; // 默认不显示 加载框
    /**
     * Text for the progress dialog; like cancelable, it must be set before subscription, because
     * the dialog is built in onSubscribe.
     */
    public String message;
    /**
     * Controls both back-button cancel and outside-touch cancel of the dialog.
     */
    public boolean cancelable = true;
    public MProgressDialog progressDialog;
    public Disposable disposable;
    /**
     * Guards onComplete, which can be reached from onNext, onError and RxJava itself.
     */
    public boolean completed;

    public RxObserver(Context context) {
        this.context = context;
    }


    public RxObserver(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }


    /**
     * Called from onNext with each emitted value.
     */
    abstract public void handleData(T t);


    /**
     * An empty message becomes "未知错误 " plus the code, so a null message with code 500 shows "未知错误
     * 500"; SMTP mailbox failures are replaced by a readable message before the toast.
     */
    public void showError(int code, String errorMsg) {
        LogUtils.wTag("RxObserver", "onError~~~ code:" + code + "  errorMessage:" + errorMsg);
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "未知错误 " + code;
        }

        /*
        邮箱账号不正确
        "SMTPAddressFailedException"
        550 Mailbox not found or access denied
         */
        if (errorMsg.contains("550 Mailbox not found or access denied")
                || errorMsg.contains("SMTPAddressFailedException")) {
            errorMsg = "输入的邮箱账号不正确";
        }

        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void onComplete() {
        if (completed) {
            return;
        }
        completed = true;
        // The dialog exists only when showProgress was set and the context was an Activity, so the
        // null check covers every other case.
        if (showProgress && progressDialog != null) { // 隐藏缓冲框
            progressDialog.dismiss();
        }
        LogUtils.iTag("RxObserver", "onComplete: ～～～");
    }

    @Override
    public final void onError(Throwable e) {
        LogUtils.wTag("RxObserver", "onError: ～～～");
        String errorMessage = null;
        if (e instanceof SocketTimeoutException) {
            showError(1, "请求超时");
        } else if (e instanceof ConnectException) {
            showError(2, "网络连接超时");
        } else if (e instanceof SocketException) {
            showError(3, "网络异常，请稍后重试");
        } else if (e instanceof UnknownHostException) {
            showError(4, "请检查网络");
        } else if (e instanceof SSLHandshakeException) {
            showError(5, "安全证书异常");
        } else if (e instanceof ApiException) {
            ApiException ex = ((ApiException) e);
            errorMessage = ex.getErrorMsg();
            String apiUrl = ex.getApiUrl();
            showError(ex.getCode(), errorMessage);
        } else if (e instanceof HttpException) {
            int code = ((HttpException) e).code();

            // The HTTP status itself becomes the code passed to showError.
            switch (code) {
                case 403:
                    errorMessage = "没有权限";
                    break;
                case 404:
                    errorMessage = "服务暂时无法使用。请稍后再尝试！";
                    break;
                case 503:
                case 504:
                    errorMessage = "服务暂时无法使用。请稍后再尝试！";
                    break;
                case 402:
                    // The error body is read as JSON, preferring "message" and falling back to
                    // "msg"; a body that fails to parse shows the parser's exception message.
                    try {
                        ResponseBody errorBody = ((HttpException) e).response().errorBody();
                        if (errorBody != null) {
                            JSONObject object = new JSONObject(errorBody.string());
                            if (object.has("message")) {
                                errorMessage = object.getString("message");
                            }

                            if (TextUtils.isEmpty(errorMessage) && object.has("msg")) {
                                errorMessage = object.getString("msg");
                            }
                        }
                    } catch (Exception exc) {
                        LogUtils.wTag("RxObserver", "okHttpError: " + exc.getMessage());
                        errorMessage = exc.getMessage();
                    }
                    break;
                case 400:
                    try {
                        ResponseBody errorBody = ((HttpException) e).response().errorBody();
                        if (errorBody != null) {
                            JSONObject object = new JSONObject(errorBody.string());
                            if (object.has("message")) {
                                errorMessage = object.getString("message");
                            }
                        }
                    } catch (Exception exc) {
                        LogUtils.wTag("RxObserver", "okHttpError: " + exc.getMessage());
                        errorMessage = exc.getMessage();
                    }
                    break;
                case 500:
                    try {
                        // Expects the text under data.message; any missing key or parse failure
                        // falls back to the generic unavailable message.
                        ResponseBody errorBody = ((HttpException) e).response().errorBody();
                        if (errorBody != null) {
                            JSONObject object = new JSONObject(errorBody.string());
                            JSONObject data = object.getJSONObject("data");
                            errorMessage = data.getString("message");
                        }
                    } catch (Exception exc) {
                        exc.printStackTrace();
                        errorMessage = "服务暂时无法使用。请稍后再尝试！";
                    }
                    break;
                case 406: //Not Acceptable
                    errorMessage = "无效的签名,请稍后重试";
                    break;
                case 405: //Method Not Allowed
                    errorMessage = "请求行中指定的 HTTP 方法不能被用于请求相应的资源";
                    break;
                case 409: //Conflict
                    errorMessage = "客服端版本过低";
                    break;
                case 422: //Unprocessable Entity
                    try {
                        // Uses the first element of the array under whichever key of "errors" the
                        // iterator returns first, e.g. {"errors":{"email":["invalid"]}} shows
                        // "invalid".
                        ResponseBody errorBody = ((HttpException) e).response().errorBody();
                        if (errorBody != null) {
                            JSONObject object = new JSONObject(errorBody.string());
                            JSONObject errorsObj = object.getJSONObject("errors");
                            JSONArray jsonArray = errorsObj.getJSONArray(errorsObj.keys().next());
                            if (!ObjectUtils.isEmpty(jsonArray)) {
                                errorMessage = jsonArray.get(0).toString();
                            }

                        }
                    } catch (Exception exc) {
                        exc.printStackTrace();
                        errorMessage = exc.getMessage();
                    }
                    break;
                // Leaves the message null, so the check below turns it into "未知错误 702".
                case 702:
                    break;
                default:
                    errorMessage = e.getMessage();
                    break;
            }

            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "未知错误 " + code;
            }

            showError(code, errorMessage);
        } else {
            // Any other throwable gets code -1 and its own message.
            LogUtils.wTag("RxObserver", "未处理的异常:" + e.getLocalizedMessage());
            showError(-1, e.getMessage());
        }
        // RxJava sends no onComplete after onError, so it is called here to dismiss the dialog.
        onComplete();
    }

    @Override
    public final void onNext(T t) {
        LogUtils.wTag("RxObserver", "onNext: ~~");
        handleData(t);
        // Dismisses the dialog after the first value; the completed flag makes RxJava's own
        // onComplete call a no-op.
        onComplete();
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        LogUtils.iTag("RxObserver", "onSubscribe: 订阅线程：" + Thread.currentThread());
        // A dialog window needs an Activity context; the null check on progressDialog stops a
        // second dialog from being created if this observer is subscribed again.
        if (context != null && context instanceof Activity &&
                progressDialog == null && showProgress) {
            progressDialog = new MProgressDialog(context);
            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(cancelable);
            progressDialog.setMessage(message);
            progressDialog.show();
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Cancelling the dialog disposes the subscription, so the pending request is
                    // dropped.
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            });
        }
    }
}
