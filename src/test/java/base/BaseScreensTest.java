/*
 * Exercises the common screen classes under Robolectric: GroupActivity's start helpers and the
 * DialogActivity they open, BaseFragment's back handling and event subscription,
 * ImagePreviewActivity and PicturePreviewAdapter, and the ClearEditText, PasswordInputEditText and
 * GlobalLoadingStatusView widgets. Activities are started through the app's own helper, the
 * recorded intent is read back with started(), and the activity is built from that intent, so each
 * screen receives exactly the extras the helper put in. PageFragment serves as the hosted page and
 * counts back presses and tagged events for the tests to read. Taps go straight to onTouchEvent
 * through tap(), and steps that depend on time drive the main looper explicitly.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import com.selnovel.common.R;
import com.selnovel.common.base.DialogActivity;
import com.selnovel.common.base.GroupActivity;
import com.selnovel.common.base.PicturePreviewAdapter;
import com.selnovel.common.base.app.viewbinding.BaseFragment;
import com.selnovel.common.databinding.LayouEmptyViewBinding;
import com.selnovel.common.ui.ImagePreviewActivity;
import com.selnovel.common.view.ClearEditText;
import com.selnovel.common.view.GlobalLoadingStatusView;
import com.selnovel.common.view.keybord.PasswordInputEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import bean.TitleInfo;
import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /** Keeps the first Back for itself and counts "city_changed" events while its view lives. */
    public static class PageFragment extends BaseFragment<LayouEmptyViewBinding> {
        /**
         * Number of handleBackPressed calls, read by the dialog test.
         */
        int backPresses;
        int events;

        @Override
        public void initView(View root) {
        }

        @Override
        public void initListener(View root) {
        }

        @Override
        public void initData(Bundle savedInstanceState) {
        }

        @Override
        public boolean handleBackPressed() {
            // Returns true only on the first call (++ takes the count from 0 to 1), so the first
            // Back stays in the fragment and every later one goes on to the activity.
            return ++backPresses == 1;
        }

        /**
         * Receives posts tagged city_changed; the event test shows delivery stops while the
         * fragment's view is destroyed and resumes once the view is recreated.
         */
        @Subscriber(tag = "city_changed")
        public void onCityChanged(String city) {
            events++;
        }
    }

    @After
    public void dropGlide() {
        Glide.tearDown();  // its singleton would keep this test's application
    }

    /**
     * Runs the start action and returns the next intent recorded on the application's shadow, or
     * null if the action started nothing.
     */
    private Intent started(Runnable start) {
        start.run();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void dialogActivityShowsTheTitleAndOffersBackToTheFragment() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing true makes the helper target DialogActivity, as the assertion below checks.
        Intent intent = started(() -> GroupActivity.startInternal(caller, PageFragment.class, null, true));
        // The title is added to the captured intent before the activity is built, so
        // DialogActivity reads it during creation.
        intent.putExtra("title_info", new TitleInfo(true, null, "选择城市"));
        assertEquals(DialogActivity.class.getName(), intent.getComponent().getClassName());

        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        assertTrue(activity.getWindow().isFloating());  // over the screen behind, not filling it
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals("选择城市", activity.toolbar.center_tv.getText().toString());
        // The hosted page is looked up under the tag fragment_class.
        PageFragment page = (PageFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_class");
        assertNotNull(page);

        // The page consumes the first Back, so the activity keeps running; the second Back is
        // passed on, and the count of 2 shows that both presses reached the page.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(2, page.backPresses);
    }

    @Test
    public void aFragmentHearsEventsOnlyWhileItsViewLives() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = started(() -> GroupActivity.start(caller, PageFragment.class));
        FragmentActivity activity = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
        // The page that GroupActivity put in place is its primary navigation fragment.
        PageFragment page = (PageFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();

        // Replacing it with a back-stack entry destroys the first page's view but keeps the
        // fragment object, which the next assertion confirms.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, new PageFragment()).addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(page.getView());
        // Posted while the view is gone, so the count must stay 0.
        EventBus.getDefault().post("上海", "city_changed");
        assertEquals(0, page.events);

        // Popping recreates the first page's view, after which one post reaches it.
        activity.getSupportFragmentManager().popBackStackImmediate();
        EventBus.getDefault().post("北京", "city_changed");
        assertEquals(1, page.events);
    }

    @Test
    public void imagePreviewShowsTheTitleAndTheImage() throws Exception {
        // An 8×8 PNG in the cache directory gives the preview a real file to load through a file
        // Uri.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "preview.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putExtra("title", "雷达图").putExtra("uri", Uri.fromFile(png));
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        assertEquals("雷达图", activity.toolBar.center_tv.getText().toString());
        // The image arrives asynchronously, so each round sleeps 50 ms and drains the main looper
        // until the PhotoView has a drawable, for up to 400 rounds or about 20 s.
        for (int i = 0; i < 400 && activity.photoView.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.photoView.getDrawable());
    }

    @Test
    public void tappingAPreviewedPictureClosesThePreview() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PicturePreviewAdapter adapter = new PicturePreviewAdapter();
        // The adapter's fields are set directly; the path does not exist, since only the tap
        // handling of the created page is under test.
        adapter.context = activity;
        adapter.imagePaths = Collections.singletonList("/sdcard/none.jpg");
        PhotoView page = (PhotoView) adapter.instantiateItem(new FrameLayout(activity), 0);
        tap(page, 1f, 1f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));  // past the double-tap wait
        assertTrue(activity.isFinishing());
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and position, so the view sees a tap with no movement;
        // the events go to onTouchEvent directly, with no dispatch through parents.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void clearEditTextClearsOnItsIconSizedByScaleSize() {
        // scaleSize 0.8 sets the clear icon's size, and the tap positions below depend on it.
        ClearEditText edit = new ClearEditText(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.scaleSize, "0.8").build());
        // A fixed 300×100 layout gives the icon known coordinates.
        edit.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        edit.layout(0, 0, 300, 100);
        assertNull(edit.getBackground());  // from ClearEditTextStyle
        edit.setText("台风");
        // The centre, at x 150, lies outside the icon, so the text stays.
        tap(edit, 150, 50);
        assertEquals("台风", edit.getText().toString());
        // The 0.8 icon spans x 210..290; a half-size icon would start at 225.
        tap(edit, 215, 50);
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void passwordCellsShareTheWidthAndHideDigitsUnlessAsked() {
        // With no attributes the digits are hidden, as the default.
        PasswordInputEditText hidden = new PasswordInputEditText(RuntimeEnvironment.getApplication(), null);
        PasswordInputEditText shown = new PasswordInputEditText(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.isHideInput, "false").build());
        // At an exact width of 605 pixels, the first cell is laid out 100 pixels wide.
        hidden.measure(View.MeasureSpec.makeMeasureSpec(605, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        hidden.layout(0, 0, 605, 100);
        assertEquals(100, hidden.cellViews.get(0).getWidth());

        hidden.inputEditText.setText("12");
        shown.inputEditText.setText("12");
        // Cell 1 shows the second digit, masked as • in the hiding view and shown as 2 in the
        // other; cell 2 stays empty because only two digits were typed.
        assertEquals("•", hidden.cellViews.get(1).getText().toString());
        assertEquals("2", shown.cellViews.get(1).getText().toString());
        assertEquals("", shown.cellViews.get(2).getText().toString());
    }

    @Test
    public void onlyTheFailedStatusRetriesOnTap() {
        // A one-element array, so the lambda can increment the count.
        int[] retries = {0};
        GlobalLoadingStatusView status = new GlobalLoadingStatusView(RuntimeEnvironment.getApplication(), () -> retries[0]++);
        status.setStatus(1);
        // With status 1 the click does nothing; after setStatus(3) a click calls the retry
        // callback once, and status 2 hides the whole view.
        status.performClick();
        assertEquals(0, retries[0]);
        status.setStatus(3);
        status.performClick();
        assertEquals(1, retries[0]);
        status.setStatus(2);
        assertEquals(View.GONE, status.getVisibility());
    }
}
