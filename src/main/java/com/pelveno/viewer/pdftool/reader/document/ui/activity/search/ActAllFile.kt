/*
 * Shows a list of documents of one type, optionally limited to one folder, with an inline search
 * bar and a native ad slot inside the list. The companion starters put the launch extras, and
 * initView reads them, sets the toolbar title and builds the adapter. initObserver then watches
 * the view model's documents for that type, keeps only those under the folder path and hands them
 * to the adapter. It relies on documentType from initView, so it must run after it. The search
 * query and the search-bar methods both set isSearching, which decides whether the ad view is
 * passed to the adapter. A resume, rename or delete asks the view model to rescan, and the
 * observer redraws the list.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity.search

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.ActivityAllFileBinding
import com.pelveno.viewer.pdftool.reader.document.model.DirectoryFolder
import com.pelveno.viewer.pdftool.reader.document.model.DocumentFile
import com.pelveno.viewer.pdftool.reader.document.model.DocumentTypeKey
import com.pelveno.viewer.pdftool.reader.document.ui.activity.ActDocumentBase
import com.pelveno.viewer.pdftool.reader.document.ui.adapter.DocumentFileWithAdsAdapter
import com.pelveno.viewer.pdftool.reader.document.viewmodel.DocumentViewModel

class ActAllFile : ActDocumentBase<ActivityAllFileBinding, DocumentViewModel>() {
    /**
     * Guards loadAdsNative so that only the first ad view delivered is kept.
     */
    private var isAdsLoaded = false
    private var adsView: RelativeLayout? = null
    private lateinit var documentFileAdapter: DocumentFileWithAdsAdapter
    private lateinit var documentType: DocumentTypeKey
    private var folderPath: String? = null
    private var folderName: String? = null
    /**
     * Written both by the search-bar methods and by the searchQuery observer; read by
     * updateAdsVisibility.
     */
    private var isSearching = false

    override fun viewBinding(): ActivityAllFileBinding {
        return ActivityAllFileBinding.inflate(layoutInflater)
    }

    override fun viewModelClass(): Class<DocumentViewModel> {
        return DocumentViewModel::class.java
    }

    companion object {
        private const val EXTRA_DOCUMENT_TYPE = "extra_document_type"
        private const val EXTRA_FOLDER_PATH = "extra_folder_path"
        private const val EXTRA_FOLDER_NAME = "extra_folder_name"
        private const val EXTRA_SHOW_SEARCH = "extra_show_search"

        /**
         * Opens the screen with no folder extras, so the list holds every document of the type and
         * the title is built from the type name.
         */
        fun startWithSearch(context: Context, documentType: DocumentTypeKey = DocumentTypeKey.ALL) {
            val intent = Intent(context, ActAllFile::class.java).apply {
                putExtra(EXTRA_DOCUMENT_TYPE, documentType)
                putExtra(EXTRA_SHOW_SEARCH, true)
            }
            context.startActivity(intent)
        }

        /**
         * The type is always ALL here; the folder path filters the list and the folder name
         * becomes the title.
         */
        fun startWithFolder(context: Context, directoryFolder: DirectoryFolder) {
            val intent = Intent(context, ActAllFile::class.java).apply {
                putExtra(EXTRA_DOCUMENT_TYPE, DocumentTypeKey.ALL)
                putExtra(EXTRA_FOLDER_PATH, directoryFolder.folderPath)
                putExtra(EXTRA_FOLDER_NAME, directoryFolder.folderName)
            }
            context.startActivity(intent)
        }
    }

    override fun initView() {
        // When the extra is missing, ALL is used before the cast.
        documentType =
            (intent.getSerializableExtra(EXTRA_DOCUMENT_TYPE) ?: DocumentTypeKey.ALL) as DocumentTypeKey
        folderPath = intent.getStringExtra(EXTRA_FOLDER_PATH)
        folderName = intent.getStringExtra(EXTRA_FOLDER_NAME)

        setupToolbar()
        setupRecyclerView()

        // Check if we should open with search mode
        if (intent.getBooleanExtra(EXTRA_SHOW_SEARCH, false)) {
            // Posting defers opening search until the root view runs its queued work, after
            // initView has returned.
            binding.root.post { showSearchMode() }
        }
    }

    override fun initObserver() {
        val liveData = viewModel.getDocumentsByType(documentType)
        liveData.observe(this) { documents ->
            binding.progressBar.isVisible = false
            // This matches the folder path followed by a separator, so with path "/sdcard/Docs" a file at
            // "/sdcard/Docs/sub/a.pdf" is kept too. A null folderPath keeps every document.
            val filteredDocuments = folderPath?.let { path ->
                val prefix = path.trimEnd('/') + "/"
                documents.filter { it.path.startsWith(prefix) }
            } ?: documents
            displayFiles(filteredDocuments)
        }

        viewModel.searchQuery.observe(this) { query ->
            val wasSearching = isSearching
            isSearching = query.isNotEmpty()
            // Ads are refreshed only when search starts or stops. Typing "a" and then "ab"
            // refreshes them once.
            if (wasSearching != isSearching) {
                updateAdsVisibility()
            }
        }
    }

    override fun initData() {
        // The spinner stays until the first list arrives in initObserver.
        binding.progressBar.isVisible = true
        loadAdsNative()
    }

    override fun onResume() {
        super.onResume()
        // Re-scan when screen is resumed to keep list updated
        viewModel.scanAndSyncDocuments()
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener {
            // Same rule as onBackPressed: the first tap closes search and the next one leaves the
            // screen.
            if (binding.ctrSearch.isVisible) {
                hideSearchMode()
            } else {
                super.onBackPressed()
            }
        }

        binding.ivSort.setOnClickListener {
            showSortBottom()
        }

        binding.ivSearch.setOnClickListener {
            showSearchMode()
        }


        binding.ivCloseSearch.setOnClickListener {
            hideSearchMode()
        }

        binding.ivClearText.setOnClickListener {
            binding.etFileName.setText("")
        }

        binding.etFileName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on every edit, including the setText("") calls, so an empty query also
                // reaches the view model.
                val query = s?.toString() ?: ""
                viewModel.setSearchQuery(query)
                binding.ivClearText.isVisible = query.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

    }

    private fun setupToolbar() {
        updateToolbarTitle()
    }

    private fun updateToolbarTitle() {
        // With no folder name the title is "<type display name> <txt_files string>".
        binding.tvToolbarTitle.text = folderName
            ?: "${documentType.getDisplayName(this)} ${getString(R.string.txt_files)}"
    }

    private fun setupRecyclerView() {
        documentFileAdapter = DocumentFileWithAdsAdapter()
        binding.rvDocumentFiles.apply {
            layoutManager = LinearLayoutManager(this@ActAllFile)
            adapter = documentFileAdapter
        }
        documentFileAdapter.setOnItemClickListener { documentFile ->
            openFileItem(documentFile)
        }

        documentFileAdapter.setOnBookmarkClickListener { documentFile ->
            handleBookmarkToggle(documentFile)
        }

        documentFileAdapter.setOnMoreClickListener { documentFile ->
            showDocumentOptionsBottomSheet(documentFile)
        }


    }

    private fun loadAdsNative() {
        if (isAdsLoaded) return

        loadAdsNative(
            "native_item",
            com.google.android.gms.ads.ez.R.layout.native_admod_permission
        ) { view ->
            if (!isAdsLoaded) {
                adsView = view
                isAdsLoaded = true
                updateAdsVisibility()
            }
        }

    }

    private fun updateAdsVisibility() {
        // Passing null makes the adapter drop the ad slot, so ads show only when an ad view exists
        // and no search is active.
        val shouldShowAds = !isSearching && adsView != null
        documentFileAdapter.setAdsView(if (shouldShowAds) adsView else null)
    }

    @SuppressLint("MissingSuperCall")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.ctrSearch.isVisible) {
            hideSearchMode()
        } else {
            super.onBackPressed()
        }
    }

    private fun showSearchMode() {
        // Set before any text is typed so the ad disappears as soon as the search bar opens.
        isSearching = true
        updateAdsVisibility()

        // isInvisible keeps the control bar's space in the layout while the search bar sits over
        // it.
        binding.ctrControl.isInvisible = true
        binding.ctrSearch.isVisible = true
        binding.etFileName.requestFocus()

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.etFileName, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideSearchMode() {
        isSearching = false
        updateAdsVisibility()

        binding.ctrSearch.isVisible = false
        binding.ctrControl.isVisible = true
        // Clearing the text fires the TextWatcher with an empty query before clearSearch runs.
        binding.etFileName.setText("")
        viewModel.clearSearch()

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.etFileName.windowToken, 0)
    }

    private fun displayFiles(files: List<DocumentFile>) {
        // On an empty list the adapter is not updated; its old items stay in it but the
        // RecyclerView is hidden.
        if (files.isEmpty()) {
            binding.tvEmptyState.root.isVisible = true
            binding.rvDocumentFiles.isVisible = false
        } else {
            binding.tvEmptyState.root.isVisible = false
            binding.rvDocumentFiles.isVisible = true
            documentFileAdapter.updateDocuments(files)
        }
    }

    override fun onDocumentRenamed(updatedFile: DocumentFile, oldPath: String) {
        super.onDocumentRenamed(updatedFile, oldPath)
        // A rescan reloads the list, so the renamed path appears through the documents observer.
        viewModel.scanAndSyncDocuments()
    }

    override fun onDocumentDeleted(documentFile: DocumentFile) {
        super.onDocumentDeleted(documentFile)
        // The deleted file leaves the list when the rescan's result reaches the observer.
        viewModel.scanAndSyncDocuments()
    }
}
