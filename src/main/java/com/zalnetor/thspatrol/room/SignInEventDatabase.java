/*
 * Room database at schema version 1 whose only table is sign_in_event, exposing its DAO.
 */
package com.zalnetor.thspatrol.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {SignInEvent.class}, version = 1, exportSchema = false)
public abstract class SignInEventDatabase extends RoomDatabase {

    public abstract SignInEventDao getSignInEventDao();
}
