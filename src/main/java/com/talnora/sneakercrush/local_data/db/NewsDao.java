package com.talnora.sneakercrush.local_data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talnora.sneakercrush.model.News;

import java.util.List;

@Dao
public interface NewsDao {
    /**
     * ABORT fails on a duplicate _id, and the whole batch is rolled back with it.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertNews(List<News> newsItems);

    @Query("DELETE FROM news")
    void deleteNews();

    @Query("select * from news")
    List<News> loadAllNews();
}
