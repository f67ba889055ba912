/*
 * Room entity for one recorded track segment in track_history_event. Its only data column holds
 * the list of PointBean points, converted by HistoryBeanConverter.
 */
package com.zalnetor.common.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.zalnetor.common.converter.HistoryBeanConverter;

import java.util.List;

/**
 * 巡护中记录的一段轨迹（两次暂停之间的定位点）
 */
@Entity(tableName = "track_history_event")
@TypeConverters({HistoryBeanConverter.class})
public class TrackHistoryEvent {

    @PrimaryKey(autoGenerate = true)
    private int id;
    // The field name, spelled as it stands, is the column name; changing it changes the table
    // schema.
    private List<PointBean> historyPonits;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<PointBean> getHistoryPonits() {
        return historyPonits;
    }

    public void setHistoryPonits(List<PointBean> historyPonits) {
        this.historyPonits = historyPonits;
    }

    /**
     * 一个定位点，存为 JSON
     */
    public static class PointBean {
        /**
         * Latitude and longitude are plain doubles with no range check here.
         */
        private double latitude;
        private double longitude;
        private String district;
        private String street;
        private String locationTime;
        // Whether the point lies inside the patrol geofence.
        private boolean geoFenceIn;

        /**
         * Leaves every field at its default: 0.0 coordinates, null texts and false.
         */
        public PointBean() {
        }

        /**
         * Leaves district and street null and geoFenceIn false until their setters are called.
         */
        public PointBean(double latitude, double longitude, String locationTime) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.locationTime = locationTime;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public void setGeoFenceIn(boolean geoFenceIn) {
            this.geoFenceIn = geoFenceIn;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getDistrict() {
            return district;
        }

        public String getStreet() {
            return street;
        }

        public String getLocationTime() {
            return locationTime;
        }

        public boolean isGeoFenceIn() {
            return geoFenceIn;
        }
    }
}
