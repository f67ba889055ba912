/*
 * Room type converters that store a list of string-keyed maps as one JSON string column and read
 * it back, with the TypeToken asking Gson for ArrayList and LinkedHashMap so key order is kept.
 */
package com.zalnetor.thspatrol.converter;

import androidx.room.TypeConverter;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PicVideoArrayConverter {

    @TypeConverter
    public String objectToString(ArrayList<LinkedHashMap<String, Object>> list) {
        return GsonUtils.toJson(list);
    }

    @TypeConverter
    public ArrayList<LinkedHashMap<String, Object>> stringToObject(String json) {
        return GsonUtils.fromJson(json, new TypeToken<ArrayList<LinkedHashMap<String, Object>>>() {
        }.getType());
    }
}
