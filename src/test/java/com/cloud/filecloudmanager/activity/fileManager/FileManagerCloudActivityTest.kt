package com.cloud.filecloudmanager.activity.fileManager

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cloud.filecloudmanager.R
import com.cloud.filecloudmanager.listener.ObserverInterface
import com.cloud.filecloudmanager.listener.ObserverUtils
import com.cloud.filecloudmanager.listener.eventModel.EvbOpenFile
import com.cloud.filecloudmanager.utlis.PreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileManagerCloudActivityTest {
    private val root = Environment.getExternalStorageDirectory()

    @Before
    fun files() {
        PreferencesHelper.init(RuntimeEnvironment.getApplication())
        File(root, "Docs").mkdirs()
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
        list.measure(0, 0); list.layout(0, 0, 480, 2000)
    }

    private fun rows(activity: Activity): List<TextView> {
        val list = activity.findViewById<RecyclerView>(R.id.rcv_all_file)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById(R.id.tv_title) }
    }

    private fun tap(activity: Activity, name: String) {
        (rows(activity).first { it.text == name }.parent.parent as android.view.View).performClick()
        idle(activity)
    }

    @Test
    fun openFileModeListsKnownTypesFoldersFirstAndPostsTheTappedFile() {
        val opened = mutableListOf<String>()
        val observer = ObserverInterface<Any> { if (it is EvbOpenFile) opened += it.path }
        ObserverUtils.getInstance().registerObserver(observer)
        try {
            val activity = start(FileManagerCloudActivity.OPEN_FILE)
            assertEquals(listOf("Docs", "b.txt", "c.docx"), rows(activity).map { it.text.toString() })
            tap(activity, "Docs")
            assertEquals(listOf("...", "inner.pdf"), rows(activity).map { it.text.toString() })
            tap(activity, "inner.pdf")
            assertEquals(listOf(File(root, "Docs/inner.pdf").path), opened)
        } finally {
            ObserverUtils.getInstance().removeObserver(observer)
        }
    }

    @Test
    fun multiChooseReturnsEverySelectedFileOnDone() {
        val activity = start(FileManagerCloudActivity.MULTI_CHOOSE)
        tap(activity, "b.txt")
        tap(activity, "c.docx")
        assertEquals("2/3", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        activity.findViewById<android.view.View>(R.id.btn_done).performClick()
        val result = shadowOf(activity).resultIntent.getStringArrayListExtra("list file select")
        assertEquals(listOf(File(root, "b.txt").path, File(root, "c.docx").path), result)
        assertEquals(true, activity.isFinishing)
    }
}
