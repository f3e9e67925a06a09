package com.talnora.sneakercrush.local_data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talnora.sneakercrush.model.Sneaker;

import java.util.List;

@Dao
public interface SneakersDao {
    /**
     * REPLACE deletes any row with a conflicting key and writes the new one, so re-inserting a
     * sneaker overwrites every column, isDeleted included.
     */
    @Insert(onConflict= OnConflictStrategy.REPLACE)
    void insertSneakers(List<Sneaker> sneakerList);

    /**
     * A NULL isDeleted counts as not deleted, so only rows flagged exactly 1 are hidden.
     */
    @Query("select * from sneaker where coalesce(isDeleted, 0) != 1 order by date asc, orderPriority desc, createdAt asc")
    List<Sneaker> loadAllSneakers();

    /**
     * Deleted rows are included here, and the result is null when the table is empty.
     */
    @Query("select * from sneaker order by updatedAt desc limit 1")
    Sneaker getLatestUpdatedSneaker();

    /**
     * The date comparison is textual against the 'YYYY-MM-DD' string from date('now'), which is in
     * UTC. Deleted rows are hidden as in loadAllSneakers, and the limit of 5 keeps only the
     * earliest upcoming releases.
     */
    @Query("select * from sneaker where coalesce(isDeleted, 0) != 1 and date > date('now') order by date asc, orderPriority desc, createdAt asc limit 5")
    List<Sneaker> getUpcomingReleases();
}
