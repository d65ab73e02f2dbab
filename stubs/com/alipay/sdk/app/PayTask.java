// Stand-in for the Alipay SDK (not served): a billing stand-in that answers unpaid, as for a user
// who cancels (resultStatus "6001"). Only a test's own call to setPaidForTest(true) makes it
// answer paid ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String STATUS_PAID = "9000";
    public static final String STATUS_CANCELLED = "6001";

    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: true makes every later payment answer paid; false restores unpaid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", STATUS_PAID);
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"out_trade_no\":\""
                    + outTradeNo(orderInfo) + "\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", STATUS_CANCELLED);
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }

    /** The same answer as payV2, in the "key={value};" form of the older call. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> r = payV2(orderInfo, isShowPayLoading);
        return "resultStatus={" + r.get("resultStatus") + "};memo={" + r.get("memo") + "};result={" + r.get("result") + "}";
    }

    public String getVersion() {
        return "stand-in";
    }

    /** out_trade_no from the order string's biz_content, or "". */
    private static String outTradeNo(String orderInfo) {
        if (orderInfo == null) {
            return "";
        }
        String decoded;
        try {
            decoded = java.net.URLDecoder.decode(orderInfo, "UTF-8");
        } catch (Exception e) {
            decoded = orderInfo;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"out_trade_no\"\\s*:\\s*\"([^\"]*)\"").matcher(decoded);
        return m.find() ? m.group(1) : "";
    }
}
