/*
 * Declares the file data operations that the rest of the app calls. Writes and one-shot reads are
 * suspend functions, so they run from coroutines. The filtered queries return LiveData for
 * observers to watch. The search overloads take either raw text or a FilterValue that carries both
 * the sort choice and the text.
 */
package com.ellaren.pdfscanner2.database.repository

import androidx.lifecycle.LiveData
import com.ellaren.pdfscanner2.common.FilterValue
import com.ellaren.pdfscanner2.model.FileModel

interface FileModelRepository {
    suspend fun insert(fileModel: FileModel)

    suspend fun insert(fileModels: List<FileModel>)

    fun mergeFileModel(fileInDevice: List<FileModel>, fileModels: List<FileModel>)

    suspend fun delete(fileModel: FileModel)

    suspend fun deleteAll()

    suspend fun getAllFiles(): List<FileModel>
    suspend fun getFavoriteFiles(): LiveData<List<FileModel>>

    suspend fun getRecentFiles(): LiveData<List<FileModel>>

    suspend fun deleteAllFavorite()

    suspend fun deleteAllRecent()

    fun getAllFiles(textSearch:String): LiveData<List<FileModel>>

    fun getAllFiles(filterValue: FilterValue): LiveData<List<FileModel>>

    fun getAllFilesCreated(filterValue: FilterValue, path: String): LiveData<List<FileModel>>

    /**
     * This is not a suspend function, so any implementation returns its result synchronously on
     * the calling thread.
     */
    fun getFileByPath(path: String): FileModel?
}
