// Stand-in for OkGo 3.x's HttpHeaders: an ordered set of header names and values.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {

    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
