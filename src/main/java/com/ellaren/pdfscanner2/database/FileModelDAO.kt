/*
 * Room data access for file_table. Inserts overwrite conflicting rows. Bulk updates clear the
 * favorite or recent marks without deleting rows. Reads come in two kinds: plain lists and single
 * rows are fetched once when called, while LiveData queries re-emit whenever the table changes.
 */
package com.ellaren.pdfscanner2.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ellaren.pdfscanner2.model.FileModel

@Dao
interface FileModelDAO {

    /**
     * REPLACE overwrites an existing row with a conflicting key, including its favorite and recent
     * values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(fileModel: FileModel)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(fileModels: List<FileModel>)
    @Delete
    fun delete(fileModel: FileModel)

    @Query("DELETE FROM file_table")
    fun deleteAll()

    @Query("SELECT * FROM file_table ")
    fun getAllFile(): List<FileModel>

    @Query("SELECT * FROM file_table WHERE isFavorite = 1")
    fun getFavoriteFiles(): LiveData<List<FileModel>>

    /**
     * Zero means not recent, and larger nonzero values come first.
     */
    @Query("SELECT * FROM file_table WHERE isRecent != 0 ORDER BY isRecent DESC")
    fun getRecentFiles(): LiveData<List<FileModel>>

    @Query("UPDATE file_table SET isFavorite = 0")
    fun deleteAllFavorite()

    @Query("UPDATE file_table SET isRecent = 0")
    fun deleteAllRecent()

    /**
     * The text is used directly as a LIKE pattern, so callers supply any wildcards, for example
     * "%scan%".
     */
    @Query("SELECT * FROM file_table WHERE name LIKE :textSearch ORDER BY name ASC")
    fun getLiveDataSearchFile(textSearch: String): LiveData<List<FileModel>>

    @Query("SELECT * FROM file_table WHERE name LIKE :textSearch ORDER BY dateCreated DESC")
    fun getLiveDataAllFile(sortState: Int, textSearch: String): LiveData<List<FileModel>>

    @Query("SELECT * FROM file_table WHERE name LIKE :textSearch AND path LIKE :path ORDER BY dateCreated DESC")
    fun getLiveDataAllFileCreated(sortState: Int, textSearch: String, path: String): LiveData<List<FileModel>>

    @Query("SELECT * FROM file_table WHERE path=:path")
    fun getFileByPath(path: String): FileModel?

}
