/*
 * Lets the user pick an app language, then saves it and routes them onward. The adapter's
 * selection drives a live preview of two header strings and a throttled native-ad refresh, and the
 * done button is blocked until a language has been chosen. After a full-screen ad closes or fails,
 * the choice is stored and handelScreen sends the user to the main screen or to a permission step.
 * The launch intent's action is forwarded to whichever screen opens next, and the FROM_MAIN extra
 * both shows the back button and skips the permission step.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity.language

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.weldator.baseproject.activity.NoViewModel
import com.weldator.baseproject.utils.PreferencesUtils
import com.google.android.gms.ads.ez.listenner.NativeAdListener
import com.google.android.gms.ads.ez.nativead.AdmobNativeFullView
import com.google.android.gms.ads.ez.remote.AppConfigs
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.databinding.ActivityLanguageBinding
import com.pelveno.viewer.pdftool.reader.document.ui.activity.ActDocumentBase
import com.pelveno.viewer.pdftool.reader.document.ui.activity.home.ActMain
import com.pelveno.viewer.pdftool.reader.document.ui.activity.permission.ActPermission
import com.pelveno.viewer.pdftool.reader.document.ui.adapter.LanguageAdapter
import com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet.AccessPermissionBottomSheet
import java.util.Locale

class ActLanguage : ActDocumentBase<ActivityLanguageBinding, NoViewModel>() {
    /**
     * Starts at 0, so the first language tap always reloads the ad.
     */
    private var lastAdRefreshTime: Long = 0
    /**
     * Read once on first access; false when the extra is absent.
     */
    private val fromMain: Boolean by lazy {
        intent.getBooleanExtra("FROM_MAIN", false)
    }

    companion object {
        const val KEY_SELECTED_LANGUAGE = "selected_language"
        fun start(context: Context, fromMain: Boolean = false) {
            context.startActivity(
                Intent(context, ActLanguage::class.java).apply {
                    putExtra("FROM_MAIN", fromMain)
                }
            )
        }
    }

    private val languageAdapter = LanguageAdapter()
    override fun viewBinding(): ActivityLanguageBinding =
        ActivityLanguageBinding.inflate(LayoutInflater.from(this))

    override fun viewModelClass(): Class<NoViewModel> = NoViewModel::class.java

    override fun initView() {
        // An empty selection makes the done button do nothing until the user taps a language.
        languageAdapter.languageSelected = ""
        // Previews the header in English until a language is picked; updateLanguageUI ignores
        // empty codes.
        updateLanguageUI("en")
        binding.ivBack.visibility = if (fromMain) View.VISIBLE else View.GONE
        // The spinner replaces the done button until the banner ad loads or fails.
        showLoadingDone(true)
        binding.adsNative.nativeAdListener = object : NativeAdListener() {
            override fun onError() {
                showLoadingDone(false)
            }

            override fun onLoaded(nativeAd: RelativeLayout?) {
                showLoadingDone(false)
            }
        }
        binding.adsNative.loadAd()
        languageAdapter.listener = {
            updateLanguageUI(languageAdapter.languageSelected)
            showLoadingDone(true)
            // The 1 s spinner is hidden again only while the activity is still alive, so views
            // aren't touched after finish.
            binding.ivDone.postDelayed({
                if (!isFinishing)
                    showLoadingDone(false)
            }, 1000)
            // Reload the native ad at most once every 5 seconds
            val currentTime = System.currentTimeMillis()
            // With a refresh at 8000 ms and a tap at 12000 ms, the gap is 4000, so no reload
            // happens; a tap at 13500 ms reloads it.
            if (currentTime - lastAdRefreshTime > 5000) {
                binding.adsNative.reloadAd()
                lastAdRefreshTime = currentTime
            }
        }
        binding.rvLanguage.adapter = languageAdapter
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.ivDone.setOnClickListener {
            // Only an empty string blocks; a null selection passes and is saved as "".
            if (languageAdapter.languageSelected?.isEmpty() == true) return@setOnClickListener
            showLoadingDone(true)
            binding.ivDone.postDelayed({
                if (!isFinishing)
                    // onLoaded does nothing, so the flow continues only when the ad errors or the
                    // user closes it.
                    AdmobNativeFullView.show(
                        this@ActLanguage,
                        "native_language",
                        object : NativeAdListener() {
                            override fun onLoaded(nativeAd: RelativeLayout?) {
                            }

                            override fun onError() {
                                saveLanguageAndProceed()
                            }

                            override fun clickCloseAd() {
                                super.clickCloseAd()
                                saveLanguageAndProceed()
                            }
                        })
            }, 1000)
        }
    }

    private fun showLoadingDone(isLoading: Boolean) {
        binding.ivDone.isVisible = !isLoading
        binding.progressDone.isVisible = isLoading
    }

    /**
     * Persists the code before handelScreen applies it, so the stored and applied languages match.
     */
    fun saveLanguageAndProceed() {
        PreferencesUtils.putString(
            KEY_SELECTED_LANGUAGE,
            languageAdapter.languageSelected ?: ""
        )
        handelScreen()
    }

    private fun handelScreen() {
        updateResources(languageAdapter.languageSelected ?: "")
        // Coming from the main screen or already holding storage access goes straight to ActMain
        // and clears the back stack.
        if (fromMain || hasStoragePermissions()) {
            startActivity(Intent(this, ActMain::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                action = intent.action
            })
            finish()
        } else {
            // A remote flag picks the full-screen permission activity over the bottom sheet.
            val isShowPermission = AppConfigs.getBoolean("show_permission")
            if (isShowPermission) {
                startActivity(Intent(this, ActPermission::class.java).apply {
                    action = intent.action
                })
                finish()
            } else {
                showBottomSheetPermission()
            }
        }
    }

    private fun showBottomSheetPermission() {
        if (hasStoragePermissions()) {
            startActivity(Intent(this, ActMain::class.java).apply {
                action = intent.action
            })
        } else {
            val sheet = AccessPermissionBottomSheet.newInstance()
            // ActMain opens only from the permission-request callback, so dismissing the sheet
            // leaves the user here.
            sheet.setAccessListener {
                requestPermissions {
                    startActivity(Intent(this@ActLanguage, ActMain::class.java).apply {
                        action = intent.action
                    })
                    finish()
                }
            }
            sheet.show(supportFragmentManager, AccessPermissionBottomSheet::class.java.name)
        }
    }

    /**
     * Builds a context for the chosen locale and sets the process default locale, so the title
     * texts can be redrawn without recreating the activity.
     */
    private fun updateLanguageUI(langCode: String) {
        if (langCode.isEmpty()) return
        val config = resources.configuration
        val locale = Locale(langCode)
        Locale.setDefault(locale)
        config.setLocale(locale)
        val localizedContext = createConfigurationContext(config)
        binding.tvTitle.text = localizedContext.getString(R.string.txt_please_select_language)
        binding.tvTitleToolbar.text = localizedContext.getString(R.string.app_name)
    }

    override fun initData() {
    }

    override fun initObserver() {
    }

    override fun initListener() {
    }
}
