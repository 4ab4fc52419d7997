/*
 * Shows a horizontal list of every FilterItem and reports the chosen one through
 * filterSelectListener. On construction the list gets the adapter, then a Main-dispatcher
 * coroutine builds a small preview bitmap for each filter and pushes it into the adapter row by
 * row. setItemFilterSelect syncs the highlighted row with the filter stored on a page in
 * globalViewModel.
 */
package com.ellaren.pdfscanner2.screen.edit.seletct

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.ScanBaseLayout
import com.ellaren.pdfscanner2.adapter.FilterAdapter
import com.ellaren.pdfscanner2.databinding.LayoutEditFilterBinding
import com.ellaren.pdfscanner2.utils.FilterUtil.FilterItem
import com.weldator.baseproject.extensions.scaleBitmap
import java.util.ArrayList
import java.util.EnumSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("NotifyDataSetChanged")
class LayoutEditFilter : ScanBaseLayout {
    /**
     * Starting scroll position; it stays 0 here, so the first filter is shown on open.
     */
    private var indexSelected = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Holds all FilterItem constants in enum declaration order, so adapter positions follow that
     * order.
     */
    private val filterAdapter: FilterAdapter by lazy {
        FilterAdapter(
            context,
            ArrayList(EnumSet.allOf(FilterItem::class.java))
        )
    }

    private val binding = LayoutEditFilterBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.layout_edit_filter, this)
    )

    init {
        initView()
        initListener()
    }

    private fun initView() {
        binding.rcvFilter.adapter = this.filterAdapter
        binding.rcvFilter.scrollToPosition(indexSelected)

        // Runs on Main because the rendered bitmaps are written into the adapter and its rows
        // refreshed here.
        scope.launch(Dispatchers.Main) {
            setItemFilterBitmap()
        }
    }

    private fun initListener() {
        // Only the FilterItem is forwarded; the clicked index is not used.
        filterAdapter.itemClicked = { filterItem, index ->
            filterSelectListener?.invoke(filterItem)
        }
    }

    var filterSelectListener: ((FilterItem) -> Unit)? = null

    // Renders a scaled preview image through every filter and hands the results to the adapter
    private suspend fun setItemFilterBitmap() {
        val bitmap = context?.run {
            val bitmap = BitmapFactory.decodeResource(this@LayoutEditFilter.resources, R.drawable.im_preview_filter)
            bitmap!!.scaleBitmap(
                resources.getDimensionPixelOffset(com.weldator.baseproject.R.dimen._60sdp),
                resources.getDimensionPixelOffset(com.weldator.baseproject.R.dimen._60sdp)
            )
        }
        // A null context leaves every row without a preview.
        if (bitmap == null) return
        for (i in 0 until filterAdapter.itemCount) {
            // Each filter runs in scope's context; storing the result and refreshing that
            // single row afterwards lets previews appear one by one.
            val bmp = withContext(scope.coroutineContext) {
                filterAdapter.list[i].bitmapFilter.invoke(bitmap)
            }
            filterAdapter.addListBitmap(i, bmp)
            filterAdapter.notifyItemChanged(i)
        }
    }

    fun setItemFilterSelect(currentItem: Int){
        // currentItem indexes the global page list; with 3 pages, index 3 or more changes nothing.
        if(currentItem < globalViewModel.getListPhotoDocument().size){
            val item = globalViewModel.getListPhotoDocument()[currentItem]
            // This local shadows the indexSelected field; only the adapter's copy and the scroll
            // use it.
            val indexSelected = filterAdapter.list.indexOf(item.filter)
            filterAdapter.indexSelected = indexSelected
            filterAdapter.notifyDataSetChanged()
            binding.rcvFilter.smoothScrollToPosition(indexSelected)
        }

    }
}
