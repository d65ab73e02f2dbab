/*
 * Carries a server error code and message, and optionally the request address that produced the
 * error, as an unchecked exception whose getMessage text is built from the code and message.
 */
package app.util2;

import androidx.annotation.Nullable;

public class ApiException extends RuntimeException {
    /**
     * 错误码
     */
    private int code;
    /**
     * 错误信息
     */
    private String errorMsg;

    /**
     * 用来标识产生错误的接口地址
     */
    @Nullable
    private String apiUrl;

    public ApiException(int code, String errorMessage) {
        this(code, errorMessage, null);
    }

    public ApiException(int code, String errorMsg, String apiUrl) {
        this.code = code;
        this.errorMsg = errorMsg;
        this.apiUrl = apiUrl;
    }

    @Nullable
    public String getApiUrl() {
        return apiUrl;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String getMessage() {
        // For example, code 401 with errorMsg "expired" gives "code:401 errorMsg:expired"; apiUrl
        // never appears in this text.
        return "code:" + code + " errorMsg:" + errorMsg;
    }
}
