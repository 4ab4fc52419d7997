/*
 * Keeps an ordered strip of picked photos in a RecyclerView whose last entry is a null item that
 * serves as the "add" tile. Tapping that tile opens the multi-image picker and appends the
 * results, tapping a photo swaps it for one newly picked image, and a long-press drag reorders
 * photos. When addImage is false, each change pushes the non-null items to listPhotoDocumentEdit,
 * and the observer on that LiveData rebuilds the adapter from it. When addImage is true, picks are
 * reported through setListPhotoAdd instead, and the LiveData is neither written nor observed.
 */
package com.ellaren.pdfscanner2.screen.camera.tab

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ellaren.pdfscanner2.ScanBaseActivity
import com.ellaren.pdfscanner2.ScanBaseFragment
import com.ellaren.pdfscanner2.adapter.CameraPhotoAdapter
import com.ellaren.pdfscanner2.common.CameraType
import com.ellaren.pdfscanner2.databinding.FragmentCameraDocumentBinding
import com.ellaren.pdfscanner2.model.ImageEdit
import com.ellaren.pdftoolmodule.photopicker.PickImageActivity
import java.util.Collections

class CameraDocumentFragment :
    ScanBaseFragment<FragmentCameraDocumentBinding>(){
    companion object{
        /**
         * The flag goes into the fragment arguments rather than a field, so it survives when the
         * system recreates the fragment.
         */
        fun getInstance(addImage : Boolean = false) = CameraDocumentFragment().apply {
            this.arguments = bundleOf(
                ADD_IMAGE to addImage
            )
        }
        private const val ADD_IMAGE = "add image"
    }

    private var addImage: Boolean = false
    /**
     * Lazy because requireActivity only works once the fragment is attached, so building the
     * adapter at construction time would throw.
     */
    private val lstPhotoAdapter by lazy {
        CameraPhotoAdapter(requireActivity(), mutableListOf())
    }
    private var itemTouchHelper: ItemTouchHelper? = null

    override fun initView() {
        arguments?.let {
            addImage = it.getBoolean(ADD_IMAGE)
        }
        // Seeds the null placeholder, so an empty strip still shows one tile to tap.
        lstPhotoAdapter.add(null)
        binding.rcvPhoto.adapter = lstPhotoAdapter
    }

    override fun initListener() {
        // The item is removed from the list by value, while the adapter-supplied position only
        // drives the removal animation.
        lstPhotoAdapter.removePhotoListener = { imageEdit, position ->
            lstPhotoAdapter.list.remove(imageEdit)
            lstPhotoAdapter.notifyItemRemoved(position)
            if (!addImage) {
                globalViewModel.listPhotoDocumentEdit.value = lstPhotoAdapter.list.filterNotNull().toMutableList()
            }
        }
        lstPhotoAdapter.setItemClickListener { edit ->
            val tempActivity = lstPhotoAdapter.context as ScanBaseActivity<*>
            tempActivity.requestPermissionStorage { granted ->
                if (edit != null) {
                    PickImageActivity.start(tempActivity) {
                        // An empty result leaves the list untouched, and only the first returned
                        // uri is used.
                        if (it.isNotEmpty()) {
                            replaceItemPhoto(edit, ImageEdit(it[0]))
                            if (addImage) {
                                insertListUriPhoto()
                            }
                            tempActivity.validateUri(mutableListOf(it[0]), addImage)
                        }
                    }
                } else {
                    PickImageActivity.start(tempActivity, 1, 20) {
                        tempActivity.mainViewModel.isLoading().postValue(false)
                        insertImageUriToListPreview(it)
                        if (addImage) {
                            insertListUriPhoto()
                        }
                        tempActivity.validateUri(it, addImage)
                    }
                }
            }
        }
        dragItemAdapter()
        if (!addImage) {
            // Clearing, refilling and then re-adding null keeps the placeholder last after every
            // rebuild. Because the fragment's own edits write this same LiveData, each edit also
            // triggers a rebuild here.
            globalViewModel.listPhotoDocumentEdit.observe(viewLifecycleOwner) {
                if (globalViewModel.cameraType == CameraType.DOCUMENT) {
                    it?.let {
                        lstPhotoAdapter.apply {
                            clear()
                            addAll(it.toList())
                            add(null)
                        }
                    }
                }
            }
        }
    }

    fun insertListUriPhoto() {
        globalViewModel.listPhotoAdd = lstPhotoAdapter.list.filterNotNull().toMutableList()
    }

    fun getListAdded(): List<ImageEdit> {
        return lstPhotoAdapter.list.filterNotNull().toMutableList()
    }

    /**
     * Leaves only the placeholder and redraws the whole list.
     */
    fun resetAll(){
        try {
            lstPhotoAdapter.apply {
                clear()
                add(null)
                notifyDataSetChanged()
            }
            if (!addImage) {
                globalViewModel.listPhotoDocumentEdit.value = lstPhotoAdapter.list.filterNotNull().toMutableList()
            }
        } catch (e: Exception) {
        }
    }

    private fun dragItemAdapter() {
        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // the "add" placeholder in the last slot is never dragged
                if (viewHolder.adapterPosition == lstPhotoAdapter.itemCount - 1) return 0
                // specify the movement directions.
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // the last slot is the "add" placeholder and never takes a photo
                if (target.adapterPosition != lstPhotoAdapter.itemCount-1){
                    // Dropping onto the last index is ignored but still returns true. For example,
                    // in [A, B, null], dragging A over B gives [B, A, null], while dragging B over
                    // index 2 changes nothing.
                    Collections.swap(lstPhotoAdapter.list, viewHolder.adapterPosition, target.adapterPosition)
                    lstPhotoAdapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
                }
                return true
            }
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            //defines if long press should initiate a drag or not:
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            //publishes the new order once the drag has ended:
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                // 0 is ItemTouchHelper.ACTION_STATE_IDLE, so this runs once when the drag is
                // released rather than on every swap.
                if (actionState == 0){
                    if (!addImage) {
                        globalViewModel.listPhotoDocumentEdit.value = lstPhotoAdapter.list.filterNotNull().toMutableList()
                    }
                }
            }
        }).apply {
            attachToRecyclerView(binding.rcvPhoto)
        }
    }

    private fun replaceItemPhoto(old : ImageEdit, new : ImageEdit){
        lstPhotoAdapter.apply {
            // Every entry equal to old is substituted. Because the adapter is cleared before the
            // re-insert, the result is exactly this copy with a fresh placeholder: [A, B, null]
            // with B→C gives [A, C, null].
            val tempList = arrayListOf<ImageEdit?>()
            this.list.forEach {
                if (it == old) tempList.add(new)
                else tempList.add(it)
            }
            clear()
            insertImageToListPreview(tempList.filterNotNull().toMutableList(), false)
        }
    }

    private fun insertImageToListPreview(data : MutableList<ImageEdit>, scrollLastItem: Boolean = true){
        // The placeholder is stripped before appending, so it always ends up last: [A, null] plus
        // [B, C] becomes [A, B, C, null].
        val list = lstPhotoAdapter.list.filterNotNull().toMutableList()
        list.addAll(data)
        lstPhotoAdapter.apply {
            this.setList(list)
            add(null)
            notifyDataSetChanged()
        }
        // The last index is the placeholder, so the scroll brings the newest photos and the add
        // tile into view.
        if (scrollLastItem) binding.rcvPhoto.smoothScrollToPosition(lstPhotoAdapter.itemCount - 1)
        if (!addImage) {
            globalViewModel.listPhotoDocumentEdit.value = lstPhotoAdapter.list.filterNotNull().toMutableList()
        }
    }

    fun insertImageUriToListPreview(data : MutableList<Uri?>){
        val temp = arrayListOf<ImageEdit>()
        // Each uri is wrapped in an ImageEdit; nulls are skipped.
        data.forEach { uri -> uri?.let { temp.add(ImageEdit(it)) } }
        insertImageToListPreview(temp)
    }

    override fun initData() {
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCameraDocumentBinding {
        // attachToParent is false because the fragment framework adds the returned view to its
        // container itself.
        return FragmentCameraDocumentBinding.inflate(inflater, container, false)
    }
}
