/*
 * Tests PathSmoothTool on a synthetic walk due east. removeNoisePoint must drop a single point
 * that jumps away and back. pathOptimize must keep both end points and thin a straight line at
 * threshold 0.5, and keep every point at threshold 0.
 */
package com.zalnetor.thspatrol.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.LatLng;
import com.zalnetor.common.utils.PathSmoothTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PathSmoothToolTest {

    /** A walk due east, about 30 m a step. */
    private static List<LatLng> walk(int points) {
        List<LatLng> list = new ArrayList<>();
        for (int i = 0; i < points; i++) {
            // Latitude is fixed at 35.38, so any point with a different latitude in the output is
            // the injected one.
            list.add(new LatLng(35.38, 113.33 + i * 0.00033));
        }
        return list;
    }

    @Test
    public void aJumpAwayAndBackIsDropped() {
        List<LatLng> track = walk(6);
        // A point about 0.01° (roughly 1.1 km) north is inserted at index 3, making 7 points. Six
        // outputs all at 35.38 show that exactly that point was removed.
        track.add(3, new LatLng(35.39, 113.331));
        List<LatLng> out = new PathSmoothTool().removeNoisePoint(track);
        assertEquals(6, out.size());
        for (LatLng p : out) {
            assertEquals(35.38, p.latitude, 1e-9);
        }
    }

    @Test
    public void smoothingKeepsTheEndsAndThinsAStraightLine() {
        PathSmoothTool tool = new PathSmoothTool();
        tool.setIntensity(2);
        tool.setThreshhold(0.5f);
        List<LatLng> track = walk(10);
        List<LatLng> out = tool.pathOptimize(track);
        assertEquals(track.get(0), out.get(0));
        assertEquals(track.get(9), out.get(out.size() - 1));
        // On a straight line the threshold of 0.5 removes at least one inner point.
        assertTrue(out.size() < track.size());
        // threshold 0 keeps every point
        tool.setThreshhold(0);
        assertEquals(10, tool.pathOptimize(track).size());
        // Changing the threshold leaves the intensity set earlier unchanged.
        assertEquals(2, tool.getIntensity());
    }
}
