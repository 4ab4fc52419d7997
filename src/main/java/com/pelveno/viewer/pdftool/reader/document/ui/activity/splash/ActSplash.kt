/*
 * Launch screen that decides once where the app goes next, optionally after an open ad. Unless the
 * intent asks to skip ads, it requests the notification permission and then loads the open ad,
 * while a poller watches the ad pool for the native ad. A loaded open ad is shown, one second
 * later if the native ad is already ready, and navigation follows when the ad fails, cannot
 * display or closes. Every path reaches handlerScreen through safeHandlerScreen, which lets it run
 * only once. handlerScreen routes by incoming file URI, then shortcut path, then intent action,
 * then remote config flags.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity.splash

import android.Manifest
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.weldator.baseproject.utils.PreferencesUtils
import com.google.android.gms.ads.ez.EzAdControl
import com.google.android.gms.ads.ez.adpool.pool.AdType
import com.google.android.gms.ads.ez.adpool.pool.UniversalAdPool
import com.google.android.gms.ads.ez.analytics.FirebaseAnalTool
import com.google.android.gms.ads.ez.listenner.LoadAdCallback
import com.google.android.gms.ads.ez.listenner.ShowAdCallback
import com.google.android.gms.ads.ez.nativead.AdmobNativeFullView
import com.google.android.gms.ads.ez.remote.AppConfigs
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.ActivitySplashBinding
import com.pelveno.viewer.pdftool.reader.document.notification.AppKillDetectionService
import com.pelveno.viewer.pdftool.reader.document.ui.activity.ActDocumentBase
import com.pelveno.viewer.pdftool.reader.document.ui.activity.home.ActMain
import com.pelveno.viewer.pdftool.reader.document.ui.activity.intro.ActIntro
import com.pelveno.viewer.pdftool.reader.document.ui.activity.language.ActLanguage
import com.pelveno.viewer.pdftool.reader.document.ui.activity.permission.ActPermission
import com.pelveno.viewer.pdftool.reader.document.viewmodel.DocumentViewModel
import java.io.Serializable

class ActSplash : ActDocumentBase<ActivitySplashBinding, DocumentViewModel>() {

    /**
     * Set by the native-ad poller; read in onLoaded to choose between a delayed show and an
     * immediate one.
     */
    private var isNativeLoaded = false
    /**
     * Set when the open ad loads or fails, and stops the poller at its next tick.
     */
    private var isInterLoadedOrFailed = false
    /**
     * Read lazily from the SKIP_OPEN_ADS extra, false when absent; forwarded as SKIP_ADS when a
     * file arrives from another app.
     */
    private val isSkipAds by lazy { intent.getBooleanExtra("SKIP_OPEN_ADS", false) }
    /**
     * Guard owned by safeHandlerScreen, because several ad callbacks can each trigger navigation.
     */
    private var hasNavigated = false
    override fun viewBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun viewModelClass(): Class<DocumentViewModel> {
        return DocumentViewModel::class.java
    }

    override fun initView() {
        viewModel.copySampleAssets()
        try {
            setupTitleText()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Skipping ads hides the splash views and navigates at once, with no permission request
        // and no ad loading.
        if (isSkipAds) {
            showHideUi(false)
            safeHandlerScreen()
        } else {
            showHideUi(true)
            requestPermission(
                callback = { handlerAdsOpen() },
                permissions = Manifest.permission.POST_NOTIFICATIONS
            )
        }
    }

    private fun showHideUi(isShow: Boolean) {
        binding.apply {
            tvAppName.isVisible = isShow
            ivHome.isVisible = isShow
            tvTitle.isVisible = isShow
            pbSplash.isVisible = isShow
            descLoading.isVisible = isShow
            bgSplash.isVisible = isShow
        }
    }

    override fun initData() {
        startService(Intent(this, AppKillDetectionService::class.java))
    }

    override fun initListener() {
    }

    override fun initObserver() {
    }

    /**
     * Colors the first pdf.length characters of app_name2 with the reader color, so app_name2 is
     * expected to start with the txt_splash_pdf text.
     */
    private fun setupTitleText() {
        val pdf = getString(R.string.txt_splash_pdf)
        val reader = getString(R.string.txt_reader)
        val full = getString(R.string.app_name2)
        val spannable = SpannableString(full)
        val colorPdf = ContextCompat.getColor(this, R.color.text_reader_color)
        spannable.setSpan(
            ForegroundColorSpan(colorPdf),
            0,
            pdf.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val colorReader = ContextCompat.getColor(this, R.color.text_primary)
        // If txt_reader is absent, indexOf gives -1 and setSpan throws; the try/catch in initView
        // swallows this, and tvAppName keeps its layout text.
        val startIndexReader = full.indexOf(reader)
        val endIndexReader = startIndexReader + reader.length
        spannable.setSpan(
            ForegroundColorSpan(colorReader),
            startIndexReader,
            endIndexReader,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvAppName.text = spannable
    }

    private fun handlerAdsOpen() {
        // The preload fills the pool while the open ad loads; checkNativeAdReadyStatus only
        // observes the pool.
        AdmobNativeFullView.preload(this, "native_language")
        EzAdControl.getInstance(this).setAdsName("splash_open")
            .setLoadAdCallback(object : LoadAdCallback {
                override fun onError() {
                    Log.e("TAG", "Splash onError: ")
                    isInterLoadedOrFailed = true
                    safeHandlerScreen()
                }

                override fun onLoaded() {
                    Log.e("TAG", "Splash onLoaded: ")
                    isInterLoadedOrFailed = true
                    // isNativeLoaded reflects only the poller's ticks before this callback, since
                    // setting isInterLoadedOrFailed above ends polling.
                    if (isNativeLoaded) {
                        Log.d("TAG", "Native đã sẵn sàng, delay Inter 1s để tránh giật màn hình.")

                        // Delay 1s và check lại Lifecycle
                        binding.root.postDelayed({
                            showSplashAd()
                        }, 1000)
                    } else {
                        Log.d("TAG", "Inter về trước Native, show ngay lập tức.")
                        showSplashAd()
                    }
                }

            }).loadAd()
        checkNativeAdReadyStatus()
    }

    private fun showSplashAd() {
        // The one-second post from onLoaded can fire after finishing or after another callback has
        // navigated; the show is skipped in those cases.
        if (isFinishing || hasNavigated) return
        EzAdControl.getInstance(this).setAdsName("splash_open")
            .setShowAdCallback(object : ShowAdCallback() {
                // Display alone does not navigate; navigation waits for onClosed or
                // onDisplayFaild.
                override fun onDisplay() {
                    Log.e("TAG", "Splash onDisplay: ")
                }

                override fun onDisplayFaild() {
                    Log.e("TAG", "Splash onDisplayFaild: ")
                    safeHandlerScreen()
                }

                override fun onClosed() {
                    Log.e("TAG", "Splash onClosed: ")
                    safeHandlerScreen()
                }

            }).showOpenAds()
    }

    /**
     * Polls UniversalAdPool on the main looper every 200 ms. The first tick runs at once, and
     * after the k-th unready tick timeElapsed is 200·k. A new tick is posted only while that value
     * is below 8000, so at most 40 ticks run, the last about 7800 ms in. timeElapsed is a local
     * captured by the runnable, so each call keeps its own count.
     */
    private fun checkNativeAdReadyStatus() {
        val adUnitId = "native_language"
        var timeElapsed = 0L
        val checkInterval = 200L
        val maxWaitTime = 8000L // 8 giây
        val handler = Handler(Looper.getMainLooper())

        val checkRunnable = object : Runnable {
            override fun run() {
                if (isInterLoadedOrFailed || isFinishing) {
                    return
                }
                val ready = UniversalAdPool.getInstance().isAdReady(adUnitId, AdType.NATIVE)
                if (ready) {
                    Log.d("TAG", "Native Ad đã sẵn sàng trong Pool.")
                    isNativeLoaded = true
                    return
                }

                timeElapsed += checkInterval
                if (timeElapsed < maxWaitTime) {
                    handler.postDelayed(this, checkInterval)
                }
            }
        }
        handler.post(checkRunnable)
    }

    /**
     * hasNavigated is set before handlerScreen starts, so a callback that arrives while routing is
     * still in progress is also ignored.
     */
    private fun safeHandlerScreen() {
        if (hasNavigated) return
        hasNavigated = true
        handlerScreen()
    }

    private fun handlerScreen() {
        // The FROM_SCREEN extra is only logged for analytics; routing does not depend on it.
        val fromScreen = intent?.getStringExtra("FROM_SCREEN")
        fromScreen?.let {
            FirebaseAnalTool.getInstance(this)
                .trackEvent("FROM_SCREEN", fromScreen)
        }
        // A data URI comes from another app. ActMain gets the validated file and the skip flag,
        // and NEW_TASK with CLEAR_TASK makes it the root of a fresh task. A request code of -1,
        // used throughout, returns no result.
        if (intent?.data != null) {
            viewModel.validateFileUri(intent, result = { file ->
                FirebaseAnalTool.getInstance(this)
                    .trackEvent("FROM_SCREEN", "From other app")
                val intent = Intent(this@ActSplash, ActMain::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    putExtra("DATA", file as Serializable)
                    putExtra("SKIP_ADS", isSkipAds)
                }
                startActivityForResult(intent, -1, null)
                finish()
            })
        } else {
            // A missing FROM_SHORTCUT extra becomes an empty path. finish runs at the end of this
            // callback, after any next screen has started.
            val path = intent.getStringExtra("FROM_SHORTCUT") ?: ""
            viewModel.getDocumentByPath(path = path, result = { file ->
                if (file != null) {
                    val intent = Intent(this@ActSplash, ActMain::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        putExtra("DATA", file as Serializable)
                    }
                    startActivityForResult(intent, -1, null)
                } else {
                    // When no document is found, a non-launcher action is copied onto a new
                    // ActMain intent, but its extras and data are not. A launcher start goes
                    // through showScreenConfig instead.
                    if (this@ActSplash.intent.action != Intent.ACTION_MAIN) {
                        this@ActSplash.intent.also {
                            val intent = Intent(this, ActMain::class.java).apply {
                                this.action = it.action
                            }
                            startActivityForResult(intent, -1, null)
                        }
                    } else {
                        showScreenConfig()
                    }
                }
                finish()
            })
        }
    }

    /**
     * Picks the first screen whose remote flag is on, in the order intro, language, permission,
     * then ActMain. The permission screen also needs hasStoragePermissions to be false. This
     * method does not finish the activity; its caller does.
     */
    private fun showScreenConfig() {
        FirebaseAnalTool.getInstance(this)
            .trackEvent("FROM_SCREEN", "From icon home")
        if (AppConfigs.getBoolean("show_intro")) {
            val intent = Intent(
                this@ActSplash, ActIntro::class.java
            )
            startActivityForResult(intent, -1, null)
        } else {
            if (AppConfigs.getBoolean("show_language")) {
                // The get start preference is cleared only on the language path.
                PreferencesUtils.putBoolean("get start", false)
                val intent = Intent(
                    this@ActSplash, ActLanguage::class.java
                )
                startActivityForResult(intent, -1, null)
            } else {
                if (AppConfigs.getBoolean("show_permission") && !hasStoragePermissions()) {
                    val intent = Intent(
                        this@ActSplash, ActPermission::class.java
                    )
                    startActivityForResult(intent, -1, null)
                } else {
                    val intent = Intent(
                        this@ActSplash, ActMain::class.java
                    )
                    startActivityForResult(intent, -1, null)
                }
            }
        }
    }
}
