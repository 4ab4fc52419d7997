/*
 * Shows a bottom-sheet dialog with a horizontal, snapping pager of home-screen widget previews and
 * offers to pin the selected one. show() inflates the binding and then wires the pager and
 * buttons, in that order, because both setup steps read `binding` and `dialog`. Scroll callbacks
 * keep `currentPageIndex`, the dot indicator and each preview's scale in step with the snapped
 * page. The OK button reads `currentPageIndex` to choose which widget provider to request from
 * AppWidgetManager.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.BottomSheetAddShortcutHomeBinding
import kotlin.math.abs

class HomeWidgetBottomSheet(
    private val context: Context,
    private val onAddClicked: (() -> Unit)? = null,
    private val onCancelClicked: (() -> Unit)? = null
) {

    private lateinit var dialog: BottomSheetDialog
    private lateinit var binding: BottomSheetAddShortcutHomeBinding
    /**
     * Pages shown by the pager, in order. The adapter, the dots and the item decoration all read
     * it, and requestPinWidget indexes it with currentPageIndex.
     */
    var layouts: MutableList<HomeWidget> = mutableListOf()
    /**
     * Updated only when scrolling settles on a snapped view, so it stays 0 until the user swipes.
     */
    private var currentPageIndex = 0

    /**
     * Set once the RecyclerView has been measured; until then the decoration adds no side offsets.
     */
    var padding = 0

    /**
     * Blocks a second dialog from being built while one is up. Only the dismiss listener clears it.
     */
    var isShowing = false

    fun show() {
        if (isShowing) return
        dialog = BottomSheetDialog(context, R.style.BottomSheetDialogStyle)
        binding = BottomSheetAddShortcutHomeBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        // Needs `dialog` and `binding` to be assigned already, because it may dismiss the dialog
        // and it reads views from the binding.
        setupRecyclerPager()
        setupButtons()
        isShowing = true
        dialog.show()
        dialog.setOnDismissListener {
            isShowing = false
        }
    }

    private fun setupRecyclerPager() {
        val layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.homeWidgetRcv.layoutManager = layoutManager
        binding.homeWidgetRcv.clipToPadding = false

        // Rebuilt on every setup call, so each widget gets exactly one page.
        layouts.clear()
        layouts.add(HomeWidget.WIDGET1)
        layouts.add(HomeWidget.WIDGET2)

        if (layouts.isEmpty()) {
            Toast.makeText(context, "Tất cả widget đã được thêm vào màn hình chính!", Toast.LENGTH_SHORT).show()
            dialog.dismiss()
            return
        }

        val adapter = SimpleLayoutPagerAdapter(layouts)
        binding.homeWidgetRcv.adapter = adapter

        // ===== SnapHelper =====
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.homeWidgetRcv)

        // ===== Center by parent =====
        binding.homeWidgetRcv.post {
            // Runs after layout so the real width is known. Example: width 1000 gives itemWidth
            // 900 and padding 50, and each item is then offset 25 px on the left.
            val screenWidth = binding.homeWidgetRcv.width
            if (screenWidth <= 0) return@post
            val itemWidth = (screenWidth * 0.9f).toInt()
            padding = ((screenWidth - itemWidth) / 2f).toInt()
            // The width is applied when holders are created and when they are bound, so existing
            // holders pick it up on the rebind.
            adapter.updateItemWidth(itemWidth)
            updateChildScale(binding.homeWidgetRcv)
        }

        // ===== Scroll listener =====
        binding.homeWidgetRcv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // The page index and dots are refreshed only once the snap helper has come to
                // rest. Scale is still refreshed on every state change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    val snapView = snapHelper.findSnapView(lm) ?: return
                    val pos = lm.getPosition(snapView)
                    if (pos != RecyclerView.NO_POSITION) {
                        currentPageIndex = pos
                        updateDots(pos)
                    }
                }
                updateChildScale(recyclerView)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateChildScale(recyclerView)
            }
        })

        // Half the side padding before each item, and after the last one
        binding.homeWidgetRcv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                // The last item also gets a right offset of padding/2, so it can be scrolled clear
                // of the edge as far as the first one.
                val pos = parent.getChildAdapterPosition(view)
                val right = if (pos == layouts.size - 1) padding / 2 else 0
                outRect.set(padding / 2, 0, right, 0)
            }
        })

        // ===== Init dots =====
        updateDots(0)
    }


    // Scales each visible child from 0.8 to 1.0 by its distance to the center
    private fun updateChildScale(recyclerView: RecyclerView) {
        // The pager centre includes the left padding, while child left and right edges are
        // measured in the RecyclerView's own coordinates.
        val center = recyclerView.paddingLeft + recyclerView.width / 2f
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return

        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        // Every child is measured against the width of the first attached child. The value 1 only
        // keeps the division defined when no child is attached.
        val childWidth = if (recyclerView.childCount != 0)
            recyclerView.getChildAt(0).width.toFloat()
        else 1f

        for (pos in first..last) {
            val v = lm.findViewByPosition(pos) ?: continue
            val childCenter = (v.left + v.right) / 2f
            // Example: with a child 900 wide sitting 450 from the centre, normalized is 0.5 and
            // the scale about 0.9. At a distance of 900 or more, the scale bottoms out at 0.8.
            val normalized = (1f - (abs(center - childCenter) / childWidth).coerceIn(0f, 1f))
            val scale = 0.80f + 0.19999999f * normalized

            v.scaleX = scale
            v.scaleY = scale
        }
    }

    // ==== Indicator ====
    private fun updateDots(position: Int) {
        val activeBg = R.drawable.bg_dot_active
        val inactiveBg = R.drawable.bg_dot_inactive

        val size = layouts.size
        // A single page, or none, needs no indicator, so the whole dot row is hidden.
        if (size <= 1) {
            // ẩn toàn bộ dots
            binding.dotsContainer.visibility = View.GONE
            return
        } else {
            // hiện dots
            binding.dotsContainer.visibility = View.VISIBLE
        }
        // Only three dots exist, so positions 3 and beyond leave all of them inactive.
        binding.dot1.setBackgroundResource(if (position == 0) activeBg else inactiveBg)
        binding.dot2.setBackgroundResource(if (position == 1) activeBg else inactiveBg)
        binding.dot3.setBackgroundResource(if (position == 2) activeBg else inactiveBg)

        binding.dot1.visibility = if (size > 0) View.VISIBLE else View.GONE
        binding.dot2.visibility = if (size > 1) View.VISIBLE else View.GONE
        binding.dot3.visibility = if (size > 2) View.VISIBLE else View.GONE

        // Only the first two pages have a description. Any other position clears the subtitle.
        val subtitle = when (position) {
            0 -> context.getString(R.string.txt_des_widget_1)
            1 -> context.getString(R.string.txt_des_widget_3)
            else -> ""
        }
        binding.tvSubtitle.text = subtitle
    }


    private fun setupButtons() {
        binding.btnCancel.setOnClickListener {
            onCancelClicked?.invoke()
            dialog.dismiss()
        }

        // OK leaves dismissing to requestPinWidget, which returns early without closing the dialog
        // when the selected widget has no provider class.
        binding.btnOk.setOnClickListener {
            requestPinWidget()
        }
    }

    /**
     * Each item's view type is its layout resource id, so onCreateViewHolder inflates that layout
     * directly and onBindViewHolder only applies the item width.
     */
    private class SimpleLayoutPagerAdapter(private val layoutIds: List<HomeWidget>) :
        androidx.recyclerview.widget.RecyclerView.Adapter<SimpleLayoutPagerAdapter.LayoutViewHolder>() {
        private var itemWidth: Int? = null

        /**
         * Stores the width and notifies the adapter of a full data change so the RecyclerView lays
         * out its items again.
         */
        fun updateItemWidth(width: Int) {
            itemWidth = width
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(viewType, parent, false)
            itemWidth?.let { width ->
                val lp = view.layoutParams
                lp.width = width
                view.layoutParams = lp
            }
            return LayoutViewHolder(view)
        }

        override fun onBindViewHolder(holder: LayoutViewHolder, position: Int) {
            // binding nếu cần
            itemWidth?.let { width ->
                val lp = holder.view.layoutParams
                if (lp.width != width) {
                    lp.width = width
                    holder.view.layoutParams = lp
                }
            }
        }

        override fun getItemCount(): Int = layoutIds.size

        override fun getItemViewType(position: Int): Int = layoutIds[position].layout

        class LayoutViewHolder(val view: View) :
            androidx.recyclerview.widget.RecyclerView.ViewHolder(view)
    }

    private fun requestPinWidget() {
        val appWidgetManager = AppWidgetManager.getInstance(context)

        // Chooses the page that was last snapped to, not whatever is visible mid-swipe.
        val providerClass = layouts[currentPageIndex].clas
        val provider = providerClass?.let { ComponentName(context, it) } ?: return

        // Pin requests exist only from API 26 (O). Even then, the launcher has to report support
        // before one is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported) {
            // Both null arguments mean no configuration extras and no success callback are sent
            // with the request, so this code is never told whether the user accepted.
            appWidgetManager.requestPinAppWidget(provider, null, null)
            val sharedPrefs = SharedPrefs(context)
            // The stored value is reset only for the widget on the current page, right after the
            // pin request is sent.
            if (layouts[currentPageIndex] == HomeWidget.WIDGET1) sharedPrefs.setHomeWidget1Id(0)
            else if (layouts[currentPageIndex] == HomeWidget.WIDGET2) sharedPrefs.setHomeWidget2Id(0)
            onAddClicked?.invoke()
            dialog.dismiss()
        } else {
            // Phiên bản Android < 8 hoặc không hỗ trợ
            onAddClicked?.invoke()
            // On older or unsupported launchers, the add callback still fires and the dialog still
            // closes, just as it does after a pin request.
            dialog.dismiss()
        }

    }
}
