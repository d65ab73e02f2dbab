/*
 * Drives GroupActivity as a host that shows one fragment named in its start intent. startIntent
 * calls GroupActivity.startWithBundle from a throwaway caller and takes the intent Robolectric
 * recorded, and the tests launch GroupActivity with it. They check that the fragment class and its
 * argument bundle arrive, and that an optional title_info extra shows the host toolbar with its
 * title. They also check that Back is offered to the fragment first and that recreating the
 * activity leaves one copy of the page.
 */
package com.selnovel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnovel.common.base.GroupActivity;
import com.selnovel.common.base.app.viewbinding.BaseFragment;
import com.selnovel.common.databinding.LayouEmptyViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import bean.TitleInfo;

@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {

    /** A screen that keeps the first Back for itself, like the search page hiding its results. */
    public static class PageFragment extends BaseFragment<LayouEmptyViewBinding> {
        /**
         * Counts handleBackPressed calls, so the test can tell that each Back reached the
         * fragment.
         */
        int backPresses;

        @Override
        public void initView(View root) {
        }

        @Override
        public void initListener(View root) {
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            // Shows the "tips" argument, so the test can check that the bundle given to
            // startWithBundle became the fragment's arguments.
            binding.tvTips.setText(getArguments().getString("tips"));
        }

        @Override
        public boolean handleBackPressed() {
            // True only on the first press, which the host treats as handled; later presses return
            // false and let the activity close.
            return ++backPresses == 1;
        }
    }

    private Intent startIntent(Bundle args) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GroupActivity.startWithBundle(caller, PageFragment.class, args);
        // Robolectric records the intent instead of launching it, and the tests build
        // GroupActivity from it themselves.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void opensTheNamedFragmentAndBackReachesIt() {
        Bundle args = new Bundle();
        args.putString("tips", "没有城市");
        Intent intent = startIntent(args);
        // title_info is added after startWithBundle, so only this test has a visible toolbar.
        intent.putExtra("title_info", new TitleInfo(true, null, "管理城市"));
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals("管理城市", activity.toolbar.center_tv.getText().toString());
        // The page is looked up as the primary navigation fragment, so the host must set it as
        // primary for this to be non-null.
        PageFragment page = (PageFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(page);
        assertEquals("没有城市", page.binding.tvTips.getText().toString());

        activity.onBackPressed();
        assertEquals(1, page.backPresses);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(2, page.backPresses);
        // The second press returns false from the fragment, so the activity finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTitleInfoTheHostBarStaysHidden() {
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class, startIntent(new Bundle())).setup().get();
        assertEquals(View.GONE, activity.toolbar.getVisibility());
    }

    @Test
    public void recreatingTheScreenKeepsItsOnePage() {
        ActivityController<GroupActivity> controller = Robolectric.buildActivity(GroupActivity.class, startIntent(new Bundle())).setup();
        // recreate destroys and rebuilds the activity, and the fragment manager restores the page
        // from saved state, so the host must not add another page when one is already there.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PageFragment).count());
    }
}
