// Stand-in for Android-PickerView's WheelView (com.contrarywind, not served): called when the wheel settles.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
