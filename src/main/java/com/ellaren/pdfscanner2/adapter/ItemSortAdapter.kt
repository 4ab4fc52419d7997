/*
 * Binds page images for the sort screen, loading each page's final bitmap and giving each page a
 * remove button. The button shows only in grid mode and only while more than one page remains, so
 * the last page can never be removed from here. A tap reports the holder's position to
 * removeItemListener, which does the actual removal.
 */
package com.ellaren.pdfscanner2.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.databinding.ItemSortBinding
import com.ellaren.pdfscanner2.model.ImageEdit
import com.ellaren.pdfscanner2.screen.sort.SortActivity
import com.weldator.baseproject.adapter.BaseRecyclerAdapter

class ItemSortAdapter(var context: Context, list: List<ImageEdit>) :
    BaseRecyclerAdapter<ImageEdit, ItemSortAdapter.ViewHolder>(context, list) {

    /**
     * Read at bind time, so a change takes effect only when rows are rebound.
     */
    var viewType = SortActivity.ViewType.GRID

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemSortBinding.bind(itemView)

        fun bindData(imageEdit: ImageEdit) {
            Glide.with(context).load(imageEdit.bmFinal).into(binding.ivPage)

            binding.ivRemove.isVisible =
                viewType == SortActivity.ViewType.GRID && itemCount > 1
            binding.ivRemove.setOnClickListener {
                removeItemListener?.invoke(adapterPosition)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_sort, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(list[position])
    }

    /**
     * Stays null unless a caller sets it, and remove taps then do nothing.
     */
    var removeItemListener: ((Int) -> Unit)? = null


}
