/*
 * Asks for a PDF password; OK hands it on under the key "input_password".
 */
package com.weldator.ezpdflib.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.weldator.baseproject.dialog.BaseDialog
import com.weldator.baseproject.dialog.BuilderDialog
import com.weldator.ezpdflib.databinding.DialogInputPasswordBinding

/**
 * ExtendBuilder.build creates this dialog and passes itself as the builder. The overrides below
 * hand the base dialog its title view and its two button views.
 */
class InputPasswordDialog(builder: ExtendBuilder, context: Context) :
    BaseDialog<DialogInputPasswordBinding, InputPasswordDialog.ExtendBuilder>(builder, context) {

    override fun getViewBinding() = DialogInputPasswordBinding.inflate(LayoutInflater.from(context))

    /**
     * There is nothing extra to wire, because the buttons are handed over through the overrides
     * below.
     */
    override fun initListener() {}

    override fun getTitle(): TextView = binding.tvTitle
    override fun getPositiveButton(): TextView = binding.tvOk
    override fun getNegativeButton(): TextView = binding.tvCancel

    override fun handleClickPositiveButton(data: HashMap<String, Any?>) {
        // The password is stored before super runs, so everything the base handler passes data to
        // already sees it. An empty field yields an empty string, never null.
        data[KEY_PASSWORD] = binding.edtPassword.text.toString()
        super.handleClickPositiveButton(data)
    }

    class ExtendBuilder(context: Context) : BuilderDialog(context) {
        /**
         * context here is the builder's own context.
         */
        override fun build(): BaseDialog<*, *> = InputPasswordDialog(this, context)
    }

    companion object {
        const val KEY_PASSWORD = "input_password"
    }
}
