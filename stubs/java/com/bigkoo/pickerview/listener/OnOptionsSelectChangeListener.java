// Stand-in for Android-PickerView's OnOptionsSelectChangeListener: a wheel of an options picker
// moved to another row.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
