/*
 * Room entity for a finished patrol track kept on the device until upload. Fields map by name to
 * columns of track_event. areaList and taskPointsEntities are stored through AreaArrayConverter
 * and TaskPointsArrayConverter; the rest are plain columns.
 */
package com.zalnetor.common.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.zalnetor.common.converter.AreaArrayConverter;
import com.zalnetor.common.converter.TaskPointsArrayConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地保存的未上传轨迹，联网后由 BaseActivity 重新上传
 */
@Entity(tableName = "track_event")
@TypeConverters({AreaArrayConverter.class, TaskPointsArrayConverter.class})
public class TrackEvent {

    @PrimaryKey(autoGenerate = true)
    private int id;
    // Times, duration and mileage are held as text in whatever format the caller supplies.
    private String beginTime;
    private String endTime;
    private String duration;
    private String mileage;
    // The track points as a JSON array text.
    private String dataList;
    // Mileage inside the geofence.
    private double validMileage;
    // false while the track is still waiting for upload.
    private boolean upload;
    private ArrayList<String> areaList;
    private List<HashMap<String, Object>> taskPointsEntities;

    // Stays 0 on an object after insertEvent, because that method's void return reports no
    // generated id.
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getDataList() {
        return dataList;
    }

    public void setDataList(String dataList) {
        this.dataList = dataList;
    }

    public double getValidMileage() {
        return validMileage;
    }

    public void setValidMileage(double validMileage) {
        this.validMileage = validMileage;
    }

    // Defaults to false, the value a track waiting for upload carries, so a new TrackEvent counts
    // as pending until setUpload(true) is called.
    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public ArrayList<String> getAreaList() {
        return areaList;
    }

    public void setAreaList(ArrayList<String> areaList) {
        this.areaList = areaList;
    }

    public List<HashMap<String, Object>> getTaskPointsEntities() {
        return taskPointsEntities;
    }

    public void setTaskPointsEntities(List<HashMap<String, Object>> taskPointsEntities) {
        this.taskPointsEntities = taskPointsEntities;
    }
}
