/*
 * Sets up the app on start by forcing light mode, initialising preferences and the database, and
 * restoring a persisted counter. It then listens for ad events, and 500 ms after an ad closes it
 * may ask a non-premium user to go premium. The counter is saved under one preference key and goes
 * up by one on each check. The dialog shows when the counter is 0 or 6, so it appears on the 1st,
 * 7th, 13th and later closes. Premium users return early and leave the counter unchanged.
 */
package com.ellaren.pdfscanner2

import android.content.Intent
import android.os.Handler

import androidx.appcompat.app.AppCompatDelegate

import com.ellaren.pdfscanner2.database.AppDatabase
import com.ellaren.pdfscanner2.dialog.AlertDialog
import com.ellaren.pdfscanner2.screen.premium.PremiumActivity
import com.weldator.baseproject.utils.PreferencesUtils
import com.google.android.gms.ads.ez.EzApplication
import com.google.android.gms.ads.ez.IAPUtils
import com.google.android.gms.ads.ez.observer.MySubject

open class ScanApplication : EzApplication() {
    private var countShowAds = 0
    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        PreferencesUtils.init(this)
        AppDatabase.getInstance(this)
        countShowAds = PreferencesUtils.getInteger("key show dialog premium", 0)
        MySubject.getInstance().attach { action ->
            if (action == "close_ads") {
                // Only the "close_ads" action schedules the premium check, 500 ms later.
                Handler().postDelayed({ validateDialogQuestionPremium() }, 500)
            }
        }
        initOcrListener()
    }
    private fun initOcrListener() {
    }
    private fun validateDialogQuestionPremium() {
        if (IAPUtils.getInstance().isPremium()) return
        if (countShowAds == 0 || countShowAds == 6) {
            try {
                // If currentActivity is null, the !! throws and the empty catch swallows it. The
                // counter is still reset below.
                AlertDialog.ExtendBuilder(currentActivity!!)
                        .setCanOnTouchOutsideValue(false)
                        .setTitle_2(getString(R.string.premium_pro))
                        .setMessage_2(getString(R.string.question_premium_pro))
                        .onSetPositiveButton(resources.getString(R.string.yes)) { _, _ ->
                            try {
                                val activity = currentActivity!!
                                // A negative request code makes this behave like startActivity, so
                                // no result comes back.
                                activity.startActivityForResult(Intent(activity, PremiumActivity::class.java), -1, null)
                            } catch (exception: Exception) {
                            }
                        }
                        .onSetNegativeButton(
                                resources.getString(R.string.remind_later)
                        ) { dialog ->
                            dialog.dismiss()
                        }
                        .build().show()
            } catch (exception: Exception) {
            }
            // The counter resets here and is stored as 1 by the increment below. Five more closes
            // bring it back to 6.
            countShowAds = 0
        }
        PreferencesUtils.putInteger("key show dialog premium", ++countShowAds)
    }
}
