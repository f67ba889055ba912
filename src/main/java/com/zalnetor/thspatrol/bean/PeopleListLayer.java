package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 人员图层的一级列表：{"code":0,"data":[{"name","level",...}]}. Levels 1 to 3 are units (a tap goes one
 * level down), level 4 is a person. The online-people layer also gets the person's last position.
 */
public class PeopleListLayer {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private int level;
        // Last reported position of a person (level 4); empty when unknown.
        private String lat;
        private String lng;
        private String locationTime;
        private boolean online;

        public String getName() {
            return name;
        }

        public int getLevel() {
            return level;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getLocationTime() {
            return locationTime;
        }

        public boolean isOnline() {
            return online;
        }
    }
}
