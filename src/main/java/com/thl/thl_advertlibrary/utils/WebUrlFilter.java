/*
 * Keeps a list of distinct filter strings. The shared list is reached through get(), which returns
 * the instance that the nested Holder creates when it is first loaded.
 */
package com.thl.thl_advertlibrary.utils;

import java.util.ArrayList;
import java.util.List;

public class WebUrlFilter {

    private final static String TAG = "WebUrlFilter";

    public static class Holder {

        /**
         * Created during Holder's class initialisation on the first get() call; the JVM runs that
         * initialisation only once.
         */
        public static final WebUrlFilter instance = new WebUrlFilter();

        private Holder() {
        }
    }

    public static WebUrlFilter get() {

        return WebUrlFilter.Holder.instance;
    }

    private List<String> filters;

    /**
     * The constructor is public, so other instances with their own separate lists can exist beside
     * the shared one.
     */
    public WebUrlFilter() {

        filters = new ArrayList<String>();
    }

    public void addFilters(String filter) {

        // The contains check is a linear scan that keeps each filter string only once; a repeated
        // add does nothing.
        if (!filters.contains(filter)) {

            filters.add(filter);
        }
    }

    public boolean isShouldPayUrl(String url) {

        return true;
    }
}
