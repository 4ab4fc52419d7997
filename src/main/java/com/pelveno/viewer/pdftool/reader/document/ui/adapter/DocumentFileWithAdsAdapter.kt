/*
 * Shows document rows like DocumentFileAdapter, but can insert one ad row at index 1. Whether the
 * ad shows depends on three pieces of shared state, checked by shouldShowAds: more than one
 * document, a non-null ads view, and isAdsSet. getItemCount, getItemViewType and onBindViewHolder
 * all use that check to shift document positions around the ad row. updateDocuments and setAdsView
 * compare the state before and after a change and choose between a full refresh and a partial one.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.intuit.sdp.R
import com.pelveno.viewer.pdftool.reader.document.databinding.ItemDocumentFileBinding
import com.pelveno.viewer.pdftool.reader.document.model.DocumentFile

class DocumentFileWithAdsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var documentFiles = listOf<DocumentFile>()
    private var onBookmarkClickListener: ((DocumentFile) -> Unit)? = null
    private var onMoreClickListener: ((DocumentFile) -> Unit)? = null
    private var onItemClickListener: ((DocumentFile) -> Unit)? = null
    private var adsView: RelativeLayout? = null
    /**
     * Set together with adsView in setAdsView, and true only while a view is held.
     */
    private var isAdsSet = false

    companion object {
        private const val VIEW_TYPE_DOCUMENT = 0
        private const val VIEW_TYPE_AD = 1
        private const val AD_POSITION = 1 // Hiển thị ads ở vị trí thứ 2 (index 1)
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 documents and an ad, positions run 0 = doc0, 1 = ad, 2 = doc1, 3 = doc2.
        return if (shouldShowAds() && position == AD_POSITION) {
            VIEW_TYPE_AD
        } else {
            VIEW_TYPE_DOCUMENT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_AD -> {
                val container = RelativeLayout(parent.context)
                // The margin comes from the sdp library's _7sdp dimension. It is applied to the
                // left, top and right, with no bottom margin.
                val margin = parent.context.resources.getDimensionPixelSize(R.dimen._7sdp)
                val params = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(margin, margin, margin, 0)
                container.layoutParams = params
                AdsViewHolder(container)
            }

            else -> {
                val binding = ItemDocumentFileBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                DocumentFileViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        val baseCount = documentFiles.size
        // The ad adds one row: for example, 3 documents give 4 rows. A single document never gets
        // an ad, because shouldShowAds needs more than one.
        return if (shouldShowAds()) baseCount + 1 else baseCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DocumentFileViewHolder -> {
                // Position 0 is always a document and needs no shift. Positions after the ad move
                // back by one, so position 3 maps to documentFiles[2].
                val documentPosition = if (shouldShowAds() && position > AD_POSITION) {
                    position - 1 // Điều chỉnh vị trí vì có ads item
                } else {
                    position
                }
                // This check skips binding for any position that does not map into the current
                // list.
                if (documentPosition >= 0 && documentPosition < documentFiles.size) {
                    holder.bind(documentFiles[documentPosition])
                }
            }

            is AdsViewHolder -> {
                holder.bindAds(adsView)
            }
        }
    }

    private fun shouldShowAds(): Boolean {
        // Requiring more than one document means the ad always has a document row on both sides.
        return documentFiles.size > 1 && adsView != null && isAdsSet
    }

    fun updateDocuments(newDocuments: List<DocumentFile>) {
        // These are read before the list is replaced, because both values depend on documentFiles.
        val wasShowingAds = shouldShowAds()
        val oldItemCount = itemCount

        documentFiles = newDocuments

        val nowShowingAds = shouldShowAds()
        val newItemCount = itemCount

        // When neither the ad state nor the row count changed, only the existing rows are rebound,
        // including the ad row at index 1.
        if (wasShowingAds != nowShowingAds) {
            // Khi ads status thay đổi, cần refresh toàn bộ adapter
            notifyDataSetChanged()
        } else if (oldItemCount != newItemCount) {
            // Khi số lượng items thay đổi, refresh toàn bộ
            notifyDataSetChanged()
        } else {
            // Khi chỉ data thay đổi nhưng số lượng không đổi
            notifyItemRangeChanged(0, newItemCount)
        }
    }

    fun setAdsView(adsView: RelativeLayout?) {
        // The early return only happens when the same view is already set. Passing null twice runs
        // through again, but the ad state does not change, so nothing is refreshed.
        if (this.adsView == adsView && this.isAdsSet) {
            return // Không thay đổi gì nếu view giống nhau
        }

        val wasShowingAds = shouldShowAds()
        this.adsView = adsView
        this.isAdsSet = (adsView != null)

        val nowShowingAds = shouldShowAds()

        // Refresh toàn bộ adapter khi ads status thay đổi
        if (wasShowingAds != nowShowingAds) {
            // Showing or hiding the ad changes the row count and shifts every later position, so
            // the whole list is refreshed.
            notifyDataSetChanged()
        } else if (nowShowingAds) {
            // Nếu vẫn hiển thị ads nhưng view thay đổi
            notifyItemChanged(AD_POSITION)
        }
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

        fun bind(documentFile: DocumentFile) {
            binding.ivFileIcon.setImageResource(documentFile.iconRes)
            binding.tvFileName.text = documentFile.displayName
            binding.tvFileInfo.text =
                "${documentFile.formattedSize}, ${documentFile.formattedDate} "
            binding.ivBookmark.setImageResource(
                if (documentFile.isBookmarked) com.pelveno.viewer.pdftool.reader.document.R.drawable.ic_bookmark_selected
                else com.pelveno.viewer.pdftool.reader.document.R.drawable.ic_bookmark_unselect
            )

            binding.root.setOnClickListener {
                onItemClickListener?.invoke(documentFile)
            }

            binding.ivBookmark.setOnClickListener {
                onBookmarkClickListener?.invoke(documentFile)
            }

            binding.ivMore.setOnClickListener {
                onMoreClickListener?.invoke(documentFile)
            }
        }
    }

    inner class AdsViewHolder(private val containerView: RelativeLayout) :
        RecyclerView.ViewHolder(containerView) {

        fun bindAds(adsView: RelativeLayout?) {
            // Clearing first means a recycled holder never keeps an old ad view next to the new
            // one.
            containerView.removeAllViews()

            adsView?.let {
                // An Android view can have only one parent, and addView throws if it already has
                // one. So the shared ad view is detached from its current holder before it moves
                // here.
                val parent = it.parent as? ViewGroup
                parent?.removeView(it)
                containerView.addView(it)
            }
        }
    }
}
