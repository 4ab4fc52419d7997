/*
 * Shows the folders that contain the user's documents as a list, with an empty state when there
 * are none. It observes the view model's document list and groups the documents by parent path
 * into DirectoryFolder entries, sorted newest first. It then passes those entries to the adapter
 * and switches between the list and the empty view. The adapter is lateinit, so setupRecyclerView
 * must run before the listener and observer use it. Tapping a folder goes through the host
 * activity's ad callback and then opens the all-files screen for that folder.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity.directory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldator.baseproject.fragment.BaseFragment
import com.pelveno.viewer.pdftool.reader.document.databinding.FragmentStorageBinding
import com.pelveno.viewer.pdftool.reader.document.model.DirectoryFolder
import com.pelveno.viewer.pdftool.reader.document.model.DocumentFile
import com.pelveno.viewer.pdftool.reader.document.ui.activity.ActDocumentBase
import com.pelveno.viewer.pdftool.reader.document.ui.activity.search.ActAllFile
import com.pelveno.viewer.pdftool.reader.document.ui.adapter.DirectoryFolderAdapter
import com.pelveno.viewer.pdftool.reader.document.viewmodel.DocumentViewModel

class StorageFragment : BaseFragment<FragmentStorageBinding, DocumentViewModel>() {

    private lateinit var directoryFolderAdapter: DirectoryFolderAdapter
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentStorageBinding {
        return FragmentStorageBinding.inflate(inflater, container, false)
    }

    override fun viewModelClass(): Class<DocumentViewModel> = DocumentViewModel::class.java

    override fun initView() {
        setupRecyclerView()
        // The screen starts on the empty state until the observer delivers the first document
        // list.
        binding.rvDirectories.visibility = View.GONE
        binding.layoutEmptyState.root.visibility = View.VISIBLE
    }

    override fun initData() {
        // Data will be observed from viewModel.allDocuments in initObserver()
    }

    override fun initListener() {
        setupClickListeners()
    }

    override fun initObserver() {
        // Each emission rebuilds the whole folder list, so folder counts and order follow the
        // latest documents.
        viewModel.allDocuments.observe(this) { documents ->
            val directories = groupDocumentsByDirectory(documents)
            directoryFolderAdapter.updateFolders(directories)
            updateEmptyState(directories)
        }
    }

    private fun setupRecyclerView() {
        directoryFolderAdapter = DirectoryFolderAdapter()
        binding.rvDirectories.adapter = directoryFolderAdapter
        binding.rvDirectories.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun setupClickListeners() {
        // Navigation runs inside the callback passed to showAdsCallback, so it happens only when
        // that callback is invoked. The host activity must be an ActDocumentBase for the cast to
        // work.
        directoryFolderAdapter.setOnItemClickListener { directoryFolder ->
            // Show ads before navigate to ActAllFile
            (activity as ActDocumentBase<*, *>).showAdsCallback {
                // After ads closed, navigate to ActAllFile with directory folder path
                ActAllFile.startWithFolder(requireContext(), directoryFolder)
            }
        }
    }

    /**
     * Group documents by directory path
     */
    private fun groupDocumentsByDirectory(documents: List<DocumentFile>): List<DirectoryFolder> {
        // For example, a.pdf and b.pdf in /x/Docs with dates 5 and 9 become one folder named
        // "Docs" with count 2 and lastModified 9. Folders are then sorted by that date, newest
        // first.
        return documents
            .groupBy { document -> 
                // Get parent directory path from document path
                getParentDirectoryPath(document.path)
            }
            .map { (directoryPath, files) ->
                DirectoryFolder(
                    folderName = getDirectoryName(directoryPath),
                    folderPath = directoryPath,
                    fileCount = files.size,
                    lastModified = files.maxOfOrNull { it.dateModified } ?: 0L
                )
            }
            .sortedByDescending { it.lastModified }
    }

    /**
     * Get parent directory path from file path
     * e.g., "/storage/emulated/0/Documents/file.pdf" -> "/storage/emulated/0/Documents"
     */
    private fun getParentDirectoryPath(filePath: String): String {
        // A path with no "/" is returned unchanged, and "/file.pdf" yields an empty string.
        return filePath.substringBeforeLast("/")
    }

    /**
     * Get directory name from path
     * e.g., "/storage/emulated/0/Documents" -> "Documents"
     */
    private fun getDirectoryName(directoryPath: String): String {
        var dirName = directoryPath.substringAfterLast("/")
        // An empty name comes from a root-level file: "/file.pdf" gives the parent "" and is shown
        // as "Root".
        if (dirName.isEmpty()) {
            dirName = "Root"
        }
        return dirName
    }

    /**
     * Update empty state visibility
     */
    private fun updateEmptyState(directories: List<DirectoryFolder>) {
        if (directories.isEmpty()) {
            binding.layoutEmptyState.root.visibility = View.VISIBLE
            binding.rvDirectories.visibility = View.GONE
        } else {
            binding.layoutEmptyState.root.visibility = View.GONE
            binding.rvDirectories.visibility = View.VISIBLE
        }
    }

    companion object {
        fun newInstance(): StorageFragment {
            return StorageFragment()
        }
    }
}
