// Stand-in for OkGo 3.x's HttpParams: text parameters and file parameters of a request.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {

    private final LinkedHashMap<String, List<String>> urlParams = new LinkedHashMap<>();
    private final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();

    /** Adds a value; it replaces earlier values of the key unless isReplace is given as false. */
    public void put(String key, String value, boolean... isReplace) {
        if (key == null) return;
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = urlParams.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            urlParams.put(key, values);
        }
        values.add(value == null ? "" : value);
    }

    public void putFiles(String key, List<File> files) {
        if (key == null || files == null) return;
        List<File> values = fileParams.get(key);
        if (values == null) {
            values = new ArrayList<>();
            fileParams.put(key, values);
        }
        for (File f : files) {
            if (f != null) values.add(f);
        }
    }

    public Map<String, List<String>> getUrlParams() {
        return urlParams;
    }

    public Map<String, List<File>> getFileParams() {
        return fileParams;
    }
}
