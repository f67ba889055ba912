package com.zalnetor.common.room;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TrackHistoryEventDao {

    // Segments in the order they were recorded.
    @Query("SELECT * FROM track_history_event ORDER BY id")
    List<TrackHistoryEvent> getAll();

    @Query("DELETE FROM track_history_event")
    void removeAll();
}
