/*
 * Returns a TextView's text as a string with leading and trailing whitespace removed.
 */
package app.util;

import android.widget.TextView;

public class TextViews {
    public static String getTrimmedText(TextView textView) {
        return textView.getText().toString().trim();
    }
}
