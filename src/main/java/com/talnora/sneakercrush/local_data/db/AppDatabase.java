/*
 * Room database exposing three DAOs; the instance comes from DatabaseCopier rather than from a
 * builder here.
 */
package com.talnora.sneakercrush.local_data.db;

import android.util.Log;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Upgrades a schema-6 database by adding resellsizes and resellUrls as TEXT columns to
     * Sneaker; existing rows get null.
     */
    static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.e("Migration", "Start");
            database.execSQL("ALTER TABLE 'Sneaker' ADD COLUMN 'resellsizes' TEXT");
            database.execSQL("ALTER TABLE 'Sneaker' ADD COLUMN 'resellUrls' TEXT");
            Log.e("Migration", "End");
        }
    };
    public abstract SneakersDao sneakersDao();
    public abstract CatalogsDao catalogsDao();
    public abstract NewsDao newsDao();

    public static AppDatabase getDatabase() {
        return DatabaseCopier.getRoomDatabase();
    }
}
