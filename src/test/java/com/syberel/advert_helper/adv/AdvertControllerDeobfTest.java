/*
 * Tests AdvertController's stored unlock state after Utils has the application, which is set up
 * before every test. A stage needs unlocking until an unlock time is recorded for it, and a time
 * two days back makes it need unlocking again. Counts set under one stage key read back under that
 * key only, and the today record count reads back under its own key.
 */
package com.syberel.advert_helper.adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Unlock and daily counters kept through SPStaticUtils/TimeUtils (the mended utilcode names). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvertControllerDeobfTest {

    @Before
    public void init() {
        Utils.init((Application) RuntimeEnvironment.getApplication());
    }

    @Test
    public void unlockIsNeededUntilUnlockedToday() {
        assertTrue(AdvertController.isNeedUnLock("s1"));
        AdvertController.setLastUnLockTime(System.currentTimeMillis(), "s1");
        assertFalse(AdvertController.isNeedUnLock("s1"));
        // 2 * 86400000 ms is two days, so the recorded unlock lies on an earlier day.
        AdvertController.setLastUnLockTime(System.currentTimeMillis() - 2 * 86400000L, "s1");
        assertTrue(AdvertController.isNeedUnLock("s1"));
    }

    @Test
    public void countsAreKeptPerStageAndDay() {
        assertEquals(0, AdvertController.getUnLockCount("s2"));
        AdvertController.setUnLockCount("s2", 3);
        AdvertController.updateAvailableAdvUnlockNum("s2", 5);
        AdvertController.setTodayRecordCount("k", 2);
        assertEquals(3, AdvertController.getUnLockCount("s2"));
        assertEquals(5, AdvertController.getAvailableAdvUnlockNum("s2"));
        // A key that was never written reads as 0.
        assertEquals(0, AdvertController.getUnLockCount("other"));
        assertEquals(2, AdvertController.getTodayRecordCount("k"));
    }
}
