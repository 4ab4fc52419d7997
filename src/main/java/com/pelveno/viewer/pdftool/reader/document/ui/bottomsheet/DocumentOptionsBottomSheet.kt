/*
 * Shows an action sheet for one document, with its icon, name and a date-and-size line at the top,
 * followed by rows for share, rename, details, delete, shortcut and, for PDFs only, print and
 * password. The host registers callbacks through the setters before the user taps a row. Each row
 * invokes its callback with the document and then dismisses the sheet, so the host carries out the
 * actual work. The view binding exists only between onCreateView and onDestroyView. The encryption
 * check is computed lazily the first time it is read and then reused, so the label and the
 * password callback see the same value.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.BottomSheetDocumentOptionsBinding
import com.pelveno.viewer.pdftool.reader.document.utils.PdfUtils

class DocumentOptionsBottomSheet() :
    BottomSheetDialogFragment() {
    // The document is kept in the arguments, from which a sheet that the system recreates takes it back.
    constructor(documentFile: com.pelveno.viewer.pdftool.reader.document.model.DocumentFile) : this() {
        arguments = Bundle().apply { putSerializable("document_file", documentFile) }
    }
    val documentFile by lazy { requireArguments().getSerializable("document_file") as com.pelveno.viewer.pdftool.reader.document.model.DocumentFile }

    private var _binding: BottomSheetDocumentOptionsBinding? = null
    /**
     * Throws if accessed before onCreateView or after onDestroyView, because the backing field is
     * null outside the view's lifetime.
     */
    private val binding get() = _binding!!

    /**
     * Evaluated at most once per sheet instance. It is first read in setupViews, and only for PDF
     * documents, so non-PDF files never trigger the encryption check.
     */
    private val isPassword:Boolean by lazy {
        PdfUtils.isPDFEncrypted(documentFile.path)
    }
    // Click callbacks

    private var onShareClickListener: ((com.pelveno.viewer.pdftool.reader.document.model.DocumentFile) -> Unit)? = null
    private var onRenameClickListener: ((com.pelveno.viewer.pdftool.reader.document.model.DocumentFile) -> Unit)? = null
    private var onDetailsClickListener: ((com.pelveno.viewer.pdftool.reader.document.model.DocumentFile) -> Unit)? = null
    private var onDeleteClickListener: ((com.pelveno.viewer.pdftool.reader.document.model.DocumentFile) -> Unit)? = null
    private var onShortCutClickListener: ((com.pelveno.viewer.pdftool.reader.document.model.DocumentFile) -> Unit)? = null
    private var onPrintClickListener: ((com.pelveno.viewer.pdftool.reader.document.model.DocumentFile) -> Unit)? = null
    /**
     * The second argument receives the cached encryption flag, which lets the host choose between
     * adding and removing a password.
     */
    private var onPasswordClickListener: ((com.pelveno.viewer.pdftool.reader.document.model.DocumentFile,Boolean) -> Unit)? =
        null


    override fun getTheme(): Int = R.style.BottomSheetDialogStyle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetDocumentOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupClickListeners()
    }

    private fun setupViews() {
        with(binding) {
            // Set file information using the resolved resource ID
            ivFileIcon.setImageResource(documentFile.iconRes)
            tvFileName.text = documentFile.displayName
            // Joins the two preformatted strings with a vertical bar, giving the form date | size.
            tvFileInfo.text = "${documentFile.formattedDate} | ${documentFile.formattedSize}"

            // Hide print and password options for non-PDF files
            llPrint.visibility = View.GONE
            // Both rows start hidden so that every non-PDF type stays without them, and the PDF
            // branch below is the only place that reveals them.
            llPassword.visibility = View.GONE

            // Show options only for PDF files
            if (documentFile.type == com.pelveno.viewer.pdftool.reader.document.model.DocumentTypeKey.PDF) {
                llPrint.visibility = View.VISIBLE
                llPassword.visibility = View.VISIBLE
                // When the file is encrypted, the label switches to the remove-password text.
                // Otherwise the layout's default label stays in place.
                if (isPassword){
                    tvPassword.text = getString(R.string.txt_remove_password)
                }
            }
        }
    }

    /**
     * Every callback is invoked null-safely, so a row whose setter was never called just dismisses
     * the sheet.
     */
    private fun setupClickListeners() {
        with(binding) {
            llShare.setOnClickListener {
                onShareClickListener?.invoke(documentFile)
                dismiss()
            }

            llRename.setOnClickListener {
                onRenameClickListener?.invoke(documentFile)
                dismiss()
            }

            llDetails.setOnClickListener {
                onDetailsClickListener?.invoke(documentFile)
                dismiss()
            }

            llDelete.setOnClickListener {
                onDeleteClickListener?.invoke(documentFile)
                dismiss()
            }

            llCreateShortCut.setOnClickListener {
                onShortCutClickListener?.invoke(documentFile)
                dismiss()
            }
            ivClose.setOnClickListener {
                dismiss()
            }

            llPrint.setOnClickListener {
                onPrintClickListener?.invoke(documentFile)
                dismiss()
            }
            llPassword.setOnClickListener {
                // Passes the same lazily cached flag that chose the label, so the action the host
                // performs matches what the user saw.
                onPasswordClickListener?.invoke(documentFile,isPassword)
                dismiss()
            }
        }
    }

    // Setter methods for callbacks

    fun setOnShareClickListener(listener: (com.pelveno.viewer.pdftool.reader.document.model.DocumentFile) -> Unit) {
        // Each setter replaces any earlier listener, so an action holds only one callback at a
        // time.
        onShareClickListener = listener
    }
    fun setOnRenameClickListener(listener: (com.pelveno.viewer.pdftool.reader.document.model.DocumentFile) -> Unit) {
        onRenameClickListener = listener
    }
    fun setOnDetailsClickListener(listener: (com.pelveno.viewer.pdftool.reader.document.model.DocumentFile) -> Unit) {
        onDetailsClickListener = listener
    }
    fun setOnDeleteClickListener(listener: (com.pelveno.viewer.pdftool.reader.document.model.DocumentFile) -> Unit) {
        onDeleteClickListener = listener
    }
    fun setOnShortCutClickListener(listener: (com.pelveno.viewer.pdftool.reader.document.model.DocumentFile) -> Unit) {
        onShortCutClickListener = listener
    }
    fun setOnPrintClickListener(listener: (com.pelveno.viewer.pdftool.reader.document.model.DocumentFile) -> Unit) {
        onPrintClickListener = listener
    }
    fun setOnPasswordClickListener(listener: (com.pelveno.viewer.pdftool.reader.document.model.DocumentFile,Boolean) -> Unit) {
        onPasswordClickListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep references to destroyed views.
        _binding = null
    }

    companion object {
        /**
         * Forwards the document straight to the constructor, where it is held as a property rather
         * than in the fragment's arguments bundle.
         */
        fun newInstance(documentFile: com.pelveno.viewer.pdftool.reader.document.model.DocumentFile): DocumentOptionsBottomSheet {
            return DocumentOptionsBottomSheet(documentFile)
        }
    }
}
