/*
 * Room type converters that store a list of SignInEvent.MyattachVOSBean as one JSON string column
 * and read it back, using a TypeToken so Gson rebuilds each entry as that bean type.
 */
package com.zalnetor.thspatrol.converter;

import androidx.room.TypeConverter;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.zalnetor.thspatrol.room.SignInEvent;

import java.util.List;

public class MyAttachVOSBeanConverter {
    @TypeConverter
    public String objectToString(List<SignInEvent.MyattachVOSBean> list) {
        return GsonUtils.toJson(list);
    }

    @TypeConverter
    public List<SignInEvent.MyattachVOSBean> stringToObject(String json) {
        return GsonUtils.fromJson(json, new TypeToken<List<SignInEvent.MyattachVOSBean>>() {
        }.getType());
    }
}
