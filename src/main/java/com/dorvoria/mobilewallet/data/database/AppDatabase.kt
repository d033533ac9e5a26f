/*
 * Provides one process-wide Room database, created lazily on the first request and exposing a
 * single DAO.
 */
package com.dorvoria.mobilewallet.data.database

import android.content.Context
import app.database.dao.NotificationDao as AppDao
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract fun getDao(): AppDao

    companion object {
        @Volatile
        private var db: AppDatabase? = null

        /**
         * Reads the volatile field once without locking, then rechecks inside synchronized so
         * concurrent first callers build only one database.
         */
        fun getDatabase(context: Context): AppDatabase {
            var database = db
            if (database == null) {
                database = synchronized(this) {
                    // The application context keeps the cached database from holding an activity,
                    // and destructive fallback drops and recreates the tables, losing their rows,
                    // when the schema version changes without a migration.
                    db ?: Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        "app_database"
                    ).fallbackToDestructiveMigration().build().also { db = it }
                }
            }
            return database
        }
    }
}
