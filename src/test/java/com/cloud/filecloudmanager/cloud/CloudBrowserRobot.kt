package com.cloud.filecloudmanager.cloud

import android.app.Activity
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
import java.nio.file.Files

/** Drives a cloud browser screen as a person would, against a loopback server. */
class CloudBrowserRobot {
    val root: File = Files.createTempDirectory("cloud").toFile()
    val server: LoopbackServer = LoopbackServer.startLocal(root)
    lateinit var activity: Activity

    init {
        PreferencesHelper.init(RuntimeEnvironment.getApplication())
        ObserverUtils::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    fun stop() {
        server.stop()
        System.clearProperty(LoopbackServer.SETTING)
    }

    private fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        val list = activity.findViewById<RecyclerView>(R.id.rcv_file)
        list.measure(0, 0); list.layout(0, 0, 480, 3000)
    }

    fun waitFor(what: String, condition: () -> Boolean) {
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
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    }

    fun refresh() {
        val layout = activity.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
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
}
