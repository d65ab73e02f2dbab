package com.syberel.advert_helper.adv.utils;

import android.app.Activity;
import android.view.View;

import util.ViewActivityKt;

public final class ContextUtils {
    private ContextUtils() {
    }

    /** The activity the view lives in; throws when there is none. */
    public static Activity getActivity(View view) {
        return ViewActivityKt.findActivity(view);
    }
}
