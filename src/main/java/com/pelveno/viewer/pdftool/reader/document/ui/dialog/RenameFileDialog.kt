/*
 * Lets the user edit a document's name and renames the file on disk inside its current folder,
 * reporting the result through toasts and a callback. onCreate sizes the window and attaches the
 * text watcher before setupViews fills the field, so the clear icon matches the prefilled name; it
 * then wires the buttons and the keyboard Done action. handleRename checks the input, restores the
 * original extension, picks a free name with findAvailableFileName and calls File.renameTo. On
 * success the callback gets a copy of the DocumentFile with the new name and path, plus the old
 * path.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.DialogRenameFileBinding
import com.pelveno.viewer.pdftool.reader.document.model.DocumentFile
import java.io.File

class RenameFileDialog(
    context: Context,
    private val documentFile: DocumentFile
) : Dialog(context, R.style.TransparentDialog) {

    private lateinit var binding: DialogRenameFileBinding
    /**
     * Receives the updated DocumentFile and the path the file had before renaming; while null, a
     * successful rename only shows a toast and closes.
     */
    private var onRenameSuccess: ((DocumentFile, String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogRenameFileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        val metrics = context.resources.displayMetrics
        val margin = context.resources.getDimensionPixelSize(com.weldator.baseproject.R.dimen._10sdp)
        val widthDialog = metrics.widthPixels - margin * 2
        window?.setLayout(widthDialog, WindowManager.LayoutParams.WRAP_CONTENT)

        setupTextWatcher()
        setupViews()
        setupClickListeners()
    }

    companion object {
        fun newInstance(context: Context, documentFile: DocumentFile): RenameFileDialog {
            return RenameFileDialog(context, documentFile)
        }
    }

    fun setOnRenameSuccessListener(listener: (DocumentFile, String) -> Unit) {
        this.onRenameSuccess = listener
    }

    private fun setupViews() {
        val fileName = documentFile.displayName

        binding.etFileName.setText(fileName)

        // Selects only the part before the last dot, so typing replaces the base name and keeps
        // the extension, e.g. "report.pdf" selects "report"; names with no dot or a leading dot,
        // such as ".notes", are selected whole.
        val dotIndex = fileName.lastIndexOf(".")
        if (dotIndex > 0) {
            binding.etFileName.setSelection(0, dotIndex)
        } else {
            binding.etFileName.selectAll()
        }

        binding.etFileName.requestFocus()
    }

    private fun setupClickListeners() {
        binding.apply {
            btnCancel.setOnClickListener { dismiss() }
            btnOk.setOnClickListener { handleRename() }
            ivClearText.setOnClickListener {
                etFileName.text?.clear()
            }

            // Handle IME action
            etFileName.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handleRename()
                    true
                } else {
                    false
                }
            }
        }
    }

    private fun setupTextWatcher() {
        binding.etFileName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Hides the clear icon whenever the field is empty, including right after the
                // clear icon empties it.
                binding.ivClearText.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun handleRename() {
        // Trimming means input made only of spaces fails the empty check below.
        var newName = binding.etFileName.text?.toString()?.trim()

        if (newName.isNullOrEmpty()) {
            showToast(context.getString(R.string.txt_file_name_cannot_be_empty))
            return
        }

        if (!isValidFileName(newName)) {
            showToast(context.getString(R.string.txt_invalid_file_name))
            return
        }

        try {
            val oldFile = File(documentFile.path)
            // A path with no parent folder ends the rename silently and leaves the dialog open.
            val parentDir = oldFile.parentFile ?: return

            // Add extension if missing
            val originalName = documentFile.name
            // The extension comes from the stored name, not the typed text: with "report.pdf",
            // typing "notes" becomes "notes.pdf", while "notes.PDF" is kept as typed because the
            // check ignores case.
            val extension = getFileExtension(originalName)
            if (extension.isNotEmpty() && !newName.endsWith(".$extension", ignoreCase = true)) {
                newName = "$newName.$extension"
            }

            // An unchanged name closes without touching the disk, so findAvailableFileName never
            // gives a file a numbered copy of its own name.
            if (newName == originalName) {
                dismiss()
                return
            }

            val availableName = findAvailableFileName(parentDir, newName)
            val newFile = File(parentDir, availableName)
            // A false result shows the failure toast and leaves the dialog open for another try;
            // thrown exceptions are caught below and show their message.
            val renamed = oldFile.renameTo(newFile)

            if (renamed) {
                val updatedFile = documentFile.copy(
                    name = availableName,
                    path = newFile.absolutePath
                )
                onRenameSuccess?.invoke(updatedFile, documentFile.path)
                showToast(context.getString(R.string.txt_file_renamed_successfully))
                dismiss()
            } else {
                showToast(context.getString(R.string.txt_failed_to_rename_file))
            }

        } catch (e: Exception) {
            showToast(context.getString(R.string.txt_failed_to_rename_file) + ": ${e.message}")
        }
    }

    private fun isValidFileName(fileName: String): Boolean {
        val invalidChars = charArrayOf('/', '\\', ':', '*', '?', '"', '<', '>', '|')
        // Rejects blank names and names holding path separators or characters reserved on common
        // file systems.
        return !fileName.any { it in invalidChars } && fileName.isNotBlank()
    }

    private fun getFileExtension(fileName: String): String {
        val dotIndex = fileName.lastIndexOf(".")
        // The dot must be neither first nor last: "a.pdf" gives "pdf", while ".pdf" and "a." give
        // an empty extension.
        return if (dotIndex > 0 && dotIndex < fileName.length - 1) {
            fileName.substring(dotIndex + 1)
        } else {
            ""
        }
    }

    private fun findAvailableFileName(parentDir: File, desiredName: String): String {
        var name = desiredName
        var counter = 1

        // Each attempt rebuilds from desiredName, so suffixes replace rather than stack: if
        // "a.pdf" and "a (1).pdf" exist, the loop tries "a (1).pdf" and then returns "a (2).pdf".
        while (File(parentDir, name).exists()) {
            val nameWithoutExt = getFileNameWithoutExtension(desiredName)
            val extension = getFileExtension(desiredName)

            name = if (extension.isNotEmpty()) {
                "$nameWithoutExt ($counter).$extension"
            } else {
                "$nameWithoutExt ($counter)"
            }

            counter++
        }

        return name
    }

    private fun getFileNameWithoutExtension(fileName: String): String {
        val dotIndex = fileName.lastIndexOf(".")
        // A leading dot counts as part of the name, as in getFileExtension, so ".notes" is
        // returned whole.
        return if (dotIndex > 0) {
            fileName.substring(0, dotIndex)
        } else {
            fileName
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
