/*
 * Backs the document screens: it turns the repository's document lists into LiveData filtered by a
 * name query and sorted by a saved sort type, and forwards bookmark, page and last-opened updates
 * to the repository in coroutines. The sort type and search query are shared inputs; every derived
 * list is a switchMap over them, so changing either rebuilds all observed lists. Lookups by path
 * or intent find a stored row or build a default one, and store it only when the path lies under
 * external storage. It also downloads and unzips a versioned template archive and copies bundled
 * sample assets into app storage.
 */
package com.pelveno.viewer.pdftool.reader.document.viewmodel

import android.app.Application
import android.content.Intent
import android.os.Environment
import android.webkit.MimeTypeMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.CleanUtils
import com.blankj.utilcode.util.ZipUtils
import com.weldator.baseproject.extensions.base64ToFile
import com.weldator.baseproject.utils.PreferencesUtils
import com.weldator.baseproject.utils.fileUtils.GetRealPath
import com.weldator.baseproject.viewmodel.BaseViewModel
import com.google.android.gms.ads.ez.adparam.AdUnit
import com.pelveno.viewer.pdftool.reader.document.api.ApiHelper
import com.pelveno.viewer.pdftool.reader.document.api.RetrofitBuilder
import com.pelveno.viewer.pdftool.reader.document.database.repository.DocumentDatabaseRepository
import com.pelveno.viewer.pdftool.reader.document.model.DocumentFile
import com.pelveno.viewer.pdftool.reader.document.model.DocumentTypeKey
import com.pelveno.viewer.pdftool.reader.document.model.PdfToolType
import com.pelveno.viewer.pdftool.reader.document.model.SortType
import com.pelveno.viewer.pdftool.reader.document.utils.DocumentScanner
import com.pelveno.viewer.pdftool.reader.document.utils.SortPreferenceManager
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Any subclass inherits every derived list and the sort and search state defined here.
 */
open class DocumentViewModel(application: android.app.Application) : BaseViewModel(application) {

    /**
     * Built on first access, so the network client is only created if downloadTemplate actually
     * runs a request.
     */
    val apiHelper: ApiHelper by lazy {
        ApiHelper(RetrofitBuilder.apiService)
    }

    private val repository: DocumentDatabaseRepository = DocumentDatabaseRepository.getInstance(application)

    // PDF Tools data source
    val pdfTools: LiveData<List<PdfToolType>> = liveData {
        // Emits every PdfToolType value once, in declaration order.
        emit(PdfToolType.values().toList())
    }

    // Sort state
    private val _currentSortType = MutableLiveData<SortType>()
    val currentSortType: LiveData<SortType> = _currentSortType

    // Search state
    private val _searchQuery = MutableLiveData<String>("")
    val searchQuery: LiveData<String> = _searchQuery

    /**
     * Property initializers and init blocks run in source order, so this must stay below
     * _currentSortType; otherwise the value would be set on a field that is still null.
     */
    init {
        // Load saved sort type from preferences
        loadSortType()
    }

    // Raw data sources
    private val allDocumentsRaw = repository.getAllDocuments()
    private val bookmarkedDocumentsRaw = repository.getBookmarkedDocuments()

    // Sorted and searched data sources
    val allDocuments: LiveData<List<DocumentFile>> = _currentSortType.switchMap { sortType ->
        _searchQuery.switchMap { query ->
            allDocumentsRaw.map { documents ->
                sortDocuments(filterDocuments(documents, query), sortType)
            }
        }
    }
    val bookmarkedDocuments: LiveData<List<DocumentFile>> = _currentSortType.switchMap { sortType ->
        _searchQuery.switchMap { query ->
            bookmarkedDocumentsRaw.map { documents ->
                sortDocuments(filterDocuments(documents, query), sortType)
            }
        }
    }

    /**
     * Ignores the sort type and always orders by lastTimeOpened, newest first, then applies the
     * search query.
     */
    val recentDocuments: LiveData<List<DocumentFile>> = _searchQuery.switchMap { query ->
        allDocumentsRaw.map { documents ->
            val threeDaysAgo = System.currentTimeMillis() - (3 * 24 * 60 * 60 * 1000) // 3 days in milliseconds
            // The window is 3*24*60*60*1000 = 259,200,000 ms; a value of 0 means never opened and
            // is always excluded, so a file opened one day ago stays and one opened four days ago
            // drops out.
            documents.filter { document ->
                document.lastTimeOpened > 0 && document.lastTimeOpened > threeDaysAgo
            }.let { filtered ->
                filterDocuments(filtered, query).sortedByDescending { it.lastTimeOpened }
            }
        }
    }

