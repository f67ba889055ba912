/*
 * Lets Room store a list of string-keyed maps as one JSON array of objects and read it back into
 * the same shape.
 */
package com.zalnetor.common.converter;

import androidx.room.TypeConverter;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * room的对象转换工具
 */
public class PicVideoArrayConverter {

    @TypeConverter
    public String objectToString(ArrayList<LinkedHashMap<String,Object>> alldata) {
        return GsonUtils.toJson(alldata);
    }
    @TypeConverter
    public ArrayList<LinkedHashMap<String,Object>> stringToObject(String alldata) {
        // Asking for LinkedHashMap makes Gson build that class, so each map keeps its keys in the
        // order they appear in the JSON.
        return GsonUtils.fromJson(alldata, new TypeToken<ArrayList<LinkedHashMap<String,Object>>>() {
        }.getType());
    }
}
