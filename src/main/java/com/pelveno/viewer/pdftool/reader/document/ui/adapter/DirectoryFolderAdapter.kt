/*
 * Lists folders with their name and file count and reports which folder is tapped. The whole list
 * is swapped by updateFolders, which redraws every row. The click listener is read at tap time, so
 * it can be set before or after rows are bound.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.viewer.pdftool.reader.document.databinding.ItemDirectoryFolderBinding
import com.pelveno.viewer.pdftool.reader.document.model.DirectoryFolder

class DirectoryFolderAdapter : RecyclerView.Adapter<DirectoryFolderAdapter.DirectoryFolderViewHolder>() {

    private var folders = listOf<DirectoryFolder>()
    private var onItemClickListener: ((DirectoryFolder) -> Unit)? = null

    fun updateFolders(newFolders: List<DirectoryFolder>) {
        // The given list is kept as is, not copied. Later changes to a mutable list passed here
        // only show after another update.
        folders = newFolders
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (DirectoryFolder) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DirectoryFolderViewHolder {
        val binding =
            ItemDirectoryFolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DirectoryFolderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DirectoryFolderViewHolder, position: Int) {
        holder.bind(folders[position])
    }

    override fun getItemCount(): Int = folders.size

    inner class DirectoryFolderViewHolder(private val binding: ItemDirectoryFolderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(folder: DirectoryFolder) {
            binding.tvFolderName.text = folder.folderName

            // Set file count
            binding.tvFileCount.text = "${folder.fileCount} files"

            // Handle click
            binding.root.setOnClickListener {
                // With no listener set, the tap is ignored.
                onItemClickListener?.invoke(folder)
            }
        }
    }
}
