/*
 * Provides the page-editing screen of the scanner, where every captured photo becomes one
 * FragmentItemEdit page in a ViewPager2 that can be rotated, cropped, removed or added to. Pages
 * are built from globalViewModel.listPhotoDocument, and pagerAdapter must keep the same order so
 * that a pager position is also an index into that list. The bottom navigation switches between
 * the rotate and crop panels or opens the camera to append photos. The done button crops every
 * page and then routes by globalViewModel.cameraType to sorting, ID-card merging or OCR.
 */
package com.ellaren.pdfscanner2.screen.edit

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.ScanBaseActivity
import com.ellaren.pdfscanner2.common.CameraType
import com.ellaren.pdfscanner2.databinding.ActivityEditBinding
import com.ellaren.pdfscanner2.model.ImageEdit
import com.ellaren.pdfscanner2.screen.addImage.CameraAddImageActivity
import com.ellaren.pdfscanner2.screen.ocr.OcrActivity
import com.ellaren.pdfscanner2.screen.premium.PremiumActivity
import com.ellaren.pdfscanner2.screen.sort.SortActivity
import com.ellaren.pdfscanner2.utils.Util
import com.ellaren.pdfscanner2.widget.HorizontalMarginItemDecoration
import com.ellaren.pdftoolmodule.utils.ViewUtils
import com.weldator.baseproject.adapter.BaseViewPager2Adapter
import com.weldator.baseproject.extensions.bitmapToUriCache
import com.weldator.ezpdflib.extension.padingBitmap
import com.google.android.gms.ads.ez.EzAdControl
import com.google.android.gms.ads.ez.IAPUtils
import com.google.android.gms.ads.ez.RewardedAdUtils
import com.google.android.gms.ads.ez.listenner.LoadAdCallback
import com.google.android.gms.ads.ez.listenner.ShowAdCallback
import com.google.android.material.navigation.NavigationBarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Acts as the click listener for the back and done icons and as the item listener for the bottom
 * navigation, so both callbacks below are reached through the registrations in initListener.
 */
