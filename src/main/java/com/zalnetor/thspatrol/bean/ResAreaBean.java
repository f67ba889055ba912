package com.zalnetor.thspatrol.bean;

import java.util.List;
import java.util.Map;

/**
 * 保护区范围（GeoJSON FeatureCollection of MultiPolygons, GCJ-02）：
 * {"type":"FeatureCollection","features":[{"properties":{"name":"核心区",...},
 * "geometry":{"type":"MultiPolygon","coordinates":[[[[lng,lat],...]]]}}]}.
 * Coordinates stay untyped lists, as the callers walk them (Gson reads the numbers as Double).
 */
public class ResAreaBean {

    private List<FeaturesBean> features;

    public List<FeaturesBean> getFeatures() {
        return features;
    }

    public static class FeaturesBean {

        private Map<String, Object> properties;
        private GeometryBean geometry;

        public Map<String, Object> getProperties() {
            return properties;
        }

        public GeometryBean getGeometry() {
            return geometry;
        }

        public static class GeometryBean {

            private String type;
            private List coordinates;

            public String getType() {
                return type;
            }

            public List getCoordinates() {
                return coordinates;
            }
        }
    }
}
