/*
 * Collects a dialog's texts, buttons, callbacks and cancel behaviour; build() makes the dialog.
 */
package com.cloud.filecloudmanager.dialog

import android.content.Context

/**
 * Each setter returns this for chaining. Subclasses implement build() and read these public fields
 * to make the dialog.
 */
abstract class BuilderDialog(val context: Context) {
    var title: String? = null
    var message: String? = null
    var positiveButton: String? = null
    var negativeButton: String? = null
    /**
     * Receives the dialog and a string-keyed map of values.
     */
    var positiveButtonListener: ((BaseDialog<*, *>, HashMap<String, Any?>) -> Unit)? = null
    var negativeButtonListener: ((BaseDialog<*, *>) -> Unit)? = null
    var dismissDialogListener: (() -> Unit)? = null
    /**
     * Both default to true, so a dialog closes on back or an outside touch unless a setter turns
     * that off.
     */
    var isCancelable = true
    var canOnTouchOutside = true

    fun setCancelable(cancelable: Boolean): BuilderDialog {
        isCancelable = cancelable
        return this
    }

    fun setCanOnTouchOutside(value: Boolean): BuilderDialog {
        canOnTouchOutside = value
        return this
    }

    /**
     * Open so subclasses can change it; by default it just calls setCanOnTouchOutside.
     */
    open fun setCanOnTouchOutsideValue(value: Boolean): BuilderDialog = setCanOnTouchOutside(value)

    fun setTitle(title: String?): BuilderDialog {
        this.title = title
        return this
    }

    /**
     * The listener defaults to null, so a button can have text and no action. Calling this again
     * replaces both text and listener.
     */
    fun onSetPositiveButton(text: String, listener: ((BaseDialog<*, *>, HashMap<String, Any?>) -> Unit)? = null): BuilderDialog {
        positiveButton = text
        positiveButtonListener = listener
        return this
    }

    fun onSetNegativeButton(text: String, listener: ((BaseDialog<*, *>) -> Unit)? = null): BuilderDialog {
        negativeButton = text
        negativeButtonListener = listener
        return this
    }

    fun onDismissListener(listener: () -> Unit): BuilderDialog {
        dismissDialogListener = listener
        return this
    }

    abstract fun build(): BaseDialog<*, *>
}
