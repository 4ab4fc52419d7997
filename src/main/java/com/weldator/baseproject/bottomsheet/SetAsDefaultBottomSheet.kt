/*
 * A bottom sheet that shows the app name in two colors and a single OK button. The host registers
 * a callback with setAccessListener, and tapping OK runs it and then dismisses the sheet. The view
 * binding is created in onCreateView, used by setupViews once onViewCreated runs, and cleared in
 * onDestroyView.
 */
package com.weldator.baseproject.bottomsheet

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.weldator.baseproject.R
import com.weldator.baseproject.databinding.BottomSheetSetAppDefaultBinding
import com.weldator.baseproject.extensions.setOnSingleClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SetAsDefaultBottomSheet : BottomSheetDialogFragment() {

    private var _binding: BottomSheetSetAppDefaultBinding? = null
    /**
     * The binding is non-null only between onCreateView and onDestroyView, and reading it outside
     * that window throws.
     */
    private val binding get() = _binding!!

    /**
     * The callback is held only in this field, so it must be set again if the system recreates the
     * fragment.
     */
    private var onAccessListener: (() -> Unit)? = null

    override fun getTheme(): Int = R.style.BottomSheetDialogStyle

    companion object {
        fun newInstance(): SetAsDefaultBottomSheet {
            return SetAsDefaultBottomSheet()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetSetAppDefaultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        setupToolbarTitle()
        with(binding) {
            btnOk.setOnSingleClickListener {
                onAccessListener?.invoke()
                dismiss()
            }
        }
    }

    /**
     * Colors the first textPdf.length characters of app_name2 with text_reader_color and the first
     * occurrence of txt_reader with text_primary. For example, with fullText "AB CD", textPdf "AB"
     * and textReader "CD", the spans cover 0 to 2 and 3 to 5. fullText must be at least as long as
     * textPdf and must contain textReader, because indexOf returns -1 otherwise and setSpan
     * rejects a negative start.
     */
    private fun setupToolbarTitle() {
        val textPdf = getString(R.string.txt_splash_pdf)
        val textReader = getString(R.string.txt_reader)
        val fullText = getString(R.string.app_name2)
        val spannableString = SpannableString(fullText)
        val color = ContextCompat.getColor(requireContext(), R.color.text_reader_color)
        spannableString.setSpan(ForegroundColorSpan(color), 0, textPdf.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val colorReader = ContextCompat.getColor(requireContext(), R.color.text_primary)
        val startReader = fullText.indexOf(textReader)
        spannableString.setSpan(ForegroundColorSpan(colorReader), startReader, startReader + textReader.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvAppName.text = spannableString
    }

    fun setAccessListener(listener: () -> Unit) {
        onAccessListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not retained while the fragment
        // object lives on.
        _binding = null
    }
}
