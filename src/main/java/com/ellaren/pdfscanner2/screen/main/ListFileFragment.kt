/*
 * Shows FileModel entries in a RecyclerView, and each subclass chooses which LiveData feeds it.
 * initView must run before initData and initListener, since both read the lateinit adapter. Each
 * emission replaces the adapter's list, may add an ad item, and toggles the empty-state layout.
 * Scroll direction is recorded on every scroll step and reported to rcvScrollListener when the
 * list starts settling.
 */
package com.ellaren.pdfscanner2.screen.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.ellaren.pdfscanner2.ScanBaseFragment
import com.ellaren.pdfscanner2.adapter.FileItemAdapter
import com.ellaren.pdfscanner2.databinding.FragmentListFileBinding
import com.ellaren.pdfscanner2.model.FileModel
import com.weldator.baseproject.activity.NoViewModel
import com.weldator.baseproject.listener.EzItemListener

abstract class ListFileFragment : ScanBaseFragment<FragmentListFileBinding>() {

    private lateinit var adapter: FileItemAdapter
    private var adsView: RelativeLayout? = null
    /**
     * Receives the isScrolledDown flag, which is true when the last dy was zero or negative.
     */
    var rcvScrollListener: ((isScrolledDown: Boolean) -> Unit)? = null
    private var isScrolledDown = false

    override fun initView() {
        adapter = FileItemAdapter(requireContext(), mutableListOf(), EzItemListener {
            onItemClick(it)
        })
        binding.rcvListFile.adapter = adapter
    }

    override fun viewModelClass(): Class<NoViewModel> {
        return NoViewModel::class.java
    }

    override fun initData() {
        // The adapter still holds the empty list from initView here, so the empty layout shows
        // until the first emission.
        if (adapter.list.isNullOrEmpty()) {
            binding.layoutNoDocument.visibility = View.VISIBLE
        } else {
            binding.layoutNoDocument.visibility = View.GONE

        }
    }

    override fun initListener() {
        adapter.onSelectedFuncListener = { view, fileModel ->
            showFileMenu(fileModel = fileModel)
        }
        // The fragment's view is the lifecycle owner, so this observer lives only as long as this
        // fragment's view.
        listFileDisplay().observe(viewLifecycleOwner) {
            adapter.list = it
            adapter.notifyDataSetChanged()
            if (adsView != null) {
                val fileAds = FileModel()
                fileAds.isAds = true
                adapter.addAds(fileAds, 2)
            }
            if (adapter.list.isNullOrEmpty()) {
                binding.layoutNoDocument.visibility = View.VISIBLE
            } else {
                binding.layoutNoDocument.visibility = View.GONE

            }
        }

        binding.rcvListFile.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // For example, dy = -12 or 0 sets true and dy = 8 sets false.
                isScrolledDown = dy <= 0
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The flag is reported only when a fling is released, so a drag that stops without
                // settling never notifies.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    rcvScrollListener?.invoke(isScrolledDown)
                }
            }
        })
    }

    abstract fun listFileDisplay(): LiveData<List<FileModel>>

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentListFileBinding {
        return FragmentListFileBinding.inflate(inflater, container, false)
    }

    override fun initObserver() {
    }

    private fun onItemClick(fileModel: FileModel) {
        // The click is dropped whenever aVoidDoubleClick returns true.
        if (!aVoidDoubleClick()) openFile(fileModel)
    }
}
