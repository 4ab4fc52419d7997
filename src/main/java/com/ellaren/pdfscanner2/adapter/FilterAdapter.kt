/*
 * Shows a row of filter choices, each with a title from a string resource and a preview bitmap,
 * and highlights the selected one. Preview bitmaps live in an array kept parallel to the list and
 * are filled in by index through addListBitmap; a slot that is still null shows the white
 * placeholder. A tap calls itemClicked first, then moves indexSelected and redraws every row so
 * the old and new selections both restyle.
 */
package com.ellaren.pdfscanner2.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.databinding.ItemFilterBinding
import com.ellaren.pdfscanner2.utils.FilterUtil.FilterItem
import com.weldator.baseproject.adapter.BaseRecyclerAdapter

class FilterAdapter(var context: Context, var list: ArrayList<FilterItem>) :
    BaseRecyclerAdapter<FilterItem, FilterAdapter.ViewHolder>(context, list) {

    /**
     * Sized once from the list length at construction, so every index given to addListBitmap must
     * fall within that original size.
     */
    private var listBitmap: Array<Bitmap?> = arrayOfNulls<Bitmap>(list.size)

    /**
     * Adapter position of the highlighted row, starting at the first item.
     */
    var indexSelected = 0

    fun addListBitmap(index: Int, bitmap: Bitmap) {
        listBitmap[index] = bitmap
    }

    /**
     * Must be assigned before any row is tapped, because reading an unset lateinit property
     * throws.
     */
    lateinit var itemClicked: ((FilterItem, Int) -> Unit)

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var binding: ItemFilterBinding

        init {
            binding = ItemFilterBinding.bind(itemView)
        }

        fun bindData(filterItem: FilterItem, listBitmap: Array<Bitmap?>) {
            binding.tvFilterTitle.text = context.getString(filterItem.filterName)
            // Compares against the holder's current adapter position, so the highlight is tied to
            // a position, not to a particular item.
            if (adapterPosition == indexSelected) {
                binding.imPreview.setBorderColor(context.resources.getColor(R.color.color_primary))
                binding.tvFilterTitle.setBackgroundColor(context.resources.getColor(R.color.color_primary))
            } else {
                binding.imPreview.setBorderColor(itemView.context.resources.getColor(com.weldator.baseproject.R.color.tokenBlack30))
                binding.tvFilterTitle.setBackgroundColor(itemView.context.resources.getColor(R.color.color_99252525))
            }
            itemView.setOnClickListener {
                itemClicked.invoke(filterItem, adapterPosition)
                indexSelected = adapterPosition
                // A full refresh is needed so the previously selected row also rebinds and loses
                // its highlight.
                notifyDataSetChanged()
            }
            Glide.with(itemView)
                .load(listBitmap[adapterPosition])
                .placeholder(R.drawable.bg_white)
                .into(binding.imPreview)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_filter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filterItem = list[position]
        holder.bindData(filterItem, listBitmap)
    }
}
