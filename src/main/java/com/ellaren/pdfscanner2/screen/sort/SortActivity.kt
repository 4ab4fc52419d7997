/*
 * Lets the user review, delete and reorder the captured pages before saving them as a PDF. All
 * changes act in place on sortAdapter's list. Deletion and drag both change that list by index and
 * then tell the adapter. The toolbar switches between a three-column grid and a vertical list by
 * rebuilding the layout manager. Save opens a name and quality dialog that passes the pages to
 * renderFile. Leaving always goes through a discard confirmation.
 */
package com.ellaren.pdfscanner2.screen.sort

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.ScanBaseActivity
import com.ellaren.pdfscanner2.adapter.ItemSortAdapter
import com.ellaren.pdfscanner2.common.CameraType
import com.ellaren.pdfscanner2.databinding.ActivitySortBinding
import com.ellaren.pdfscanner2.dialog.DialogSaveCreatePdf
import com.ellaren.pdfscanner2.model.ImageEdit
import com.ellaren.pdfscanner2.widget.ViewSelectQuanlity
import com.weldator.baseproject.utils.KeyboardUtils
import java.util.Collections

class SortActivity : ScanBaseActivity<ActivitySortBinding>(), View.OnClickListener {
    enum class ViewType { GRID, LIST }

    /**
     * Created lazily so that the first use, inside setupLayoutManager, happens after the activity
     * exists. The same instance is reused each time the layout is switched.
     */
    private val sortAdapter: ItemSortAdapter by lazy {
        ItemSortAdapter(this, arrayListOf())
    }
    private var itemTouchHelper: ItemTouchHelper? = null

    private var viewType = ViewType.GRID
    override fun viewBinding(): ActivitySortBinding {
        return ActivitySortBinding.inflate(LayoutInflater.from(this))
    }

    override fun initView() {
        // A single page starts in list mode, and two or more pages start in the grid.
        viewType = if (globalViewModel.getListPhotoDocument().size == 1) ViewType.LIST else ViewType.GRID
        setupLayoutManager()
    }

    override fun initData() {
        dragItemAdapter()
    }

    override fun initListener() {
        super.initListener()
        // In ID-card mode the adapter holds only the single ID-card photo and observes nothing.
        // Otherwise each emission of the edit list clears the adapter and refills it.
        if (globalViewModel.cameraType != CameraType.ID_CARD) {
            globalViewModel.listPhotoDocumentEdit.observe(this) { it ->
                sortAdapter.clear()
                sortAdapter.addAll(it)
            }
        } else {
            sortAdapter.clear()
            sortAdapter.add(globalViewModel.photoIdCard)
        }

        sortAdapter.removeItemListener = { index ->
            val title = resources.getString(R.string.delete)
            val message = resources.getString(R.string.del_photo)
            showDialogConfirm(title, message) {
                // The last page cannot be removed, so the document always keeps at least one page.
                // For example, with pages [A, B], deleting A leaves [B], and then deleting B only
                // shows a toast.
                if (sortAdapter.list.size == 1) {
                    toast(resources.getString(R.string.not_remove_last_item))
                } else {
                    sortAdapter.list.removeAt(index)
                    sortAdapter.notifyItemRemoved(index)
                }
            }
        }

        binding.ivBack.setOnClickListener(this)
        binding.ivSave.setOnClickListener(this)
        binding.ivGrid.setOnClickListener(this)

    }

    private fun setupLayoutManager() {
        if (viewType == ViewType.GRID) {
            // The adapter is set again on every call, with the current viewType, so item views are
            // recreated for the new mode.
            binding.rcvPreview.layoutManager = GridLayoutManager(this, 3)
        }else{
            binding.rcvPreview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        }

        binding.rcvPreview.adapter = sortAdapter.apply { this.viewType = this@SortActivity.viewType }
    }

    private fun dragItemAdapter() {
        itemTouchHelper = ItemTouchHelper(object :
            androidx.recyclerview.widget.ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
            ): Int {
                // All four directions are allowed because grid items can move sideways as well as
                // up and down. Swipe flags are 0, so swiping does nothing.
                val dragFlags = ItemTouchHelper.DOWN or ItemTouchHelper.UP or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                val swipeFlags = 0
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags or swipeFlags)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                // The two positions in the adapter list are swapped. For example, dragging A onto
                // the next slot in [A, B, C] gives [B, A, C]. The list must change before
                // notifyItemMoved so that the positions stay in line with the data.
                Collections.swap(
                    sortAdapter.list,
                    viewHolder.adapterPosition,
                    target.adapterPosition
                )
                sortAdapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            override fun isLongPressDragEnabled(): Boolean {
                // A long press on any item starts the drag, so no separate drag handle is needed.
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

        })

        itemTouchHelper?.attachToRecyclerView(binding.rcvPreview)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                // Back goes through onBackPressed, so the toolbar button shows the same discard
                // prompt as the system back key.
                onBackPressed()
            }
            R.id.iv_save -> {
                DialogSaveCreatePdf.ExtendBuilder(this)
                    .setInputValue(("Pdf_Scanner_" + System.currentTimeMillis()))
                    .setLabel(resources.getString(R.string.file_name))
                    .setOldPath(null)
                    .setTitle(getString(R.string.save))
                    .setCanOnTouchOutsideValue(false)
                    .onSetPositiveButton(getString(R.string.save)) { dialog, datas ->
                        val list = arrayListOf<ImageEdit>()
                        if (globalViewModel.cameraType == CameraType.ID_CARD) {
                            list.add(globalViewModel.photoIdCard!!)
                        } else {
                            list.addAll(sortAdapter.list.filterNotNull())
                        }
                        KeyboardUtils.hideSoftKeyboard(this)

                        // The dialog must return these three keys with these exact types. A
                        // missing key or a different type throws at the cast.
                        val fileName = datas["data file name"] as String
                        val quanlity = datas["data quanlity"] as Int
                        val checkForce = datas["data force replace file"] as Boolean

                        if (ViewSelectQuanlity.Quanlity.MAX == ViewSelectQuanlity.getQuanlityWithSize(quanlity)) {
                            renderFile(fileName, quanlity, list, checkForce)
                        } else {
                            renderFile(fileName, quanlity, list, checkForce)
                        }
                        dialog?.dismiss()
                    }
                    .onSetNegativeButton(getString(R.string.cancel)) {
                        it.dismiss()
                    }
                    .onDismissListener {

                    }
                    .build()
                    .show()
            }
            R.id.iv_grid -> {
                // The icon shows the mode now in use. setupLayoutManager applies it, and the touch
                // helper stays attached because the RecyclerView itself is kept.
                viewType = if (viewType == ViewType.GRID) ViewType.LIST else ViewType.GRID

                binding.ivGrid.setImageResource(if (viewType == ViewType.GRID) R.drawable.ic_grid else R.drawable.ic_list)
                setupLayoutManager()
            }
        }
    }

    override fun onBackPressed() {
        // The screen closes only when the dialog answers true. Any other answer keeps the user on
        // this screen.
        showDialogDiscard {
            if (it) super.onBackPressed()
        }
    }
}
