/*
 * FileModelRepository over the scanner's AppDatabase. Search text becomes a "%text%" pattern; the
 * created-files list keeps rows whose path lies under the given folder.
 */
package com.ellaren.pdfscanner2.database.repository

import androidx.lifecycle.LiveData
import com.ellaren.pdfscanner2.common.FilterValue
import com.ellaren.pdfscanner2.database.AppDatabase
import com.ellaren.pdfscanner2.model.FileModel

class FileModelRepositoryImpl(database: AppDatabase) : FileModelRepository {
    private val dao = database.fileModelDAO()

    /**
     * suspend adds no thread switch here: each DAO write runs, blocking, on whatever dispatcher
     * the caller uses.
     */
    override suspend fun insert(fileModel: FileModel) = dao.insert(fileModel)

    override suspend fun insert(fileModels: List<FileModel>) = dao.insert(fileModels)

    /** Carries the favourite and recent marks of stored rows over to the same paths on the device. */
    override fun mergeFileModel(fileInDevice: List<FileModel>, fileModels: List<FileModel>) {
        // Stored rows are indexed by path, and the last one wins on a repeated path. Device models
        // are changed in place and nothing is written back; files with no stored row keep their
        // own flags.
        val byPath = fileModels.associateBy { it.path }
        fileInDevice.forEach { device ->
            byPath[device.path]?.let {
                device.isFavorite = it.isFavorite
                device.isRecent = it.isRecent
            }
        }
    }

    override suspend fun delete(fileModel: FileModel) = dao.delete(fileModel)

    override suspend fun deleteAll() = dao.deleteAll()

    override suspend fun getAllFiles(): List<FileModel> = dao.getAllFile()

    /**
     * The list is queried once the returned LiveData is observed, not by this call.
     */
    override suspend fun getFavoriteFiles(): LiveData<List<FileModel>> = dao.getFavoriteFiles()

    override suspend fun getRecentFiles(): LiveData<List<FileModel>> = dao.getRecentFiles()

    override suspend fun deleteAllFavorite() = dao.deleteAllFavorite()

    override suspend fun deleteAllRecent() = dao.deleteAllRecent()

    /**
     * The text is wrapped as %text%, so "inv" matches "Invoice.pdf". An empty text matches every
     * non-null name, and a % or _ typed by the user acts as a wildcard.
     */
    override fun getAllFiles(textSearch: String): LiveData<List<FileModel>> =
        dao.getLiveDataSearchFile("%$textSearch%")

    override fun getAllFiles(filterValue: FilterValue): LiveData<List<FileModel>> =
        dao.getLiveDataAllFile(filterValue.sortState.value, "%${filterValue.textSearch}%")

    /**
     * Only a trailing % is added to path, so it matches as a prefix: "/a/scan" also keeps
     * "/a/scanner/x.pdf".
     */
    override fun getAllFilesCreated(filterValue: FilterValue, path: String): LiveData<List<FileModel>> =
        dao.getLiveDataAllFileCreated(filterValue.sortState.value, "%${filterValue.textSearch}%", "$path%")

    /**
     * Not suspend: the lookup runs on the calling thread, and the result is null when no row has
     * exactly this path.
     */
    override fun getFileByPath(path: String): FileModel? = dao.getFileByPath(path)
}
