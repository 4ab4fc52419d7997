/*
 * Asks for a file name; the positive button hands it on as "input_name".
 */
package com.ellaren.pdfscanner2.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.ellaren.pdfscanner2.databinding.DialogInputNameBinding
import com.weldator.baseproject.dialog.BaseDialog
import com.weldator.baseproject.dialog.BuilderDialog

/**
 * Pre-fills the edit field with the builder's fileName and sends the edited text on under
 * "input_name" when the positive button is pressed.
 */
class InputNameDialog(builder: ExtendBuilder, context: Context) :
    BaseDialog<DialogInputNameBinding, InputNameDialog.ExtendBuilder>(builder, context) {

    override fun getViewBinding() = DialogInputNameBinding.inflate(LayoutInflater.from(context))

    override fun initView() {
        super.initView()
        binding.edtInputName.setText(builder.fileName)
        // Selecting all right after setText lets the first keystroke replace the suggested name;
        // with the default empty fileName the field starts blank.
        binding.edtInputName.selectAll()
    }

    override fun initListener() {}

    override fun getTitle(): TextView = binding.tvTitle
    override fun getPositiveButton(): TextView = binding.tvPositive
    override fun getNegativeButton(): TextView = binding.tvNegative

    override fun handleClickPositiveButton(data: HashMap<String, Any?>) {
        // Set before the super call, so the base handler gets data with "input_name" already
        // filled; the text goes as typed, untrimmed and possibly empty.
        data["input_name"] = binding.edtInputName.text.toString()
        super.handleClickPositiveButton(data)
    }

    class ExtendBuilder(context: Context) : BuilderDialog(context) {
        var fileName: String = ""
        fun setFileName(name: String): ExtendBuilder = apply { fileName = name }
        /**
         * Returns ExtendBuilder rather than the base type, so chained calls keep reaching
         * setFileName.
         */
        fun setTitle_2(title: String): ExtendBuilder = apply { this.title = title }
        /**
         * The dialog keeps this builder, so a fileName set before build is what initView shows.
         */
        override fun build(): BaseDialog<*, *> = InputNameDialog(this, context)
    }
}
