/*
 * Starts an activity of the given class with an explicit Intent, from either an Activity or a
 * Fragment.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class Navigator {
    public static void startActivity(Activity act, Class<?> cls) {
        Intent intent = new Intent(act, cls);
        act.startActivity(intent);
    }

    public static void startActivity(Fragment fragment, Class<?> cls) {
        FragmentActivity fragmentActivity = fragment.getActivity();
        Intent intent = new Intent(fragmentActivity, cls);
        // The Intent takes the host activity as its context but is launched through the fragment
        // itself.
        fragment.startActivity(intent);
    }
}
