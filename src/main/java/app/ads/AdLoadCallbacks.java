/*
 * Static helpers taking an AdvLoadListener that either ignore it or call its onFinish immediately;
 * their names group them by load, show, close and reward stage.
 */
package app.ads;

import com.thl.thl_advertlibrary.callback.AdvLoadListener;

public final class AdLoadCallbacks {
    public static void loadNoop(AdvLoadListener l){}
    public static void loadFinish(AdvLoadListener l){l.onFinish();}
    public static void showNoop(AdvLoadListener l){}
    public static void showFinish(AdvLoadListener l){l.onFinish();}
    public static void closeNoop(AdvLoadListener l){}
    public static void rewardNoop(AdvLoadListener l){}
    public static void rewardFinish(AdvLoadListener l){l.onFinish();}
}
