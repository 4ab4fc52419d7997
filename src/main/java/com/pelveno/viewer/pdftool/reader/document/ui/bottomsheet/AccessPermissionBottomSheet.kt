/*
 * Shows a bottom sheet with a single OK button that runs a caller-supplied callback and then
 * closes itself. The caller creates it with newInstance, registers the callback with
 * setAccessListener, and then shows it. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldator.baseproject.extensions.setOnSingleClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.BottomSheetAccessPermissionBinding

class AccessPermissionBottomSheet : BottomSheetDialogFragment() {

    private var _binding: BottomSheetAccessPermissionBinding? = null
    /**
     * Non-null accessor for the binding; it throws if read after onDestroyView has cleared it.
     */
    private val binding get() = _binding!!

    private var onAccessListener: (() -> Unit)? = null

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogStyle
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BottomSheetAccessPermissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.btnOk.setOnSingleClickListener {
            // The callback is optional; with none set, the button only dismisses.
            onAccessListener?.invoke()
            dismiss()
        }
    }

    fun setAccessListener(listener: () -> Unit) {
        onAccessListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment does not keep the destroyed view.
        _binding = null
    }

    companion object {
        fun newInstance() = AccessPermissionBottomSheet()
    }
}
