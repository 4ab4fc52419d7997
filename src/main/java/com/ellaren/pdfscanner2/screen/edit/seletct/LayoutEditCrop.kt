/*
 * Inflates the crop toolbar layout into this view and forwards taps on its two text buttons to the
 * nullable callbacks cropAllListener and cropAutoListener, passing Unit. The owner sets the
 * callbacks; when none is set, a tap does nothing.
 */
package com.ellaren.pdfscanner2.screen.edit.seletct

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.ScanBaseLayout
import com.ellaren.pdfscanner2.databinding.LayoutEditCropBinding

class LayoutEditCrop : ScanBaseLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Declared above init because Kotlin runs initializers in textual order, so initListener needs
     * binding ready first.
     */
    private val binding =
        LayoutEditCropBinding.bind(LayoutInflater.from(context).inflate(R.layout.layout_edit_crop, this))

    init {
        initView()
        initListener()
    }

    private fun initView() {
    }

    private fun initListener() {
        binding.tvCropAll.setOnClickListener {
            cropAllListener?.invoke(Unit)
        }
        binding.tvCropAuto.setOnClickListener {
            cropAutoListener?.invoke(Unit)
        }
    }

    /**
     * Read at click time, so it may be assigned after construction.
     */
    var cropAutoListener: ((Unit) -> Unit)? = null
    var cropAllListener: ((Unit) -> Unit)? = null
}
