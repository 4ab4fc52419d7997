/*
 * A camera screen for capturing extra photos to add to a document. CameraUtil drives the preview,
 * and a single document fragment sits in a pager that cannot be swiped. Each captured Uri arrives
 * through the camera callbacks and is added to the fragment's preview and photo list, then
 * validated. Done needs at least one added photo and a successful edit validation before it
 * returns RESULT_OK with an empty Intent. Back asks for confirmation before discarding added
 * photos.
 */
package com.ellaren.pdfscanner2.screen.addImage

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.ScanBaseActivity
import com.ellaren.pdfscanner2.common.CameraType
import com.ellaren.pdfscanner2.databinding.ActivityCameraBinding
import com.ellaren.pdfscanner2.screen.camera.tab.CameraDocumentFragment
import com.ellaren.pdfscanner2.utils.CameraUtil
import com.ellaren.pdfscanner2.widget.ZoomCameraView
import com.weldator.baseproject.adapter.BasePagerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CameraAddImageActivity : ScanBaseActivity<ActivityCameraBinding>(), View.OnClickListener {
    private lateinit var pagerAdapter: BasePagerAdapter
    private val cameraUtil by lazy { CameraUtil() }
    /**
     * The fragment is created with true and is both the pager's only page and the holder of added
     * photos that done and back check.
     */
    internal val cameraDocumentFragment by lazy {
        CameraDocumentFragment.getInstance(true)
    }
    /**
     * Private and never reassigned here, so the DOCUMENT branch in onSuccess always runs.
     */
    private var cameraType = CameraType.DOCUMENT

    override fun viewBinding(): ActivityCameraBinding {
        return ActivityCameraBinding.inflate(LayoutInflater.from(this))
    }

    override fun initView() {
        // A new list replaces any earlier one, so this screen starts with no added photos.
        globalViewModel.listPhotoAdd = ArrayList()
        cameraUtil.setUpCamera(this, binding.viewFinder)
        pagerAdapter = BasePagerAdapter(supportFragmentManager, 0)
        pagerAdapter.addFragment(cameraDocumentFragment, getString(R.string.docs))

        binding.viewPager.apply {
            adapter = pagerAdapter
            offscreenPageLimit = pagerAdapter.count
            setPageScrollEnabled(false)
        }
        binding.smartTabLayout.setViewPager(binding.viewPager)
        binding.tvSingle.visibility = View.GONE
    }

    override fun initData() {
        binding.rnTab.visibility = View.GONE
    }

    override fun initListener() {
        super.initListener()
        binding.zoomCameraView.itemSelect = {
            // Maps the selected zoom item to a scale passed to setCameraZoom; for example, ZOOM_2X
            // gives 2.0f. The when covers all three items.
            val scale = when (it) {
                ZoomCameraView.ZoomType.ZOOM_1X -> 1.0f
                ZoomCameraView.ZoomType.ZOOM_2X -> 2.0f
                ZoomCameraView.ZoomType.ZOOM_3X -> 3.0f
            }
            cameraUtil.setCameraZoom(scale)
        }
        cameraUtil.setCameraStageCallback(object : CameraUtil.CameraStage {
            override fun onInitCamera(isSuccess: Boolean) {
                // On success the flash button is shown only if the camera has a flashlight, and
                // flash starts off. On failure the screen shows an error toast and closes.
                if (isSuccess) {
                    binding.ivFlash.isVisible = cameraUtil.hasFlashLight()
                    updateUIFlash(false)
                } else {
                    toast(getString(R.string.app_error))
                    finish()
                }
            }

            override fun onStartTakePhoto() {
                // Shutter effect: after 100 ms the container gets a white foreground, which is
                // cleared 50 ms later, so white shows from about 100 to 150 ms.
                binding.rnCameraContainer.postDelayed({
                    binding.rnCameraContainer.foreground = ColorDrawable(Color.WHITE)
                    binding.rnCameraContainer.postDelayed({
                        binding.rnCameraContainer.foreground = null
                    }, 50)
                }, 100)
            }

            override fun onSuccess(uri: Uri) {
                // Runs on the main dispatcher in the lifecycle scope, so the work is cancelled if
                // the activity is destroyed.
                lifecycleScope.launch(Dispatchers.Main) {
                    if (cameraType == CameraType.DOCUMENT) {
                        cameraDocumentFragment.insertImageUriToListPreview(mutableListOf(uri))
                    }
                    cameraDocumentFragment.insertListUriPhoto()
                    validateUri(mutableListOf(uri), true)
                }
            }

            override fun onError(exception: String) {
                // postValue lets the loading flag be cleared from any thread.
                mainViewModel.isLoading().postValue(false)
                lifecycleScope.launch(Dispatchers.Main) {
                    toast(exception)
                }
            }
        })
        binding.ivFlash.setOnClickListener(this)
        binding.ivDone.setOnClickListener(this)
        binding.btnTakePhoto.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                onBackPressed()
            }

            R.id.btn_take_photo -> {
                cameraUtil.takePicture()
            }

            R.id.iv_flash -> {
                // The state returned by checkStageFlashlight goes to updateUIFlash, which applies
                // it to the camera and the icon.
                updateUIFlash(cameraUtil.checkStageFlashlight())
            }

            R.id.iv_done -> {
                // A null or empty list only shows a toast. Otherwise the result is set and the
                // screen closes only when validateListImageEdit calls back.
                if (cameraDocumentFragment.getListAdded().isNullOrEmpty()) {
                    toast(getString(R.string.least_photo))
                    return
                }

                validateListImageEdit(true) {
                    setResult(RESULT_OK, Intent())
                    finish()
                }
            }
        }

    }

    override fun onBackPressed() {
        if (!cameraDocumentFragment.getListAdded().isNullOrEmpty()) {
            // The shared list is cleared and the screen closes only if the dialog reports true.
            // Otherwise the screen stays open.
            showDialogDiscard {
                if (it) {
                    globalViewModel.listPhotoAdd.clear()
                    super.onBackPressed()
                }
            }
        } else {
            super.onBackPressed()
        }

    }

    /**
     * Applies the state to the camera first, then sets the icon to match it.
     */
    private fun updateUIFlash(isFlash: Boolean) {
        cameraUtil.setStageFlashlight(isFlash)
        binding.ivFlash.setImageResource(if (isFlash) R.drawable.ic_flash_on else R.drawable.ic_flash_off)
    }


}
