/*
 * Lets Room store a list of ReportedEvent.MyattachVOSBean items as a single JSON string and
 * rebuild the typed list from it.
 */
package com.zalnetor.common.converter;

import androidx.room.TypeConverter;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.zalnetor.common.room.ReportedEvent;

import java.util.List;

/**
 * room的对象转换工具
 */
public class MyAttachVOSBeanConverter {

    @TypeConverter
    public String objectToString(List<ReportedEvent.MyattachVOSBean> alldata) {
        return GsonUtils.toJson(alldata);
    }
    @TypeConverter
    public List<ReportedEvent.MyattachVOSBean> stringToObject(String alldata) {
        // The TypeToken carries the element class at run time, so each JSON object becomes a
        // MyattachVOSBean and not a generic map.
        return GsonUtils.fromJson(alldata, new TypeToken<List<ReportedEvent.MyattachVOSBean>>() {
        }.getType());
    }
}
