/*
 * Lists PdfToolType entries in one of two row layouts, picked once by the constructor's viewType.
 * Layout 1 shows a title and an icon; layout 2 also shows a description. Data arrives through
 * updatePdfTools, which swaps the list and redraws every row. Clicks go to the callback set with
 * setOnItemClickListener, looked up by the row's current position.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.viewer.pdftool.reader.document.databinding.ItemPdfTool2Binding
import com.pelveno.viewer.pdftool.reader.document.databinding.ItemPdfToolBinding
import com.pelveno.viewer.pdftool.reader.document.model.PdfToolType

/**
 * viewType must be VIEW_TYPE_1 or VIEW_TYPE_2; any other value makes onCreateViewHolder throw as
 * soon as the first row is created.
 */
class PdfToolAdapter(private val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_1 = 1
        const val VIEW_TYPE_2 = 2
    }

    private var onItemClickListener: ((PdfToolType) -> Unit)? = null
    /**
     * Starts empty, so nothing is shown until updatePdfTools is called.
     */
    private var pdfTools: List<PdfToolType> = emptyList()

    fun setOnItemClickListener(listener: (PdfToolType) -> Unit) {
        onItemClickListener = listener
    }

    fun updatePdfTools(newPdfTools: List<PdfToolType>) {
        // The given list is stored as it is and every row is redrawn, since no difference between
        // the old and new lists is computed.
        pdfTools = newPdfTools
        notifyDataSetChanged()
    }

    /**
     * Every position reports the same type, so all rows share one layout and onCreateViewHolder
     * always receives this constructor value.
     */
    override fun getItemViewType(position: Int): Int = viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_1 -> {
                val binding = ItemPdfToolBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ViewHolder1(binding)
            }

            VIEW_TYPE_2 -> {
                val binding = ItemPdfTool2Binding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ViewHolder2(binding)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun getItemCount(): Int = pdfTools.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class follows from the view type, so exactly one branch matches for any
        // holder this adapter created.
        when (holder) {
            is ViewHolder1 -> holder.bind(pdfTools[position])
            is ViewHolder2 -> holder.bind(pdfTools[position])
        }
    }

    inner class ViewHolder1(private val binding: ItemPdfToolBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The listener is attached once per holder rather than on every bind; it reads
         * adapterPosition at click time, so a recycled holder reports the item it currently shows.
         */
        init {
            binding.root.setOnClickListener {
                val position = adapterPosition
                // NO_POSITION means the row has no current adapter position, and the size check
                // keeps the lookup in range if pdfTools was replaced by a shorter list.
                if (position != RecyclerView.NO_POSITION && position < pdfTools.size) {
                    onItemClickListener?.invoke(pdfTools[position])
                }
            }
        }

        fun bind(item: PdfToolType) {
            binding.tvTitle.text = itemView.context.getString(item.displayNameRes)
            binding.ivIcon.setImageResource(item.iconRes)
        }
    }

    inner class ViewHolder2(private val binding: ItemPdfTool2Binding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // Same click guard as ViewHolder1, so both layouts report clicks identically.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION && position < pdfTools.size) {
                    onItemClickListener?.invoke(pdfTools[position])
                }
            }
        }

        fun bind(item: PdfToolType) {
            binding.tvTitle.text = itemView.context.getString(item.displayNameRes)
            // description is read as a string resource id, the same way as displayNameRes.
            binding.tvDescription.text = itemView.context.getString(item.description)
            binding.ivIcon.setImageResource(item.iconRes)
        }
    }
}
