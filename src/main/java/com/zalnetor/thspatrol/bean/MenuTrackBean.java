package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 推荐巡护路线（GeoJSON FeatureCollection of LineStrings）：{"features":[{"properties":{"id","name"},
 * "geometry":{"type":"LineString","coordinates":[[lng,lat],...]},"distance":"3.25","time":"1.2",
 * "minDistance":true}]}. distance is the route length in km, time the walking hours, minDistance
 * marks the route whose start is nearest to the position sent; checked is the route chosen on the
 * map.
 */
public class MenuTrackBean {

    private List<FeaturesBean> features;

    public List<FeaturesBean> getFeatures() {
        return features;
    }

    public static class FeaturesBean {

        private PropertiesBean properties;
        private GeometryBean geometry;
        private String distance;
        private String time;
        // Distance in km from the position sent to the route's start.
        private String startDistance;
        private boolean minDistance;
        private boolean checked;

        public PropertiesBean getProperties() {
            return properties;
        }

        public GeometryBean getGeometry() {
            return geometry;
        }

        public String getDistance() {
            return distance;
        }

        public String getTime() {
            return time;
        }

        public String getStartDistance() {
            return startDistance;
        }

        public boolean isMinDistance() {
            return minDistance;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public static class PropertiesBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class GeometryBean {

            // [[lng, lat], ...]
            private List<List<Double>> coordinates;

            public List<List<Double>> getCoordinates() {
                return coordinates;
            }
        }
    }
}