    // Cache for documents by type to avoid recreating LiveData
    private val documentsByTypeCache = mutableMapOf<DocumentTypeKey, LiveData<List<DocumentFile>>>()

    /**
     * Load the saved sort type from SharedPreferences
     */
    fun loadSortType() {
        _currentSortType.value = SortPreferenceManager.getSortType(getApplication())
    }

    /**
     * Get documents by type with current sort applied
     */
    fun getDocumentsByType(type: DocumentTypeKey): LiveData<List<DocumentFile>> {
        // The same LiveData is returned for a repeated type, so observers do not get fresh chains;
        // the repository query inside still runs again on each sort or query change.
        return documentsByTypeCache.getOrPut(type) {
            _currentSortType.switchMap { sortType ->
                _searchQuery.switchMap { query ->
                    repository.getDocumentsByType(type).map { documents ->
                        sortDocuments(filterDocuments(documents, query), sortType)
                    }
                }
            }
        }
    }

    /**
     * Set the current sort type and save to preferences
     */
    fun setSortType(sortType: SortType) {
        // The value is set before it is saved, so observers re-sort even if saving to preferences
        // is slow.
        _currentSortType.value = sortType
        SortPreferenceManager.saveSortType(getApplication(), sortType)
    }

    /**
     * Set the search query to filter documents by name
     */
    fun setSearchQuery(query: String) {
        // Trimmed so that a query of only spaces counts as blank and shows every document.
        _searchQuery.value = query.trim()
    }

    /**
     * Clear the search query
     */
    fun clearSearch() {
        _searchQuery.value = ""
    }

    /**
     * Filter documents based on search query
     */
    private fun filterDocuments(documents: List<DocumentFile>, searchQuery: String): List<DocumentFile> {
        // Matching is a case-insensitive substring of the name, so "rep" matches "Report.pdf".
        return if (searchQuery.isBlank()) {
            documents
        } else {
            documents.filter { document ->
                document.name.contains(searchQuery, ignoreCase = true)
            }
        }
    }

    /**
     * Sort documents based on the specified sort type
     */
    fun sortDocuments(documents: List<DocumentFile>, sortType: SortType): List<DocumentFile> {
        // Name sorts compare lowercased names, so "apple" and "Banana" sort alphabetically
        // regardless of case; ties keep their incoming order because Kotlin's sorts are stable.
        return when (sortType) {
            SortType.SIZE_LARGE_TO_SMALL -> documents.sortedByDescending { it.size }
            SortType.SIZE_SMALL_TO_LARGE -> documents.sortedBy { it.size }
            SortType.NAME_A_TO_Z -> documents.sortedBy { it.name.lowercase() }
            SortType.NAME_Z_TO_A -> documents.sortedByDescending { it.name.lowercase() }
            SortType.DATE_OLD_TO_NEW -> documents.sortedBy { it.dateModified }
            SortType.DATE_NEW_TO_OLD -> documents.sortedByDescending { it.dateModified }
        }
    }

    fun scanAndSyncDocuments(forceRefresh: Boolean = false) {
        viewModelScope.launch {
            repository.scanAndSyncDocuments(forceRefresh)
        }
    }

    fun toggleBookmark(filePath: String) {
        viewModelScope.launch {
            repository.toggleBookmark(filePath)
        }
    }

    fun updateLastTimeOpened(filePath: String) {
        viewModelScope.launch {
            repository.updateLastTimeOpened(filePath)
        }
    }

    fun updateCurrentPage(filePath: String, currentPage: Int) {
        viewModelScope.launch {
            repository.updateCurrentPage(filePath, currentPage)
        }
    }

    fun updateBookmarkStatus(filePath: String, isBookmarked: Boolean) {
        viewModelScope.launch {
            repository.updateBookmarkStatus(filePath, isBookmarked)
        }
    }

