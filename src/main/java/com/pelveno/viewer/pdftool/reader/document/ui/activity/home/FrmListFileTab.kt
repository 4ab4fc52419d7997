/*
 * Shows one tab of document files in a RecyclerView. The tabMain argument picks which view-model
 * LiveData to watch: all, recent or bookmarked documents. Each emitted list is narrowed to the
 * documentType argument unless that is ALL, then handed to the adapter while an empty-state layout
 * is toggled. The adapter is created in setupRecyclerView, and initObserver and initListener both
 * use it, so it must exist before either runs. Taps on items, bookmarks and more-options are
 * passed on to the hosting activity.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldator.baseproject.fragment.BaseFragment
import com.google.android.gms.ads.ez.R
import com.pelveno.viewer.pdftool.reader.document.databinding.FragmentListFileTabBinding
import com.pelveno.viewer.pdftool.reader.document.model.DocumentFile
import com.pelveno.viewer.pdftool.reader.document.model.DocumentTypeKey
import com.pelveno.viewer.pdftool.reader.document.ui.activity.ActDocumentBase
import com.pelveno.viewer.pdftool.reader.document.ui.activity.DocumentOptionsHandler
import com.pelveno.viewer.pdftool.reader.document.ui.adapter.DocumentFileWithAdsAdapter
import com.pelveno.viewer.pdftool.reader.document.viewmodel.DocumentViewModel

class FrmListFileTab : BaseFragment<FragmentListFileTabBinding, DocumentViewModel>() {

    /**
     * Assigned only in setupRecyclerView, so any access before initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var documentFileAdapter: DocumentFileWithAdsAdapter
    private var adsView: RelativeLayout? = null
    private var isAdsLoaded = false

    /**
     * Without a documentType argument this is null, which is not ALL, so filterData then keeps
     * only documents whose type is also null.
     */
    private val documentType by lazy {
        arguments?.getSerializable("documentType") as? DocumentTypeKey
    }
    private val tabMain by lazy {
        // Selects the LiveData in initObserver: 0 is all, 1 is recent, 2 is bookmarked documents.
        arguments?.getInt("tabMain") ?: 0
    }

    companion object {
        fun newInstance(
            documentType: DocumentTypeKey? = null,
            tabMain: Int = 0
        ): FrmListFileTab {
            return FrmListFileTab().apply {
                arguments = Bundle().apply {
                    putSerializable("documentType", documentType)
                    putInt("tabMain", tabMain)
                }
            }
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentListFileTabBinding {
        return FragmentListFileTabBinding.inflate(inflater, container, false)
    }

    override fun viewModelClass(): Class<DocumentViewModel> = DocumentViewModel::class.java

    override fun initView() {
        setupRecyclerView()

        // Initially show empty state until data is loaded
        binding.rvAllDocuments.visibility = View.GONE
        binding.layoutEmptyState.root.visibility = View.VISIBLE
    }

    override fun initData() {
        loadAdsNative()
    }

    override fun initObserver() {
        // Any other tabMain value observes nothing, so the tab keeps the empty state set in
        // initView.
        when (tabMain) {
            0 -> {
                // All documents
                viewModel.allDocuments.observe(this, Observer { documents ->
                    filterData(documents)
                })
            }

            1 -> {
                // Recent documents
                viewModel.recentDocuments.observe(this, Observer { documents ->
                    filterData(documents)
                })
            }

            2 -> {
                // Bookmarked documents
                viewModel.bookmarkedDocuments.observe(this, Observer { documents ->
                    filterData(documents)
                })
            }
        }
    }

    private fun filterData(documents: List<DocumentFile>) {
        // For example, with documentType PDF and a list of three PDF and two EXCEL files, only the
        // three PDFs reach the adapter.
        val filteredDocuments = if (documentType != DocumentTypeKey.ALL) {
            documents.filter { it.type == documentType }
        } else {
            documents
        }

        documentFileAdapter.updateDocuments(filteredDocuments)
        // Runs on every emission, so an empty list switches back to the empty-state layout.
        updateEmptyState(filteredDocuments)
    }

    override fun initListener() {
        setupClickListeners()
    }

    private fun setupRecyclerView() {
        documentFileAdapter = DocumentFileWithAdsAdapter()
        binding.rvAllDocuments.apply {
            adapter = documentFileAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    private fun setupClickListeners() {
        // This cast is not a safe cast, so the host activity must be an ActDocumentBase or a tap
        // throws ClassCastException.
        documentFileAdapter.setOnItemClickListener { documentFile ->
            // Handle document item click - let the parent activity open the file
            (activity as ActDocumentBase<*, *>).openFileItem(documentFile)
        }

        // The safe cast means taps do nothing when the host does not implement
        // DocumentOptionsHandler.
        documentFileAdapter.setOnBookmarkClickListener { documentFile ->
            // Handle bookmark toggle - notify parent activity
            (activity as? DocumentOptionsHandler)?.handleBookmarkToggle(documentFile)
        }

        documentFileAdapter.setOnMoreClickListener { documentFile ->
            // Handle more options click - notify parent activity
            (activity as? DocumentOptionsHandler)?.showDocumentOptionsBottomSheet(documentFile)
        }
    }

    private fun loadAdsNative() {
        // Only one native ad view is ever given to the adapter per fragment instance.
        if (isAdsLoaded) return

        // Only load ads for specific document types
        if (documentType != DocumentTypeKey.PDF &&
            documentType != DocumentTypeKey.EXCEL &&
            documentType != DocumentTypeKey.TXT) {
            return
        }

        (activity as? ActDocumentBase<*, *>)?.loadAdsNative(
            "native_item",
            R.layout.native_admod_language
        ) { view ->
            if (isAdsLoaded || view == null) return@loadAdsNative
            adsView = view
            isAdsLoaded = true

            // Set ads view to adapter
            documentFileAdapter.setAdsView(adsView)
        }
    }

    /**
     * The list and the empty-state layout always have opposite visibility.
     */
    private fun updateEmptyState(documents: List<DocumentFile>) {
        if (documents.isEmpty()) {
            binding.layoutEmptyState.root.visibility = View.VISIBLE
            binding.rvAllDocuments.visibility = View.GONE
        } else {
            binding.layoutEmptyState.root.visibility = View.GONE
            binding.rvAllDocuments.visibility = View.VISIBLE
        }
    }

    fun refreshDocuments() {
        // Returns nothing directly: new results reach this tab through the LiveData subscribed in
        // initObserver.
        viewModel.scanAndSyncDocuments()
    }
}
