/*
 * Reads the old questionStats rows from the current language's database file through a plain
 * SQLiteOpenHelper, bypassing Room. DB.checkIfFileExists uses this just before overwriting that
 * file. migrateStats opens the file, reads every row into QuestionStats objects and closes the
 * helper. It returns an empty list when there is nothing to read.
 */
package pt.wm.pyramidquiz.managers.db

import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import pt.wm.pyramidquiz.managers.db.models.QuestionStats

class MigrateDBAdapter

(context: Context) {

    private val DBHelper: DatabaseHelper

    private var _db: SQLiteDatabase? = null

    init {
        DBHelper = DatabaseHelper(context)
    }

    // Opens the existing file at version 20 with empty create and upgrade hooks, so the tables are
    // left as they are.
    private inner class DatabaseHelper
    internal constructor(context: Context) : SQLiteOpenHelper(context, DB.DBName, null, 20) {

        override fun onCreate(db: SQLiteDatabase) {}

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    @Throws(SQLException::class)
    fun open(): MigrateDBAdapter {
        _db = DBHelper.writableDatabase
        return this
    }

    fun close() {
        DBHelper.close()
    }

    // open() sits outside the try, so a failure to open propagates to the caller, where
    // DB.checkIfFileExists logs it. A query or column error after that is only logged, and the
    // rows read so far are returned.
    fun migrateStats(): List<QuestionStats> {
        var items: MutableList<QuestionStats> = ArrayList()
        open()
        try {
            var c: Cursor? = null
            if (_db != null)
                c = _db!!.rawQuery("SELECT * FROM questionStats", null)
            if (c != null) {
                try {
                if (c.moveToFirst()) {
                    items = ArrayList()
                    while (!c.isAfterLast) {
                        val item = QuestionStats()
                        // Only id, questionId, views and the four answer counters are copied;
                        // every other QuestionStats field keeps its default.
                        item.id = c.getLong(c.getColumnIndex("id"))
                        item.questionId = c.getLong(c.getColumnIndex("questionId"))
                        item.views = c.getLong(c.getColumnIndex("views"))
                        item.correctAnswer = c.getLong(c.getColumnIndex("correctAnswer"))
                        item.wrongAnswer1 = c.getLong(c.getColumnIndex("wrongAnswer1"))
                        item.wrongAnswer2 = c.getLong(c.getColumnIndex("wrongAnswer2"))
                        item.wrongAnswer3 = c.getLong(c.getColumnIndex("wrongAnswer3"))
                        items.add(item)
                        c.moveToNext()
                    }
                }
                } finally {
                    // The cursor is closed even if reading a row throws; the helper itself is
                    // closed after the catch.
                    c.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        close()
        return items
    }

}
