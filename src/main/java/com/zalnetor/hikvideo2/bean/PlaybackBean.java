/*
 * Holds a parsed playback reply: a stream url plus a list of recorded segments, each with begin
 * and end time strings. Only ListBean implements Serializable; PlaybackBean and DataBean do not.
 * Any field missing from the reply stays null.
 */
package com.zalnetor.hikvideo2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 回放取流：{"code":0,"data":{"url":"https://.../playback.m3u8","list":[{"beginTime":"2024-05-01T00:00:00.000+08:00",
 * "endTime":"...","size":0}]}}；录像片段按时间先后排列，可放进 Intent 传给回放界面。
 */
public class PlaybackBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;
        private List<ListBean> list;

        public String getUrl() {
            return url;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * The segment list is the only field with a setter; url and data have getters only.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            private String beginTime;
            private String endTime;

            public String getBeginTime() {
                return beginTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
