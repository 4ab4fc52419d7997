/*
 * Test helper shared by the cloud browser tests: it serves a fresh temporary folder through a
 * LoopbackServer and drives the screen held in activity. Every action and check goes through
 * settle, which advances the main looper and lays out the list so its rows can be read.
 * triesEachJob and cancelsADownload are scripted runs that a test calls with its cloud's folder
 * and a function that starts the screen; stop must run after each test.
 */
package com.cloud.filecloudmanager.cloud

import android.app.Activity
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cloud.filecloudmanager.R
import com.cloud.filecloudmanager.dialog.DialogMessage
import com.cloud.filecloudmanager.listener.ObserverUtils
import com.cloud.filecloudmanager.utlis.PreferencesHelper
import loopback.LoopbackServer
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.io.IOException
import java.nio.file.Files

/** Drives a cloud browser screen as a person would, against a loopback server. */
class CloudBrowserRobot {
    val root: File = Files.createTempDirectory("cloud").toFile()
    val server: LoopbackServer = LoopbackServer.startLocal(root)
    /**
     * Must be set before any action; the two scripts assign it from start, and tests may set it
     * directly.
     */
    lateinit var activity: Activity
    /**
     * Written by the test thread in stop and read by the server's handler thread, so the slow
     * response stops writing once stop has run.
     */
    @Volatile private var stopped = false

    init {
        PreferencesHelper.init(RuntimeEnvironment.getApplication())
        // Sets the private static instance of ObserverUtils to null by reflection, so observers
        // registered through it in an earlier test are no longer held there.
        ObserverUtils::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    fun stop() {
        stopped = true
        server.stop()
        System.clearProperty(LoopbackServer.SETTING)
    }

    private fun settle() {
        // idleFor moves the looper clock 100 ms ahead, so posts delayed up to that long run too,
        // not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        val list = activity.findViewById<RecyclerView>(R.id.rcv_file)
        list.measure(0, 0); list.layout(0, 0, 480, 3000)
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        // Wall-clock time is used because background work needs real time, and the 20 ms sleep
        // lets it run between checks. The condition is tested before the deadline, so a
        // last-moment success still passes.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            settle()
            if (condition()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    fun rows(): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.rcv_file)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }
    }

