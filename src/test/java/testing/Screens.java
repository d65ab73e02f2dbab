package testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.selnovel.common.base.GroupActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.util.ClickThrottle;
import cn.lalawangluo.typhoon.R;

/** Steps the screen tests share: wait on the main looper, open a fragment, tap a view, confirm a row. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until done holds (answers from the stand-in server come on other threads). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Opens the fragment in GroupActivity, as the app's starters do. */
    public static FragmentActivity open(Class<?> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class)
                .putExtra("fragment_class", fragment);
        return Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
    }

    /** A tap that no earlier tap throttles. */
    public static void click(View view) {
        ClickThrottle.lastClickTime = 0;
        // ButterKnife re-enables clicks by a post that a finished screen may drop
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
    }

    /** Taps a settings row of the fragment, confirms its dialog and waits for the row to hide. */
    public static void confirmRow(Class<?> settingsFragment, int row) throws InterruptedException {
        FragmentActivity settings = open(settingsFragment);
        View item = settings.findViewById(row);
        assertEquals(View.VISIBLE, item.getVisibility());
        click(item);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        waitFor(() -> item.getVisibility() == View.GONE);
    }

    /**
     * Orders in the VIP centre with Alipay, which the stand-in answers unpaid: waits for the new
     * order among the server's orders and for the pay button to come back; returns the screen.
     */
    public static FragmentActivity payUnpaidWithAlipay(Class<?> vipCentre, Map<String, ?> serverOrders)
            throws InterruptedException {
        FragmentActivity activity = open(vipCentre);
        View pay = activity.findViewById(R.id.btn_pay);
        waitFor(pay::isEnabled);
        click(activity.findViewById(R.id.item_alipay));
        int orders = serverOrders.size();
        click(pay);
        waitFor(() -> serverOrders.size() > orders);
        waitFor(pay::isEnabled);
        Thread.sleep(200);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
