// Stand-in for MPAndroidChart's LineData.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData extends ChartData<ILineDataSet> {

    public LineData() {
        super();
    }

    public LineData(ILineDataSet... sets) {
        super(new ArrayList<>(Arrays.asList(sets)));
    }

    public LineData(List<ILineDataSet> sets) {
        super(sets);
    }
}
