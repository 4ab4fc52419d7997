/*
 * Shows the fixed list of languages, copied from Language.listLanguage when the adapter is built,
 * as rows with a flag, a title and a selected or unselected marker and background. The selection
 * is one language code held in languageSelected. Clicking a row stores that row's code, redraws
 * every row so only the matching one looks selected, then passes the code to listener.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.ItemLanguageBinding
import com.pelveno.viewer.pdftool.reader.document.model.LanguageModel
import com.pelveno.viewer.pdftool.reader.document.utils.Language

class LanguageAdapter : RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {
    var listener: ((String) -> Unit) ?= null
    private var mListLanguage: MutableList<LanguageModel>
    /**
     * Empty by default, so no row matches and all rows draw unselected until the caller sets a
     * code; assigning it does not redraw anything by itself.
     */
    var languageSelected: String = ""

    init {
        mListLanguage = Language.listLanguage.toMutableList()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemLanguageBinding = ItemLanguageBinding.bind(itemView)
        fun binds(language: LanguageModel) {
            binding.imgFlag.setImageResource(language.icon)
            binding.tvLanguage.text = language.title
            binding.imgSelected.setImageResource(
                if (languageSelected == language.code)
                    R.drawable.ic_language_selected
                else R.drawable.ic_language_unselect
            )
            binding.rlContent.setBackgroundResource(
                if (languageSelected == language.code)
                    R.drawable.bg_button_language_selected
                else R.drawable.bg_button_language_un_selected
            )
            binding.viewContainer.setOnClickListener {
                // The redraw runs only when the code actually changes, but listener below still
                // fires on a repeated click of the same row.
                if (languageSelected != language.code) {
                    languageSelected = language.code
                    // A full redraw is needed because the previously selected row, anywhere in the
                    // list, must switch back to the unselected look.
                    notifyDataSetChanged()
                }
                listener?.invoke(language.code)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mListLanguage.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binds(mListLanguage[position])
    }
}
