/*
 * Lazily creates one process-wide holder through which callers share a list of map coordinates.
 * setMap replaces the list reference, and clearList empties the current list in place.
 */
package com.zalnetor.common.utils;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

public class LatLngList {


    public static LatLngList latLngList;

    public static LatLngList getInstance(){
        synchronized (LatLngList.class){
            if (latLngList == null) {
                latLngList = new LatLngList();
            }
            return latLngList;
        }
    }

    public ArrayList<LatLng> list;

    public ArrayList<LatLng> getList() {
        return list;
    }

    public void setMap(ArrayList<LatLng> list) {
        this.list = list;
    }

    /**
     * Does nothing until setMap has supplied a list.
     */
    public void clearList(){
        if (list != null) {
            list.clear();
        }
    }
}
