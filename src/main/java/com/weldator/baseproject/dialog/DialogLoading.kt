/*
 * Loading dialog that inflates its layout binding and registers no listeners; its nested builder
 * creates the dialog by passing its own context and itself.
 */
package com.weldator.baseproject.dialog

import android.content.Context
import android.view.LayoutInflater
import com.weldator.baseproject.databinding.DialogLoadingBinding

class DialogLoading(context: Context, builder: ExtendBuilder) :
    BaseDialog<DialogLoadingBinding, DialogLoading.ExtendBuilder>(builder, context) {

    override fun getViewBinding(): DialogLoadingBinding {
        return DialogLoadingBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * There is nothing to wire up, so the body stays empty.
     */
    override fun initListener() {
    }

    class ExtendBuilder(context: Context) : BuilderDialog(context) {
        override fun build(): BaseDialog<*, *> {
            return DialogLoading(context, this)
        }
    }
}
