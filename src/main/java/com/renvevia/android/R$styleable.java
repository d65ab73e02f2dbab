/*
 * Index constants into the RenveViaView attribute array. Each RenveViaView_* value is the position
 * of its attribute's id in that array, so the indexes and the array order must change together.
 */
package com.renvevia.android;

public final class R$styleable {
    public static final int RenveViaView_android_keyTextColor = 1;
    public static final int RenveViaView_android_keyTextSize = 0;
    public static final int RenveViaView_xnkv_blKeyBackground = 2;
    public static final int RenveViaView_xnkv_brKeyBackground = 3;
    public static final int RenveViaView_xnkv_brKeyDrawable = 4;
    public static final int RenveViaView_xnkv_brKeyDrawableHeight = 5;
    public static final int RenveViaView_xnkv_brKeyDrawableWidth = 6;
    public static final int RenveViaView_xnkv_type = 7;
    /**
     * Entries 2 to 7 repeat the R$attr values in index order. For example, index 4 holds
     * 2130970570, which is xnkv_brKeyDrawable.
     */
    public static final int[] RenveViaView = {16843316, 16843318, 2130970568, 2130970569, 2130970570, 2130970571, 2130970572, 2130970573};

    private R$styleable() {
    }
}
