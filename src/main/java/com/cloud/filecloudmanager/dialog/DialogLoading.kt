/*
 * A spinner over the screen while a cloud request runs.
 */
package com.cloud.filecloudmanager.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.cloud.filecloudmanager.R

class DialogLoading(builder: ExtendBuilder) : BaseDialog<ViewBinding, DialogLoading.ExtendBuilder>(builder, builder.context) {

    /**
     * The layout is inflated by resource id with no parent and wrapped in a lambda ViewBinding
     * whose getRoot returns that view.
     */
    override fun getViewBinding(): ViewBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.cloud_dialog_loading, null)
        return ViewBinding { view }
    }

    /**
     * Nothing to wire; no control in the layout is handled here.
     */
    override fun initListener() {
    }

    class ExtendBuilder(context: Context) : BuilderDialog(context) {
        override fun build(): BaseDialog<*, *> = DialogLoading(this)
    }
}
