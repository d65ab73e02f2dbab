// Stand-in for Android-PickerView (not served): called with the picker's container once the custom
// layout is inflated into it, to wire its own buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
