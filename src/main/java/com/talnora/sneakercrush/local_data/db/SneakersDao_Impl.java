/*
 * Stores and reads Sneaker rows for Room through a batch upsert and three reads that filter, order
 * and limit the table in different ways. Each read turns cursor rows back into Sneaker objects
 * with the same per-column steps. Strings are read directly, booleans are restored from 1/0
 * integers and orderPriority from a REAL, and the list fields pass through the shared Converters
 * instance. The insert adapter mirrors those reads, so a column added or reordered must change the
 * INSERT text, bind and all three mapping blocks together.
 */
package com.talnora.sneakercrush.local_data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talnora.sneakercrush.model.BuyLink;
import com.talnora.sneakercrush.model.ResellSize;
import com.talnora.sneakercrush.model.Sneaker;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SneakersDao_Impl implements SneakersDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Sneaker> __insertionAdapterOfSneaker;

  // One Converters instance serves every list column in both directions. imageUrls and resellUrls
  // share the same pair of methods.
  private final Converters __converters = new Converters();

  public SneakersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds seventeen placeholders in the order of the column list, 1-based, writing each null
    // field as SQL NULL.
    this.__insertionAdapterOfSneaker = new EntityInsertionAdapter<Sneaker>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique key is deleted and the new one
        // written, so inserting a sneaker that is already stored overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `Sneaker` (`_id`,`date`,`hasUnknownDay`,`imageUrls`,`price`,`searchString`,`title`,`updatedAt`,`createdAt`,`nickname`,`description`,`orderPriority`,`colorway`,`buyLinks`,`resellUrls`,`resellsizes`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sneaker value) {
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.get_id());
        }
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        // Booleans are stored as integers: true becomes 1, false becomes 0, and a null Boolean
        // stays NULL instead of being forced to false.
        final Integer _tmp;
        if (value.getHasUnknownDay() == null) {
          _tmp = null;
        } else {
          _tmp = value.getHasUnknownDay() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // A null result from the converter is bound as NULL. fromImageUrls is used again for
        // resellUrls at placeholder 15, so both columns hold the same text form.
        final String _tmp_1 = __converters.fromImageUrls(value.getImageUrls());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (value.getPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrice());
        }
        if (value.getSearchString() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSearchString());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdatedAt());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreatedAt());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNickname());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
        if (value.getOrderPriority() == null) {
          stmt.bindNull(12);
        } else {
          // orderPriority is bound as REAL; the list reads sort on it descending after date.
          stmt.bindDouble(12, value.getOrderPriority());
        }
        if (value.getColorway() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getColorway());
        }
        final String _tmp_2 = __converters.fromBuyLinkList(value.getBuyLinks());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        // resellUrls goes through the image-URL converter, and the reads decode it with
        // toImageUrls to match.
        final String _tmp_3 = __converters.fromImageUrls(value.getResellUrls());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        final String _tmp_4 = __converters.fromResellSizeList(value.getResellsizes());
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_4);
        }
        // A true deleted flag is stored as 1, the exact value that coalesce(isDeleted, 0) != 1
        // hides in loadAllSneakers and getUpcomingReleases.
        final Integer _tmp_5;
        if (value.getDeleted() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getDeleted() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_5);
        }
      }
    };
  }

  @Override
  public void insertSneakers(List<Sneaker> sneakerList) {
    // The check stops this blocking call from running inside one of Room's suspending
    // transactions.
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the rows already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSneaker.insert(sneakerList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Sneaker> loadAllSneakers() {
    // coalesce turns a NULL isDeleted into 0, so rows whose flag is NULL or 0 are kept and only
    // rows stored as 1 are hidden. SQLite sorts NULL before any value in ascending order, so rows
    // with no date come first. Rows with the same date fall back to higher orderPriority, then to
    // earlier createdAt.
    final String _sql = "select * from sneaker where coalesce(isDeleted, 0) != 1 order by date asc, orderPriority desc, createdAt asc";
    // Pooled query with no bind arguments; it goes back to the pool in finally, after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Lookups by name throw if the table lacks a column. They run once, before the loop, and the
      // indexes serve every row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfHasUnknownDay = CursorUtil.getColumnIndexOrThrow(_cursor, "hasUnknownDay");
      final int _cursorIndexOfImageUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrls");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSearchString = CursorUtil.getColumnIndexOrThrow(_cursor, "searchString");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfOrderPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "orderPriority");
      final int _cursorIndexOfColorway = CursorUtil.getColumnIndexOrThrow(_cursor, "colorway");
      final int _cursorIndexOfBuyLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "buyLinks");
      final int _cursorIndexOfResellUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "resellUrls");
      final int _cursorIndexOfResellsizes = CursorUtil.getColumnIndexOrThrow(_cursor, "resellsizes");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // Presized to the row count; no matching rows gives an empty list, not null.
      final List<Sneaker> _result = new ArrayList<Sneaker>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Sneaker _item;
        final String _tmp__id;
        _tmp__id = _cursor.getString(_cursorIndexOfId);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final Boolean _tmpHasUnknownDay;
        final Integer _tmp;
        // The isNull check keeps a NULL column apart from 0, since getInt would report 0 for it.
        // Mapping: 0 gives false, any other integer gives true, and NULL gives null.
        if (_cursor.isNull(_cursorIndexOfHasUnknownDay)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasUnknownDay);
        }
        _tmpHasUnknownDay = _tmp == null ? null : _tmp != 0;
        final List<String> _tmpImageUrls;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfImageUrls);
        _tmpImageUrls = __converters.toImageUrls(_tmp_1);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        final String _tmpSearchString;
        _tmpSearchString = _cursor.getString(_cursorIndexOfSearchString);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final Double _tmpOrderPriority;
        // The same NULL guard applies to orderPriority, so a missing priority comes back as null
        // and not as 0.0.
        if (_cursor.isNull(_cursorIndexOfOrderPriority)) {
          _tmpOrderPriority = null;
        } else {
          _tmpOrderPriority = _cursor.getDouble(_cursorIndexOfOrderPriority);
        }
        final String _tmpColorway;
        _tmpColorway = _cursor.getString(_cursorIndexOfColorway);
        final List<BuyLink> _tmpBuyLinks;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfBuyLinks);
        _tmpBuyLinks = __converters.toBuyLinksList(_tmp_2);
        final List<String> _tmpResellUrls;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfResellUrls);
        _tmpResellUrls = __converters.toImageUrls(_tmp_3);
        final ArrayList<ResellSize> _tmpResellsizes;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfResellsizes);
        // toResellSizeList yields an ArrayList, which is the type the Sneaker constructor receives
        // here.
        _tmpResellsizes = __converters.toResellSizeList(_tmp_4);
        final Boolean _tmpDeleted;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        _tmpDeleted = _tmp_5 == null ? null : _tmp_5 != 0;
        // The constructor takes the deleted flag before resellUrls and resellsizes, unlike the
        // column order. When this line changes, arguments must follow the constructor's parameter
        // order.
        _item = new Sneaker(_tmp__id,_tmpDate,_tmpHasUnknownDay,_tmpImageUrls,_tmpPrice,_tmpSearchString,_tmpTitle,_tmpUpdatedAt,_tmpCreatedAt,_tmpNickname,_tmpDescription,_tmpOrderPriority,_tmpColorway,_tmpBuyLinks,_tmpDeleted,_tmpResellUrls,_tmpResellsizes);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, and both happen even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Sneaker getLatestUpdatedSneaker() {
    // There is no isDeleted filter, so a soft-deleted row can be returned. updatedAt is bound as
    // text, so rows sort by string comparison, and limit 1 keeps the row with the greatest value.
    final String _sql = "select * from sneaker order by updatedAt desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfHasUnknownDay = CursorUtil.getColumnIndexOrThrow(_cursor, "hasUnknownDay");
      final int _cursorIndexOfImageUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrls");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSearchString = CursorUtil.getColumnIndexOrThrow(_cursor, "searchString");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfOrderPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "orderPriority");
      final int _cursorIndexOfColorway = CursorUtil.getColumnIndexOrThrow(_cursor, "colorway");
      final int _cursorIndexOfBuyLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "buyLinks");
      final int _cursorIndexOfResellUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "resellUrls");
      final int _cursorIndexOfResellsizes = CursorUtil.getColumnIndexOrThrow(_cursor, "resellsizes");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final Sneaker _result;
      // moveToFirst is false on an empty table, so the method returns null there instead of
      // throwing; callers must handle null.
      if(_cursor.moveToFirst()) {
        // Maps the single row with the same steps as loadAllSneakers, including the NULL guards on
        // both booleans and on orderPriority.
        final String _tmp__id;
        _tmp__id = _cursor.getString(_cursorIndexOfId);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final Boolean _tmpHasUnknownDay;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasUnknownDay)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasUnknownDay);
        }
        _tmpHasUnknownDay = _tmp == null ? null : _tmp != 0;
        final List<String> _tmpImageUrls;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfImageUrls);
        _tmpImageUrls = __converters.toImageUrls(_tmp_1);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        final String _tmpSearchString;
        _tmpSearchString = _cursor.getString(_cursorIndexOfSearchString);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final Double _tmpOrderPriority;
        if (_cursor.isNull(_cursorIndexOfOrderPriority)) {
          _tmpOrderPriority = null;
        } else {
          _tmpOrderPriority = _cursor.getDouble(_cursorIndexOfOrderPriority);
        }
        final String _tmpColorway;
        _tmpColorway = _cursor.getString(_cursorIndexOfColorway);
        final List<BuyLink> _tmpBuyLinks;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfBuyLinks);
        _tmpBuyLinks = __converters.toBuyLinksList(_tmp_2);
        final List<String> _tmpResellUrls;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfResellUrls);
        _tmpResellUrls = __converters.toImageUrls(_tmp_3);
        final ArrayList<ResellSize> _tmpResellsizes;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfResellsizes);
        _tmpResellsizes = __converters.toResellSizeList(_tmp_4);
        final Boolean _tmpDeleted;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        _tmpDeleted = _tmp_5 == null ? null : _tmp_5 != 0;
        // Same constructor argument order as in loadAllSneakers: deleted before resellUrls and
        // resellsizes.
        _result = new Sneaker(_tmp__id,_tmpDate,_tmpHasUnknownDay,_tmpImageUrls,_tmpPrice,_tmpSearchString,_tmpTitle,_tmpUpdatedAt,_tmpCreatedAt,_tmpNickname,_tmpDescription,_tmpOrderPriority,_tmpColorway,_tmpBuyLinks,_tmpDeleted,_tmpResellUrls,_tmpResellsizes);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Sneaker> getUpcomingReleases() {
    // Soft-deleted releases are left out, as in loadAllSneakers.
    final String _sql = "select * from sneaker where coalesce(isDeleted, 0) != 1 and date > date('now') order by date asc, orderPriority desc, createdAt asc limit 5";
    // A comparison with NULL is never true, so rows with no date are dropped here even though
    // loadAllSneakers lists them first. A release dated today is also dropped, because the test is
    // strict.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfHasUnknownDay = CursorUtil.getColumnIndexOrThrow(_cursor, "hasUnknownDay");
      final int _cursorIndexOfImageUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrls");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSearchString = CursorUtil.getColumnIndexOrThrow(_cursor, "searchString");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfOrderPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "orderPriority");
      final int _cursorIndexOfColorway = CursorUtil.getColumnIndexOrThrow(_cursor, "colorway");
      final int _cursorIndexOfBuyLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "buyLinks");
      final int _cursorIndexOfResellUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "resellUrls");
      final int _cursorIndexOfResellsizes = CursorUtil.getColumnIndexOrThrow(_cursor, "resellsizes");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // With limit 5, the list holds zero to five entries and is empty rather than null when
      // nothing matches.
      final List<Sneaker> _result = new ArrayList<Sneaker>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Sneaker _item;
        final String _tmp__id;
        _tmp__id = _cursor.getString(_cursorIndexOfId);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final Boolean _tmpHasUnknownDay;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasUnknownDay)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasUnknownDay);
        }
        _tmpHasUnknownDay = _tmp == null ? null : _tmp != 0;
        final List<String> _tmpImageUrls;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfImageUrls);
        _tmpImageUrls = __converters.toImageUrls(_tmp_1);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        final String _tmpSearchString;
        _tmpSearchString = _cursor.getString(_cursorIndexOfSearchString);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final Double _tmpOrderPriority;
        if (_cursor.isNull(_cursorIndexOfOrderPriority)) {
          _tmpOrderPriority = null;
        } else {
          _tmpOrderPriority = _cursor.getDouble(_cursorIndexOfOrderPriority);
        }
        final String _tmpColorway;
        _tmpColorway = _cursor.getString(_cursorIndexOfColorway);
        final List<BuyLink> _tmpBuyLinks;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfBuyLinks);
        _tmpBuyLinks = __converters.toBuyLinksList(_tmp_2);
        final List<String> _tmpResellUrls;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfResellUrls);
        _tmpResellUrls = __converters.toImageUrls(_tmp_3);
        final ArrayList<ResellSize> _tmpResellsizes;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfResellsizes);
        _tmpResellsizes = __converters.toResellSizeList(_tmp_4);
        final Boolean _tmpDeleted;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        _tmpDeleted = _tmp_5 == null ? null : _tmp_5 != 0;
        // Same constructor argument order as in loadAllSneakers: deleted before resellUrls and
        // resellsizes.
        _item = new Sneaker(_tmp__id,_tmpDate,_tmpHasUnknownDay,_tmpImageUrls,_tmpPrice,_tmpSearchString,_tmpTitle,_tmpUpdatedAt,_tmpCreatedAt,_tmpNickname,_tmpDescription,_tmpOrderPriority,_tmpColorway,_tmpBuyLinks,_tmpDeleted,_tmpResellUrls,_tmpResellsizes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
