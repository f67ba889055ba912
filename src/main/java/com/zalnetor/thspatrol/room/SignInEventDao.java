/*
 * Access to sign_in_event: read every row ordered by ascending id, insert one, delete all rows, or
 * delete given rows.
 */
package com.zalnetor.thspatrol.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SignInEventDao {

    // Oldest first, in the order the sign-ins were saved.
    @Query("SELECT * FROM sign_in_event ORDER BY id")
    List<SignInEvent> getAll();

    @Insert
    void insertEvent(SignInEvent signInEvent);

    @Query("DELETE FROM sign_in_event")
    void removeAll();

    /**
     * Rows are matched by primary key, so pass entities read back through getAll.
     */
    @Delete
    void removeEvents(List<SignInEvent> signInEvents);
}
