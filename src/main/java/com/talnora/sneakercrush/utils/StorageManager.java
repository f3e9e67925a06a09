package com.talnora.sneakercrush.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;

import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.model.CatalogModel;
import com.talnora.sneakercrush.model.Release;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * This class handles the local and remote storage of data models such as {@link CatalogModel} and
 * {@link Release}.
 *
 *
 * Roughly, checking new data works as follows:
 * 1. first the remote timestamp is checked and compared with the timestamp of the cached
 * (in memory or storage) data.
 * 2. if the remote data is newer it gets fetched from the url and cached in storage and memory
 *
 * When fetching the data it uses GSON to build objects from JSON and uses custom deserializers
 *
 * The cached data is kept in memory to avoid constantly reading from storage or GSON deserealizing
 *
 */
public class StorageManager<Value extends TimestampModel> {
    private static final String TAG = "STRMNGR";

    /**
     * Shared by every instance and keyed by url, so a new manager for the same url reuses the
     * loaded model.
     */
    private static HashMap<String, TimestampModel> sValuesCache = new HashMap<>();

    /**
     * A file path in the external storage where the cached data is kept.
     */
    @Nullable private final File mExternalFile;

    /**
     * A resource url to get the model data depending on the generic type of the class
     */
    private final String mUrl;

    /**
     * A database path used to fetch the timestamp of the remote data
     */
    private final String mTimestampPath;

    /**
     * The generic type
     */
    private final Class<Value> mValueClass;

    /**
     * GSON instance to fetch and cache the data. If possible, reuse this and not create new ones.
     */
    private static final Gson sGson = new GsonBuilder()
            .registerTypeAdapter(CatalogModel.class, new CatalogDeserializer())
            .registerTypeAdapter(Release.class, new ReleaseDeserializer())
            .create();

    /**
     * The current data instance to keep in memory (cached or remote)
     */
    @Nullable private Value mCachedValue;

    /**
     * Instantiates a new manager handler for {@link Release} models
     * @param context - Application Context
     */
    public static StorageManager<Release> releasesManager(Context context) {
        // The file name and timestamp path must differ from those of other managers, or the caches
        // overwrite each other.
        return new StorageManager<>(context, Release.class,
                context.getString(R.string.SCReleasesUrl),
                "releases.json",
                "timestamps/releasesTimestamp");
    }

    /**
     * Instantiates a new manager handler for {@link CatalogModel} models
     * @param context - Application Context
     */
    public static StorageManager<CatalogModel> catalogManager(Context context) {
        return new StorageManager<>(context, CatalogModel.class,
                context.getString(R.string.SCCatalogUrl),
                "catalog.json",
                "timestamps/catalogTimestamp");
    }

    /**
     * Fills the cache from memory first and falls back to the storage file, so deserializing
     * happens once per url.
     */
    private StorageManager(Context context, Class<Value> clazz, String url, String fileName, String timestampPath) {
        mUrl = url;
        mTimestampPath = timestampPath;
        mValueClass = clazz;

        // Get a handle to the file in external storage
        mExternalFile = isExternalStorageWritable() ?
                new File(context.getExternalFilesDir(null), fileName) : null;

        // check cached (memory and file system)
        mCachedValue = (Value) sValuesCache.get(mUrl);
        if (mCachedValue == null) {
            try {
                // Any read or parse failure leaves the value null, so the next checkNewData
                // fetches remote data.
                mCachedValue = readCached();
            } catch (Exception e) {

            }
            if (mCachedValue != null) {
                // put it in memory since it exists
                sValuesCache.put(mUrl, mCachedValue);
            }
        }

        if (mCachedValue != null) {
            Log.d(TAG, "Found cached data for: " + mValueClass
                    + ". Timestamp: " + mCachedValue.getTimestamp());
        } else {
            Log.d(TAG, "Not found cached data for: " + mValueClass);
        }
    }

