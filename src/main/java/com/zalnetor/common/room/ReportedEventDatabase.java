/*
 * Room database holding only the reported_event table, at schema version 1 with no schema file
 * exported.
 */
package com.zalnetor.common.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {ReportedEvent.class}, version = 1, exportSchema = false)
public abstract class ReportedEventDatabase extends RoomDatabase {

    public abstract ReportedEventDao getReportedEventDao();
}
