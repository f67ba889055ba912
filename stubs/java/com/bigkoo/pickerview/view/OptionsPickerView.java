// Stand-in for Android-PickerView's OptionsPickerView: one wheel listing the items given to
// setPicker; 确定 hands the picked index to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel;
    private List<T> options1Items = new ArrayList<>();

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = newWheel();
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            mPickerOptions.option1 = newVal;
            if (mPickerOptions.optionsSelectChangeListener != null) {
                mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(newVal, 0, 0);
            }
        });
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshWheel();
    }

    /** Items of the wheel; the selection set with setSelectOptions is kept when it still fits. */
    public void setPicker(List<T> optionsItems) {
        options1Items = optionsItems == null ? new ArrayList<T>() : optionsItems;
        refreshWheel();
    }

    /** Row selected when the picker opens. */
    public void setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        refreshWheel();
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, null);
        }
    }

    private void refreshWheel() {
        int size = options1Items.size();
        String[] texts = new String[Math.max(1, size)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            texts[i] = String.valueOf(options1Items.get(i));
        }
        // The displayed values must be cleared before the bounds shrink below their length.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setWrapSelectorWheel(false);
        int option1 = mPickerOptions.option1;
        wheel.setValue(option1 >= 0 && option1 < texts.length ? option1 : 0);
    }
}
