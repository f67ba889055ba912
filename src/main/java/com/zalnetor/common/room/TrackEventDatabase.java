/*
 * Room database holding only the track_event table, at schema version 1 with no schema file
 * exported.
 */
package com.zalnetor.common.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {TrackEvent.class}, version = 1, exportSchema = false)
public abstract class TrackEventDatabase extends RoomDatabase {

    public abstract TrackEventDao getTrackEventDao();
}
