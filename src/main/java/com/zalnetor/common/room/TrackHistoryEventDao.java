package com.zalnetor.common.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface TrackHistoryEventDao {

    // Segments in the order they were recorded.
    @Query("SELECT * FROM track_history_event ORDER BY id")
    List<TrackHistoryEvent> getAll();

    // A new segment (a start or a continue after a pause); returns its row id.
    @Insert
    long insertEvent(TrackHistoryEvent trackHistoryEvent);

    // Saves the points added to a segment since it was inserted.
    @Update
    void updateEvent(TrackHistoryEvent trackHistoryEvent);

    @Query("DELETE FROM track_history_event")
    void removeAll();
}
