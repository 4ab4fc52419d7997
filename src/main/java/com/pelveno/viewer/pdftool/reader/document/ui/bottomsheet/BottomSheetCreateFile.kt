/*
 * Presents a bottom sheet of document-creation choices and reports the chosen one to the listener
 * passed in the constructor. initViews hides every premium marker, then initListener wires each
 * row so that a tap calls the listener with the matching Function value and closes the sheet. The
 * listener runs before dismiss, so the caller gets the choice while the sheet is still attached.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.BottomsheetCreateFileBinding
import java.io.Serializable

class BottomSheetCreateFile(
    var listener: (Function) -> Unit = {}
) : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView and never cleared, so it must not be read before the view is
     * created.
     */
    private lateinit var binding: BottomsheetCreateFileBinding

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogStyle
    }

     override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomsheetCreateFileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListener()
    }

    private fun initViews() {
        // All five premium markers are hidden unconditionally, so every option appears without
        // one.
        binding.icScanPdfPremium.visibility = View.GONE
        binding.icCreateDocxPremium.visibility = View.GONE
        binding.icCreateExcelPremium.visibility = View.GONE
        binding.icCreatePpPremium.visibility = View.GONE
        binding.icCreateTxtPremium.visibility = View.GONE
    }

    private fun initListener() {
        binding.tvImageToPdf.setOnClickListener {
            listener.invoke(Function.IMAGE_TO_PDF)
            dismiss()
        }
        binding.scanPdfView.setOnClickListener {
            listener.invoke(Function.SCAN_TO_PDF)
            dismiss()
        }
        binding.createDocxView.setOnClickListener {
            listener.invoke(Function.DOCX)
            dismiss()
        }
        binding.createExcelView.setOnClickListener {
            listener.invoke(Function.EXCEL)
            dismiss()
        }
        binding.createPptView.setOnClickListener {
            listener.invoke(Function.PPT)
            dismiss()
        }
        binding.createTxtView.setOnClickListener {
            listener.invoke(Function.TXT)
            dismiss()
        }
    }

    /**
     * There is one value per tappable row: tvImageToPdf maps to IMAGE_TO_PDF, scanPdfView to
     * SCAN_TO_PDF, and each create row to its file type.
     */
    enum class Function: Serializable {
        IMAGE_TO_PDF,
        SCAN_TO_PDF,
        DOCX,
        EXCEL,
        PPT,
        TXT
    }
}
