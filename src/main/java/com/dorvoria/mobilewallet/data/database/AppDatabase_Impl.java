package com.dorvoria.mobilewallet.data.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.NotificationDao;
import app.dao.NotificationDao_Impl;

import n1.r_2;
import n1.t_2;

import s1.g_2;
import s1.h_2;

/**
 * Database holding only the Notifications table; creates it, checks its schema on open and hands
 * out the DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  public volatile NotificationDao _notificationDao;

  @Override
  public h_2 h(final n1.g_2 configuration) {
    final t_2 _openCallback = new t_2(configuration, new t_2.b_2(1) {
      @Override
      public void a(final g_2 _db) {
        // Column names, types and NOT NULL flags here must match the expected columns built in g,
        // or the check on open fails.
        _db.l("CREATE TABLE IF NOT EXISTS `Notifications` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `date` INTEGER NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `image_url` TEXT, `read` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.l("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to t_2 below.
        _db.l("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d6067028c8fd13cacba2e36e9f1b083')");
      }

      @Override
      public void b(final g_2 _db) {
        // Deletes the table with all stored notifications before the callbacks run.
        _db.l("DROP TABLE IF EXISTS `Notifications`");
        final List<r_2.b_2> _callbacks = AppDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (r_2.b_2 _callback : _callbacks) {
            _callback.b(_db);
          }
        }
      }

      @Override
      public void c(final g_2 _db) {
        final List<r_2.b_2> _callbacks = AppDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (r_2.b_2 _callback : _callbacks) {
            _callback.a(_db);
          }
        }
      }

      @Override
      public void d(final g_2 _db) {
        // The opened database is stored before callbacks run, so they see it already set.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.w(_db);
        final List<r_2.b_2> _callbacks = AppDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (r_2.b_2 _callback : _callbacks) {
            _callback.c(_db);
          }
        }
      }

      @Override
      public void e(final g_2 _db) {
      }

      @Override
      public void f(final g_2 _db) {
        p1.b_2.a(_db);
      }

      @Override
      public t_2.c_2 g(final g_2 _db) {
        // The fourth value is the primary-key position: 1 for id, 0 for every other column. The
        // boolean is true for each NOT NULL column; image_url alone is false.
        final HashMap<String, p1.d_2.a_2> _columnsNotifications = new HashMap<String, p1.d_2.a_2>(7);
        _columnsNotifications.put("id", new p1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsNotifications.put("type", new p1.d_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsNotifications.put("date", new p1.d_2.a_2("date", "INTEGER", true, 0, null, 1));
        _columnsNotifications.put("title", new p1.d_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsNotifications.put("body", new p1.d_2.a_2("body", "TEXT", true, 0, null, 1));
        _columnsNotifications.put("image_url", new p1.d_2.a_2("image_url", "TEXT", false, 0, null, 1));
        _columnsNotifications.put("read", new p1.d_2.a_2("read", "INTEGER", true, 0, null, 1));
        final HashSet<p1.d_2.c_2> _foreignKeysNotifications = new HashSet<p1.d_2.c_2>(0);
        final HashSet<p1.d_2.e_2> _indicesNotifications = new HashSet<p1.d_2.e_2>(0);
        final p1.d_2 _infoNotifications = new p1.d_2("Notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final p1.d_2 _existingNotifications = p1.d_2.a(_db, "Notifications");
        // Any difference, such as an extra or retyped column, returns a failure carrying both
        // schemas instead of throwing here.
        if (!_infoNotifications.equals(_existingNotifications)) {
          return new t_2.c_2(false, "Notifications(com.dorvoria.mobilewallet.data.database.entity.Notification).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        return new t_2.c_2(true, null);
      }
    },
    "6d6067028c8fd13cacba2e36e9f1b083", "301dcbff8d66e149a7110f027fb08ae0");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.a).d(configuration.b).c(_openCallback).b();
    final h_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public androidx.room.d_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views; Notifications is the only table tracked.
    return new androidx.room.d_2(this, _shadowTablesMap, _viewTables, "Notifications");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends o1.a_2>> p() {
    final Set<Class<? extends o1.a_2>> _autoMigrationSpecs = new HashSet<Class<? extends o1.a_2>>();
    // No auto-migration specs are declared, and j returns no migrations either.
    return _autoMigrationSpecs;
  }

  @Override
  public List<o1.b_2> j(
      final Map<Class<? extends o1.a_2>, o1.a_2> autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override
  public NotificationDao getDao() {
    // Double-checked locking: the field is volatile, so a DAO built on one thread is seen fully by
    // others and only one is ever created.
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }
}
