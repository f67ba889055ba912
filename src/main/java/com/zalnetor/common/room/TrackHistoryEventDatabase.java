/*
 * Room database holding only the track_history_event table, at schema version 1 with no schema
 * file exported.
 */
package com.zalnetor.common.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {TrackHistoryEvent.class}, version = 1, exportSchema = false)
public abstract class TrackHistoryEventDatabase extends RoomDatabase {

    public abstract TrackHistoryEventDao getTrackHistoryEventDao();
}