    private fun row(name: String): View {
        settle()
        val list = activity.findViewById<RecyclerView>(R.id.rcv_file)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_title).text == name }
    }

    fun tap(name: String) {
        row(name).performClick()
    }

    fun menu(name: String, item: Int) {
        row(name).findViewById<View>(R.id.im_more).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The popup's item listener is called with the item found by id, as a real menu click
        // would call it.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    }

    fun refresh() {
        val layout = activity.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // mListener is the layout's private refresh listener; calling onRefresh directly does what
        // a pull-down gesture ends in, without the gesture.
        val field = layout.javaClass.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(layout) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    fun tool(id: Int) {
        activity.findViewById<View>(id).performClick()
    }

    /** Types into the name dialog and presses OK. */
    fun enterName(text: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.edt_input_name).text = text
        dialog.findViewById<View>(R.id.tv_ok).performClick()
    }

    /** Presses OK on the confirmation shown last. */
    fun confirm() {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (activity as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<DialogMessage>().last()
        dialog.requireView().findViewById<View>(R.id.tv_positive).performClick()
    }

    /**
     * Each job in turn, as a person tries them, against [cloud] (this cloud's folder on the server):
     * list, new folder, rename (extension kept), refresh, share link, copy and paste into a folder,
     * open folder, download, upload, cut and paste back at the root, delete, log out.
     */
    fun triesEachJob(cloud: File, start: () -> Activity) {
        File(cloud, "Docs").mkdirs()
        File(cloud, "b.txt").writeText("bee")
        File(cloud, "skip.bin").writeText("x")
        activity = start()
        waitFor("list") { rows() == listOf("Docs", "b.txt") }

        tool(R.id.iv_add_folder); enterName("New")
        waitFor("new folder") { File(cloud, "New").isDirectory && "New" in rows() }

        menu("b.txt", R.id.menu_rename); enterName("renamed")
        // enterName gets only "renamed" and the file becomes renamed.txt, so the extension is
        // kept.
        waitFor("rename") { File(cloud, "renamed.txt").takeIf { it.isFile }?.readText() == "bee" && "renamed.txt" in rows() }

        refresh()
        // Compared as a set, since this check does not fix the order after a refresh.
        waitFor("refresh") { rows().toSet() == setOf("Docs", "New", "renamed.txt") }

        menu("renamed.txt", R.id.menu_share_link)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        waitFor("link") { clipboard.primaryClip?.getItemAt(0)?.text?.startsWith(server.url()) == true }

        menu("renamed.txt", R.id.menu_copy)
        tap("New"); waitFor("open folder") { rows().isEmpty() }
        tool(R.id.iv_paste)
        // After copy and paste, both the original at the root and the copy inside New must exist,
        // and New lists only the copy.
        waitFor("copy") { File(cloud, "New/renamed.txt").takeIf { it.isFile }?.readText() == "bee" && File(cloud, "renamed.txt").isFile && rows() == listOf("renamed.txt") }

        tap("renamed.txt"); confirm()
        val saved = File(Environment.getExternalStorageDirectory(), "Download/" + activity.getString(R.string.folder_save) + "/renamed.txt")
        waitFor("download") { saved.takeIf { it.isFile }?.readText() == "bee" }

        val upload = File(Environment.getExternalStorageDirectory(), "up.pdf").apply { writeText("%PDF up") }
        tool(R.id.im_upload)
        // The upload picker's start-for-result is answered with RESULT_OK and the path under "list
        // file select", the key the file chooser returns.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("list file select", arrayListOf(upload.path)))
        waitFor("upload") { File(cloud, "New/up.pdf").takeIf { it.isFile }?.readText() == "%PDF up" && "up.pdf" in rows() }

        menu("up.pdf", R.id.menu_cut)
        activity.onBackPressed(); waitFor("back to root") { "Docs" in rows() }
        tool(R.id.iv_paste)
        waitFor("cut") { File(cloud, "up.pdf").isFile && !File(cloud, "New/up.pdf").exists() && "up.pdf" in rows() }

        menu("up.pdf", R.id.menu_delete); confirm()
        waitFor("delete") { !File(cloud, "up.pdf").exists() && "up.pdf" !in rows() }

        tool(R.id.iv_logout); confirm()
    }

    /**
     * The server sends big.pdf slowly at [route] (with [headers]); its download starts, and Cancel on
     * the progress notification stops it: the notification then tells that the download failed.
     */
    fun cancelsADownload(cloud: File, route: String, vararg headers: Pair<String, String>, start: () -> Activity) {
        val size = 200 * 1024
        // The file is 200 KiB, sent in 100 chunks of 2048 bytes with 40 ms between them, about 4 s
        // in all, so the download is still running when Cancel is sent.
        File(cloud, "big.pdf").writeBytes(ByteArray(size))
        server.handle(route) { ex, _, _ ->
            headers.forEach { (name, value) -> ex.responseHeaders.add(name, value) }
            ex.sendResponseHeaders(200, size.toLong())
            try {
                // Once stopped is set, the remaining chunks are skipped. An IOException, as when
                // the client drops the connection, ends the response quietly.
                ex.responseBody.use { out -> repeat(100) { if (!stopped) { out.write(ByteArray(size / 100)); out.flush(); Thread.sleep(40) } } }
            } catch (e: IOException) { }
        }
        activity = start()
        waitFor("list") { rows() == listOf("big.pdf") }
        tap("big.pdf"); confirm()
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        // Progress strictly between 0 and 100 means bytes have arrived but the download is not
        // done.
        waitFor("progress") { notifications.getNotification(DOWNLOAD)?.let { shadowOf(it).progress } in 1..99 }
        // The notification's first action is sent, as a press on Cancel.
        notifications.getNotification(DOWNLOAD).actions[0].actionIntent.send()
        val failed = activity.getString(R.string.cloud_download_fail, "big.pdf")
        waitFor("cancel") { shadowOf(notifications.getNotification(DOWNLOAD)).contentTitle == failed }
    }

    private companion object {
        const val DOWNLOAD = 11112
    }
}
