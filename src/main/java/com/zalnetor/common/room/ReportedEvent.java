/*
 * Room entity for an event report kept on the device until it can be sent. Scalar fields map by
 * name to columns of reported_event, and the three list fields are stored through the converter
 * classes listed on the entity; the two nested beans describe the list items. Rows are written
 * with ReportedEventDao.insertEvent and read back with getAll.
 */
package com.zalnetor.common.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.zalnetor.common.converter.AttachVOSBeanConverter;
import com.zalnetor.common.converter.MyAttachVOSBeanConverter;
import com.zalnetor.common.converter.PicVideoArrayConverter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 本地保存的离线上报事件，联网后由 MyBaseActivity 重新上报
 */
@Entity(tableName = "reported_event")
@TypeConverters({AttachVOSBeanConverter.class, MyAttachVOSBeanConverter.class,
        PicVideoArrayConverter.class})
public class ReportedEvent {

    // Room reads and writes every column through its getter and setter.
    @PrimaryKey(autoGenerate = true)
    private int id;
    // Each field name is also its column name, so renaming a field changes the table while the
    // database stays at version 1.
    private String address;
    // Coordinates are kept as text, exactly as the caller gives them.
    private String lat;
    private String lng;
    private String tag;
    private String memo;
    // Milliseconds since the epoch, as a decimal string.
    private String createTime;
    private String uploadType;
    // Attachments already uploaded to the server (type and url).
    private List<AttachVOSBean> attachVOS;
    // Local files of every selected attachment (pathName and type).
    private List<MyattachVOSBean> myattachVOS;
    // Server urls filled in when the local files are uploaded again.
    private ArrayList<LinkedHashMap<String, Object>> picVideoArray;

    // insertEvent returns nothing, so an object that has just been inserted keeps id 0. Only
    // events read back through getAll carry the generated id that removeEvents needs to match
    // rows.
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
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

    public ArrayList<LinkedHashMap<String, Object>> getPicVideoArray() {
        return picVideoArray;
    }

    public void setPicVideoArray(ArrayList<LinkedHashMap<String, Object>> picVideoArray) {
        this.picVideoArray = picVideoArray;
    }

    // No getters are declared, so code outside this class can set type and url but cannot read
    // them back through methods.
    public static class AttachVOSBean {
        private String type;
        private String url;

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class MyattachVOSBean {
        private String pathName;
        private String type;

        public String getPathName() {
            return pathName;
        }

        public void setPathName(String pathName) {
            this.pathName = pathName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
