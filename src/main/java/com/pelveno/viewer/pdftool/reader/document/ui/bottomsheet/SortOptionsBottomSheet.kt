/*
 * Shows a bottom sheet where the user picks one of six sort orders and then confirms it. The
 * caller creates it with newInstance, passing the order already in use, and registers a callback
 * with setOnSortSelectedListener before showing it. Tapping a row only updates currentSortType and
 * moves the single check icon. The callback fires with the chosen value only when OK is pressed,
 * and the close icon dismisses without calling it.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.BottomSheetSortOptionsBinding
import com.pelveno.viewer.pdftool.reader.document.model.SortType

class SortOptionsBottomSheet : BottomSheetDialogFragment() {
    
    /**
     * Holds the view binding only between onCreateView and onDestroyView; reading binding outside
     * that window throws a NullPointerException from the !! operator.
     */
    private var _binding: BottomSheetSortOptionsBinding? = null
    private val binding get() = _binding!!
    
    /**
     * Drives which check icon is shown; it starts as the value passed to newInstance and is
     * replaced on each row tap.
     */
    private var currentSortType: SortType = SortType.NAME_A_TO_Z
    private var onSortSelectedListener: ((SortType) -> Unit)? = null
    
    companion object {
        /**
         * Sets the starting selection directly on the new fragment's field rather than through
         * fragment arguments.
         */
        fun newInstance(currentSortType: SortType = SortType.NAME_A_TO_Z): SortOptionsBottomSheet {
            return SortOptionsBottomSheet().apply {
                this.currentSortType = currentSortType
            }
        }
    }
    
    override fun getTheme(): Int = R.style.BottomSheetDialogStyle

    // The checked order is kept across a rotation or a process restore.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState?.getSerializable("sort_type") as? SortType)?.let { currentSortType = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("sort_type", currentSortType)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetSortOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Runs after inflation so the initial check icon matches currentSortType before any click
        // can change it.
        setupViews()
        setupListeners()
    }
    
    private fun setupViews() {
        updateSelectedOption()
    }
    
    private fun setupListeners() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        
        binding.llSizeLargeToSmall.setOnClickListener {
            selectSortType(SortType.SIZE_LARGE_TO_SMALL)
        }
        
        binding.llSizeSmallToLarge.setOnClickListener {
            selectSortType(SortType.SIZE_SMALL_TO_LARGE)
        }
        
        binding.llNameAToZ.setOnClickListener {
            selectSortType(SortType.NAME_A_TO_Z)
        }
        
        binding.llNameZToA.setOnClickListener {
            selectSortType(SortType.NAME_Z_TO_A)
        }
        
        binding.llDateOldToNew.setOnClickListener {
            selectSortType(SortType.DATE_OLD_TO_NEW)
        }
        
        binding.llDateNewToOld.setOnClickListener {
            selectSortType(SortType.DATE_NEW_TO_OLD)
        }
        
        binding.btnOk.setOnClickListener {
            // The listener is optional; if none was registered, the choice is dropped and the
            // sheet still closes.
            onSortSelectedListener?.invoke(currentSortType)
            dismiss()
        }
    }
    
    private fun selectSortType(sortType: SortType) {
        currentSortType = sortType
        updateSelectedOption()
    }
    
    /**
     * Hides all six check icons first, then shows the one matching currentSortType, so exactly one
     * is ever visible; for example, after tapping the Z-to-A row only ivCheckNameZToA stays
     * visible.
     */
    private fun updateSelectedOption() {
        // Reset all check icons
        binding.ivCheckSizeLargeToSmall.visibility = View.GONE
        binding.ivCheckSizeSmallToLarge.visibility = View.GONE
        binding.ivCheckNameAToZ.visibility = View.GONE
        binding.ivCheckNameZToA.visibility = View.GONE
        binding.ivCheckDateOldToNew.visibility = View.GONE
        binding.ivCheckDateNewToOld.visibility = View.GONE
        
        when (currentSortType) {
            SortType.SIZE_LARGE_TO_SMALL -> binding.ivCheckSizeLargeToSmall.visibility = View.VISIBLE
            SortType.SIZE_SMALL_TO_LARGE -> binding.ivCheckSizeSmallToLarge.visibility = View.VISIBLE
            SortType.NAME_A_TO_Z -> binding.ivCheckNameAToZ.visibility = View.VISIBLE
            SortType.NAME_Z_TO_A -> binding.ivCheckNameZToA.visibility = View.VISIBLE
            SortType.DATE_OLD_TO_NEW -> binding.ivCheckDateOldToNew.visibility = View.VISIBLE
            SortType.DATE_NEW_TO_OLD -> binding.ivCheckDateNewToOld.visibility = View.VISIBLE
        }
    }
    
    fun setOnSortSelectedListener(listener: (SortType) -> Unit) {
        this.onSortSelectedListener = listener
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment keeps no reference to the destroyed view hierarchy.
        _binding = null
    }
}
