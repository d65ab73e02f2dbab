/*
 * Integer resource id constants for the views named digit, idcard and number.
 */
package com.renvevia.android;

public final class R$id {
    public static final int digit = 2131296530;
    public static final int idcard = 2131296651;
    public static final int number = 2131296943;

    private R$id() {
    }
}
