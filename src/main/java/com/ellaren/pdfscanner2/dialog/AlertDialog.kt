/*
 * The scanner's title / message / OK / Cancel dialog.
 */
package com.ellaren.pdfscanner2.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.ellaren.pdfscanner2.databinding.DialogAlertBinding
import com.weldator.baseproject.dialog.BaseDialog
import com.weldator.baseproject.dialog.BuilderDialog

class AlertDialog(builder: ExtendBuilder, context: Context) :
    BaseDialog<DialogAlertBinding, AlertDialog.ExtendBuilder>(builder, context) {

    override fun getViewBinding() = DialogAlertBinding.inflate(LayoutInflater.from(context))

    /**
     * No listeners of its own; the class only supplies the four views below.
     */
    override fun initListener() {}

    override fun getTitle(): TextView = binding.tvTitle
    override fun getMessage(): TextView = binding.tvMessage
    override fun getPositiveButton(): TextView = binding.tvPositive
    override fun getNegativeButton(): TextView = binding.tvNegative

    class ExtendBuilder(context: Context) : BuilderDialog(context) {
        /**
         * These set the builder's title and message and return ExtendBuilder, so a chain keeps the
         * subclass type up to build.
         */
        fun setTitle_2(title: String): ExtendBuilder = apply { this.title = title }
        fun setMessage_2(message: String): ExtendBuilder = apply { this.message = message }
        /**
         * Overridden only to narrow the return type; super does the work.
         */
        override fun setCanOnTouchOutsideValue(value: Boolean): ExtendBuilder =
            apply { super.setCanOnTouchOutsideValue(value) }

        /**
         * Passes the builder's own context, so the dialog uses the context the builder was made
         * with.
         */
        override fun build(): BaseDialog<*, *> = AlertDialog(this, context)
    }
}
