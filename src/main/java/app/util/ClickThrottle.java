/*
 * Reports whether a click came within 800 ms of the last accepted click.
 */
package app.util;

public class ClickThrottle {
    //判断两次点击的间隔，如果小于800毫秒，则认为是多次无效点击

    public static long lastClickTime;

    public static boolean isFastClick() {
        synchronized (ClickThrottle.class) {
            long currentTime = System.currentTimeMillis();
            long timeInterval = currentTime - lastClickTime;
            // Rejected clicks leave lastClickTime alone: after a click accepted at 1000, one at
            // 1500 is rejected and one at 1900 is accepted.
            if (timeInterval < 800L) {
                return true;
            }
            lastClickTime = currentTime;
            return false;
        }
    }
}
