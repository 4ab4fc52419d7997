/*
 * A bottom sheet with a tutorial title, in which the app name and an emphasis word are
 * highlighted, plus an OK button. Once the view is created, setupViews wires OK to run the
 * registered callback and dismiss the sheet. formatTitle then fills the title through
 * createFormattedHighlightedText, which substitutes the parameters into the format string and
 * marks each one bold and colored where it first appears. The binding lives from onCreateView
 * until onDestroyView.
 */
package com.weldator.baseproject.bottomsheet

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.weldator.baseproject.R
import com.weldator.baseproject.databinding.BottomSheetTutorialBinding
import com.weldator.baseproject.extensions.setOnSingleClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TutorialBottomSheet : BottomSheetDialogFragment() {

    private var _binding: BottomSheetTutorialBinding? = null
    private val binding get() = _binding!!

    private var onAccessListener: (() -> Unit)? = null

    override fun getTheme(): Int = R.style.BottomSheetDialogStyle

    companion object {
        fun newInstance(): TutorialBottomSheet {
            return TutorialBottomSheet()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetTutorialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // This must run after the binding exists, because formatTitle writes into binding.tvTitle.
        formatTitle(binding.tvTitle)
    }

    private fun setupViews() {
        with(binding) {
            btnOk.setOnSingleClickListener {
                onAccessListener?.invoke()
                dismiss()
            }
        }
    }

    fun setAccessListener(listener: () -> Unit) {
        onAccessListener = listener
    }

    /**
     * Passes a resolved color value rather than a resource id, because
     * createFormattedHighlightedText hands colorRes straight to ForegroundColorSpan.
     */
    fun formatTitle(textView: TextView) {
        val context = textView.context
        textView.text = createFormattedHighlightedText(
            context.getString(R.string.tutorial_default_reader_title),
            listOf(
                context.getString(R.string.app_name),
                context.getString(R.string.txt_always)
            ),
            ContextCompat.getColor(context, R.color.text_reader_color)
        )
    }

    fun createFormattedHighlightedText(
        formatString: String,
        parameters: List<String>,
        colorRes: Int = R.color.text_reader_color
    ): SpannableString {
        // The parameters are spread as varargs, so the placeholders consume them in order.
        // String.format uses the default locale and throws if there are more placeholders than
        // parameters.
        val formatted = String.format(formatString, *parameters.toTypedArray())
        val spannable = SpannableString(formatted)

        // Each parameter is found by its first occurrence in the formatted text. If the same text
        // also appears earlier in the template, that earlier spot is highlighted instead, and
        // repeated parameters mark the same place. For example, "%1$s is %2$s" with X and Y gives
        // "X is Y", with spans 0 to 1 and 5 to 6.
        for (param in parameters) {
            val start = formatted.indexOf(param)
            if (start != -1) {
                val end = start + param.length
                spannable.setSpan(
                    ForegroundColorSpan(colorRes),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Bold covers the same range as the color span. EXCLUSIVE_EXCLUSIVE keeps text
                // inserted at either edge outside both spans.
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        return spannable
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed views are not kept alive by this fragment.
        _binding = null
    }
}
