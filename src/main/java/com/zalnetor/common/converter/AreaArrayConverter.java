/*
 * Lets Room keep an ArrayList of strings in a single column as JSON text, and turns that text back
 * into the list.
 */
package com.zalnetor.common.converter;

import androidx.room.TypeConverter;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * room的对象转换工具
 */
public class AreaArrayConverter {

    @TypeConverter
    public String objectToString(ArrayList<String> alldata) {
        return GsonUtils.toJson(alldata);
    }
    @TypeConverter
    public ArrayList<String> stringToObject(String alldata) {
        // The anonymous TypeToken subclass keeps the generic element type, which erasure would
        // otherwise drop before Gson sees it.
        return GsonUtils.fromJson(alldata, new TypeToken<ArrayList<String>>() {
        }.getType());
    }
}
