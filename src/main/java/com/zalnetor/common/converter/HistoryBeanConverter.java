/*
 * Lets Room store a list of TrackHistoryEvent.PointBean items as one JSON string and rebuild the
 * typed list when it is read back.
 */
package com.zalnetor.common.converter;

import androidx.room.TypeConverter;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.zalnetor.common.room.TrackHistoryEvent;

import java.util.List;

/**
 * room的对象转换工具
 */
public class HistoryBeanConverter {

    @TypeConverter
    public String objectToString(List<TrackHistoryEvent.PointBean> alldata) {
        return GsonUtils.toJson(alldata);
    }
    @TypeConverter
    public List<TrackHistoryEvent.PointBean> stringToObject(String alldata) {
        // The TypeToken carries the element class at run time, so each JSON object becomes a
        // PointBean and not a generic map.
        return GsonUtils.fromJson(alldata, new TypeToken<List<TrackHistoryEvent.PointBean>>() {
        }.getType());
    }
}
