/*
 * Shows a page counter between previous and next buttons and forwards their clicks to lambdas
 * supplied by the caller. The layout is inflated into this view during init. Callers then set the
 * total, report the zero-based current page, and may hide both buttons.
 */
package com.ellaren.pdfscanner2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.databinding.LayoutPageStatusBinding

class PageStatusView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private lateinit var binding: LayoutPageStatusBinding
    /**
     * Both lambdas are lateinit, so buttonListener must be called before either button is clicked.
     */
    lateinit var nextListener: () -> Unit
    lateinit var previousListener: () -> Unit

    private var totalPage = 0

    init {
        initView()
        initListener()
    }

    fun buttonListener(nextListener: () -> Unit, previousListener: () -> Unit) {
        this.nextListener = nextListener
        this.previousListener = previousListener
    }

    private fun initView() {
        val view = inflate(context, R.layout.layout_page_status, this)
        binding = LayoutPageStatusBinding.bind(view)
    }

    private fun initListener() {
        binding.imNextPage.setOnClickListener {
            nextListener.invoke()
        }

        binding.imPreviousPage.setOnClickListener {
            previousListener.invoke()
        }
    }

    /**
     * Only stores the count. Call it before setCurrentPage, which reads it to build the label and
     * to decide when next is dimmed.
     */
    fun setTotal(total: Int) {
        totalPage = total
    }

    fun setCurrentPage(currentPage: Int) {
        // With currentPage 0 and a total of 5, the label reads 1/5, previous is dimmed to 0.3 and
        // next stays at full alpha. With a total of 1, both buttons are dimmed.
        binding.tvPage.text = "${currentPage + 1}/${totalPage}"

        if (currentPage == 0){
            binding.imPreviousPage.alpha = 0.3f
        }else{
            binding.imPreviousPage.alpha = 1.0f
        }

        if (currentPage == totalPage - 1){
            binding.imNextPage.alpha = 0.3f
        }else{
            binding.imNextPage.alpha = 1.0f
        }
    }

    fun showHideButtonControl(isShow : Boolean){
        // GONE also removes the buttons from the layout, not just from sight.
        binding.imNextPage.visibility = if(isShow) View.VISIBLE else View.GONE
        binding.imPreviousPage.visibility = if(isShow) View.VISIBLE else View.GONE
    }
}
