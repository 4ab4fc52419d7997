/*
 * Provides a full-screen, dimmed, titleless dialog whose content comes from a subclass's view
 * binding and whose texts and callbacks come from the builder. In onCreate the binding is inflated
 * and set as content, then initView fills the title, message and buttons, and the abstract
 * initListener runs last. Subclasses expose their views by overriding the nullable getters; any
 * left null is skipped.
 */
package com.cloud.filecloudmanager.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.viewbinding.ViewBinding

abstract class BaseDialog<BD:ViewBinding,B:BuilderDialog>(var builder: B,context: Context):Dialog(context) {

    lateinit var binding: BD

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The binding must exist before setContentView and before initView and initListener, which
        // read views through it.
        binding = getViewBinding()
        setContentView(binding.root)
        val window = window

        if (window != null) {
            val params = window.attributes
            // The window fills the screen with a transparent background, so the layout draws its
            // own card while the area behind it is dimmed by 70%.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            params.dimAmount = 0.7f
            window.attributes = params
            setCancelable(builder.isCancelable)
            setCanceledOnTouchOutside(builder.isCancelable && builder.canOnTouchOutside)
            window.setBackgroundDrawable(ColorDrawable(0))
        }
        initView()
        initListener()
    }

    override fun show() {
        super.show()
        // The listener is attached at show time, so it replaces any dismiss listener set earlier
        // on this dialog.
        setOnDismissListener {
            builder.dismissDialogListener?.invoke()
        }
    }

    protected abstract fun initListener()


    open fun initView() {
        getTitle()?.text = builder.title ?: ""

        getPositiveButton()?.let {
            // A null or empty label leaves the button's layout text as it is and attaches no click
            // handler.
            if (builder.positiveButton.isNullOrEmpty().not()) {
                it.text = builder.positiveButton
                // The base class passes an empty map; subclasses can override
                // handleClickPositiveButton to supply collected values.
                it.setOnClickListener { handleClickPositiveButton(hashMapOf()) }
            }
        }

        getNegativeButton()?.let {
            if (builder.negativeButton.isNullOrEmpty().not()) {
                it.text = builder.negativeButton
                it.setOnClickListener { view -> handleClickNegativeButton(view) }
            }
        }

        getMessage()?.text = builder.message ?: ""

        // Tapping the container dismisses the dialog.
        getContainer()?.setOnClickListener {
            dismiss()
        }
    }

    protected open fun handleClickPositiveButton(data: HashMap<String, Any?>) {
        builder.positiveButtonListener?.invoke(this, data)
        dismiss()
    }

    protected open fun handleClickNegativeButton(view: View) {
        builder.negativeButtonListener?.invoke(this)
        dismiss()
    }

    protected open fun getContainer(): View? {
        return null
    }

    protected open fun getPositiveButton(): TextView? {
        return null
    }

    protected open fun getNegativeButton(): TextView? {
        return null
    }

    protected open fun getMessage(): TextView? {
        return null
    }

    protected open fun getTitle(): TextView? {
        return null
    }

    protected abstract fun getViewBinding(): BD
}
