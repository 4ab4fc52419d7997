/*
 * Presents four radio-style quality choices, keeps the chosen one, and reports each click through
 * itemQuanlitySelect. Every click updates quanlity, redraws all the radio icons from it in
 * setupview, then calls the callback. The companion maps each level to an integer size and back,
 * so a stored size can be turned back into a selection.
 */
package com.ellaren.pdfscanner2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.databinding.LayoutSelectQualityBinding
import com.google.android.gms.ads.ez.IAPUtils
import java.io.Serializable

class ViewSelectQuanlity(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    View.OnClickListener {

    private lateinit var binding: LayoutSelectQualityBinding
    /**
     * This is lateinit, so it must be assigned before any option is clicked, because onClick
     * invokes it unconditionally.
     */
    lateinit var itemQuanlitySelect: (Quanlity) -> Unit

    /**
     * Starts as HIGH, so that radio is the one selected when the view first appears.
     */
    private var quanlity = Quanlity.HIGH

    init {
        initView()
        initListener()
    }

    private fun initView() {
        val view = inflate(context, R.layout.layout_select_quality, this)
        binding = LayoutSelectQualityBinding.bind(view)
        setupview()
    }

    private fun initListener() {
        binding.viewLow.setOnClickListener(this)
        binding.viewMedium.setOnClickListener(this)
        binding.viewHigh.setOnClickListener(this)
        binding.viewMax.setOnClickListener(this)
    }

    private fun setupview() {
        // The premium badge is re-evaluated on every call, so it is refreshed after each click as
        // well as at startup.
        binding.ivPremium.visibility = if(IAPUtils.getInstance().isPremium) View.GONE else View.VISIBLE
        // All four icons are reset first, so exactly one is selected after the when below.
        binding.viewLow.setImageResource(R.drawable.ic_radio_unselect)
        binding.viewMedium.setImageResource(R.drawable.ic_radio_unselect)
        binding.viewHigh.setImageResource(R.drawable.ic_radio_unselect)
        binding.viewMax.setImageResource(R.drawable.ic_radio_unselect)

        when (quanlity) {
            Quanlity.LOW -> {
                binding.viewLow.setImageResource(R.drawable.ic_radio_selected)
            }
            Quanlity.MEDIUM -> {
                binding.viewMedium.setImageResource(R.drawable.ic_radio_selected)
            }
            Quanlity.HIGH -> {
                binding.viewHigh.setImageResource(R.drawable.ic_radio_selected)
            }
            Quanlity.MAX -> {
                binding.viewMax.setImageResource(R.drawable.ic_radio_selected)
            }
        }
    }

    override fun onClick(v: View) {
        // A view with any other id leaves quanlity unchanged, but the redraw and callback below
        // still run.
        when (v.id) {
            R.id.view_low -> {
                quanlity = Quanlity.LOW
            }
            R.id.view_medium -> {
                quanlity = Quanlity.MEDIUM
            }
            R.id.view_high -> {
                quanlity = Quanlity.HIGH
            }
            R.id.view_max -> {
                quanlity = Quanlity.MAX
            }
        }
        // The icons are updated before the callback, so the screen already shows the new choice
        // when the caller reacts.
        setupview()
        itemQuanlitySelect.invoke(quanlity)
    }

    companion object{
        fun getSizeWithQuanlity(quanlity: Quanlity) : Int {
            return when(quanlity){
                Quanlity.LOW -> {
                    480
                }
                Quanlity.MEDIUM -> {
                    720
                }
                Quanlity.HIGH -> {
                    1080
                }
                Quanlity.MAX -> {
                    2048
                }
            }
        }

        fun getQuanlityWithSize(size : Int) : Quanlity{
            // Reverses getSizeWithQuanlity for its four values. Any other size, such as 1000,
            // falls back to MEDIUM rather than to the nearest level.
            return when(size){
                480 -> {
                    Quanlity.LOW
                }
                720 -> {
                    Quanlity.MEDIUM
                }
                1080 -> {
                    Quanlity.HIGH
                }
                2048 -> {
                    Quanlity.MAX
                }
                else -> {
                    Quanlity.MEDIUM
                }
            }
        }
    }

    /**
     * Being Serializable lets a value be put into a Bundle or an Intent extra.
     */
    enum class Quanlity : Serializable {
        LOW, MEDIUM, HIGH, MAX
    }


}
