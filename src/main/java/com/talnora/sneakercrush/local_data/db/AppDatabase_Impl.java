/*
 * Room database implementation for the Sneaker, Catalog and News tables at schema version 7.
 * createOpenHelper gives a RoomOpenHelper a delegate that creates, drops, opens and checks these
 * tables, then builds the platform open helper from the configuration. The invalidation tracker
 * watches the same three tables, and clearAllTables empties them in one transaction. Each DAO
 * accessor builds its DAO lazily, once per database object, and hands the same instance to every
 * caller.
 */
package com.talnora.sneakercrush.local_data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the unlocked read in sneakersDao() sees a fully built DAO once another thread
  // has assigned it; the other two DAO fields work the same way.
  private volatile SneakersDao _sneakersDao;

  private volatile CatalogsDao _catalogsDao;

  private volatile NewsDao _newsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 7 is the schema version that RoomOpenHelper compares with the stored version to decide
    // on a migration. The first hash string after the delegate must equal the one written into
    // room_master_table below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only _id is NOT NULL. Every column here must match the Sneaker map in onValidateSchema,
        // or an existing database fails validation on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Sneaker` (`_id` TEXT NOT NULL, `date` TEXT, `hasUnknownDay` INTEGER, `imageUrls` TEXT, `price` TEXT, `searchString` TEXT, `title` TEXT, `updatedAt` TEXT, `createdAt` TEXT, `nickname` TEXT, `description` TEXT, `orderPriority` REAL, `colorway` TEXT, `buyLinks` TEXT, `resellUrls` TEXT, `resellsizes` TEXT, `isDeleted` INTEGER, PRIMARY KEY(`_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Catalog` (`_id` TEXT NOT NULL, `name` TEXT, `description` TEXT, `date` TEXT, `isDeleted` INTEGER, `colorways` TEXT, `updatedAt` TEXT, `createdAt` TEXT, PRIMARY KEY(`_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `News` (`_id` TEXT NOT NULL, `title` TEXT, `content` TEXT, `date` TEXT, `image` TEXT, `link` TEXT, `source` TEXT, PRIMARY KEY(`_id`))");
        // One row in room_master_table holds the identity hash, which RoomOpenHelper compares on
        // later opens to catch a schema change made without a version change.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row even if table creation runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4ce825ac0a9ab4c90c195c6542aab829')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the three data tables are dropped. The registered callbacks hear of the destructive
        // migration only after all of them are gone.
        db.execSQL("DROP TABLE IF EXISTS `Sneaker`");
        db.execSQL("DROP TABLE IF EXISTS `Catalog`");
        db.execSQL("DROP TABLE IF EXISTS `News`");
        // mCallbacks is read into a local once and may be null when no callbacks were registered;
        // onCreate and onOpen do the same.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is assigned before the invalidation tracker is set up and before the user
        // callbacks run, so that both work on the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Clears any FTS sync triggers before migrations run, so a migration never runs into
        // leftover triggers.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file. Each Column gives the name, type, NOT NULL flag, primary-key position,
        // default and origin.
        final HashMap<String, TableInfo.Column> _columnsSneaker = new HashMap<String, TableInfo.Column>(17);
        // true and 1 mark _id as NOT NULL and as the first primary-key column; every other column
        // is nullable and has position 0.
        _columnsSneaker.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSneaker.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSneaker.put("hasUnknownDay", new TableInfo.Column("hasUnknownDay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSneaker.put("imageUrls", new TableInfo.Column("imageUrls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSneaker.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSneaker.put("searchString", new TableInfo.Column("searchString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSneaker.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSneaker.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSneaker.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSneaker.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSneaker.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSneaker.put("orderPriority", new TableInfo.Column("orderPriority", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSneaker.put("colorway", new TableInfo.Column("colorway", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSneaker.put("buyLinks", new TableInfo.Column("buyLinks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSneaker.put("resellUrls", new TableInfo.Column("resellUrls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSneaker.put("resellsizes", new TableInfo.Column("resellsizes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSneaker.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean no foreign keys or indices are expected, so an index added to the table
        // by hand would fail the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSneaker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSneaker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSneaker = new TableInfo("Sneaker", _columnsSneaker, _foreignKeysSneaker, _indicesSneaker);
        final TableInfo _existingSneaker = TableInfo.read(db, "Sneaker");
        // The first mismatch returns at once, so Catalog and News are not checked when Sneaker
        // already differs. The message shows both the expected and the found shape.
        if (!_infoSneaker.equals(_existingSneaker)) {
          return new RoomOpenHelper.ValidationResult(false, "Sneaker(com.talnora.sneakercrush.model.Sneaker).\n"
                  + " Expected:\n" + _infoSneaker + "\n"
                  + " Found:\n" + _existingSneaker);
        }
        final HashMap<String, TableInfo.Column> _columnsCatalog = new HashMap<String, TableInfo.Column>(8);
        _columnsCatalog.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCatalog.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCatalog.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCatalog.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCatalog.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCatalog.put("colorways", new TableInfo.Column("colorways", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCatalog.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCatalog.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCatalog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCatalog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCatalog = new TableInfo("Catalog", _columnsCatalog, _foreignKeysCatalog, _indicesCatalog);
        final TableInfo _existingCatalog = TableInfo.read(db, "Catalog");
        if (!_infoCatalog.equals(_existingCatalog)) {
          return new RoomOpenHelper.ValidationResult(false, "Catalog(com.talnora.sneakercrush.model.Catalog).\n"
                  + " Expected:\n" + _infoCatalog + "\n"
                  + " Found:\n" + _existingCatalog);
        }
        final HashMap<String, TableInfo.Column> _columnsNews = new HashMap<String, TableInfo.Column>(7);
        _columnsNews.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNews = new TableInfo("News", _columnsNews, _foreignKeysNews, _indicesNews);
        final TableInfo _existingNews = TableInfo.read(db, "News");
        if (!_infoNews.equals(_existingNews)) {
          return new RoomOpenHelper.ValidationResult(false, "News(com.talnora.sneakercrush.model.News).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4ce825ac0a9ab4c90c195c6542aab829", "1c1272435d84966a1c0640a2242e70c4");
    // The helper gets the configured name and the RoomOpenHelper callback, so creation, migration
    // and opening all go through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps: there are no FTS shadow tables and no views to map onto base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these three table names can be observed for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Sneaker","Catalog","News");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and the VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so the tables are cleared together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Sneaker`");
      _db.execSQL("DELETE FROM `Catalog`");
      _db.execSQL("DELETE FROM `News`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even when a delete failed: it ends the transaction, forces a full
      // WAL checkpoint and vacuums to shrink the file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Converters is instantiated by each DAO itself, so no DAO needs a provided type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SneakersDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CatalogsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(NewsDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so both the spec set and the migration list are empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: the lock is taken only while the field is still null, and the second
  // check inside it keeps two racing threads from each building a DAO. catalogsDao and newsDao
  // follow the same pattern.
  @Override
  public SneakersDao sneakersDao() {
    if (_sneakersDao != null) {
      return _sneakersDao;
    } else {
      synchronized(this) {
        if(_sneakersDao == null) {
          _sneakersDao = new SneakersDao_Impl(this);
        }
        return _sneakersDao;
      }
    }
  }

  @Override
  public CatalogsDao catalogsDao() {
    if (_catalogsDao != null) {
      return _catalogsDao;
    } else {
      synchronized(this) {
        if(_catalogsDao == null) {
          _catalogsDao = new CatalogsDao_Impl(this);
        }
        return _catalogsDao;
      }
    }
  }

  @Override
  public NewsDao newsDao() {
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDao_Impl(this);
        }
        return _newsDao;
      }
    }
  }
}
