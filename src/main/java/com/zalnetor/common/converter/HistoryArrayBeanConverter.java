/*
 * Lets Room store a list of TrackHistoryBean.HistoryArrayBean items as one JSON string and rebuild
 * the typed list when the row is read.
 */
package com.zalnetor.common.converter;

import androidx.room.TypeConverter;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.zalnetor.common.bean.TrackHistoryBean;

import java.util.List;

/**
 * room的对象转换工具
 */
public class HistoryArrayBeanConverter {

    @TypeConverter
    public String objectToString(List<TrackHistoryBean.HistoryArrayBean> alldata) {
        return GsonUtils.toJson(alldata);
    }
    @TypeConverter
    public List<TrackHistoryBean.HistoryArrayBean> stringToObject(String alldata) {
        // The TypeToken carries the element class at run time, so each JSON object becomes a
        // HistoryArrayBean and not a generic map.
        return GsonUtils.fromJson(alldata, new TypeToken<List<TrackHistoryBean.HistoryArrayBean>>() {
        }.getType());
    }
}
