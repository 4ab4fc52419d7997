/*
 * Sets up the application process. It stores itself as a static instance, initialises the
 * preference stores and applies the saved or system night mode. It then starts Koin with the tool
 * and app modules and queues two one-time notification jobs. A shared static flag tracks
 * foreground state: the base class's app-foreground callback sets it, and a lifecycle pause clears
 * it. Each launch recomputes the delay to the next 9:00 and 21:00 and replaces any pending job
 * under the same tag, so each hour slot keeps only one queued job.
 */
package com.pelveno.viewer.pdftool.reader.document

import android.content.Context

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.cloud.filecloudmanager.utlis.PreferencesHelper
import com.ellaren.pdfscanner2.ScanApplication
import com.ellaren.pdfscanner2.di.appModule
import com.ellaren.pdftoolmodule.di.toolModule
import com.pelveno.viewer.pdftool.reader.document.schedule.NotificationWorker
import com.pelveno.viewer.pdftool.reader.document.utils.PreferencesUtils

import java.util.Calendar
import java.util.concurrent.TimeUnit

import office.file.ui.MyLibApplication

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

open class DocumentApplication : MyLibApplication(), DefaultLifecycleObserver {

    companion object {
        private const val TAG = "DocumentReader"
        @JvmStatic
        var INSTANCE: DocumentApplication? = null
            private set
        var isAppInForeground = false
    }

    override fun onCreate() {
        super<MyLibApplication>.onCreate()
        // Only the first instance is stored; a later onCreate leaves the existing reference in
        // place.
        if (INSTANCE == null) {
            INSTANCE = this
        }

        PreferencesUtils.init(this)
        PreferencesHelper.init(this@DocumentApplication)
        ScanApplication()
        com.weldator.baseproject.utils.PreferencesUtils.init(this)
        // Reads a saved preference flag, so it comes after the preference init calls above.
        setupNightMode()
        setupKoin()

        // Ensure notifications are scheduled at 9:00 AM and 9:00 PM
        scheduleDailyNotifications()
    }

    override fun onAppForeground() {
        super.onAppForeground()
        isAppInForeground = true
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
        // Any lifecycle pause marks the app as not in the foreground until the next app-foreground
        // callback.
        if (isAppInForeground) {
            isAppInForeground = false
        }
    }

    /**
     * The saved IS_NIGHT_MODE flag wins. When no flag is stored, the system setting is the
     * default, so a device in dark mode with nothing saved gets MODE_NIGHT_YES.
     */
    private fun setupNightMode() {
        AppCompatDelegate.setDefaultNightMode(
            if (PreferencesUtils.getBoolean(
                    "IS_NIGHT_MODE",
                    isDarkTheme()
                )
            )
                AppCompatDelegate.MODE_NIGHT_YES
            else
                AppCompatDelegate.MODE_NIGHT_NO
        )
    }

    private fun isDarkTheme(): Boolean {
        // Masks uiMode down to its night bits, so both UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED count as light.
        return when (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) {
            android.content.res.Configuration.UI_MODE_NIGHT_YES -> true
            else -> false
        }
    }

    private fun setupKoin() {
        // Koin's global context can be started once per process, which is why this runs only from
        // onCreate.
        startKoin {
            androidContext(this@DocumentApplication)
            modules(toolModule, appModule)
        }
    }

    private fun scheduleDailyNotifications() {
        // Schedule 9:00 AM
        scheduleWorkerAtHour(9, "Notification_9")
        // Schedule 9:00 PM
        scheduleWorkerAtHour(21, "Notification_21")
    }

    private fun scheduleWorkerAtHour(hour: Int, tag: String) {
        val delay = calculateDelayTo(hour)
        val workRequest = OneTimeWorkRequest.Builder(NotificationWorker::class.java)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .addTag(tag)
            .build()

        val wm = WorkManager.getInstance(applicationContext)
        // Cancelling by tag also drops jobs carrying the same tag that were queued outside this
        // unique name. REPLACE then swaps any pending unique work of that name for the new
        // request.
        wm.cancelAllWorkByTag(tag)
        wm.enqueueUniqueWork(
            tag,
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }

    /**
     * Returns milliseconds until the next occurrence of hour:00:00. At 10:30, hour 9 has already
     * passed today, so the target moves to 9:00 tomorrow: 22.5 h, or 81,000,000 ms. Hour 21 is
     * 10.5 h away, or 37,800,000 ms.
     */
    private fun calculateDelayTo(hour: Int): Long {
        val now = Calendar.getInstance()
        val scheduled = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // When the target equals the current instant, before() is false, so the delay is 0 and the
        // job runs at once.
        if (scheduled.before(now)) {
            scheduled.add(Calendar.DAY_OF_YEAR, 1)
        }
        return scheduled.timeInMillis - now.timeInMillis
    }
}
