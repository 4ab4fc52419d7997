/*
 * Tests FileManagerCloudActivity over a storage root that holds a folder with one pdf, plus a txt,
 * a docx and a .bin file. The first test reaches the browser from the home screen's settings
 * sheet, then checks the listing, entering a folder, and that a tapped file is posted as
 * EvbOpenFile. The second picks two files in multi-choose mode and reads them back from the result
 * intent. The helpers idle the main looper and lay out the list so its rows exist, then read and
 * click rows by their title text.
 */
package com.cloud.filecloudmanager.activity.fileManager

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cloud.filecloudmanager.R
import com.cloud.filecloudmanager.listener.ObserverInterface
import com.cloud.filecloudmanager.listener.ObserverUtils
import com.cloud.filecloudmanager.listener.eventModel.EvbOpenFile
import com.cloud.filecloudmanager.utlis.PreferencesHelper
import com.pelveno.viewer.pdftool.reader.document.ProgramRunner
import com.pelveno.viewer.pdftool.reader.document.ui.activity.home.ActMain
import com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet.SettingAppBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import com.pelveno.viewer.pdftool.reader.document.R as AppR

@RunWith(RobolectricTestRunner::class)
class FileManagerCloudActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * root comes from ProgramRunner.mountStorage with app ops allowed; every file the tests expect
     * is written below it.
     */
    private val root = ProgramRunner.mountStorage(app, AppOpsManager.MODE_ALLOWED)

    @Before
    fun files() {
        PreferencesHelper.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        File(root, "Docs").mkdirs()
        // skip.bin is written but is absent from the expected listings, while the folder and the
        // pdf, txt and docx files are shown, the folder first.
        File(root, "Docs/inner.pdf").writeText("%PDF")
        File(root, "b.txt").writeText("b")
        File(root, "c.docx").writeText("c")
        File(root, "skip.bin").writeText("x")
    }

    private fun start(action: String): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FileManagerCloudActivity::class.java).setAction(action)
        val activity = Robolectric.buildActivity(FileManagerCloudActivity::class.java, intent).setup().get()
        idle(activity)
        return activity
    }

    private fun idle(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.rcv_all_file)
        // A RecyclerView adds child views only when laid out. Measuring with unspecified specs and
        // a 2000-pixel-tall layout lets every row of these few files be created, so rows sees them
        // all.
        list.measure(0, 0); list.layout(0, 0, 480, 2000)
    }

    private fun rows(activity: Activity): List<TextView> {
        val list = activity.findViewById<RecyclerView>(R.id.rcv_all_file)
        // Only attached children are read, so rows follows what is laid out, not the adapter's
        // full data.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById(R.id.tv_title) }
    }

    private fun tap(activity: Activity, name: String) {
        (rows(activity).first { it.text == name }.parent.parent as android.view.View).performClick()
        idle(activity)
    }

    /** The local file browser from the start: home gear -> Settings -> Browse files, then the tapped file goes to the home screen (EvbOpenFile), which opens it. */
    @Test
    fun settingsBrowseListsKnownTypesFoldersFirstAndPostsTheTappedFile() {
        val home = Robolectric.buildActivity(ActMain::class.java).setup()
        val main = home.get()
        main.findViewById<View>(AppR.id.ivSettings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<SettingAppBottomSheet>().single()
        sheet.requireView().findViewById<View>(AppR.id.llbrowse).performClick()
        val browse = shadowOf(main).nextStartedActivity
        assertEquals(FileManagerCloudActivity.OPEN_FILE, browse.action)

        val activity = Robolectric.buildActivity(FileManagerCloudActivity::class.java, browse).setup().get()
        idle(activity)
        assertEquals(listOf("Docs", "b.txt", "c.docx"), rows(activity).map { it.text.toString() })
        tap(activity, "Docs")
        // Inside a folder the first row is "...", ahead of the folder's files.
        assertEquals(listOf("...", "inner.pdf"), rows(activity).map { it.text.toString() })
        val opened = mutableListOf<String>()
        // Registered after browsing and just before the file tap, so only that tap's event lands
        // in opened.
        ObserverUtils.getInstance().registerObserver(ObserverInterface<Any> { if (it is EvbOpenFile) opened += it.path })
        tap(activity, "inner.pdf")
        assertEquals(listOf(File(root, "Docs/inner.pdf").path), opened)
        home.pause().stop().destroy()
    }

    @Test
    fun multiChooseReturnsEverySelectedFileOnDone() {
        val activity = start(FileManagerCloudActivity.MULTI_CHOOSE)
        tap(activity, "b.txt")
        tap(activity, "c.docx")
        assertEquals("2/3", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        activity.findViewById<android.view.View>(R.id.btn_done).performClick()
        // The chosen paths come back under "list file select" in tap order, and the screen
        // finishes.
        val result = shadowOf(activity).resultIntent.getStringArrayListExtra("list file select")
        assertEquals(listOf(File(root, "b.txt").path, File(root, "c.docx").path), result)
        assertEquals(true, activity.isFinishing)
    }
}
