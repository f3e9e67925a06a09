package com.talnora.sneakercrush.local_data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talnora.sneakercrush.model.Catalog;

import java.util.List;

@Dao
public interface CatalogsDao {
    /**
     * REPLACE deletes any row with a conflicting key and writes the new one, so re-inserting a
     * catalog overwrites every column, isDeleted included.
     */
    @Insert(onConflict= OnConflictStrategy.REPLACE)
    void insertCatalogs(List<Catalog> catalogList);

    /**
     * A NULL isDeleted counts as not deleted, so only rows flagged exactly 1 are hidden.
     */
    @Query("select * from catalog where coalesce(isDeleted, 0) != 1 order by date asc, createdAt asc")
    List<Catalog> loadAllCatalogs();

    /**
     * Deleted rows are included here, and the result is null when the table is empty.
     */
    @Query("select * from catalog order by updatedAt desc limit 1")
    Catalog getLatestUpdatedCatalog();
}
