/*
 * The scanner's database: one table, file_table, of FileModel rows keyed by path. FileModelDAO's
 * queries run as written through a plain SQLite helper (Room's compiler rejects the DAO's unused
 * sortState parameters); its LiveData queries re-run after every write.
 */
package com.ellaren.pdfscanner2.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.LiveData
import com.ellaren.pdfscanner2.model.FileModel
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.Executors

class AppDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "scanner_database", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // Because path is the primary key, writing a known path replaces that row; size is stored
        // as text, and the flags and the recent mark are stored as integers.
        db.execSQL(
            "CREATE TABLE file_table (path TEXT NOT NULL PRIMARY KEY, name TEXT, size TEXT, " +
                    "dateCreated INTEGER NOT NULL, isFavorite INTEGER NOT NULL, isRecent INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * A single background thread runs every live query, so refreshes run one at a time, in queue
     * order, off the main thread.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * The set holds its queries weakly: a QueryLiveData that is no longer referenced drops out by
     * itself, so there is no unregister step.
     */
    private val liveQueries = Collections.newSetFromMap(WeakHashMap<QueryLiveData, Boolean>())

    fun fileModelDAO(): FileModelDAO = dao

    /**
     * The query runs when the LiveData gains an active observer and again after each write while
     * it is observed. postValue hands the list to the main thread, and of several quick posts only
     * the last is delivered.
     */
    private inner class QueryLiveData(val sql: String, val args: Array<String>) : LiveData<List<FileModel>>() {
        fun refresh() = executor.execute { postValue(query(sql, args)) }
        override fun onActive() = refresh()
    }

    private fun live(sql: String, vararg args: String): LiveData<List<FileModel>> =
        QueryLiveData(sql, arrayOf(*args)).also { synchronized(liveQueries) { liveQueries.add(it) } }

    /**
     * The set is copied under its lock and refreshed outside it; inactive queries are skipped and
     * catch up through onActive.
     */
    private fun changed() = synchronized(liveQueries) { liveQueries.toList() }.forEach {
        if (it.hasActiveObservers()) it.refresh()
    }

    /**
     * The cursor is closed through use, and no rows give an empty list. This runs on the executor
     * for live queries but on the caller's thread for getAllFile and getFileByPath.
     */
    private fun query(sql: String, args: Array<String>): List<FileModel> =
        readableDatabase.rawQuery(sql, args).use { c ->
            generateSequence { if (c.moveToNext()) row(c) else null }.toList()
        }

    /**
     * Columns are looked up by name, so a missing column throws. Any nonzero isFavorite reads as
     * true, while isRecent keeps its raw number for ordering.
     */
    private fun row(c: Cursor) = FileModel().apply {
        path = c.getString(c.getColumnIndexOrThrow("path"))
        name = c.getString(c.getColumnIndexOrThrow("name"))
        size = c.getString(c.getColumnIndexOrThrow("size"))
        date = c.getLong(c.getColumnIndexOrThrow("dateCreated"))
        isFavorite = c.getInt(c.getColumnIndexOrThrow("isFavorite")) != 0
        isRecent = c.getLong(c.getColumnIndexOrThrow("isRecent"))
    }

    /**
     * If block throws, endTransaction rolls back every statement and changed() is skipped. On
     * success, observed lists refresh once after the commit; for example, inserting two models
     * gives one refresh per active query.
     */
    private fun write(block: SQLiteDatabase.() -> Unit) {
        writableDatabase.apply { beginTransaction(); try { block(); setTransactionSuccessful() } finally { endTransaction() } }
        changed()
    }

    /**
     * CONFLICT_REPLACE overwrites the whole row with that path, so a model with unset flags also
     * clears the stored favourite and recent marks.
     */
    private fun SQLiteDatabase.put(m: FileModel) = insertWithOnConflict("file_table", null, ContentValues().apply {
        put("path", m.path); put("name", m.name); put("size", m.size); put("dateCreated", m.date)
        put("isFavorite", if (m.isFavorite) 1 else 0); put("isRecent", m.isRecent)
    }, SQLiteDatabase.CONFLICT_REPLACE)

    /**
     * Every write goes through write(), so each change refreshes all observed lists; getAllFile
     * and getFileByPath are one-shot reads, and the rest are live.
     */
    private val dao = object : FileModelDAO {
        override fun insert(fileModel: FileModel) = write { put(fileModel) }
        override fun insert(fileModels: List<FileModel>) = write { fileModels.forEach { put(it) } }
        override fun delete(fileModel: FileModel) = write { delete("file_table", "path = ?", arrayOf(fileModel.path)) }
        override fun deleteAll() = write { execSQL("DELETE FROM file_table") }
        override fun getAllFile() = query("SELECT * FROM file_table ", arrayOf())
        override fun getFavoriteFiles() = live("SELECT * FROM file_table WHERE isFavorite = 1")
        // Rows marked 0 are left out, and the highest mark comes first; for example, marks 300, 0
        // and 500 list the 500 row, then the 300 row.
        override fun getRecentFiles() = live("SELECT * FROM file_table WHERE isRecent != 0 ORDER BY isRecent DESC")
        override fun deleteAllFavorite() = write { execSQL("UPDATE file_table SET isFavorite = 0") }
        override fun deleteAllRecent() = write { execSQL("UPDATE file_table SET isRecent = 0") }
        // The argument is a ready LIKE pattern, so callers add the % wildcards; SQLite's LIKE
        // ignores case for ASCII letters.
        override fun getLiveDataSearchFile(textSearch: String) =
            live("SELECT * FROM file_table WHERE name LIKE ? ORDER BY name ASC", textSearch)
        override fun getLiveDataAllFile(sortState: Int, textSearch: String) =
            live("SELECT * FROM file_table WHERE name LIKE ? ORDER BY dateCreated DESC", textSearch)
        // path is a second LIKE pattern, so "folder/%" keeps only rows whose path starts with that
        // folder.
        override fun getLiveDataAllFileCreated(sortState: Int, textSearch: String, path: String) =
            live("SELECT * FROM file_table WHERE name LIKE ? AND path LIKE ? ORDER BY dateCreated DESC", textSearch, path)
        // At most one row can match the primary key; the result is null when none does.
        override fun getFileByPath(path: String) = query("SELECT * FROM file_table WHERE path=?", arrayOf(path)).firstOrNull()
    }

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * The volatile read skips the lock once the instance is set, and the second check inside
         * the lock keeps two threads from creating two helpers; the application context keeps no
         * activity alive.
         */
        fun getInstance(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: AppDatabase(context.applicationContext).also { INSTANCE = it }
            }

        /** Forgets the instance (tests start each with a fresh Application). */
        fun reset() = synchronized(this) { INSTANCE?.close(); INSTANCE = null }
    }
}
