/*
 * Runs the notification table's SQL through Room on one shared database. The constructor builds
 * one insert adapter and two reusable statements but runs no SQL. Each write method runs its
 * statement inside a transaction that is committed only after setTransactionSuccessful. The two
 * read methods return Flows that run their query again whenever Room reports a change to the
 * Notifications table, and turn the cursor into NotificationData rows or a count.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.notifications.data.NotificationData;
import kotlinx.coroutines.flow.Flow;

/**
 * The queries of NotificationDao on the Notifications table, in the shape Room generates them;
 * every value goes in as a bound parameter.
 */
public final class NotificationDao_Impl implements NotificationDao {
  /**
   * The database that every statement, query and transaction in this class runs on.
   */
  private final RoomDatabase __db;
  /**
   * Its INSERT uses OR REPLACE, so a row whose id already exists is replaced rather than rejected:
   * inserting id 5 twice leaves one row holding the later values.
   */
  private final EntityInsertionAdapter<NotificationData> __insertionAdapterOfNotification;
  private final SharedSQLiteStatement __preparedStmtOfUpdateRead;
  private final SharedSQLiteStatement __preparedStmtOfClearNotifications;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<NotificationData>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Notifications` (`id`,`type`,`date`,`title`,`body`,`image_url`,`read`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, NotificationData entity) {
        // Parameter numbers follow the INSERT's column list, from 1 for id to 7 for read.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getType());
        statement.bindLong(3, entity.getDate());
        statement.bindString(4, entity.getTitle());
        // The entity's message is written to the body column, which getNotificationsSince reads
        // back as the fifth constructor argument.
        statement.bindString(5, entity.getMessage());
        // image_url is the one column written here that may be null; null binds SQL NULL, and the
        // reader turns NULL back into null.
        if (entity.getImageUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getImageUrl());
        }
        // SQLite has no boolean type, so read is stored as 1 or 0 and is read back as "not 0".
        statement.bindLong(7, entity.isRead() ? 1 : 0);
      }
    };
    this.__preparedStmtOfUpdateRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE Notifications SET read = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfClearNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Notifications";
      }
    };
  }

  @Override
  public long insertNotification(NotificationData notification) {
    // Room rejects this blocking call when it is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the SQLite row id of the row just written.
      long _result = __insertionAdapterOfNotification.insertAndReturnId(notification);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If the insert threw, setTransactionSuccessful was never reached, so ending the transaction
      // rolls it back and the table is unchanged.
      __db.endTransaction();
    }
  }

  @Override
  public void updateRead(int id, boolean read) {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed from the shared holder, and the outer finally returns it even when
    // the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRead.acquire();
    // The binding order matches the placeholders, read first and then id. An id with no row
    // changes zero rows and raises no error.
    _stmt.bindLong(1, read ? 1 : 0);
    _stmt.bindLong(2, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateRead.release(_stmt);
    }
  }

  @Override
  public void clearNotifications() {
    __db.assertNotSuspendingTransaction();
    // Deletes every row. Flows observing the table then run again and get an empty list or a count
    // of 0.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearNotifications.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearNotifications.release(_stmt);
    }
  }

  @Override
  public Flow<List<NotificationData>> getNotificationsSince(long minimumDate) {
    // Keeps rows with date >= minimumDate, newest first. With 0L it returns every row whose date
    // is not negative.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Notifications WHERE date >= ? ORDER BY date DESC", 1);
    _statement.bindLong(1, minimumDate);
    // The false means the query does not run in a transaction. Room calls call() again after each
    // change to the listed Notifications table.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Notifications"}, new Callable<List<NotificationData>>() {
      @Override
      public List<NotificationData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<NotificationData> _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Columns are found by name, so their order in the table does not matter; a missing
            // column throws.
            _result.add(new NotificationData(
                _cursor.getInt(_cursor.getColumnIndexOrThrow("id")),
                _cursor.getInt(_cursor.getColumnIndexOrThrow("type")),
                _cursor.getLong(_cursor.getColumnIndexOrThrow("date")),
                _cursor.getString(_cursor.getColumnIndexOrThrow("title")),
                _cursor.getString(_cursor.getColumnIndexOrThrow("body")),
                _cursor.isNull(_cursor.getColumnIndexOrThrow("image_url")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("image_url")),
                _cursor.getInt(_cursor.getColumnIndexOrThrow("read")) != 0));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query statement is reused on every re-run, so it is released only when the callable
      // itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Integer> countNotifications(boolean read, long minimumDate) {
    // For example, read=false and minimumDate=0 counts every unread row with a non-negative date.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Notifications WHERE read = ? AND date >= ?", 2);
    _statement.bindLong(1, read ? 1 : 0);
    _statement.bindLong(2, minimumDate);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Notifications"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT(*) returns one row; 0 is only a fallback if the cursor is empty.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed, because every column maps to a plain long, int, string or null.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
