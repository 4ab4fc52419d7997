/*
 * Bottom sheet listing the actions for one file: it shows the file's name, its formatted date and
 * its size, and passes each choice to the action callback as a FunctionState. Every option calls
 * the callback first and then dismisses the sheet, so the caller does the work itself.
 */
package com.ellaren.pdfscanner2.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ellaren.pdfscanner2.databinding.BottomsheetFileDetailBinding
import com.ellaren.pdfscanner2.model.FileModel
import com.weldator.baseproject.utils.DateUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetDetailFunction(var fileModel: FileModel = FileModel(),var action: ((functionState:FunctionState) -> Unit) = {}) :
    BottomSheetDialogFragment() {

    private lateinit var binding: BottomsheetFileDetailBinding

    enum class FunctionState {
        RENAME, SHARE, DELETE, DETAIL
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned here, and onViewCreated runs afterwards, so initViews and
        // initListener always find it set.
        binding = BottomsheetFileDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet that the system recreated has neither its file nor its callback: it closes.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        initViews()
        initListener()
    }

    private fun initViews() {
        binding.tvTitle.text = fileModel.name
        // Joins the formatted date and the size text with a spaced dash.
        binding.tvCreateDate.text =
            "${DateUtils.longToDateString(fileModel.date, "MMM dd, yyyy")} - ${fileModel.getSizeString()}"
    }

    private fun initListener() {
        binding.tvRename.setOnClickListener {
            action.invoke(FunctionState.RENAME)
            dismiss()
        }
        binding.tvShare.setOnClickListener {
            action.invoke(FunctionState.SHARE)
            dismiss()
        }
        binding.tvDelete.setOnClickListener {
            action.invoke(FunctionState.DELETE)
            dismiss()
        }
        binding.tvDetail.setOnClickListener {
            action.invoke(FunctionState.DETAIL)
            dismiss()
        }
    }
}
