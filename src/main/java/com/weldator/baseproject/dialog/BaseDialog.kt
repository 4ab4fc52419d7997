/*
 * Dimmed full-screen dialog whose content is a subclass's view binding and whose texts, buttons
 * and cancel behaviour come from its builder. Subclasses expose their views through the getters;
 * any left null is skipped.
 */
package com.weldator.baseproject.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.viewbinding.ViewBinding

abstract class BaseDialog<BD : ViewBinding, B : BuilderDialog>(var builder: B, context: Context) : Dialog(context) {
    lateinit var binding: BD

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = getViewBinding()
        setContentView(binding.root)
        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setDimAmount(0.7f)
            it.setBackgroundDrawable(ColorDrawable(0))
        }
        setCancelable(builder.isCancelable)
        setCanceledOnTouchOutside(builder.isCancelable && builder.canOnTouchOutside)
        setOnDismissListener { builder.dismissDialogListener?.invoke() }
        initView()
        initListener()
    }

    abstract fun getViewBinding(): BD
    abstract fun initListener()

    open fun initView() {
        getTitle()?.text = builder.title ?: ""
        getMessage()?.text = builder.message ?: ""
        getPositiveButton()?.let {
            if (!builder.positiveButton.isNullOrEmpty()) {
                it.text = builder.positiveButton
                it.setOnClickListener { handleClickPositiveButton(hashMapOf()) }
            }
        }
        getNegativeButton()?.let {
            if (!builder.negativeButton.isNullOrEmpty()) {
                it.text = builder.negativeButton
                it.setOnClickListener { handleClickNegativeButton() }
            }
        }
    }

    /** Hands the collected values to the positive listener and closes the dialog. */
    open fun handleClickPositiveButton(data: HashMap<String, Any?>) {
        builder.positiveButtonListener?.invoke(this, data)
        dismiss()
    }

    open fun handleClickNegativeButton() {
        builder.negativeButtonListener?.invoke(this)
        dismiss()
    }

    open fun getTitle(): TextView? = null
    open fun getMessage(): TextView? = null
    open fun getPositiveButton(): TextView? = null
    open fun getNegativeButton(): TextView? = null
}
