/*
 * Shows a read-only sheet with a document's icon, name, size, modification time and full path,
 * plus a close button. The time comes from getFormattedDateTime, which formats the raw
 * modification timestamp and falls back to the model's preformatted date if formatting throws. As
 * with the other sheets, the binding is valid only while the view exists.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.BottomSheetFileDetailBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FileDetailBottomSheet() :
    BottomSheetDialogFragment() {
    // The document is kept in the arguments, from which a sheet that the system recreates takes it back.
    constructor(documentFile: com.pelveno.viewer.pdftool.reader.document.model.DocumentFile) : this() {
        arguments = Bundle().apply { putSerializable("document_file", documentFile) }
    }
    private val documentFile by lazy { requireArguments().getSerializable("document_file") as com.pelveno.viewer.pdftool.reader.document.model.DocumentFile }

    private var _binding: BottomSheetFileDetailBinding? = null
    private val binding get() = _binding!!

    override fun getTheme(): Int = R.style.BottomSheetDialogStyle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetFileDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        with(binding) {
            // Set file information using the resolved resource ID
            ivFileIcon.setImageResource(documentFile.iconRes)
            tvFileName.text = documentFile.displayName
            tvFileSize.text = documentFile.formattedSize
            tvFileTime.text = getFormattedDateTime(documentFile)
            tvFilePath.text = documentFile.path

            // Close button click listener
            ivClose.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Treats dateModified as epoch milliseconds and renders it in the default locale as 24-hour
     * time, a comma, then day/month/four-digit year.
     */
    private fun getFormattedDateTime(documentFile: com.pelveno.viewer.pdftool.reader.document.model.DocumentFile): String {
        return try {
            val dateFormat = SimpleDateFormat("HH:mm, dd/MM/yyyy", Locale.getDefault())
            dateFormat.format(Date(documentFile.dateModified))
        } catch (e: Exception) {
            documentFile.formattedDate
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding once the view is destroyed.
        _binding = null
    }

    companion object {
        fun newInstance(documentFile: com.pelveno.viewer.pdftool.reader.document.model.DocumentFile): FileDetailBottomSheet {
            return FileDetailBottomSheet(documentFile)
        }
    }
}
