/*
 * Shows document rows with an icon, name, date and size, and a bookmark icon. Each row reports
 * three separate taps: on the row, on the bookmark and on the more button. The caller replaces the
 * whole list through updateDocuments and reacts through the three listeners. The adapter never
 * changes bookmark state itself; a new state only shows after the caller passes an updated list.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.ItemDocumentFileBinding
import com.pelveno.viewer.pdftool.reader.document.model.DocumentFile

class DocumentFileAdapter : RecyclerView.Adapter<DocumentFileAdapter.DocumentFileViewHolder>() {
    /**
     * Row positions map one to one onto this list, with no header or extra items.
     */
    private var documentFiles = listOf<DocumentFile>()
    private var onBookmarkClickListener: ((DocumentFile) -> Unit)? = null
    private var onMoreClickListener: ((DocumentFile) -> Unit)? = null
    private var onItemClickListener: ((DocumentFile) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentFileViewHolder {
        val binding =
            ItemDocumentFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DocumentFileViewHolder(binding)
    }

    override fun getItemCount(): Int = documentFiles.size

    override fun onBindViewHolder(holder: DocumentFileViewHolder, position: Int) {
        holder.bind(documentFiles[position])
    }

    fun updateDocuments(newDocuments: List<DocumentFile>) {
        // Every row is rebound, because no diff is computed between the old and new lists.
        documentFiles = newDocuments
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (DocumentFile) -> Unit) {
        onItemClickListener = listener
    }

    fun setOnBookmarkClickListener(listener: (DocumentFile) -> Unit) {
        onBookmarkClickListener = listener
    }

    fun setOnMoreClickListener(listener: (DocumentFile) -> Unit) {
        onMoreClickListener = listener
    }

    inner class DocumentFileViewHolder(private val binding: ItemDocumentFileBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * A recycled holder gets all of its views and click handlers set again here, so nothing
         * from the previous document remains.
         */
        fun bind(documentFile: DocumentFile) {
            // Set file icon
            binding.ivFileIcon.setImageResource(documentFile.iconRes)

            // Set file name
            binding.tvFileName.text = documentFile.displayName

            // Set file info (date and size)
            binding.tvFileInfo.text = "${documentFile.formattedDate} | ${documentFile.formattedSize}"

            // Set bookmark state
            binding.ivBookmark.setImageResource(
                if (documentFile.isBookmarked) R.drawable.ic_bookmark_selected_2
                else R.drawable.ic_bookmark_unselect_2
            )

            // Handle click events
            binding.root.setOnClickListener {
                onItemClickListener?.invoke(documentFile)
            }

            binding.ivBookmark.setOnClickListener {
                // Only the callback is invoked. The icon stays the same until updateDocuments
                // brings the new state.
                onBookmarkClickListener?.invoke(documentFile)
            }

            binding.ivMore.setOnClickListener {
                onMoreClickListener?.invoke(documentFile)
            }
        }
    }
}
