/*
 * Holds one public string constant, TAG, shared across the package.
 */
package com.syberel.advert_helper.adv.config;

public class Constant {
    public static final String TAG = "AdvHelper";
}
