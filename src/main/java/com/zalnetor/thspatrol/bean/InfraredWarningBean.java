/*
 * Models one page of infrared warning records under page.list, each with a device name, time,
 * message type and text, readable but not changeable from outside.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 红外相机预警记录（分页）：{"code":0,"page":{"list":[{"deviceName","createTime","msgType","msgContent"}]}}
 */
public class InfraredWarningBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {

        /**
         * No default is set, so this is null until filled; check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String deviceName;
            private String createTime;
            /**
             * msgType is text, so compare it as a string.
             */
            private String msgType;
            private String msgContent;

            public String getDeviceName() {
                return deviceName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getMsgType() {
                return msgType;
            }

            public String getMsgContent() {
                return msgContent;
            }
        }
    }
}
