/*
 * Splits personnel terminals into an online list and an offline list under data. Both item types
 * carry the same user id, name and position but are separate classes. A list of one type therefore
 * cannot hold the other, and shared code must handle the two apart.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 在线/离线人员终端：{"code":0,"data":{"onlineList":[{"userId","name","lat","lng"}],"offlineList":[...]}}
 */
public class MenuDeviceBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<OnlineListBean> onlineList;
        private List<OfflineListBean> offlineList;

        public List<OnlineListBean> getOnlineList() {
            return onlineList;
        }

        public List<OfflineListBean> getOfflineList() {
            return offlineList;
        }

        public static class OnlineListBean {

            /**
             * Text here but an int in MyDepartStaffBean, so matching people across the two needs a
             * conversion.
             */
            private String userId;
            private String name;
            /**
             * The position is text; parse it before placing the person on the map.
             */
            private String lat;
            private String lng;

            public String getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }
        }

        public static class OfflineListBean {

            private String userId;
            private String name;
            private String lat;
            private String lng;

            public String getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }
        }
    }
}
