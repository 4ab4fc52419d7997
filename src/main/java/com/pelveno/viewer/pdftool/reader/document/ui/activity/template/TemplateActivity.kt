/*
 * Shows the template entries stored under the app's internal template folder for one document kind
 * (Word, Excel or PowerPoint) and opens a template when it is tapped. Callers go through start,
 * which stores the chosen kind in the intent; the lazy function property reads it back, and
 * initData uses it to set the title and pick the folder whose entries fill the adapter, sorted by
 * base name. Tapping an entry opens the files inside it.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity.template

import android.content.Intent
import android.view.LayoutInflater
import com.weldator.baseproject.activity.NoViewModel
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.ActivityListTemplateBinding
import com.pelveno.viewer.pdftool.reader.document.ui.activity.ActDocumentBase
import com.pelveno.viewer.pdftool.reader.document.ui.adapter.TemplateAdapter
import com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet.BottomSheetCreateFile
import office.file.ui.extension.openFile
import org.apache.commons.io.FilenameUtils
import java.io.File

class TemplateActivity : ActDocumentBase<ActivityListTemplateBinding, NoViewModel>() {
    companion object {
        private const val FUNCTION_TYPE = "function type"

        fun start(
            activity: ActDocumentBase<*, *>,
            function: BottomSheetCreateFile.Function?
        ) {
            val intent = Intent(activity, TemplateActivity::class.java)
            intent.putExtra(FUNCTION_TYPE, function)
            // The intent goes through the caller's activityLauncher, not startActivity, so the
            // calling activity receives whatever this screen returns.
            activity.activityLauncher.launch(intent)
        }
    }

    private val function by lazy {
        // The safe cast gives null when the extra is missing or holds another type, and initData
        // then closes the screen.
        intent.getSerializableExtra(FUNCTION_TYPE) as? BottomSheetCreateFile.Function
    }
    private val adapter by lazy {
        TemplateAdapter(
            this,
            arrayListOf()
        )
    }

    override fun initView() {
        binding.rcvTemplate.adapter = adapter
    }

    override fun initListener() {
        adapter.itemClickListener = {
            // Each tapped entry is treated as a folder. listFiles returns null for a plain file,
            // so nothing opens. Every file whose name lacks "thumb.png" is opened, so a folder
            // holding two documents opens both.
            it.listFiles()?.forEach { file ->
                if (!file.name.contains("thumb.png")) {
                    openFile(file.path)
                }
            }
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // finish does not stop this method. With a null function the when below yields null, so no
        // folder is read.
        if (function == null) {
            finish()
        }
        val dir = when (function) {
            BottomSheetCreateFile.Function.DOCX -> {
                binding.tvTitle.text = getString(R.string.create_new, getString(R.string.txt_word))
                File(filesDir, "template/word")
            }

            BottomSheetCreateFile.Function.EXCEL -> {
                binding.tvTitle.text =
                    getString(R.string.create_new, getString(R.string.txt_excel))
                File(filesDir, "template/excel")
            }

            BottomSheetCreateFile.Function.PPT -> {
                binding.tvTitle.text = getString(R.string.create_new, getString(R.string.txt_powerpoint))
                File(filesDir, "template/ppt")
            }

            else -> null
        }
        // A missing folder gives null from listFiles, and the adapter then keeps its previous
        // contents.
        dir?.listFiles()?.let {
            adapter.clear()
            // getBaseName drops the folder path and extension, so "template/word/Report.docx"
            // sorts as "Report". The sort compares strings, so "10" comes before "2".
            adapter.addAll(it.sortedBy { file -> FilenameUtils.getBaseName(file.path) })
        }
    }

    override fun viewBinding(): ActivityListTemplateBinding {
        return ActivityListTemplateBinding.inflate(LayoutInflater.from(this))
    }

    override fun initObserver() {
    }

    override fun viewModelClass(): Class<NoViewModel> {
        return NoViewModel::class.java
    }

}