    /* Checks if external storage is available for read and write */
    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Returns the current cached data which might be in memory or in storage. This data will be the
     * same as returned by {@link #checkNewData(OnNewDataListener)} unless firebase database change.
     * No guarantee that this data will be != null.
     */
    @Nullable
    public Value getCachedValue() {
        return mCachedValue;
    }

    /**
     * Checks if remote data has a newer timestamp than cached data. It also caches the new data
     * automatically.
     */
    public void checkNewData(final OnNewDataListener<Value> newDataListener) {
        // With nothing cached there is no timestamp to compare against, so the data is always
        // fetched.
        if (mCachedValue == null) {
            Log.d(TAG, "Loading new data without checking firebase for: " + mValueClass);
            loadRemoteData(newDataListener);
            return;
        }

        Log.d(TAG, "Checking new data for: " + mValueClass);
        FirebaseDatabase.getInstance().getReference(mTimestampPath)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Throws if the database path has no value, since a null cannot be
                        // unboxed.
                        final long remoteTimestamp = (long) dataSnapshot.getValue();
                        Log.d(TAG, "Fetched firebase timestamp for " +  mValueClass + ": " + remoteTimestamp);
                        // An equal timestamp counts as up to date; only a strictly greater remote
                        // value triggers a fetch.
                        if (remoteTimestamp > mCachedValue.getTimestamp()) {
                            Log.d(TAG, "i need to fetch new data from firebase");
                            loadRemoteData(newDataListener);
                        } else {
                            // A null result means the cached value is still current.
                            newDataListener.onComplete(null);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.e(TAG, "Failed to get firebase timestamp for " + mValueClass + ": "
                                + databaseError.getMessage());
                        newDataListener.onError(databaseError);
                    }
                });
    }

    /**
     * The callback runs on the main thread after the task; on failure the old cache is kept and
     * listeners get null.
     */
    private void loadRemoteData(final OnNewDataListener<Value> newDataListener) {
        final FetchAndCacheTask<Value> fetchAndCacheTask
                = new FetchAndCacheTask<>(mValueClass, sGson, mExternalFile,
                new OnSuccessListener<Value>() {
                    @Override
                    public void onSuccess(final Value value) {
                        if (value != null) {
                            mCachedValue = value;
                            sValuesCache.put(mUrl, value); // update in memory cache
                        }
                        newDataListener.onComplete(value);
                    }
                });
        fetchAndCacheTask.execute(mUrl);
    }

    /* reads the cached file from external storage and returns its value, or null */
    @Nullable
    private Value readCached() {
        if (mExternalFile == null) {
            return null;
        }

        Value value = null;
        Log.d(TAG, "read local file");
        try (final FileInputStream fis = new FileInputStream(mExternalFile);
             final InputStreamReader isr = new InputStreamReader(fis)) {
            // Uses the shared GSON so the custom deserializers apply to the stored file.
            value = sGson.fromJson(isr, mValueClass);
        } catch (Exception e) {
            Log.e(TAG, "Failed to read local file");
        }

        return value;
    }

    /**
     * A callback to interface with the new data or errors of fetching remote data.
     */
    public interface OnNewDataListener<T> {
        /**
         * Data was succesfully fetched and can be used. It will be null if no new data was fetched.
         */
        void onComplete(@Nullable T data);

        /**
         * An error occurred when fetching new data.
         */
        void onError(DatabaseError error);
    }


    /* Task used to fetch data from urls and build models using GSON. */
    static class FetchAndCacheTask<T extends TimestampModel> extends AsyncTask<String, Void, T> {
        /**
         * Static nested class, so the task holds no reference to the manager itself.
         */
        private final Class<T> mValueClass;
        private final Gson mGson;
        @Nullable private final File mOutputFile;
        private final OnSuccessListener<T> mOnCompleteCallback;
        FetchAndCacheTask(Class<T> valueClass, Gson gson,
                          @Nullable File file, OnSuccessListener<T> onCompleteCallback) {
            mValueClass = valueClass;
            mGson = gson;
            mOutputFile = file;
            mOnCompleteCallback = onCompleteCallback;
        }

        @Override
        protected T doInBackground(String... urls) {
            T value = null;
            try {
                Log.d(TAG, "fetch and cache date from http url: " + urls[0]);
                URL url = new URL(urls[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                InputStreamReader isr = new InputStreamReader(urlConnection.getInputStream());

                // When a file is available the response is saved first and then parsed from disk,
                // so the file and the value always come from the same bytes.
                if (mOutputFile != null) {
                    BufferedReader reader = new BufferedReader(isr);

                    //write to file
                    FileOutputStream fos = new FileOutputStream(mOutputFile);
                    OutputStreamWriter osw = new OutputStreamWriter(fos);
                    // readLine drops line breaks, so the file holds the response joined into one
                    // line; JSON still parses because newlines are only whitespace.
                    String line = reader.readLine();
                    while (line != null) {
                        osw.append(line);
                        line = reader.readLine();
                    }
                    osw.close();
                    fos.close();
                    reader.close();
                    isr.close();

                    //read from file
                    FileInputStream fis = new FileInputStream(mOutputFile);
                    InputStreamReader fileStreamReader = new InputStreamReader(fis);
                    // Uses the static sGson, not mGson; both are the same instance when the task
                    // is built from loadRemoteData.
                    value = sGson.fromJson(fileStreamReader, mValueClass);
                    fileStreamReader.close();
                    fis.close();
                } else {
                    // we just read from http url
                    value = mGson.fromJson(isr, mValueClass);
                    isr.close();
                }
            } catch (Exception e) {
                Log.e(TAG, "Failed to fetch and cache date from http url: " + e.getMessage());
                e.printStackTrace();
            }
            return value;
        }

        @Override
        protected void onPostExecute(T value) {
            super.onPostExecute(value);
            if (value != null) {
                Log.d(TAG, "Fetched data with timestamp: " + value.getTimestamp());
            }
            // Called even with null so callers always hear back.
            mOnCompleteCallback.onSuccess(value);
        }
    }

}