    fun validateFileUri(intent: Intent, result: (DocumentFile) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // When the path cannot be resolved, a default built from an empty path is returned and
            // nothing is stored, since the contains check yields null rather than true.
            val mPath = GetRealPath.getPathFiles(getApplication(), intent)
            val documentFile = mPath?.let { repository.getDocumentByPath(it) }
                ?: createDocumentFileDefault(mPath ?: "").apply {
                    // Only files under the external storage root are stored; any other resolved
                    // path is returned without being stored, so the next lookup builds a new
                    // default again.
                    if (mPath?.contains(Environment.getExternalStorageDirectory().path) == true) {
                        repository.insertDocument(this)
                    }
                }
            // The lookup and insert run on IO, and the callback is posted to Main so it may touch
            // views.
            viewModelScope.launch(Dispatchers.Main) {
                result(documentFile)
            }
        }
    }

    fun getOrCreateDocumentByPath(path: String, result: (DocumentFile) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Same lookup-or-create rule as validateFileUri, but for a path the caller already
            // has.
            val documentFile = repository.getDocumentByPath(path) ?: createDocumentFileDefault(path).apply {
                if (path.contains(Environment.getExternalStorageDirectory().path)) {
                    repository.insertDocument(this)
                }
            }
            viewModelScope.launch(Dispatchers.Main) {
                result(documentFile)
            }
        }
    }

    fun getDocumentByPath(path: String, result: (DocumentFile?) -> Unit) {
        // Uses viewModelScope's default Main dispatcher, so the callback runs on the main thread
        // and receives null for an unknown path.
        viewModelScope.launch {
            result(repository.getDocumentByPath(path))
        }
    }

    fun insertDocumentByListPath(lstPath: List<String>) {
        lstPath.forEach {
            // Each path gets its own coroutine, so the inserts are not awaited together and the
            // method returns before any finishes.
            viewModelScope.launch {
                repository.insertDocument(createDocumentFileDefault(it))
            }
        }
    }

    /**
     * Builds a row only from the file system: a missing file gives size 0 and dateModified 0, and
     * a name with no dot gives an empty extension.
     */
    fun createDocumentFileDefault(filePath: String): DocumentFile {
        val file = File(filePath)
        val fileExtension = file.extension.lowercase()
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
        val documentType = DocumentScanner.getDocumentTypeFromExtension(fileExtension)
        return DocumentFile(
            name = file.name,
            path = filePath,
            size = try {
                file.length()
            } catch (e: Exception) {
                0L
            },
            dateModified = file.lastModified(),
            mimeType = mimeType,
            extension = fileExtension,
            type = documentType,
            isBookmarked = false,
            lastTimeOpened = 0L,
            currentPage = 0
        )
    }

    fun downloadTemplate() {
        val templateRoot = File(getApplication<Application>().filesDir.path, "template")
        // Skips the request when the folder exists and the stored version is at least the current
        // one; a missing folder forces a new download even if the version matches.
        if (templateRoot.exists() && PreferencesUtils.getInteger("template_version") >= AdUnit.getVersionTemplate()) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val apiToken = AdUnit.getTokenApi()
                val projectId = AdUnit.getProjectId()
                val result = apiHelper.getTemplate(apiToken, projectId.toString())
                templateRoot.mkdirs()
                val cacheRoot = getApplication<Application>().cacheDir
                val zipTemplate = File(cacheRoot.path, result.fileName)
                // The server-given file name must resolve inside the cache directory; otherwise
                // require throws, the catch below handles it, and nothing is written.
                require(zipTemplate.canonicalPath.startsWith(cacheRoot.canonicalPath + File.separator)) {
                    "Invalid template file name"
                }
                result.content.base64ToFile(zipTemplate)
                // The old template contents are cleared only after the archive has been written,
                // so a failed download leaves the previous template in place.
                CleanUtils.cleanCustomDir(templateRoot.path)
                // Extracts into the parent of templateRoot, which is filesDir, not into
                // templateRoot itself.
                ZipUtils.unzipFile(zipTemplate.path, templateRoot.parent)
                // The version is stored only after extraction succeeds, so any earlier failure
                // leaves it unchanged and the next call retries.
                PreferencesUtils.putInteger("template_version", AdUnit.getVersionTemplate())
                zipTemplate.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun copySampleAssets() {
        val ctx = getApplication<Application>()
        val assets = ctx.assets
        val sampleFolder = "sample"

        // Runs in GlobalScope, so the copy continues after this ViewModel is cleared.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // If the sample folder cannot be listed, the coroutine ends without creating the
                // target directory.
                val files = assets.list(sampleFolder) ?: return@launch

                val targetDir = File(ctx.filesDir, "PDF Reader/Sample")

                if (!targetDir.exists()) {
                    targetDir.mkdirs()
                }

                for (fileName in files) {
                    val targetFile = File(targetDir, fileName)
                    // Existing files are never overwritten, so repeated calls copy only samples
                    // that are missing.
                    if (targetFile.exists()) {
                        continue
                    }
                    val inputStream = assets.open("$sampleFolder/$fileName")
                    inputStream.use { input ->
                        FileOutputStream(targetFile).use { output ->
                            input.copyTo(output)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
