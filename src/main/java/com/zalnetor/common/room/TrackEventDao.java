/*
 * Room DAO over track_event: all rows in id order, insert one, or delete every row.
 */
package com.zalnetor.common.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TrackEventDao {

    @Query("SELECT * FROM track_event ORDER BY id")
    List<TrackEvent> getAll();

    @Insert
    void insertEvent(TrackEvent trackEvent);

    @Query("DELETE FROM track_event")
    void removeAll();
}
