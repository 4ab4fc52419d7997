/*
 * Shows a home screen that hides a six-page document pager until storage access is granted, and
 * keeps a row of text labels in step with that pager. setupTabLayout builds one FrmListFileTab per
 * document type in a fixed order. Label taps, page swipes and the first selection all go through
 * tabSelected, which recolors the labels, moves the pager, stores documentType and then notifies
 * tabSelectListener. Without permission only the permission panel is visible. The Continue button
 * asks the host ActDocumentBase for access and, once it is granted, reveals the pager and starts a
 * document scan.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity.home

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.weldator.baseproject.adapter.BasePagerAdapter
import com.weldator.baseproject.extensions.setOnSingleClickListener
import com.weldator.baseproject.fragment.BaseFragment
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.FragmentTabHomeBinding
import com.pelveno.viewer.pdftool.reader.document.model.DocumentTypeKey
import com.pelveno.viewer.pdftool.reader.document.ui.activity.ActDocumentBase
import com.pelveno.viewer.pdftool.reader.document.viewmodel.DocumentViewModel

class FrmTabHome : BaseFragment<FragmentTabHomeBinding, DocumentViewModel>() {

    companion object {
        /**
         * Puts tabMain in the arguments bundle, which Android keeps when the fragment is
         * recreated; the value is passed on to every FrmListFileTab page.
         */
        fun newInstance(
            tabMain: Int = 0
        ): FrmTabHome {
            val frm = FrmTabHome()
            val bundle = Bundle()
            bundle.putInt("tabMain", tabMain)
            frm.arguments = bundle
            return frm
        }
    }

    /**
     * Holds the last tab given to tabSelected. setupTabLayout resets it to ALL every time initView
     * runs.
     */
    var documentType = DocumentTypeKey.ALL
    private val tabMain by lazy {
        // getInt returns 0 for a missing key, and the elvis operator covers a null bundle, so both
        // cases give 0.
        arguments?.getInt("tabMain") ?: 0
    }
    
    private lateinit var viewPagerAdapter: BasePagerAdapter
    /**
     * Called at the end of every tabSelected, including the first ALL selection made during
     * initView. It only sees that first call if it is assigned before initView runs.
     */
    var tabSelectListener: ((DocumentTypeKey) -> Unit)? = null

    override fun viewModelClass(): Class<DocumentViewModel> {
        return DocumentViewModel::class.java
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTabHomeBinding {
        return FragmentTabHomeBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // Setup TabLayout and ViewPager
        setupTabLayout()
        
        binding.tvDescription.setText(
            Html.fromHtml(getString(R.string.txt_permission_description) + " " +
                    "<font color='#BD0000'>" + getString(R.string.txt_all_document_reader) + "</font> " +
                    getString(R.string.txt_permission_access_files)), TextView.BufferType.SPANNABLE
        )
        // The cast needs the host activity to be an ActDocumentBase, or it throws
        // ClassCastException. The permission panel and the tab row with the pager are always shown
        // one set at a time.
        if((activity as ActDocumentBase<*, *>).hasStoragePermissions()) {
            binding.ctrPermission.visibility = View.GONE
            binding.lnTab.visibility = View.VISIBLE
            binding.viewPager.visibility = View.VISIBLE
        } else {
            binding.ctrPermission.visibility = View.VISIBLE
            binding.lnTab.visibility = View.GONE
            binding.viewPager.visibility = View.GONE
        }
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.btnContinue.setOnSingleClickListener {
            (activity as ActDocumentBase<*, *>).requestPermissions {
                // Runs only from the grant callback and switches the views the same way as the
                // granted branch of initView.
                binding.ctrPermission.visibility = View.GONE
                binding.lnTab.visibility = View.VISIBLE
                binding.viewPager.visibility = View.VISIBLE

                // Load data phải để sau khi đã có quyền truy cập
                viewModel.scanAndSyncDocuments(true)
            }
        }

        // Tapping PDF while on ALL calls tabSelected(PDF), which sets currentItem to 1. That fires
        // onPageSelected(1), which calls tabSelected(listTab[1] = PDF) again, so the listener can
        // get the same tab twice.
        binding.tvAll.setOnSingleClickListener {
            tabSelected(DocumentTypeKey.ALL)
        }

        binding.tvPdf.setOnSingleClickListener {
            tabSelected(DocumentTypeKey.PDF)
        }
        
        binding.tvWord.setOnSingleClickListener {
            tabSelected(DocumentTypeKey.WORD)
        }
        
        binding.tvExcel.setOnSingleClickListener {
            tabSelected(DocumentTypeKey.EXCEL)
        }
        
        binding.tvPpt.setOnSingleClickListener {
            tabSelected(DocumentTypeKey.POWERPOINT)
        }

        binding.tvTxt.setOnSingleClickListener {
            tabSelected(DocumentTypeKey.TXT)
        }
    }

    override fun initObserver() {
    }

    private fun setupTabLayout() {
        // The order of this list sets each page index. onPageSelected looks up listTab[position],
        // and tabSelected hard-codes indices 0 to 5 in the same order.
        val listTab = listOf(
            DocumentTypeKey.ALL, 
            DocumentTypeKey.PDF, 
            DocumentTypeKey.WORD, 
            DocumentTypeKey.EXCEL, 
            DocumentTypeKey.POWERPOINT, 
            DocumentTypeKey.TXT
        )
            
        // Setup ViewPager adapter
        viewPagerAdapter = BasePagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        listTab.forEach { tab ->
            val frmListFileTab = FrmListFileTab.newInstance(tab, tabMain)
            // tab.key is used as the page title in the adapter.
            viewPagerAdapter.addFragment(frmListFileTab, tab.key)
        }
        
        // Setup ViewPager change listener
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            
            // Maps a swiped page back to its type, for example position 2 gives WORD, so the label
            // highlight follows swipes.
            override fun onPageSelected(position: Int) {
                tabSelected(listTab[position])
            }
            
            override fun onPageScrollStateChanged(state: Int) {}
        })
        
        binding.viewPager.adapter = viewPagerAdapter
        // With a limit of 6, every page stays in memory, even one five pages away from the current
        // one.
        binding.viewPager.setOffscreenPageLimit(listTab.size) // Cache all fragments
        
        // Select first tab
        tabSelected(DocumentTypeKey.ALL)
    }
    
    /**
     * First clears every label, then highlights the chosen one, so exactly one label is
     * highlighted whatever was selected before.
     */
    private fun tabSelected(tab: DocumentTypeKey) {
        documentType = tab
        
        // Reset all tabs
        binding.tvAll.setTextColor(resources.getColor(R.color.color_b6b6b6))
        binding.tvPdf.setTextColor(resources.getColor(R.color.color_b6b6b6))
        binding.tvWord.setTextColor(resources.getColor(R.color.color_b6b6b6))
        binding.tvPpt.setTextColor(resources.getColor(R.color.color_b6b6b6))
        binding.tvExcel.setTextColor(resources.getColor(R.color.color_b6b6b6))
        binding.tvTxt.setTextColor(resources.getColor(R.color.color_b6b6b6))
        
        // Resource id 0 removes any background.
        binding.tvAll.setBackgroundResource(0)
        binding.tvPdf.setBackgroundResource(0)
        binding.tvWord.setBackgroundResource(0)
        binding.tvPpt.setBackgroundResource(0)
        binding.tvExcel.setBackgroundResource(0)
        binding.tvTxt.setBackgroundResource(0)
        
        // Highlight selected tab
        when (tab) {
            DocumentTypeKey.ALL -> {
                binding.viewPager.currentItem = 0
                binding.tvAll.setTextColor(resources.getColor(R.color.primary))
                binding.tvAll.setBackgroundResource(R.drawable.bg_tab_item)
            }
            DocumentTypeKey.PDF -> {
                binding.viewPager.currentItem = 1
                binding.tvPdf.setTextColor(resources.getColor(R.color.primary))
                binding.tvPdf.setBackgroundResource(R.drawable.bg_tab_item)
            }
            DocumentTypeKey.WORD -> {
                binding.viewPager.currentItem = 2
                binding.tvWord.setTextColor(resources.getColor(R.color.primary))
                binding.tvWord.setBackgroundResource(R.drawable.bg_tab_item)
            }
            DocumentTypeKey.EXCEL -> {
                binding.viewPager.currentItem = 3
                binding.tvExcel.setTextColor(resources.getColor(R.color.primary))
                binding.tvExcel.setBackgroundResource(R.drawable.bg_tab_item)
            }
            DocumentTypeKey.POWERPOINT -> {
                binding.viewPager.currentItem = 4
                binding.tvPpt.setTextColor(resources.getColor(R.color.primary))
                binding.tvPpt.setBackgroundResource(R.drawable.bg_tab_item)
            }
            DocumentTypeKey.TXT -> {
                binding.viewPager.currentItem = 5
                binding.tvTxt.setTextColor(resources.getColor(R.color.primary))
                binding.tvTxt.setBackgroundResource(R.drawable.bg_tab_item)
            }
            else -> {
                binding.tvAll.setTextColor(resources.getColor(R.color.primary))
                binding.tvAll.setBackgroundResource(R.drawable.bg_tab_item)
            }
        }
        
        // Runs after the highlight, so listeners see the pager and labels already updated.
        tabSelectListener?.invoke(tab)
    }

    /**
     * Only moves the pager; the label highlight and documentType follow through onPageSelected.
     * The indices match listTab. Unknown actions do nothing, and no action opens ALL or TXT.
     */
    fun handleNotificationAction(action: String) {
        when (action) {
            "open_pdf" -> {
                binding.viewPager.currentItem = 1
            }
            "open_word" -> {
                binding.viewPager.currentItem = 2
            }
            "open_excel" -> {
                binding.viewPager.currentItem = 3
            }
            "open_ppt" -> {
                binding.viewPager.currentItem = 4
            }
        }
    }
}
