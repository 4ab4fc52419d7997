/*
 * Shows actions for one document in a bottom sheet and hands each tap back to the caller through
 * optional callbacks registered with the set methods. setupViews fills the header from the
 * DocumentFile and reads stored preferences to label the scroll-mode and night-mode rows, hiding
 * rows that apply only to PDFs. setupClickListeners then routes each row to its callback. The
 * bookmark toggle changes the shared DocumentFile in place and keeps the sheet open, while every
 * other action dismisses it. Callbacks should be set before the sheet is shown, because a tap with
 * no callback registered only dismisses.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.BottomSheetDocumentDetailBinding
import com.pelveno.viewer.pdftool.reader.document.model.DocumentFile
import com.pelveno.viewer.pdftool.reader.document.model.DocumentTypeKey
import com.pelveno.viewer.pdftool.reader.document.ui.activity.ActDocumentBase
import com.pelveno.viewer.pdftool.reader.document.utils.PreferencesUtils

class DocumentDetailBottomSheet() :
    BottomSheetDialogFragment() {
    // The document is kept in the arguments, from which a sheet that the system recreates takes it back.
    constructor(documentFile: DocumentFile) : this() {
        arguments = Bundle().apply { putSerializable("document_file", documentFile) }
    }
    private val documentFile by lazy { requireArguments().getSerializable("document_file") as DocumentFile }

    private var _binding: BottomSheetDocumentDetailBinding? = null
    /**
     * Throws if used outside the view lifecycle; it is cleared in onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Each callback is nullable and receives the same documentFile instance the sheet was created
     * with.
     */
    private var onNightModeClickListener: ((DocumentFile) -> Unit)? = null
    private var onScrollPageClickListener: ((DocumentFile) -> Unit)? = null

    private var onGoToPageClickListener: ((DocumentFile) -> Unit)? = null
    private var onDetailsClickListener: ((DocumentFile) -> Unit)? = null
    private var onDeleteClickListener: ((DocumentFile) -> Unit)? = null
    private var onBookmarkClickListener: ((DocumentFile) -> Unit)? = null

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogStyle
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BottomSheetDocumentDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupClickListeners()
    }

    private fun setupViews() {
        // A stored IS_HORIZONTAL of true selects the continuous icon and text; an unset key counts
        // as false and gives page by page.
        if (PreferencesUtils.getBoolean("IS_HORIZONTAL", false)) {
            binding.ivScrollPage.setImageResource(R.drawable.ic_continuous)
            binding.tvScrollPage.text = getString(R.string.txt_continuous)
        } else {
            binding.ivScrollPage.setImageResource(R.drawable.ic_page_by_page)
            binding.tvScrollPage.text = getString(R.string.txt_page_by_page)
        }

        binding.ivFileIcon.setImageResource(documentFile.iconRes)
        binding.tvFileName.text = documentFile.displayName
        // Produces text of the form "date | size" from the file's preformatted fields.
        binding.tvFileInfo.text = "${documentFile.formattedDate} | ${documentFile.formattedSize}"

        updateBookmarkIcon()
        updateNightModeTitle()
        hideFuncNotPdf()
    }

    private fun hideFuncNotPdf(){
        // Only PDFs keep the scroll-mode and go-to-page rows; any other type hides both.
        if (documentFile.type == DocumentTypeKey.PDF){
            binding.llScrollPage.visibility = View.VISIBLE
            binding.llGoToPage.visibility = View.VISIBLE
        }else {
            binding.llScrollPage.visibility = View.GONE
            binding.llGoToPage.visibility = View.GONE
        }
    }

    private fun updateNightModeTitle(){
        // Falls back to the host activity's dark-theme state when IS_NIGHT_MODE is unset, and the
        // cast requires the host to be an ActDocumentBase. The label names the opposite mode: when
        // night mode is on, it reads light mode.
        val isNightMode = PreferencesUtils.getBoolean("IS_NIGHT_MODE", (activity as ActDocumentBase<*, *>).isDarkTheme())
        binding.tvNightMode.text = getString(if (isNightMode) R.string.txt_light_mode else R.string.txt_night_mode)
    }

    private fun updateBookmarkIcon() {
        if (documentFile.isBookmarked) {
            binding.ivBookmark.setImageResource(R.drawable.ic_bookmark_selected_2)
        } else {
            binding.ivBookmark.setImageResource(R.drawable.ic_bookmark_unselect_2)
        }
    }

    private fun setupClickListeners() {
        binding.ivBookmark.setOnClickListener {
            // Flips the flag on the caller's DocumentFile before redrawing the icon and notifying,
            // so the listener sees the new value; the sheet stays open for repeated toggles.
            documentFile.isBookmarked = !documentFile.isBookmarked
            updateBookmarkIcon()
            onBookmarkClickListener?.invoke(documentFile)
        }

        binding.llNightMode.setOnClickListener {
            onNightModeClickListener?.invoke(documentFile)
            dismiss()
        }

        binding.llGoToPage.setOnClickListener {
            onGoToPageClickListener?.invoke(documentFile)
            dismiss()
        }

        binding.llDetails.setOnClickListener {
            onDetailsClickListener?.invoke(documentFile)
            dismiss()
        }

        binding.llDelete.setOnClickListener {
            onDeleteClickListener?.invoke(documentFile)
            dismiss()
        }

        binding.llScrollPage.setOnClickListener {
            onScrollPageClickListener?.invoke(documentFile)
            dismiss()
        }
    }

    fun setOnNightModeClickListener(listener: (DocumentFile) -> Unit) {
        onNightModeClickListener = listener
    }

    fun setOnScrollPageClickListener(listener: (DocumentFile) -> Unit) {
        onScrollPageClickListener = listener
    }

    fun setOnGoToPageClickListener(listener: (DocumentFile) -> Unit) {
        onGoToPageClickListener = listener
    }

    fun setOnDetailsClickListener(listener: (DocumentFile) -> Unit) {
        onDetailsClickListener = listener
    }

    fun setOnDeleteClickListener(listener: (DocumentFile) -> Unit) {
        onDeleteClickListener = listener
    }

    fun setOnBookmarkClickListener(listener: (DocumentFile) -> Unit) {
        onBookmarkClickListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is released; the fragment still holds the DocumentFile and the
        // callbacks.
        _binding = null
    }

    companion object {
        /**
         * Same as calling the constructor; the file is kept as a constructor property, not in
         * fragment arguments.
         */
        fun newInstance(documentFile: DocumentFile): DocumentDetailBottomSheet {
            return DocumentDetailBottomSheet(documentFile)
        }
    }
}