class EditActivity : ScanBaseActivity<ActivityEditBinding>(), View.OnClickListener,
    NavigationBarView.OnItemSelectedListener {

    companion object {
        /**
         * Tries to show the "int_edit_act" interstitial before opening the editor. The editor is
         * opened when the ad closes, when it fails to display, or when it fails to load, so the
         * user always reaches the screen. onDisplay does nothing because the launch waits for the
         * ad to close.
         */
        fun start(activity: Activity) {
            EzAdControl.getInstance(activity)
                .setAdsName("int_edit_act")
                .setLoadAdCallback(object : LoadAdCallback {
                    override fun onLoaded() {
                        EzAdControl.getInstance(activity)
                            .setAdsName("int_edit_act")
                            .setShowAdCallback(object : ShowAdCallback() {
                                override fun onDisplay() {
                                }

                                override fun onClosed() {
                                    activity.startActivity(
                                        Intent(
                                            activity, EditActivity::class.java
                                        )
                                    )
                                }

                                override fun onDisplayFaild() {
                                    activity.startActivity(
                                        Intent(
                                            activity, EditActivity::class.java
                                        )
                                    )
                                }
                            })
                            .showAds()
                    }

                    override fun onError() {
                        activity.startActivity(
                            Intent(
                                activity, EditActivity::class.java
                            )
                        )
                    }

                })
                .loadAd()
        }
    }

    /**
     * Holds the page fragments in the same order as listPhotoDocument; every removal and addition
     * below updates both together to keep positions aligned.
     */
    private val pagerAdapter by lazy { BaseViewPager2Adapter(this) }

    override fun viewBinding(): ActivityEditBinding {
        return ActivityEditBinding.inflate(LayoutInflater.from(this))
    }

    override fun initView() {
        initViewPager()
    }

    /**
     * Hides the page-status arrow buttons. Adding images is offered only for DOCUMENT scans; other
     * camera types keep the page set they came with.
     */
    override fun initData() {
        binding.pageStatusView.showHideButtonControl(false)
        binding.bottomNavigationView.menu.findItem(R.id.menu_add_image)
            .setVisible(globalViewModel.cameraType == CameraType.DOCUMENT)
    }

    /**
     * Builds the fragments off the main thread while the loading indicator is shown. The view work
     * is then posted back to Main, because the adapter and pager must be touched on the UI thread.
     */
    private fun initViewPager() {
        mainViewModel.isLoading().value = true
        lifecycleScope.launch(Dispatchers.IO) {
            initFragmentItem(0, globalViewModel.listPhotoDocument).forEach {
                pagerAdapter.addFragment(it, "")
            }
            lifecycleScope.launch(Dispatchers.Main) {
                mainViewModel.isLoading().value = false
                binding.viewpager.apply {
                    adapter = pagerAdapter
                    // Keeps every page alive so that setStateViewpager and listPhotoFinal can
                    // reach every fragment through the adapter. The guard matters because
                    // ViewPager2 rejects a limit below 1, which an empty list would produce.
                    if (pagerAdapter.itemCount > 0) offscreenPageLimit = pagerAdapter.itemCount
                    // Shifts neighbouring pages toward the centre by (20sdp + 30sdp) times their
                    // position and shrinks their height by a quarter per page. The current page at
                    // position 0 stays at full size, a page half swiped (0.5) gets scaleY 0.875,
                    // and the next page (1) gets 0.75.
                    setPageTransformer(ViewPager2.PageTransformer { page, position ->
                        val offset = (resources.getDimension(com.weldator.baseproject.R.dimen._20sdp)
                                + resources.getDimension(com.weldator.baseproject.R.dimen._30sdp)) * position
                        page.translationX = -(offset)
                        val scale = 1 - 0.25f * abs(position)
                        page.scaleY = scale
                    })
                    addItemDecoration(
                        HorizontalMarginItemDecoration(context, com.weldator.baseproject.R.dimen._30sdp)
                    )
                    // Refreshes the page counter and the close buttons every time a different page
                    // settles.
                    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            super.onPageSelected(position)
                            setStateViewpager()
                            binding.layoutEditFilter.setItemFilterSelect(position)
                        }
                    })

                    // Xoá mờ bóng khi kéo Viewpager recycleview
                    val recyclerView = getChildAt(0) as RecyclerView
                    // ViewPager2 hosts its pages in a RecyclerView at child 0, so the overscroll
                    // effect has to be switched off on that inner view.
                    recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                }
            }
        }
    }

    /**
     * Creates one fragment per photo; only the position is used, not the photo itself. indexStart
     * offsets the numbering so appended pages continue after the existing ones: with 3 pages
     * present and 2 photos added, the new fragments get indices 3 and 4.
     */
    private fun initFragmentItem(
        indexStart: Int, datas: MutableList<ImageEdit>
    ): MutableList<FragmentItemEdit> {
        val listItem = mutableListOf<FragmentItemEdit>()
        datas.forEachIndexed { index, _ ->
            val fragment = FragmentItemEdit.getInstance(index + indexStart)
            fragment.apply {
                // Dragging a crop point forces the crop panel open. The tab is reselected only
                // when it is not already crop or its panel is hidden, so an open panel is not
                // toggled shut.
                pointMoveListener = {
                    if (this@EditActivity.binding.bottomNavigationView.selectedItemId != R.id.menu_crop ||
                        !this@EditActivity.binding.layoutEditCrop.isShown
                    ) {
                        this@EditActivity.binding.bottomNavigationView.selectedItemId = R.id.menu_crop
                    }
                }
                // Refuses to delete the only page. Otherwise it removes the current position from
                // the view-model list first and then from the adapter, so both shrink at the same
                // index.
                pageRemoveListener = pageRemove@{
                    if (globalViewModel.listPhotoDocument.size == 1) {
                        toast(resources.getString(R.string.not_remove_last_item))
                        return@pageRemove
                    }
                    globalViewModel.removePhotoIndex(this@EditActivity.binding.viewpager.currentItem)
                    pagerAdapter.deletePage(this@EditActivity.binding.viewpager.currentItem)
                }
            }
            listItem.add(fragment)
        }
        return listItem
    }

    /**
     * Updates the "current of total" indicator. The close button is shown only on the current
     * page, and only for DOCUMENT scans with more than one page. With 3 pages and page 1 current,
     * pages 0 and 2 hide the button and page 1 shows it. In every other case only page 0 is told
     * to hide it.
     */
    internal fun setStateViewpager() {
        binding.pageStatusView.apply {
            setTotal(pagerAdapter.itemCount)
            setCurrentPage(binding.viewpager.currentItem)
        }

        if (pagerAdapter.itemCount == 1 || globalViewModel.cameraType != CameraType.DOCUMENT) {
            getFragmentItemIndex(0)?.showHideClosePage(false)
        } else {
            for (i in 0 until pagerAdapter.itemCount) {
                getFragmentItemIndex(i)?.showHideClosePage(i == binding.viewpager.currentItem)
            }
        }
    }

    /**
     * Defaults to the current page and returns null for an index past the end. An adapter entry is
     * always a FragmentItemEdit because initFragmentItem is the only source of pages.
     */
    private fun getFragmentItemIndex(index: Int = binding.viewpager.currentItem): FragmentItemEdit? {
        return if (index < pagerAdapter.itemCount) pagerAdapter.getItem(index) as FragmentItemEdit
        else null
    }

    /**
     * Rotate and crop actions always apply to the page currently shown. The next and previous
     * buttons clamp the position to 0 .. itemCount - 1.
     */
    override fun initListener() {
        super.initListener()
        binding.layoutEditRotate.apply {
            rotateLeftListener = { getFragmentItemIndex()?.rotateLeft() }
            rotateRightListener = { getFragmentItemIndex()?.rotateRight() }
        }
        binding.layoutEditCrop.apply {
            cropAllListener = { getFragmentItemIndex()?.setCropAll() }
            cropAutoListener = { getFragmentItemIndex()?.setCropAuto() }
        }
        binding.layoutEditFilter.filterSelectListener = { getFragmentItemIndex()?.setFilterItem(it) }
        binding.pageStatusView.buttonListener({
            if (binding.viewpager.currentItem < pagerAdapter.itemCount - 1) {
                binding.viewpager.currentItem += 1
            }
        }, {
            if (binding.viewpager.currentItem > 0) {
                binding.viewpager.currentItem -= 1
            }
        })

        binding.bottomNavigationView.setOnItemSelectedListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.ivDone.setOnClickListener(this)

        // Selecting rotate after the listener is registered runs onNavigationItemSelected once,
        // which opens the rotate panel and sets the title on entry.
        binding.bottomNavigationView.selectedItemId = R.id.menu_rotate
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> onBackPressed()
            R.id.iv_done -> listPhotoFinal()
        }
    }

    /**
     * Crops every page on the IO dispatcher. This works only because offscreenPageLimit keeps all
     * fragments attached. The next screen is then chosen by camera type. Document, book and
     * passport scans go to sorting. IMAGE_TO_TEXT goes through the OCR checks.
     */
    private fun listPhotoFinal() {
        mainViewModel.isLoading().postValue(true)
        lifecycleScope.launch(Dispatchers.IO) {
            for (i in 0 until pagerAdapter.itemCount) {
                getFragmentItemIndex(i)?.cropImage()
            }
            mainViewModel.isLoading().postValue(false)
            when (globalViewModel.cameraType) {
                CameraType.DOCUMENT, CameraType.BOOK, CameraType.PASSPORT -> {
                    showAdsCallback {
                        startActivity(Intent(this@EditActivity, SortActivity::class.java))
                    }
                }
                // Merges the first two pages, each padded by 200, into one image using their final
                // bitmaps, so an ID card needs at least two pages. The merged bitmap is cached to
                // a Uri and stored as both the rotated and final bitmap of a single ImageEdit
                // before sorting opens.
                CameraType.ID_CARD -> {
                    mainViewModel.isLoading().postValue(true)
                    lifecycleScope.launch(Dispatchers.IO) {
                        val bm1 = globalViewModel.listPhotoDocument[0].bmFinal
                        val bm2 = globalViewModel.listPhotoDocument[1].bmFinal
                        if (bm1 != null && bm2 != null) {
                            val bitmap = Util.createSingleImageFromMultipleImages(
                                bm1.padingBitmap(200), bm2.padingBitmap(200)
                            )
                            bitmap?.let {
                                val photoDocument = ImageEdit(it.bitmapToUriCache(this@EditActivity))
                                photoDocument.bmRotate = it
                                photoDocument.bmFinal = it
                                globalViewModel.photoIdCard = photoDocument
                                showAdsCallback {
                                    startActivity(
                                        Intent(
                                            this@EditActivity, SortActivity::class.java
                                        )
                                    )
                                }
                            }
                        }
                        mainViewModel.isLoading().postValue(false)
                    }
                }
                CameraType.IMAGE_TO_TEXT -> {
                    lifecycleScope.launch(Dispatchers.Main) { validateOcr() }
                }
            }
        }
    }

    /**
     * OCR needs a network connection. Premium users go straight to OcrActivity after an ad.
     * Everyone else first sees the premium screen; if they are still not premium when it returns,
     * a rewarded ad is offered behind a confirmation dialog. A load error is ignored, so nothing
     * further happens.
     */
    private fun validateOcr() {
        if (!Util.isInternetAvailable(this)) {
            toast(getString(R.string.no_network))
            return
        }
        if (IAPUtils.getInstance().isPremium()) {
            showAdsCallback {
                startActivity(Intent(this, OcrActivity::class.java).apply {
                    putExtra("data intent skip click scan", true)
                })
            }
        } else {
            activityLauncher.launch(Intent(this, PremiumActivity::class.java)) {
                if (!IAPUtils.getInstance().isPremium()) {
                    RewardedAdUtils.getInstance(this)
                        .setAdsName("edit_act")
                        .setLoadAdCallback(object : LoadAdCallback {
                            override fun onError() {}

                            override fun onLoaded() {
                                showDialogConfirm(
                                    resources.getString(R.string.ocr),
                                    resources.getString(R.string.request_rewarded)
                                ) {
                                    RewardedAdUtils.getInstance(this@EditActivity)
                                        .setShowAdCallback(object : ShowAdCallback() {
                                            override fun onDisplay() {

                                            }

                                            override fun onDisplayFaild() {

                                            }

                                            // OCR opens only if onEarnedReward fired before the ad
                                            // closed. The flag is cleared first so a later close
                                            // cannot reuse an old reward.
                                            override fun onClosed() {
                                                if (earnedReward) {
                                                    earnedReward = false
                                                    showAdsCallback {
                                                        startActivity(
                                                            Intent(
                                                                this@EditActivity,
                                                                OcrActivity::class.java
                                                            ).apply {
                                                                putExtra(
                                                                    "data intent skip click scan",
                                                                    true
                                                                )
                                                            })
                                                    }
                                                }
                                            }

                                            override fun onEarnedReward() {
                                                super.onEarnedReward()
                                                earnedReward = true
                                            }
                                        })
                                        .showAds()
                                }
                            }
                        })
                        .loadAds()
                }
            }
        }
    }

    /**
     * Shared between the rewarded-ad callbacks above: onEarnedReward sets it and onClosed consumes
     * it.
     */
    var earnedReward = false
    /**
     * Back asks for confirmation. Only when the user agrees are the edit values in the global view
     * model reset and the activity closed; otherwise the screen stays as it is.
     */
    override fun onBackPressed() {
        showDialogDiscard {
            if (it) {
                globalViewModel.resetEditPhotoValue()
                super.onBackPressed()
            }
        }
    }

    /**
     * Uses the tapped item's title as the screen title. Returning true marks the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        binding.tvTitle.text = item.title.toString()
        when (item.itemId) {
            R.id.menu_rotate -> showHideLayoutSelect(
                binding.layoutEditRotate, binding.layoutEditCrop
            )
            R.id.menu_crop -> showHideLayoutSelect(
                binding.layoutEditCrop, binding.layoutEditRotate
            )
            // Add image opens the camera after an ad and hides both edit panels. When photos come
            // back, fragments are appended with indices continuing from the current count. The
            // photos are then inserted into the document list and the pager jumps to the first new
            // page. For example, 3 existing pages plus 2 new ones jump to index 3.
            R.id.menu_add_image -> {
                showAdsCallback {
                    activityLauncher.launch(
                        Intent(
                            this,
                            CameraAddImageActivity::class.java
                        )
                    ) {
                        if (globalViewModel.listPhotoAdd.isNotEmpty()) {
                            val oldSize = globalViewModel.listPhotoDocument.size
                            initFragmentItem(
                                pagerAdapter.itemCount, globalViewModel.listPhotoAdd
                            ).forEach {
                                pagerAdapter.addPage(it, "")
                            }
                            binding.viewpager.offscreenPageLimit = pagerAdapter.itemCount
                            globalViewModel.insertListPhotoDocument(globalViewModel.listPhotoAdd)
                            binding.viewpager.setCurrentItem(oldSize)
                        }
                    }
                    showHideLayoutSelect(null, binding.layoutEditRotate, binding.layoutEditCrop)
                }
            }
        }
        return true
    }

    /**
     * Hides every view in viewUnSelect and toggles viewSelect, so tapping the active tab again
     * closes its panel. Passing null only hides the others, which add image uses to close both
     * panels.
     */
    private fun showHideLayoutSelect(viewSelect: View?, vararg viewUnSelect: View) {
        viewUnSelect.forEach {
            ViewUtils.hideView(false, it, 200)
        }
        viewSelect?.let {
            if (it.isShown) {
                ViewUtils.hideView(false, it, 200)
            } else {
                ViewUtils.showView(false, it, 200)
            }
        }
    }

}
