/*
 * Asks the user to confirm permanently deleting one DocumentFile and, on confirmation, hands that
 * file to a caller-supplied callback before closing. The caller creates the dialog, registers the
 * callback with setOnDeletePermanentlyListener and then shows it. onCreate inflates the layout,
 * sizes the window and wires the two buttons. The dialog never deletes anything itself.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.DialogDeleteConfirmationBinding
import com.pelveno.viewer.pdftool.reader.document.model.DocumentFile

class DeleteConfirmDialog(
    context: Context,
    private val documentFile: DocumentFile
) : Dialog(context, R.style.TransparentDialog) {

    /**
     * Assigned in onCreate, so any use before the dialog is created throws.
     */
    private lateinit var binding: DialogDeleteConfirmationBinding
    /**
     * Stays null until a listener is registered, so confirming without one only closes the dialog.
     */
    private var onDeletePermanentlyListener: ((DocumentFile) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogDeleteConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        val metrics = context.resources.displayMetrics
        val margin = context.resources.getDimensionPixelSize(com.weldator.baseproject.R.dimen._10sdp)
        // Takes the pixel margin off each side, e.g. 1080 px wide, margin 30 gives
        // 1080 - 30 * 2 = 1020.
        val widthDialog = metrics.widthPixels - margin * 2
        window?.setLayout(widthDialog, WindowManager.LayoutParams.WRAP_CONTENT)

        initListener()
    }

    companion object {
        fun newInstance(context: Context, documentFile: DocumentFile): DeleteConfirmDialog {
            return DeleteConfirmDialog(context, documentFile)
        }
    }

    fun setOnDeletePermanentlyListener(listener: (DocumentFile) -> Unit) {
        this.onDeletePermanentlyListener = listener
    }

    private fun initListener() {
        binding.apply {
            btnOk.setOnClickListener {
                onDeletePermanentlyListener?.invoke(documentFile)
                dismiss()
            }
            btnCancel.setOnClickListener {
                dismiss()
            }
        }
    }
}
