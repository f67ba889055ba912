package com.zalnetor.thspatrol.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.zalnetor.thspatrol.converter.AttachVOSBeanConverter;
import com.zalnetor.thspatrol.converter.MyAttachVOSBeanConverter;
import com.zalnetor.thspatrol.converter.PicVideoArrayConverter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 本地保存的离线签到，联网后由 MyBaseActivity 重新上传
 */
@Entity(tableName = "sign_in_event")
@TypeConverters({AttachVOSBeanConverter.class, MyAttachVOSBeanConverter.class,
        PicVideoArrayConverter.class})
public class SignInEvent {

    // Room reads and writes every column through its getter and setter.
    @PrimaryKey(autoGenerate = true)
    private int id;
    // Latitude and longitude are kept as strings, exactly as they are handed in, with no numeric
    // parsing here.
    private String lat;
    private String lng;
    private String content;
    private String clockTime;
    // Attachments already uploaded to the server (url only).
    private List<AttachVOSBean> attachVOS;
    // Local files of every selected picture.
    private List<MyattachVOSBean> myattachVOS;
    // Server urls filled in when the local files are uploaded again.
    private ArrayList<LinkedHashMap<String, Object>> picVideoArray;

    // Stays 0 until Room inserts the row; with autoGenerate, Room treats 0 as unset and assigns
    // the next key.
    public int getId() {
        return id;
    }

    // A nonzero id set before insertEvent is used as the key; if that key already exists, the
    // default abort conflict strategy makes the insert throw.
    public void setId(int id) {
        this.id = id;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClockTime() {
        return clockTime;
    }

    public void setClockTime(String clockTime) {
        this.clockTime = clockTime;
    }

    public List<AttachVOSBean> getAttachVOS() {
        return attachVOS;
    }

    public void setAttachVOS(List<AttachVOSBean> attachVOS) {
        this.attachVOS = attachVOS;
    }

    public List<MyattachVOSBean> getMyattachVOS() {
        return myattachVOS;
    }

    public void setMyattachVOS(List<MyattachVOSBean> myattachVOS) {
        this.myattachVOS = myattachVOS;
    }

    // Each map keeps its keys in insertion order, and the converter decides how the whole list
    // becomes one column.
    public ArrayList<LinkedHashMap<String, Object>> getPicVideoArray() {
        return picVideoArray;
    }

    public void setPicVideoArray(ArrayList<LinkedHashMap<String, Object>> picVideoArray) {
        this.picVideoArray = picVideoArray;
    }

    // Element of attachVOS, holding one url string.
    public static class AttachVOSBean {
        private String url;

        public void setUrl(String url) {
            this.url = url;
        }
    }

    // Element of myattachVOS, holding one local file path.
    public static class MyattachVOSBean {
        private String pathName;

        public String getPathName() {
            return pathName;
        }

        public void setPathName(String pathName) {
            this.pathName = pathName;
        }
    }
}
