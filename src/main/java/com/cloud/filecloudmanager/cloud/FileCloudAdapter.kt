/*
 * Rows of a cloud browser: icon, name and a "more" button; the copied or cut item is highlighted.
 * The three browsers' adapters differ only in how an item gives its name and icon.
 */
package com.cloud.filecloudmanager.cloud

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cloud.filecloudmanager.R

/**
 * The list passed in is the backing store itself: clear, addAll and add change it in place and
 * then redraw every row. A change made to the list elsewhere is not shown until the adapter is
 * notified.
 */
abstract class FileCloudAdapter<T>(val context: Context, val list: MutableList<T>) :
    RecyclerView.Adapter<FileCloudAdapter.Holder>() {

    /**
     * The item drawn in the selection colour. It is compared with == (equals), so an equal but
     * distinct object is highlighted too. Setting it redraws nothing until the next notify.
     */
    var fileSelected: T? = null
    private var itemClickListener: ((T) -> Unit)? = null
    /**
     * Receives the item, the tapped "more" view and the row's adapter position at tap time.
     */
    private var itemMoreListener: ((T, View, Int) -> Unit)? = null

    protected abstract fun name(item: T): String?
    protected abstract fun icon(item: T): Int

    fun setItemClickListener(listener: (T) -> Unit) {
        itemClickListener = listener
    }

    fun setItemMoreListener(listener: (T, View, Int) -> Unit) {
        itemMoreListener = listener
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    fun addAll(items: List<T>) {
        list.addAll(items)
        notifyDataSetChanged()
    }

    fun add(item: T) {
        list.add(item)
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_file_cloud, parent, false))

    /**
     * Listeners are re-attached on every bind and looked up when tapped, so listeners set after
     * binding still fire. The colour 0 clears the highlight that a recycled row may carry.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = name(item)
        holder.itemView.findViewById<ImageView>(R.id.im_icon).setImageResource(icon(item))
        holder.itemView.setBackgroundColor(
            if (item == fileSelected) ContextCompat.getColor(context, R.color.cloud_selected) else 0
        )
        holder.itemView.setOnClickListener { itemClickListener?.invoke(item) }
        holder.itemView.findViewById<View>(R.id.im_more).setOnClickListener {
            // adapterPosition is read at click time, so it follows moves made since binding. It is
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            itemMoreListener?.invoke(item, it, holder.adapterPosition)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
