/*
 * Lists all files and filters them as the user types. The typed text goes to
 * mainViewModel.setTextSearch, and the list the view model publishes through getListAllFile
 * replaces the adapter contents each time it changes. The keyboard is opened as soon as data setup
 * starts. Tapping an item's menu opens the file menu for that file.
 */
package com.ellaren.pdfscanner2.screen.search

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.ellaren.pdfscanner2.ScanBaseActivity
import com.ellaren.pdfscanner2.adapter.FileItemAdapter
import com.ellaren.pdfscanner2.databinding.ActivitySearchBinding
import com.ellaren.pdfscanner2.model.FileModel
import com.weldator.baseproject.utils.KeyboardUtils

class SearchActivity : ScanBaseActivity<ActivitySearchBinding>() {
    private lateinit var adapter: FileItemAdapter
    override fun viewBinding(): ActivitySearchBinding {
        return ActivitySearchBinding.inflate(LayoutInflater.from(this))
    }

    override fun initView() {
        // The adapter starts empty. It is filled only by the observer registered in initListener,
        // so initView must run before initListener.
        adapter = FileItemAdapter(this, arrayListOf(), this::onItemClick)
        binding.rcvListFile.adapter = adapter
    }

    override fun initData() {
        KeyboardUtils.showSoftKeyboard(this)
    }

    override fun initListener() {
        super.initListener()
        adapter.onSelectedFuncListener = { _, file ->
            showFileMenu(file)
        }

        // Each emission replaces the whole list, and notifyDataSetChanged redraws every row.
        mainViewModel.getListAllFile().observe(this) { it ->
            adapter.setList(it)
            adapter.notifyDataSetChanged()
        }

        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            // The clear button is shown only while there is text. Every keystroke, including a
            // deletion, sends the full current text to the view model.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.ivClearSearch.visibility =
                    if (TextUtils.isEmpty(s)) View.INVISIBLE else View.VISIBLE
                mainViewModel.setTextSearch(s.toString())
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        binding.ivClearSearch.setOnClickListener {
            // Setting empty text fires onTextChanged. That hides the clear button and sends "" to
            // the view model, so no separate reset is needed here.
            binding.edtSearch.setText("")
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onItemClick(file: FileModel) {
        aVoidDoubleClick()
    }

}
