/*
 * Drives the app's notification paths under Robolectric. These are the unique daily jobs
 * Notification_9 and Notification_21, the unlock service's response to ACTION_USER_PRESENT, and
 * the new-file observer that turns downloads and screenshots into notifications. The app-kill
 * service and the fallback worker are covered too. Posted notifications are read through the
 * shadow NotificationManager, and titles are read by inflating each notification's custom content
 * view. Waits pump the main looper while background threads sleep. Tests that watch files mount
 * storage through ProgramRunner first and start the home screen, so the unlock service is running
 * before any file arrives.
 */
package com.pelveno.viewer.pdftool.reader.document.notification

import android.Manifest
import android.app.AppOpsManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import com.pelveno.viewer.pdftool.reader.document.DocumentApplication
import com.pelveno.viewer.pdftool.reader.document.ProgramRunner
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.ui.activity.home.ActMain
import com.pelveno.viewer.pdftool.reader.document.ui.activity.splash.ActSplash
import com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet.widget.SharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.CompletableFuture

/** Daily notifications and the unlock / download / screenshot / app-kill notifications. */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Getters rather than stored values, so each use looks up the shadow and the WorkManager
     * instance afresh.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val work get() = WorkManagerImpl.getInstance(app)

    /**
     * The unique name must have exactly one unfinished job; single throws if there are none or
     * several.
     */
    private fun unfinished(name: String) =
        work.getWorkInfosForUniqueWork(name).get().single { !it.state.isFinished }

    /** Runs the main looper, letting background threads work, until the condition holds. */
    private fun idleUntil(tries: Int = 300, condition: () -> Boolean) {
        // Each round idles, checks, then sleeps 50 ms, so the default 300 tries allow about 15 s
        // before failing.
        repeat(tries) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        error("timed out")
    }

    /**
     * The title is taken from the noti_title view of the inflated custom content, not from the
     * extras.
     */
    private fun title(n: Notification) = n.contentView.apply(app, null).findViewById<TextView>(R.id.noti_title).text.toString()

    /**
     * The shadow of the PendingIntent returns the Intent it was created with, so its component and
     * extras can be checked.
     */
    private fun tapIntent(n: Notification): Intent = shadowOf(n.contentIntent).savedIntent

    /** Starts the home screen with notifications allowed; its unlock service is created and started. */
    private fun startHomeAndService(): UnlockDetectionService {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The home screen is set up, then paused and stopped, as if the user had left it.
        Robolectric.buildActivity(ActMain::class.java).setup().pause().stop()
        // the process goes to the background (set here: the process lifecycle owner, a static, stays with the first test's Application)
        DocumentApplication.isAppInForeground = false
        // Drains the queue of started services, skipping the others, until it reaches the intent
        // aimed at UnlockDetectionService; first throws if that intent is never found.
        val start = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == UnlockDetectionService::class.java.name }
        // Builds the service from that intent and runs onCreate, then onStartCommand with flags 0
        // and start id 1.
        return Robolectric.buildService(UnlockDetectionService::class.java, start).create().startCommand(0, 1).get()
            .also { shadowOf(Looper.getMainLooper()).idle() } // its observer starts on the main thread
    }

    /**
     * When granted, MODE_ALLOWED is passed to the mount; otherwise MODE_DEFAULT is passed. The
     * download test expects the all-files flag to be set after MODE_ALLOWED.
     */
    private fun storage(granted: Boolean = true) =
        ProgramRunner.mountStorage(app, if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_DEFAULT)

    /** A file arrives: the media index tells its observers of the file's row. */
    private fun arrive(file: File, bytes: Int) {
        file.parentFile!!.mkdirs()
        // Fills the file with that many 'x' bytes; the tests below use 2000 and 4000.
        file.writeBytes(ByteArray(bytes) { 'x'.code.toByte() })
        ProgramRunner.announceFile(app, file)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)) // the observer's debounce
    }

    @Test
    fun dailyWorkPostsItsNotificationAndQueuesTheNextOne() {
        // No setup step queues this job, so it must already exist once the app has started.
        val first = unfinished("Notification_9")
        // Runs the job now instead of waiting for its initial delay.
        work.startWork(first.id.toString())
        // The `!= false` also ends the wait when the lookup returns null.
        idleUntil { work.getWorkInfoById(first.id).get()?.state?.isFinished != false } // finished, or replaced by the next

        // Exactly one notification is posted on the daily channel. It is titled notification_title
        // and opens the splash screen.
        val posted = notifications.allNotifications.single { it.channelId == "daily_notification" }
        assertEquals(app.getString(R.string.notification_title), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(ActSplash::class.java.name, tapIntent(posted).component?.className)
        val next = unfinished("Notification_9")
        // A new job must take the finished job's place under the same name, in the ENQUEUED state
        // and carrying the name as a tag; it must also be due at the next 9:00.
        assertTrue(next.id != first.id && next.state == WorkInfo.State.ENQUEUED && "Notification_9" in next.tags)
        assertNextAt(9, next.id)
    }

    @Test
    fun startQueuesTheDailyWorkForTheNext9And21() {
        assertNextAt(9, unfinished("Notification_9").id)
        assertNextAt(21, unfinished("Notification_21").id)
    }

    /** The work runs at the first hour:00 not before the time it was queued. */
    private fun assertNextAt(hour: Int, id: UUID) {
        // The stored spec is read on a pool thread through supplyAsync, and the test blocks on
        // get() for the result.
        val spec = CompletableFuture.supplyAsync { work.workDatabase.workSpecDao().getWorkSpec(id.toString()) }.get()
        // Worked example: a job queued at 10:15 for hour 9 first gets 9:00 the same day, which is
        // earlier, so it moves to 9:00 the next day. A job queued at 08:00 keeps 9:00 the same
        // day.
        val due = Calendar.getInstance().apply {
            timeInMillis = spec.periodStartTime
            set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            if (timeInMillis < spec.periodStartTime) add(Calendar.DAY_OF_YEAR, 1)
        }.timeInMillis
        // The due time is periodStartTime plus initialDelay, and it must land within 2 s of the
        // computed hour.
        assertTrue("due ${spec.periodStartTime + spec.initialDelay}, expected $due",
            Math.abs(spec.periodStartTime + spec.initialDelay - due) < 2000)
    }

    @Test
    fun unlockPostsTheNextNotificationAtMostEvery30Minutes() {
        // Storage access is left ungranted in this test.
        storage(granted = false)
        startHomeAndService()
        assertNotNull(notifications.getNotification(1002)) // the service's document-types notification

        // An unlock broadcast posts notification 1001 on the unlock channel, titled noti_title1,
        // and tapping it opens the splash screen.
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        shadowOf(Looper.getMainLooper()).idle()
        val unlock = notifications.getNotification(1001)
        assertEquals("unlock_detection_channel", unlock.channelId)
        assertEquals(app.getString(R.string.noti_title1), title(unlock))
        assertEquals(ActSplash::class.java.name, tapIntent(unlock).component?.className)

        // A second unlock straight away falls within the 30-minute window, so the stored count
        // stays at 1.
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, SharedPrefs(app).getNotification1Count())
    }

    @Test
    fun newDownloadAndScreenshotPostTheirNotifications() {
        val storage = storage()
        val service = startHomeAndService()
        // Mounting with MODE_ALLOWED must leave the all-files access flag set in the app's
        // preferences.
        assertTrue(SharedPrefs(app).getAccessAllFilePermission())

        val report = File(storage, "Download/report.pdf")
        // A 2000-byte PDF in Download posts notification 5001, whose tap carries the file's path
        // in FROM_SHORTCUT.
        arrive(report, 2000)
        val download = notifications.getNotification(5001)
        assertEquals(app.getString(notiDownload.title), title(download))
        assertEquals(report.path, tapIntent(download).getStringExtra("FROM_SHORTCUT"))

        val shot = File(storage, "Pictures/Screenshots/Screenshot_1.png")
        // A file under Pictures/Screenshots posts notification 5002, titled with the file's name.
        arrive(shot, 4000)
        val screenshot = notifications.getNotification(5002)
        assertEquals(shot.name, title(screenshot))
        assertEquals(shot.path, tapIntent(screenshot).getStringExtra("FROM_SHORTCUT"))

        arrive(File(storage, "Download/notes.bin"), 2000) // neither a document nor a screenshot
        // Since 5001 still carries the report's path, the .bin file did not replace it.
        assertEquals(report.path, tapIntent(notifications.getNotification(5001)).getStringExtra("FROM_SHORTCUT"))

        service.onDestroy() // the observer stops with the service
        arrive(File(storage, "Download/late.pdf"), 2000)
        // After the service is destroyed, a new PDF leaves 5001 unchanged.
        assertEquals(report.path, tapIntent(notifications.getNotification(5001)).getStringExtra("FROM_SHORTCUT"))
    }

    @Test
    fun closingTheTaskPostsTheAppKillNotification() {
        // The service is created but not started, and nothing is posted until onTaskRemoved.
        val service = Robolectric.buildService(AppKillDetectionService::class.java).create().get()
        assertNull(notifications.getNotification(AppKillDetectionService.NOTIFICATION_ID))
        service.onTaskRemoved(Intent())
        val posted = notifications.getNotification(AppKillDetectionService.NOTIFICATION_ID)
        assertEquals(app.getString(R.string.noti_title11), title(posted))
        assertEquals(ActSplash::class.java.name, tapIntent(posted).component?.className)
    }

    @Test
    fun fallbackWorkerPostsTheDownloadNotification() {
        val storage = storage()
        // A plain one-time request for the fallback worker, enqueued directly rather than through
        // the service.
        val worker = WorkManagerImpl.getInstance(app).let {
            androidx.work.OneTimeWorkRequestBuilder<UnlockDetectionWorker>().build().also { r -> it.enqueue(r) }
        }
        work.startWork(worker.id.toString()) // as the system's job scheduler does
        // The wait continues until the worker is RUNNING; the sleep and the idle then let it
        // attach its observer on the main looper before the file arrives.
        idleUntil { work.getWorkInfoById(worker.id).get().state == WorkInfo.State.RUNNING }
        Thread.sleep(500) // the worker starts observing, on the main thread
        shadowOf(Looper.getMainLooper()).idle()
        arrive(File(storage, "Download/sheet.xlsx"), 2000)
        assertEquals("download_detection_channel", notifications.getNotification(5001).channelId)
        // 1000 tries at 50 ms each is about 50 s, longer than the worker's 30 s.
        idleUntil(tries = 1000) { work.getWorkInfoById(worker.id).get().state == WorkInfo.State.SUCCEEDED } // after its 30 s
    }
}
