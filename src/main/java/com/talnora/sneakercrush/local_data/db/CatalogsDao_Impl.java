/*
 * Room implementation of CatalogsDao on top of the given RoomDatabase. The constructor builds one
 * insertion adapter that binds the eight fields of each Catalog to an INSERT OR REPLACE statement.
 * Both queries read rows back through a cursor and rebuild each Catalog through its constructor,
 * in column order. One Converters instance turns the colorway list into TEXT and back, and
 * isDeleted is stored as 1, 0 or NULL.
 */
package com.talnora.sneakercrush.local_data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talnora.sneakercrush.model.Catalog;
import com.talnora.sneakercrush.model.Colorway;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CatalogsDao_Impl implements CatalogsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Catalog> __insertionAdapterOfCatalog;

  // One Converters object serves both the binding on insert and the decoding on read.
  private final Converters __converters = new Converters();

  public CatalogsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // insert(list) binds and runs this statement once for each catalog in the list.
    this.__insertionAdapterOfCatalog = new EntityInsertionAdapter<Catalog>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Catalog` (`_id`,`name`,`description`,`date`,`isDeleted`,`colorways`,`updatedAt`,`createdAt`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Catalog value) {
        // A null id is bound as NULL, which the NOT NULL _id column rejects, so the insert throws.
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.get_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        // The Boolean is stored as an integer: true gives 1, false gives 0 and null gives NULL,
        // which loadAllCatalogs treats as not deleted.
        final Integer _tmp;
        if (value.getDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        // The converter may return null, for example for a null list, and that is stored as NULL.
        final String _tmp_1 = __converters.fromColorwayList(value.getColorways());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUpdatedAt());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatedAt());
        }
      }
    };
  }

  @Override
  public void insertCatalogs(List<Catalog> catalogList) {
    // The whole list is written in one transaction: if the third row fails, the first two are
    // rolled back as well.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCatalog.insert(catalogList);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; otherwise it rolls
      // back.
      __db.endTransaction();
    }
  }

  @Override
  public List<Catalog> loadAllCatalogs() {
    // The same text as the interface's @Query. NULL isDeleted is counted as 0, so only rows
    // flagged 1 are left out.
    final String _sql = "select * from catalog where coalesce(isDeleted, 0) != 1 order by date asc, createdAt asc";
    // The statement takes 0 bind arguments and is acquired from a pool; the finally block releases
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once by name before the loop; a missing column throws instead
      // of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfColorways = CursorUtil.getColumnIndexOrThrow(_cursor, "colorways");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final List<Catalog> _result = new ArrayList<Catalog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Catalog _item;
        final String _tmp__id;
        _tmp__id = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final Boolean _tmpDeleted;
        final Integer _tmp;
        // isNull is checked first because getInt would turn NULL into 0, and a null isDeleted must
        // stay null.
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        }
        // Any non-zero integer loads as true, 0 as false and NULL as null.
        _tmpDeleted = _tmp == null ? null : _tmp != 0;
        final List<Colorway> _tmpColorways;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfColorways);
        // toColorwayList is the reverse of fromColorwayList; a NULL column reaches it as null.
        _tmpColorways = __converters.toColorwayList(_tmp_1);
        final String _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        // The arguments must stay in the order of the Catalog constructor's parameters; swapping
        // two String fields would still compile but fill the wrong fields.
        _item = new Catalog(_tmp__id,_tmpName,_tmpDescription,_tmpDate,_tmpDeleted,_tmpColorways,_tmpUpdatedAt,_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Catalog getLatestUpdatedCatalog() {
    // Deleted rows are included. updatedAt is compared as text, and SQLite sorts NULL lowest, so a
    // row with NULL updatedAt comes back only when no row has a value.
    final String _sql = "select * from catalog order by updatedAt desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfColorways = CursorUtil.getColumnIndexOrThrow(_cursor, "colorways");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final Catalog _result;
      // moveToFirst is false on an empty table, and the method then returns null.
      if(_cursor.moveToFirst()) {
        final String _tmp__id;
        _tmp__id = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final Boolean _tmpDeleted;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        }
        _tmpDeleted = _tmp == null ? null : _tmp != 0;
        final List<Colorway> _tmpColorways;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfColorways);
        _tmpColorways = __converters.toColorwayList(_tmp_1);
        final String _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _result = new Catalog(_tmp__id,_tmpName,_tmpDescription,_tmpDate,_tmpDeleted,_tmpColorways,_tmpUpdatedAt,_tmpCreatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
