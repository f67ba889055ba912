/*
 * Keeps one shared SerMap, created lazily under a class lock, whose LinkedHashMap stays null until
 * a caller passes one to setMap; getMap then returns that same map, iterating in insertion order.
 */
package com.zalnetor.common.utils;

import java.util.LinkedHashMap;

public class SerMap {

    public LinkedHashMap<Object, String> map;

    public static SerMap serMap;

    public static SerMap getInstance() {
        synchronized (SerMap.class) {
            if (null == serMap) {
                serMap = new SerMap();
            }
            return serMap;
        }
    }

    public LinkedHashMap<Object, String> getMap() {
        return map;
    }

    public void setMap(LinkedHashMap<Object, String> map) {
        this.map = map;
    }
}
