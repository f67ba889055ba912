/*
 * Room DAO over reported_event: read all rows, insert one, clear the table, or delete given rows.
 */
package com.zalnetor.common.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ReportedEventDao {

    // Oldest first, in the order the events were saved.
    @Query("SELECT * FROM reported_event ORDER BY id")
    List<ReportedEvent> getAll();

    @Insert
    void insertEvent(ReportedEvent reportedEvent);

    @Query("DELETE FROM reported_event")
    void removeAll();

    /**
     * Rows are matched by primary key, so the events passed in need the ids Room assigned.
     */
    @Delete
    void removeEvents(List<ReportedEvent> reportedEvents);
}
