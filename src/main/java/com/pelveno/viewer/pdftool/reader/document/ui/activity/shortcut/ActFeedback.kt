/*
 * Screen of choices around uninstalling the app, where only listeners are wired and view, data and
 * observer setup stay empty. The back arrow, the discover-tools card and the don't-uninstall
 * button finish only inside the showAdsCallback block, so that step always runs before this screen
 * closes. The still-uninstall button also opens the system details page for this app.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity.shortcut

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import com.ellaren.pdfscanner2.screen.premium.PremiumActivity
import com.pelveno.viewer.pdftool.reader.document.databinding.ActivityFeedbackBinding
import com.pelveno.viewer.pdftool.reader.document.ui.activity.ActDocumentBase
import com.pelveno.viewer.pdftool.reader.document.viewmodel.DocumentViewModel

class ActFeedback : ActDocumentBase<ActivityFeedbackBinding, DocumentViewModel>(){
    override fun viewBinding(): ActivityFeedbackBinding {
        return ActivityFeedbackBinding.inflate(LayoutInflater.from(this))
    }

    override fun viewModelClass(): Class<DocumentViewModel> {
        return DocumentViewModel::class.java
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.apply {
            ivBack.setOnClickListener {
                showAdsCallback {
                    finish()
                }
            }

            cardDiscoverTools.setOnClickListener {
                showAdsCallback {
                    finish()
                }
            }

            // The premium card is the only choice that skips showAdsCallback and keeps this screen
            // alive, so leaving PremiumActivity returns here.
            cardTooManyAds.setOnClickListener {
                val intent = Intent(
                    this@ActFeedback,
                    PremiumActivity::class.java
                )
                // A negative request code means no result is delivered back, so this behaves like
                // a plain startActivity.
                startActivityForResult(intent, -1, null)
            }

            btnDontUninstall.setOnClickListener {
                showAdsCallback {
                    finish()
                }
            }

            btnStillUninstall.setOnClickListener {
                showAdsCallback {
                    // The package-scheme URI built from packageName targets this app's own details
                    // page; finish runs right after the launch, so backing out of settings does
                    // not come back here.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", packageName, null)
                    }
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    override fun initObserver() {
    }
}
