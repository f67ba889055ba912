/*
 * Lets Room store a list of ReportedEvent.AttachVOSBean items as one JSON string and rebuild the
 * typed list from that string.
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
public class AttachVOSBeanConverter {

    @TypeConverter
    public String objectToString(List<ReportedEvent.AttachVOSBean> alldata) {
        return GsonUtils.toJson(alldata);
    }
    @TypeConverter
    public List<ReportedEvent.AttachVOSBean> stringToObject(String alldata) {
        // Without the TypeToken, Gson would not know the element class and would fill the list
        // with maps instead of AttachVOSBean objects.
        return GsonUtils.fromJson(alldata, new TypeToken<List<ReportedEvent.AttachVOSBean>>() {
        }.getType());
    }
}
