/*
 * Checks that Robolectric creates the application class named in the manifest, and that the
 * launcher activity the manifest declares, SplashActivity, resolves and comes up with a visible
 * window.
 */
package com.minotia.typhoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationIsCreatedFromTheManifest() {
        // The instance exposed by MyApplication must be the very object that Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
    }

    @Test
    public void launcherActivityOpens() {
        // The launch intent is resolved from the manifest's launcher entry, not from a class
        // reference.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(intent);
        assertEquals("com.minotia.typhoon.ui.activity.SplashActivity", intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(
                com.minotia.typhoon.ui.activity.SplashActivity.class, intent).setup().get();
        assertTrue(activity.getWindow().getDecorView().isShown());
    }
}
