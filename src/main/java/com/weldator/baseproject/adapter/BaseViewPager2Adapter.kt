/*
 * Feeds a ViewPager2 with fragments kept in an ordered list of PageModel entries, each pairing a
 * fragment with a title and an optional icon. Pages are appended with addFragment before the
 * adapter is attached, or added and removed at runtime with addPage and deletePage. Each of them
 * rebuilds the id list that containsItem checks.
 */
package com.weldator.baseproject.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.weldator.baseproject.adapter.model.PageModel

class BaseViewPager2Adapter(fm: FragmentActivity) : FragmentStateAdapter(fm) {

    // Lưu trữ PageModel chứa Fragment, tiêu đề và icon
    private val pageModels = mutableListOf<PageModel>()

    override fun getItemCount(): Int = pageModels.size

    override fun createFragment(position: Int): Fragment {
        return pageModels[position].fragment
    }

    fun addFragment(fragment: Fragment, title: String, resIconId: Int) {
        val pageModel = PageModel(fragment, title, resIconId)
        pageModels.add(pageModel)
        pageIds = pageModels.map { it.hashCode().toLong() }
    }

    fun addFragment(fragment: Fragment, title: String) {
        val pageModel = PageModel(fragment, title)
        pageModels.add(pageModel)
        pageIds = pageModels.map { it.hashCode().toLong() }
    }

    fun getItem(position: Int): Fragment {
        return pageModels[position].fragment
    }

    /**
     * Each id is derived from the PageModel's hashCode, so containsItem can only match ids built
     * the same way.
     */
    override fun getItemId(position: Int): Long {
        return pageModels[position].hashCode().toLong()
    }

    /**
     * This list is computed at construction, when pageModels is still empty. addFragment, deletePage
     * and addPage rebuild it.
     */
    private var pageIds = pageModels.map { it.hashCode().toLong() }
    override fun containsItem(itemId: Long): Boolean {
        return pageIds.contains(itemId)
    }

    fun deletePage(position: Int) {
        pageModels.removeAt(position)
        // Reports the removal at its position. pageIds is refreshed afterward, so containsItem
        // stops reporting the removed page's id.
        notifyItemRemoved(position)
        pageIds = pageModels.map { it.hashCode().toLong() }
    }

    fun addPage(fragment: Fragment, title: String) {
        val pageModel = PageModel(fragment, title)
        pageModels.add(pageModel)
        pageIds = pageModels.map { it.hashCode().toLong() }
        notifyItemInserted(pageModels.size - 1)
    }
}
