/*
 * Holds the application context taken from the given context and a count limit that defaults to
 * 20.
 */
package com.selnovel.common.utils;

import android.content.Context;

public class MediaStoreManager$Builder {
        public final Context appContext;
        public int maxCount = 20;

        public MediaStoreManager$Builder(Context context) {
            appContext = context.getApplicationContext();
        }

    }
