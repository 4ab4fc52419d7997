/*
 * Runs a multi-mode scanning camera screen with five tabs: document, ID card, image-to-text,
 * passport and book. Each tab is a fragment in a ViewPager, and the selected tab sets the camera
 * type held in globalViewModel. One shared CameraUtil drives preview, zoom, flash and capture, and
 * reports back through a callback. That callback routes each captured Uri by the current camera
 * type: ID card and passport shots are cropped to their on-screen frame on an IO coroutine, then
 * handed to the matching fragment. Single or multiple mode is persisted in preferences and decides
 * whether a document shot opens EditActivity at once.
 */
package com.ellaren.pdfscanner2.screen.camera

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.ScanBaseActivity
import com.ellaren.pdfscanner2.common.CameraType
import com.ellaren.pdfscanner2.databinding.ActivityCameraBinding
import com.ellaren.pdfscanner2.screen.camera.tab.CameraBookFragment
import com.ellaren.pdfscanner2.screen.camera.tab.CameraDocumentFragment
import com.ellaren.pdfscanner2.screen.camera.tab.CameraIdCardFragment
import com.ellaren.pdfscanner2.screen.camera.tab.CameraSinglePhotoFragment
import com.ellaren.pdfscanner2.screen.edit.EditActivity
import com.ellaren.pdfscanner2.utils.CameraUtil
import com.ellaren.pdfscanner2.widget.ZoomCameraView.ZoomType as ThreeZoom
import com.weldator.baseproject.adapter.BasePagerAdapter
import com.weldator.baseproject.utils.PreferencesUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CameraActivity : ScanBaseActivity<ActivityCameraBinding>(), View.OnClickListener {

    /**
     * One instance for the whole activity; onResume, the zoom selector, the capture callback and
     * the flash button all go through it.
     */
    val cameraUtil: CameraUtil by lazy { CameraUtil() }

    private val cameraDocumentFragment by lazy {
        CameraDocumentFragment.getInstance()
    }

    private val cameraIdCardFragment by lazy {
        CameraIdCardFragment.getInstance()
    }

    /**
     * The image-to-text and passport tabs each call CameraSinglePhotoFragment.getInstance from
     * their own lazy delegate, and each delegate keeps its own reference.
     */
    private val cameraImageToTextFragment by lazy {
        CameraSinglePhotoFragment.getInstance()
    }

    private val cameraPassportFragment by lazy {
        CameraSinglePhotoFragment.getInstance()
    }

    private val cameraBookFragment by lazy {
        CameraBookFragment.getInstance()
    }

    /**
     * True when each document shot should go straight to editing; onResume and setupSingleMode
     * keep it in step with the stored preference.
     */
    private var singleMode = false

    private lateinit var pagerAdapter: BasePagerAdapter

    /**
     * The last tab the user actually committed to, used to snap the pager back when a discard is
     * declined.
     */
    private var currentPositionTab = 0

    override fun viewBinding() = ActivityCameraBinding.inflate(LayoutInflater.from(this))

    override fun onResume() {
        super.onResume()
        // The stored flag is read inverted on purpose, because setupSingleMode flips it again. If
        // true is stored, singleMode becomes false here, is toggled back to true, true is written
        // back and the label shows "single".
        singleMode = !PreferencesUtils.getBoolean("key single mode", false)
        // Load single mode
        setupSingleMode()
        // Open Camera
        cameraUtil.setUpCamera(this, binding.viewFinder)

        // A document-mode session in single mode starts from cleared global values each time the
        // screen resumes.
        if (globalViewModel.cameraType == CameraType.DOCUMENT && singleMode){
            globalViewModel.resetGlobalValue()
        }
    }

    override fun initView() {
        // The tab position is passed to CameraType.getCameraType in onPageSelected, so the order
        // of these addFragment calls decides which camera type each tab selects.
        pagerAdapter = BasePagerAdapter(supportFragmentManager, 0).apply {
            addFragment(cameraDocumentFragment, getString(R.string.docs))
            addFragment(cameraIdCardFragment, getString(R.string.id_card))
            addFragment(cameraImageToTextFragment, getString(R.string.image_to_text))
            addFragment(cameraPassportFragment, getString(R.string.passport))
            addFragment(cameraBookFragment, getString(R.string.book))
        }

        binding.viewPager.apply {
            adapter = pagerAdapter
            // With the limit equal to the page count, five here, ViewPager keeps every page
            // created instead of destroying pages that are off screen.
            offscreenPageLimit = pagerAdapter.count
            setPageScrollEnabled(false)
        }

        binding.smartTabLayout.setViewPager(binding.viewPager)
    }

    override fun initData() {
    }

    override fun initListener() {
        super.initListener()

        // The three zoom choices map to the scale factors 1, 2 and 3 passed to CameraUtil.
        binding.zoomCameraView.itemSelect = {
            val scaleZoom = when (it) {
                ThreeZoom.ZOOM_1X -> {
                    1f
                }
                ThreeZoom.ZOOM_2X -> {
                    2f
                }
                ThreeZoom.ZOOM_3X -> {
                    3f
                }
            }
            cameraUtil.setCameraZoom(scaleZoom)
        }

        // The text the ID card fragment reports is shown as the page label on the ID card frame
        // overlay.
        cameraIdCardFragment.photoSelectListener = {
            binding.layoutCameraIdCard.setTextPage(it)
        }

        cameraUtil.setCameraStageCallback(object : CameraUtil.CameraStage {
            // On success, the flash button appears only if CameraUtil reports a flashlight, and
            // the torch starts off. On failure, the user gets an error toast and the activity
            // closes.
            override fun onInitCamera(initSuccess: Boolean) {
                // Init Cameraa
                if (initSuccess) {
                    binding.ivFlash.visibility =
                        if (cameraUtil.hasFlashLight()) View.VISIBLE else View.GONE
                    updateUIFlash(false)
                } else {
                    toast(getString(R.string.app_error))
                    finish()
                }
            }

            // Shutter effect: 100 ms after capture starts, the preview container is covered in
            // white, and the cover is removed 50 ms later.
            override fun onStartTakePhoto() {
                binding.rnCameraContainer.postDelayed({
                    binding.rnCameraContainer.foreground = ColorDrawable(Color.WHITE)
                    binding.rnCameraContainer.postDelayed({
                        binding.rnCameraContainer.foreground = null
                    }, 50L)
                }, 100L)
            }

            override fun onSuccess(uri: Uri) {
                // Held in a var because the ID card and passport branches replace it with the
                // cropped image.
                var uriCrop = uri
                lifecycleScope.launch(Dispatchers.Main) {
                    when (globalViewModel.cameraType) {
                        CameraType.DOCUMENT -> {
                            // Document shots always join the preview list; in single mode, editing
                            // is opened straight after.
                            cameraDocumentFragment.insertImageUriToListPreview(mutableListOf(uriCrop))
                            if (singleMode) {
                                validateListImageEdit { EditActivity.start(this@CameraActivity) }
                            }
                        }
                        CameraType.ID_CARD -> {
                            // Cropping to the frame runs on the IO dispatcher with the loading
                            // indicator shown. The result is then passed back on Main, where the
                            // indicator is hidden and the fragment is updated.
                            mainViewModel.isLoading().postValue(true)
                            lifecycleScope.launch(Dispatchers.IO) {
                                uriCrop = cameraUtil.takePictureWithFrame(
                                    uri,
                                    binding.layoutCameraIdCard.viewFinderWindow
                                )
                                lifecycleScope.launch(Dispatchers.Main) {
                                    mainViewModel.isLoading().postValue(false)
                                    cameraIdCardFragment.setImageStack(uriCrop)
                                    cameraIdCardFragment.setStageImageFocus(false)
                                }
                            }
                        }
                        // Image-to-text keeps the raw, uncropped Uri and opens editing after a
                        // single shot.
                        CameraType.IMAGE_TO_TEXT -> {
                            cameraImageToTextFragment.setUriImage(uri)
                            validateListImageEdit { EditActivity.start(this@CameraActivity) }
                        }
                        CameraType.PASSPORT -> {
                            mainViewModel.isLoading().postValue(true)
                            lifecycleScope.launch(Dispatchers.IO) {
                                uriCrop = cameraUtil.takePictureWithFrame(
                                    uri,
                                    binding.layoutFinderCameraPassport.viewFinderWindow
                                )
                                lifecycleScope.launch(Dispatchers.Main) {
                                    mainViewModel.isLoading().postValue(false)
                                    cameraPassportFragment.setUriImage(uriCrop)
                                    validateListImageEdit {
                                        EditActivity.start(this@CameraActivity)
                                    }
                                }
                            }
                        }
                        // Book shots are only queued; the Done button refuses to continue while
                        // the book fragment reports progressUri.
                        CameraType.BOOK -> {
                            cameraBookFragment.addUriToQueueProgress(uri)
                        }
                    }
                    validateUri(mutableListOf(uriCrop))
                }
            }

            // Any loading indicator left on by a crop is cleared before the message is toasted on
            // Main.
            override fun onError(exception: String) {
                mainViewModel.isLoading().postValue(false)
                lifecycleScope.launch(Dispatchers.Main) {
                    toast(exception)
                }
            }
        })

        binding.viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // With no photos being edited, the tab switches at once. Otherwise the user must
            // confirm a discard, and declining sets the pager back to currentPositionTab. That
            // reset fires this method again with the same position, and the inequality check below
            // then skips a second dialog.
            override fun onPageSelected(position: Int) {
                if (globalViewModel.listPhotoDocumentEdit.value.isNullOrEmpty()) {
                    currentPositionTab = position
                    globalViewModel.cameraType = CameraType.getCameraType(position)
                    setupUiCamera()
                } else {
                    if (currentPositionTab != position) {
                        showDialogDiscard(
                            block = {
                                if (it) {
                                    globalViewModel.resetGlobalValue()
                                    currentPositionTab = position
                                    globalViewModel.cameraType = CameraType.getCameraType(position)
                                    setupUiCamera()
                                } else {
                                    binding.viewPager.currentItem = currentPositionTab
                                }
                            }
                        )
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        binding.ivFlash.setOnClickListener(this)
        binding.ivDone.setOnClickListener(this)
        binding.btnTakePhoto.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.tvSingle.setOnClickListener(this)
    }

    /**
     * For the selected type, the other four fragments are reset, the other overlays are hidden and
     * only the matching frame overlay is shown. The single/multiple toggle is visible only on the
     * document tab.
     */
    private fun setupUiCamera() {
        when (globalViewModel.cameraType) {
            CameraType.DOCUMENT -> {
                cameraIdCardFragment.resetAll()
                cameraPassportFragment.resetAll()
                cameraImageToTextFragment.resetAll()
                cameraBookFragment.resetAll()
                binding.layoutCameraIdCard.visibility = View.GONE
                binding.layoutFinderCameraPassport.visibility = View.GONE
                binding.layoutFinderCameraBook.visibility = View.GONE
                binding.tvSingle.visibility = View.VISIBLE
            }
            CameraType.ID_CARD -> {
                cameraDocumentFragment.resetAll()
                cameraPassportFragment.resetAll()
                cameraImageToTextFragment.resetAll()
                cameraBookFragment.resetAll()
                binding.layoutFinderCameraPassport.visibility = View.GONE
                binding.tvSingle.visibility = View.GONE
                binding.layoutFinderCameraBook.visibility = View.GONE
                binding.layoutCameraIdCard.apply {
                    visibility = View.VISIBLE
                    // The frame window is initialised only after the overlay is made visible;
                    // takePictureWithFrame later crops against it.
                    initViewFinderWindow()
                }
            }
            CameraType.IMAGE_TO_TEXT -> {
                cameraDocumentFragment.resetAll()
                cameraIdCardFragment.resetAll()
                cameraPassportFragment.resetAll()
                cameraBookFragment.resetAll()
                binding.tvSingle.visibility = View.GONE
                binding.layoutCameraIdCard.visibility = View.GONE
                binding.layoutFinderCameraBook.visibility = View.GONE
                binding.layoutFinderCameraPassport.visibility = View.GONE
            }
            CameraType.PASSPORT -> {
                cameraDocumentFragment.resetAll()
                cameraIdCardFragment.resetAll()
                cameraImageToTextFragment.resetAll()
                cameraBookFragment.resetAll()
                binding.tvSingle.visibility = View.GONE
                binding.layoutCameraIdCard.visibility = View.GONE
                binding.layoutFinderCameraBook.visibility = View.GONE
                binding.layoutFinderCameraPassport.apply {
                    visibility = View.VISIBLE
                    initViewFinderWindow()
                }
            }
            CameraType.BOOK -> {
                cameraDocumentFragment.resetAll()
                cameraIdCardFragment.resetAll()
                cameraImageToTextFragment.resetAll()
                cameraPassportFragment.resetAll()
                binding.tvSingle.visibility = View.GONE
                binding.layoutCameraIdCard.visibility = View.GONE
                binding.layoutFinderCameraPassport.visibility = View.GONE
                binding.layoutFinderCameraBook.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_flash -> {
                // The value returned by checkStageFlashlight sets both the torch state and the
                // icon through updateUIFlash.
                updateUIFlash(cameraUtil.checkStageFlashlight())
            }
            R.id.iv_done -> {
                // Checks run in order: no photos shows least_photo, an ID card with only one photo
                // shows least_2_photo, a book with processing still running shows
                // progress_running, and only then is editing opened. For example, ID card with 1
                // photo is blocked, with 2 it proceeds.
                if (globalViewModel.listPhotoDocument.isNullOrEmpty()) {
                    toast(getString(R.string.least_photo))
                } else if (globalViewModel.cameraType == CameraType.ID_CARD && globalViewModel.listPhotoDocument.size == 1) {
                    toast(getString(R.string.least_2_photo))
                } else if (globalViewModel.cameraType == CameraType.BOOK && cameraBookFragment.progressUri) {
                    toast(getString(R.string.progress_running))
                } else {
                    validateListImageEdit { EditActivity.start(this) }
                }
            }
            R.id.btn_take_photo -> {
                cameraUtil.takePicture()
            }
            R.id.iv_back -> {
                onBackPressed()
            }
            // Changing mode with no photos happens at once. With photos, it needs a confirmed
            // discard, and declining leaves the mode as it was.
            R.id.tv_single -> {
                if (globalViewModel.listPhotoDocument.isNullOrEmpty()) {
                    setupSingleMode()
                } else {
                    showDialogDiscard(block = {
                        if (it) {
                            globalViewModel.resetGlobalValue()
                            setupSingleMode()
                        }
                    })
                }
            }
        }
    }

    /**
     * Flips the mode, saves it under the same key onResume reads, and swaps the label and top icon
     * to match.
     */
    private fun setupSingleMode() {
        singleMode = !singleMode
        PreferencesUtils.putBoolean("key single mode", singleMode)
        if (singleMode) {
            binding.tvSingle.text = getString(R.string.single)
            binding.tvSingle.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_simpleimage,
                0,
                0
            )
        } else {
            binding.tvSingle.text = getString(R.string.multiple)
            binding.tvSingle.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_multiimage,
                0,
                0
            )
        }
    }

    /**
     * Back leaves directly only when the edit list is null or empty; otherwise it leaves only
     * after a confirmed discard, which clears the global values first.
     */
    override fun onBackPressed() {
        if (globalViewModel.listPhotoDocumentEdit.value.isNullOrEmpty()) {
            super.onBackPressed()
        } else {
            showDialogDiscard(
                block = {
                    if (it) {
                        globalViewModel.resetGlobalValue()
                        super.onBackPressed()
                    }
                }
            )
        }
    }

    /**
     * Keeps the torch state and the flash icon in sync, so both always change together.
     */
    private fun updateUIFlash(isEnable: Boolean) {
        cameraUtil.setStageFlashlight(isEnable)
        binding.ivFlash.setImageResource(if (isEnable) R.drawable.ic_flash_on else R.drawable.ic_flash_off)
    }
}
