package com.renvevia.android;

/**
 * The RenveViaView array in R$styleable repeats these values, so both must stay equal.
 */
public final class R$attr {
    public static final int xnkv_blKeyBackground = 2130970568;
    public static final int xnkv_brKeyBackground = 2130970569;
    public static final int xnkv_brKeyDrawable = 2130970570;
    public static final int xnkv_brKeyDrawableHeight = 2130970571;
    public static final int xnkv_brKeyDrawableWidth = 2130970572;
    public static final int xnkv_type = 2130970573;

    private R$attr() {
    }
}
