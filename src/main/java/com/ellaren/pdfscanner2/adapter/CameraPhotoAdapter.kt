/*
 * Shows captured photos as thumbnails. A null entry is an empty slot that shows a placeholder with
 * a spinner if its position is queued in indexProgress, or an add icon otherwise. Clicks on any
 * cell go out through the base item listener, clicks on the remove icon through removePhotoListener.
 */
package com.ellaren.pdfscanner2.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.databinding.ItemCameraPhotoBinding
import com.ellaren.pdfscanner2.model.ImageEdit
import com.weldator.baseproject.adapter.BaseRecyclerAdapter

import java.util.LinkedList
import java.util.Queue

class CameraPhotoAdapter(context: Context, list: List<ImageEdit>) :
    BaseRecyclerAdapter<ImageEdit, CameraPhotoAdapter.ViewHolder>(context, list) {

    var itemClickListener: ((item: ImageEdit?) -> Unit)? = null
    var removePhotoListener: ((item: ImageEdit, position: Int) -> Unit)? = null
    /**
     * Positions of slots still being processed. bindData only checks whether a position is in the
     * queue; it never changes the queue.
     */
    val indexProgress: Queue<Int> by lazy { LinkedList<Int>() }
    var context: Context = context
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(list[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_camera_photo, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemCameraPhotoBinding.bind(itemView)
        fun bindData(imageEdit: ImageEdit?, position: Int) {
            if (imageEdit != null) {
                binding.ivRemove.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
                Glide.with(context).load(imageEdit.uriOriginal)
                    .into(binding.ivPhoto)
            } else {
                binding.ivRemove.visibility = View.GONE
                if (indexProgress.contains(position)) {
                    binding.progressBar.visibility = View.VISIBLE
                    Glide.with(context).load(R.drawable.ic_item_none)
                        .into(binding.ivPhoto)
                } else {
                    binding.progressBar.visibility = View.GONE
                    Glide.with(context).load(R.drawable.ic_add_item)
                        .into(binding.ivPhoto)
                }
            }

            // This overrides the visibility set above. The remove icon shows only for a real photo
            // while nothing is in progress. For example, if indexProgress holds 2, the photo at
            // position 0 has no remove icon.
            if (indexProgress.isNullOrEmpty() && imageEdit != null)
                binding.ivRemove.visibility = View.VISIBLE
            else
                binding.ivRemove.visibility = View.GONE

            itemView.setOnClickListener {
                // Empty slots pass null, so the listener must handle a missing item. Callers set it
                // through the base setItemClickListener.
                onItemClickListener?.onListener(imageEdit)
            }

            binding.ivRemove.setOnClickListener {
                if (imageEdit != null)
                    // adapterPosition is read at click time, so it reflects moves since binding.
                    // It can be RecyclerView.NO_POSITION if the item was removed.
                    removePhotoListener?.invoke(imageEdit, adapterPosition)
            }
        }
    }

}
