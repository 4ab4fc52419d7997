/*
 * Collects a file name and output quality for saving a PDF, configured through ExtendBuilder.
 * initView fills the input from the builder's label and value, and initListener tracks the quality
 * picked in the selector. On confirm, the name is checked and then handed to the base dialog's
 * handler together with the quality size and a replace flag.
 */
package com.ellaren.pdfscanner2.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView

import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.databinding.DialogSaveCreatePdfBinding
import com.ellaren.pdfscanner2.widget.ViewSelectQuanlity
import com.weldator.baseproject.dialog.BaseDialog
import com.weldator.baseproject.dialog.BuilderDialog

class DialogSaveCreatePdf(
    builder: ExtendBuilder,
    context: Context
) : BaseDialog<DialogSaveCreatePdfBinding, DialogSaveCreatePdf.ExtendBuilder>(builder, context) {
    companion object {
        const val DATA_FILE_NAME = "data file name"
        const val DATA_QUANLITY = "data quanlity"
        const val FORCE_REPLACE_FILE = "data force replace file"
    }

    /**
     * Starts at HIGH, so confirming without touching the selector sends the high-quality size.
     */
    private var quanlity = ViewSelectQuanlity.Quanlity.HIGH

    override fun initView() {
        super.initView()
        val clazz = builder
        binding.apply {
            if (!TextUtils.isEmpty(clazz.label)) {
                llInputText.hint = clazz.label
            }
            if (!TextUtils.isEmpty(clazz.inputValue)) {
                edtInput.setText(clazz.inputValue)
                // Selecting the prefilled text lets the first keystroke replace the whole
                // suggested name.
                edtInput.selectAll()
            }
        }
    }

    override fun getTitle(): TextView {
        return binding.tvTitle
    }

    override fun getPositiveButton(): TextView {
        return binding.tvOk
    }

    override fun getNegativeButton(): TextView {
        return binding.tvCancel
    }

    override fun handleClickPositiveButton(datas: HashMap<String, Any?>) {
        binding.apply {
            // An empty name is rejected only when a label is set; with no label, an empty string
            // passes through as the file name.
            if (TextUtils.isEmpty(edtInput.text.toString()) && !TextUtils.isEmpty(builder.label)) {
                llInputText.error = context.getString(R.string.not_empty, builder.label)
            } else {
                datas[DATA_FILE_NAME] = edtInput.text.toString()
                // Stores the size mapped from the chosen quality, not the enum value itself.
                datas[DATA_QUANLITY] = ViewSelectQuanlity.getSizeWithQuanlity(quanlity)
                datas[FORCE_REPLACE_FILE] = false
                // The base handler runs only on the valid branch, so callers always receive all
                // three keys filled.
                super.handleClickPositiveButton(datas)
            }
        }
    }

    override fun initListener() {
        binding.apply {
            viewSelectQuanlity.itemQuanlitySelect = {
                quanlity = it
            }
            // Tapping the outer container closes the dialog without producing any data.
            container.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun getViewBinding(): DialogSaveCreatePdfBinding {
        return DialogSaveCreatePdfBinding.inflate(LayoutInflater.from(context))
    }

    class ExtendBuilder(context: Context) : BuilderDialog(context) {
        var oldPath: String? = null
        var label: String? = null
        var inputValue: String? = null

        override fun build(): BaseDialog<*, *> {
            return DialogSaveCreatePdf(this, context)
        }

        /**
         * Each setter returns the builder so calls can be chained before build.
         */
        fun setLabel(label: String?): ExtendBuilder {
            this.label = label
            return this
        }

        fun setInputValue(inputValue: String?): ExtendBuilder {
            this.inputValue = inputValue
            return this
        }

        fun setOldPath(oldPath: String?): ExtendBuilder {
            this.oldPath = oldPath
            return this
        }
    }
}
