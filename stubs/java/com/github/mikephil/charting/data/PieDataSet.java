// Stand-in for MPAndroidChart's PieDataSet: slices with their space and selection shift.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

    private float sliceSpace;
    private float selectionShift = 18f;
    private MPPointF iconsOffset = new MPPointF();

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** Space between slices in dp, at most 20 as in the library. */
    public void setSliceSpace(float spaceDp) {
        sliceSpace = Math.max(0f, Math.min(20f, spaceDp));
    }

    @Override
    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    @Override
    public float getSelectionShift() {
        return selectionShift;
    }

    public void setIconsOffset(MPPointF offset) {
        iconsOffset = offset;
    }

    public MPPointF getIconsOffset() {
        return iconsOffset;
    }
}
