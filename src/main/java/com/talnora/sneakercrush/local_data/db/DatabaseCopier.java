/*
 * Holds the app's one Room database. initialize takes the application Context and, on the first
 * start, copies the bundled version-6 database from the assets to the database folder; the first
 * getRoomDatabase call then opens it with Room, which migrates it to version 7.
 */
package com.talnora.sneakercrush.local_data.db;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseCopier {

    private static final String DATABASE_NAME = "sneakers.db";
    private static final String ASSET_PATH = "databases/" + DATABASE_NAME;

    private static Context sContext;
    private static AppDatabase sAppDatabase;

    /**
     * A new Context drops the instance built for the previous one, so the next
     * getRoomDatabase call opens the database of this Context.
     */
    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sAppDatabase = null;
        copyAttachedDatabase(sContext);
    }

    public static synchronized AppDatabase getRoomDatabase() {
        if (sContext == null) {
            throw new RuntimeException("DatabaseCopier not initialized");
        }
        if (sAppDatabase == null) {
            sAppDatabase = Room.databaseBuilder(sContext, AppDatabase.class, DATABASE_NAME)
                    .addMigrations(AppDatabase.MIGRATION_6_7)
                    .allowMainThreadQueries()
                    .build();
        }
        return sAppDatabase;
    }

    /**
     * Copies the asset only when no database file exists yet, so stored rows are never
     * overwritten. If the copy fails, the partial file is removed and Room creates an empty
     * version-7 database instead.
     */
    private static void copyAttachedDatabase(Context context) {
        File dbPath = context.getDatabasePath(DATABASE_NAME);
        if (dbPath.exists()) {
            return;
        }
        File parent = dbPath.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream input = context.getAssets().open(ASSET_PATH);
             OutputStream output = new FileOutputStream(dbPath)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            output.flush();
        } catch (IOException e) {
            Log.e("DatabaseCopier", "Failed to copy " + ASSET_PATH, e);
            dbPath.delete();
        }
    }
}
