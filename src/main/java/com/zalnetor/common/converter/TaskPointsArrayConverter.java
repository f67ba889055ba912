/*
 * Lets Room store a list of string-keyed maps as one JSON array of objects and read it back into
 * the same shape.
 */
package com.zalnetor.common.converter;

import androidx.room.TypeConverter;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * room的对象转换工具
 */
public class TaskPointsArrayConverter {

    @TypeConverter
    public String objectToString(List<HashMap<String,Object>> alldata) {
        return GsonUtils.toJson(alldata);
    }
    @TypeConverter
    public List<HashMap<String,Object>> stringToObject(String alldata) {
        // The TypeToken makes each element a HashMap, which does not keep the key order found in
        // the JSON.
        return GsonUtils.fromJson(alldata, new TypeToken<List<HashMap<String,Object>>>() {
        }.getType());
    }
}
