/*
 * Backs the main screens with a list of PDF files kept in a local database and refreshed from
 * storage. A single filter value (sort order plus search text) drives the list queries, so
 * changing either one reloads every list built from it. File actions (delete, rename, create) run
 * on the IO dispatcher and update both the disk and the stored records. The class also decodes
 * picked images into editable bitmaps and finds a picked file's path by its name.
 */
package com.ellaren.pdfscanner2.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.common.FilterValue
import com.ellaren.pdfscanner2.common.LoadingState
import com.ellaren.pdfscanner2.common.RenameStatus
import com.ellaren.pdfscanner2.common.SortState
import com.ellaren.pdfscanner2.database.AppDatabase
import com.ellaren.pdfscanner2.database.repository.FileModelRepositoryImpl
import com.ellaren.pdfscanner2.model.FileModel
import com.ellaren.pdfscanner2.model.ImageEdit
import com.ellaren.pdfscanner2.utils.Config
import com.ellaren.pdfscanner2.utils.FileUtils
import com.ellaren.pdftoolmodule.listener.EzListener
import com.weldator.baseproject.extensions.autoRotate
import com.weldator.baseproject.extensions.uriToBitmap
import com.weldator.baseproject.utils.PreferencesUtils
import com.weldator.baseproject.utils.fileUtils.PathUtils
import com.weldator.baseproject.viewmodel.BaseViewModel
import com.weldator.ezpdflib.extension.createBitmapQuanlity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.FilenameUtils

class MainViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Built lazily, so the database is only opened on the first call that needs a repository.
     */
    private val repository: FileModelRepositoryImpl by lazy {
        FileModelRepositoryImpl(AppDatabase.getInstance(application))
    }

    var loadingObservable = MutableLiveData(LoadingState.IDLE)
    var isValidatingPhoto = false

    /**
     * Shared by both list queries; sortFile and setTextSearch change it in place and then set it
     * again so its observers get the change.
     */
    private val filterObservable = MutableLiveData(FilterValue(SortState.NAME, ""))

    /**
     * Scans storage for PDFs, folds in what the database already held, then swaps the table
     * contents for the merged list, all on the IO dispatcher.
     */
    fun migrateFileData() {
        viewModelScope.launch(Dispatchers.IO) {
            loadingObservable.postValue(LoadingState.START)
            FileUtils.checkFolderSystem(application)
            val filesInDb = repository.getAllFiles()
            val listFile = FileUtils.getPdfFileList(application)
            // FINISH is posted once the scan ends, before the database is rewritten, so observers
            // are not kept waiting for the writes.
            loadingObservable.postValue(LoadingState.FINISH)
            // Merge the stored records into the scanned list, then replace the table with it
            repository.mergeFileModel(listFile, filesInDb)
            repository.deleteAll()
            repository.insert(listFile)
        }
    }

    fun getFileModelByPath(path: String): FileModel? {
        return repository.getFileByPath(path)
    }

    fun getListAllFile(): LiveData<List<FileModel>> {
        // Each new filter value swaps the observed source for a fresh repository query, so the
        // list follows both the sort order and the search text.
        return filterObservable.switchMap { filterValue -> repository.getAllFiles(filterValue) }
    }

    fun getListAllFileCreated(): LiveData<List<FileModel>> {
        return filterObservable.switchMap { filterValue ->
            val dictPath =
                Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOCUMENTS + File.separator + application.getString(
                    R.string.app_name
                )
            val dictFile = File(dictPath)
            repository.getAllFilesCreated(filterValue, dictFile.path)
        }
    }

    fun sortFile(state: SortState) {
        // The order is stored under the key "sort_state" as well as applied to the current filter.
        PreferencesUtils.putInteger("sort_state", state.value)
        val filter = filterObservable.value ?: FilterValue(SortState.NAME, "")
        filter.sortState = state
        // setValue has to run on the main thread, so this call and setTextSearch are for the UI
        // thread only.
        filterObservable.setValue(filter)
    }

    fun setTextSearch(textSearch: String) {
        val filter = filterObservable.value ?: FilterValue(SortState.NAME, "")
        filter.textSearch = textSearch
        filterObservable.setValue(filter)
    }

    fun deleteFile(fileModel: FileModel, listener: ((() -> Unit))? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            // The database row is removed before the file on disk; the listener runs only once the
            // media scan of the old path reports back.
            repository.delete(fileModel)
            fileModel.getFile().delete()
            FileUtils.scanFile(application, fileModel.getPath(), object : EzListener {
                override fun onListener() {
                    listener?.invoke()
                }
            })
        }

    }

    fun createBmtOriginalImageEdit(uri: Uri): ImageEdit {
        val imageEdit = ImageEdit(uri)
        // Decodes synchronously on the calling thread after orientation correction; if decoding
        // gives null, both bitmaps stay null.
        imageEdit.bmOriginal =
            uri.autoRotate(application).uriToBitmap(application)
        // Copied to a mutable ARGB_8888 bitmap, then passed through createBitmapQuanlity with
        // Config.IMAGE_QUALITY (1980).
        imageEdit.bmOriginal = imageEdit.bmOriginal?.copy(
            Bitmap.Config.ARGB_8888,
            true
        )?.createBitmapQuanlity(Config.IMAGE_QUALITY)
        // Both fields point to the same Bitmap object, not to separate copies.
        imageEdit.bmRotate = imageEdit.bmOriginal
        return imageEdit
    }

    suspend fun searchFileFromDict(uri: Uri): String {
        return withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            val nameFile = PathUtils.getFileName(application, uri)
            val oldPath: String
            // Returns an empty string when the file name can't be read from the uri.
            if (!nameFile.isNullOrEmpty())
                oldPath = FileUtils.searchPathInFolder(application, nameFile)
            else {
                oldPath = ""
            }
            return@withContext oldPath
        }
    }

    fun renameFile(
        fileModel: FileModel, newName: String, onSuccess: ((FileModel) -> Unit)? = null,
        onFail: ((RenameStatus) -> Unit)? = null
    ) {
        val file = File(fileModel.getPath())
        FileUtils.rename(application, file, newName, { renameStatus ->
            if (renameStatus == RenameStatus.FAIL || renameStatus == RenameStatus.EXISTS)
                onFail?.invoke(renameStatus!!)
        }, { newPath ->
            viewModelScope.launch(Dispatchers.IO) {
                // The old record is deleted and the updated one inserted again, with the new name
                // and path. onSuccess is then called on the IO thread.
                repository.delete(fileModel)
                fileModel.setName(newName)
                fileModel.setPath(newPath)
                repository.insert(fileModel)
                onSuccess?.invoke(fileModel)
            }
        })
    }

    fun createFile(filePath: String, onSuccess: ((FileModel) -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            var fileModel = FileModel()
            fileModel.setPath(filePath)
            // The name is the base name without its extension, e.g. "/docs/report.pdf" gives
            // "report".
            fileModel.setName(FilenameUtils.getBaseName(filePath))
            // Size is the byte count as text; File.length and lastModified both give 0 for a
            // missing file. onSuccess runs on the IO thread.
            fileModel.setSize(File(filePath).length().toString())
            fileModel.setDate(File(filePath).lastModified())
            repository.insert(fileModel)
            onSuccess?.invoke(fileModel)
        }
    }
}
