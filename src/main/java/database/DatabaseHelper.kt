/*
 * Builds a country table on first open from the JVM's ISO country codes, and serves the country
 * names back sorted.
 */
package database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.Locale

/** The app's local list of countries, kept in a small SQLite database. */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, "countries.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE country (code TEXT PRIMARY KEY, name TEXT NOT NULL)")
        for (code in Locale.getISOCountries()) {
            val values = ContentValues()
            values.put("code", code)
            // A locale that has only a country gives that country's name in US English, e.g. code
            // DE gives Germany.
            values.put("name", Locale("", code).getDisplayCountry(Locale.US))
            db.insert("country", null, values)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /** Creates the database on first use. */
    fun initialize() {
        // Reading the property opens the database, which runs onCreate if the file does not yet
        // exist.
        readableDatabase
    }

    /**
     * Names are ordered by the name column, and use closes the cursor even if reading throws.
     */
    val countries: List<String>
        get() = readableDatabase.query("country", arrayOf("name"), null, null, null, null, "name").use { c ->
            val names = ArrayList<String>()
            while (c.moveToNext()) names.add(c.getString(0))
            names
        }
}
