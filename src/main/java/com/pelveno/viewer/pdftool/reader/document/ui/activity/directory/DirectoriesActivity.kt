/*
 * Hosts a tabbed ViewPager2 screen for browsing documents by folder, built on the ActDocumentBase
 * lifecycle hooks. initView sets the pager adapter before TabLayoutMediator attaches, because the
 * mediator reads its page count from that adapter. initData asks the DocumentViewModel to scan and
 * sync documents when the screen starts, and the back button closes the screen.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity.directory

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.ActivityDirectoriesBinding
import com.pelveno.viewer.pdftool.reader.document.ui.activity.ActDocumentBase
import com.pelveno.viewer.pdftool.reader.document.viewmodel.DocumentViewModel

class DirectoriesActivity : ActDocumentBase<ActivityDirectoriesBinding, DocumentViewModel>() {

    private lateinit var viewPagerAdapter: DirectoriesViewPagerAdapter

    override fun viewBinding(): ActivityDirectoriesBinding = ActivityDirectoriesBinding.inflate(layoutInflater)

    override fun viewModelClass(): Class<DocumentViewModel> = DocumentViewModel::class.java

    override fun initView() {
        setupViewPager()
        setupTabLayout()
    }

    override fun initData() {
        // Scan and sync documents
        viewModel.scanAndSyncDocuments()
    }

    override fun initObserver() {
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun setupViewPager() {
        viewPagerAdapter = DirectoriesViewPagerAdapter(this)
        binding.viewPager.adapter = viewPagerAdapter
    }

    private fun setupTabLayout() {
        // Tab titles are chosen by position: 0 is storage, 1 is all documents, and any other
        // position gets a blank title. The mediator only requests positions that the adapter
        // reports.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.txt_storage)
                1 -> getString(R.string.txt_all_documents)
                else -> ""
            }
        }.attach()
    }

    private inner class DirectoriesViewPagerAdapter(activity: DirectoriesActivity) : 
        FragmentStateAdapter(activity) {
        
        /**
         * There is a single page, so createFragment only ever receives position 0; any other
         * position throws.
         */
        override fun getItemCount(): Int = 1

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> StorageFragment.newInstance()
                else -> throw IllegalArgumentException("Invalid position: $position")
            }
        }
    }

    companion object {
        /**
         * This is the entry point for other screens, and it needs no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DirectoriesActivity::class.java))
        }
    }
}
