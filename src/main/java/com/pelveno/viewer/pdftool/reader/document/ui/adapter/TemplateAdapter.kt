/*
 * Shows template folders, each given as a File directory, as cards with a thumbnail and a name
 * drawn from the folder's contents. The list and layoutInflater come from BaseRecyclerAdapter.
 * Clicking a card passes the whole folder File to itemClickListener.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.weldator.baseproject.adapter.BaseRecyclerAdapter
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.ItemTemplateBinding
import java.io.File
import org.apache.commons.io.FilenameUtils

class TemplateAdapter(var context: Context, list: List<File>) : BaseRecyclerAdapter<File, TemplateAdapter.ViewHolder>(context, list) {

    var itemClickListener : ((File)->Unit) ?= null
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_template, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: ItemTemplateBinding = ItemTemplateBinding.bind(itemView)

        fun bindData(file: File) {
            // A missing folder clears the thumbnail and name and attaches its click listener before
            // returning, so the holder shows nothing left over from its last folder.
            if (!file.exists()) {
                Glide.with(context).clear(binding.ivThumb)
                binding.tvName.text = ""
                itemView.setOnClickListener {
                    itemClickListener?.invoke(file)
                }
                return
            }
            // A template folder holds a "thumb" image; any other file's name is shown as the title
            file.listFiles()?.forEach {
                // getBaseName drops the extension, so thumb.png or thumb.jpg both match; among
                // other files the last one listed sets the title, e.g. my_resume.docx shows "my
                // resume".
                if (FilenameUtils.getBaseName(it.path) == "thumb")  {
                    Glide.with(context).load(it).into(binding.ivThumb)
                } else {
                    binding.tvName.text = FilenameUtils.getBaseName(it.path).replace("_", " ")
                }
            }

            // Attached on every bind so the click always refers to the folder most recently bound
            // to this holder.
            itemView.setOnClickListener {
                itemClickListener?.invoke(file)
            }
        }
    }
}
