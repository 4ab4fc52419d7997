/*
 * Shows one page image, runs text recognition on it and puts the recognized text in a scrollable
 * result area that can be copied, shared or swapped back to the image. The bitmap comes from the
 * first shared document photo, or else is decoded from the intent's Uri on an IO coroutine. With
 * the skip flag set, scanning starts at once. Otherwise the scan button needs a network and either
 * premium status or a rewarded ad watched after the premium screen returns. Back first collapses
 * shown results, and during a scan it asks before leaving.
 */
package com.ellaren.pdfscanner2.screen.ocr

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.ScanBaseActivity
import com.ellaren.pdfscanner2.databinding.ActivityOcrBinding
import com.ellaren.pdfscanner2.model.ImageEdit
import com.ellaren.pdfscanner2.screen.premium.PremiumActivity
import com.ellaren.pdfscanner2.utils.ExtensionUtil
import com.ellaren.pdfscanner2.utils.OcrManager
import com.ellaren.pdfscanner2.utils.Util
import com.ellaren.pdftoolmodule.utils.ViewUtils
import com.weldator.baseproject.extensions.uriToBitmap
import com.weldator.baseproject.utils.SystemUtils
import com.google.android.gms.ads.ez.IAPUtils
import com.google.android.gms.ads.ez.RewardedAdUtils
import com.google.android.gms.ads.ez.listenner.LoadAdCallback
import com.google.android.gms.ads.ez.listenner.ShowAdCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OcrActivity : ScanBaseActivity<ActivityOcrBinding>(), View.OnClickListener {
    var bitmapOcr: Bitmap? = null
    /**
     * Set only by the rewarded ad's earned callback and read when the ad closes; scanImage clears
     * it, so one reward pays for one scan.
     */
    var earnedReward = false

    private var imageEdit: ImageEdit? = null

    /**
     * Lazy, so the extra is read once, on first use; null when the intent lacks it.
     */
    private val uriImage: Uri? by lazy {
        intent?.getParcelableExtra(DATA_INTENT_OCR)
    }

    /**
     * When true, initData scans at once and hides the scan button, and back always leaves the
     * screen instead of collapsing results.
     */
    private val skipClickScan: Boolean by lazy {
        intent?.getBooleanExtra(DATA_INTENT_SKIP_CLICK, false) ?: false
    }

    companion object {
        const val DATA_INTENT_OCR = "data intent ocr"
        const val DATA_INTENT_SKIP_CLICK = "data intent skip click scan"
    }

    override fun viewBinding(): ActivityOcrBinding = ActivityOcrBinding.inflate(LayoutInflater.from(this))

    override fun initView() {
        if (globalViewModel.listPhotoDocument.isNotEmpty()) {
            imageEdit = globalViewModel.listPhotoDocument[0]
        }

        // The edited bitmap wins over the original; both are null when the shared photo list is
        // empty.
        bitmapOcr = imageEdit?.bmFinal ?: imageEdit?.bmOriginal
        if (bitmapOcr == null) {
            // Decoding a Uri can be slow, so it runs off the main thread; the image view is loaded
            // again on Main once the bitmap exists.
            lifecycleScope.launch(Dispatchers.IO) {
                bitmapOcr = uriImage?.uriToBitmap(this@OcrActivity)
                lifecycleScope.launch(Dispatchers.Main) {
                    Glide.with(this@OcrActivity).load(bitmapOcr).into(binding.imPicture)
                }
            }
        }
        // Runs before any background decode ends, so in that case it loads null and the nested
        // Main launch above replaces it.
        Glide.with(this).load(bitmapOcr).into(binding.imPicture)
    }


    override fun initData() {
        // Premium users see the scan label with all compound drawables cleared (0 means none).
        if (IAPUtils.getInstance().isPremium()) {
            binding.tvScan.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        if (skipClickScan) {
            binding.tvScan.visibility = View.INVISIBLE
            scanImage()
        }
    }


    override fun initListener() {
        super.initListener()

        binding.imClose.setOnClickListener(this)
        binding.tvScan.setOnClickListener(this)
        binding.tvCopy.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)
        binding.tvCompare.setOnClickListener(this)
        binding.imHome.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.im_home -> {
            }
            R.id.im_close -> {
                onBackPressed()
            }
            R.id.tv_scan -> {
                if (!Util.isInternetAvailable(this))
                    toast(this.getString(R.string.no_network))
                else if (IAPUtils.getInstance().isPremium()) {
                    scanImage()
                } else {
                    // The premium screen is shown first; its result callback checks premium again,
                    // and the ad flow runs only for users who are still not premium.
                    activityLauncher.launch(
                        Intent(this, PremiumActivity::class.java)
                    ) {
                        if (!IAPUtils.getInstance().isPremium()) {
                            RewardedAdUtils.getInstance(this)
                                .setAdsName("ocr_act")
                                .setLoadAdCallback(object : LoadAdCallback {
                                    override fun onError() {
                                    }

                                    override fun onLoaded() {
                                        // The confirm dialog appears only after an ad has loaded,
                                        // and confirming it shows that ad.
                                        showDialogConfirm(
                                            this@OcrActivity.resources.getString(R.string.ocr),
                                            this@OcrActivity.resources.getString(R.string.request_rewarded)
                                        ) {
                                            RewardedAdUtils.getInstance(this@OcrActivity)
                                                .setShowAdCallback(object : ShowAdCallback() {
                                                    override fun onClosed() {
                                                        // A scan follows only if onEarnedReward fired before
                                                        // the ad closed; closing early gives nothing.
                                                        if (earnedReward) {
                                                            scanImage()
                                                        }
                                                    }

                                                    override fun onDisplay() {
                                                    }

                                                    override fun onDisplayFaild() {
                                                    }

                                                    override fun onEarnedReward() {
                                                        super.onEarnedReward()
                                                        earnedReward = true

                                                    }
                                                }).showAds()
                                        }
                                    }
                                }).loadAds()
                        }
                    }
                }
            }
            R.id.tv_copy -> {
                SystemUtils.copyToClipboard(this, binding.tvResult.text.toString())
                toast(this.getString(R.string.copied))
            }
            R.id.tv_share -> {
                ExtensionUtil.shareTxt(this, binding.tvResult.text.toString())
            }
            R.id.tv_compare -> {
                // Toggles between the text result and the page image; isShown is also false when
                // an ancestor is hidden.
                if (binding.nestedScrollView.isShown) {
                    binding.nestedScrollView.visibility = View.GONE
                    binding.cvPage.visibility = View.VISIBLE
                } else {
                    binding.nestedScrollView.visibility = View.VISIBLE
                    binding.cvPage.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The scan overlay stays visible until recognition ends; the result is posted to Main, which
     * swaps in the text view, hides the scan button and shows the bottom bar over 300 ms.
     */
    fun scanImage() {
        binding.ctrAnimScan.visibility = View.VISIBLE
        binding.animScan.visibility = View.VISIBLE

        lifecycleScope.launch(Dispatchers.IO) {
            //launch a coroutine task in a background thread
            val bm = bitmapOcr ?: uriImage?.uriToBitmap(this@OcrActivity)
            if (bm != null) {
                // detectImage is called directly in this IO coroutine, so the main thread is not
                // blocked while it works.
                val s = OcrManager(this@OcrActivity).detectImage(bm)
                lifecycleScope.launch(Dispatchers.Main) {
                    //switch to Main Thread to use UI or smt
                    binding.tvResult.text = s
                    binding.nestedScrollView.visibility = View.VISIBLE
                    binding.cvPage.visibility = View.GONE
                    ViewUtils.hideView(false, binding.tvScan, 300)
                    ViewUtils.showView(false, binding.lnBottom, 300)
                    binding.ctrAnimScan.visibility = View.GONE
                    binding.animScan.visibility = View.GONE
                }
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.ctrAnimScan.visibility = View.GONE
                    binding.animScan.visibility = View.GONE
                }
            }

        }

        // Runs right after the coroutine is launched, not after recognition, so the reward flag is
        // cleared as soon as a scan starts.
        earnedReward = false

    }

    override fun onBackPressed() {
        if (skipClickScan) {
            super.onBackPressed()
        } else {
            when {
                // With results on screen, back returns to the image and scan button and stays on
                // this screen.
                binding.lnBottom.isShown -> {
                    binding.nestedScrollView.visibility = View.GONE
                    binding.cvPage.visibility = View.VISIBLE
                    ViewUtils.hideView(false, binding.lnBottom, 300)
                    ViewUtils.showView(false, binding.tvScan, 300)
                }
                // The animation is visible only during a scan; leaving then needs the discard
                // dialog to confirm.
                binding.animScan.isShown -> {
                    showDialogDiscard { isOk ->
                        if (isOk) {
                            super.onBackPressed()
                        }
                    }
                }
                else -> super.onBackPressed()
            }
        }
    }
}
