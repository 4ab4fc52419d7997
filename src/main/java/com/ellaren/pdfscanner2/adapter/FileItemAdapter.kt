/*
 * Lists files by name, with the date and size on a second line. A row whose model has isAds set
 * shows the shared adsView instead of file content. A row tap goes to onClickListener. The menu
 * icon passes itself as the anchor view, together with the model, to onSelectedFuncListener.
 */
package com.ellaren.pdfscanner2.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ellaren.pdfscanner2.databinding.ItemPdfFileBinding
import com.ellaren.pdfscanner2.model.FileModel
import com.weldator.baseproject.adapter.BaseRecyclerAdapter
import com.weldator.baseproject.listener.EzItemListener
import com.weldator.baseproject.utils.DateUtils

class FileItemAdapter(context: Context, list: List<FileModel>, var onClickListener: EzItemListener<FileModel>) :
    BaseRecyclerAdapter<FileModel, FileItemAdapter.ViewHolder>(context, list) {

    var onSelectedFuncListener: ((View, FileModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemPdfFileBinding.inflate(layoutInflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(list[position])

    }

    inner class ViewHolder(var binding: ItemPdfFileBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(model: FileModel) {

            binding.tvTitle.text = model.name

            // Builds the date with pattern "MMM dd, yyyy" (abbreviated month, two-digit day,
            // four-digit year), then " | " and the size string.
            binding.tvCreateDate.text = "${
                DateUtils.longToDateString(
                    model.date,
                    "MMM dd, yyyy"
                )
            } | ${model.sizeString}"

            binding.parent.setOnClickListener {
                onClickListener.onListener(model)
            }

            binding.icFunc.setOnClickListener {
                onSelectedFuncListener?.invoke(it, model)
            }

            if (model.isAds) {
                // One View can have only one parent. The shared ad view is therefore detached from
                // its previous row before it is added here; otherwise addView throws
                // IllegalStateException.
                binding.parent.setOnClickListener(null)
                binding.contentAds.visibility = View.VISIBLE
                binding.content.visibility = View.GONE
                val adView = adsView
                if (adView != null) {
                    if (adView.parent != null) {
                        (adView.parent as ViewGroup).removeView(adView)
                    }
                    binding.contentAds.addView(adView)
                }
            } else {
                // Holders are recycled, so non-ad rows must reset both visibilities in case the
                // holder last showed an ad.
                binding.contentAds.visibility = View.GONE
                binding.content.visibility = View.VISIBLE
            }
        }

    }
}
