/*
 * Asks for a file or folder name; OK hands the typed text on under "data input".
 */
package com.cloud.filecloudmanager.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.cloud.filecloudmanager.databinding.CloudDialogInputNameBinding

/**
 * DialogInputName takes its label and starting text from its own ExtendBuilder; other builders do
 * not carry these values.
 */
class DialogInputName(builder: ExtendBuilder) :
    BaseDialog<CloudDialogInputNameBinding, DialogInputName.ExtendBuilder>(builder, builder.context) {

    override fun getViewBinding() = CloudDialogInputNameBinding.inflate(LayoutInflater.from(context))

    override fun initView() {
        super.initView()
        // The label becomes the hint of llInputText, and inputValue pre-fills the field; both come
        // from the builder, and a null value leaves no hint or an empty field.
        binding.llInputText.hint = builder.label
        binding.edtInputName.setText(builder.inputValue)
    }

    override fun initListener() {
    }

    override fun handleClickPositiveButton(data: HashMap<String, Any?>) {
        // The typed text is stored before super runs, so the base handling sees it under this key;
        // the text is not trimmed or checked, so an empty field gives an empty string.
        data["data input"] = binding.edtInputName.text.toString()
        super.handleClickPositiveButton(data)
    }

    override fun getTitle(): TextView = binding.tvTitle

    override fun getPositiveButton(): TextView = binding.tvOk

    override fun getNegativeButton(): TextView = binding.tvCancel

    class ExtendBuilder(context: Context) : BuilderDialog(context) {
        var inputValue: String? = null
        var label: String? = null

        /**
         * Each setter returns the builder, so calls can be chained before build.
         */
        fun setInputValue(value: String?): ExtendBuilder {
            inputValue = value
            return this
        }

        fun setLabel(label: String?): ExtendBuilder {
            this.label = label
            return this
        }

        override fun build(): BaseDialog<*, *> = DialogInputName(this)
    }
}
