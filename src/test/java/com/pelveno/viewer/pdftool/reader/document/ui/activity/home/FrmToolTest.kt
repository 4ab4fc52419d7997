package com.pelveno.viewer.pdftool.reader.document.ui.activity.home

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ellaren.pdftoolmodule.TestFiles
import com.ellaren.pdftoolmodule.TestFiles.idleUntil
import com.ellaren.pdftoolmodule.activity.MergeActivity
import com.pelveno.viewer.pdftool.reader.document.ProgramRunner
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.database.repository.DocumentDatabaseRepository
import com.pelveno.viewer.pdftool.reader.document.model.PdfToolType
import com.weldator.ezpdflib.activity.PdfDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** A tool from ActMain's Tools tab (J34-J41): behind the host's ad gate, its output opened in the viewer and listed. */
@RunWith(RobolectricTestRunner::class)
class FrmToolTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun mergeWaitsForTheAdGateThenItsOutputOpensInTheViewerAndIsListed() {
        val download = File(ProgramRunner.mountStorage(app, AppOpsManager.MODE_ALLOWED), "Download")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        TestFiles.pdf(File(download, "one.pdf"), 1)
        TestFiles.pdf(File(download, "two.pdf"), 2)
        val main = Robolectric.buildActivity(ActMain::class.java).setup().get()
        main.findViewById<View>(R.id.nav_tools).performClick()
        val tools = main.findViewById<RecyclerView>(R.id.rv_pdf_tools)
        tools.scrollToPosition(PdfToolType.values().indexOf(PdfToolType.MERGE_PDF))
        idleUntil { tools.findViewHolderForAdapterPosition(PdfToolType.values().indexOf(PdfToolType.MERGE_PDF)) != null }
        tools.findViewHolderForAdapterPosition(PdfToolType.values().indexOf(PdfToolType.MERGE_PDF))!!.itemView.performClick()

        // the ad gate first: the tool starts once its full-screen ad is closed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(shadowOf(main).peekNextStartedActivity())
        main.window.decorView.findViewById<View>(R.id.iconCenter).performClick()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val request = shadowOf(main).nextStartedActivity
        assertEquals(MergeActivity::class.java.name, request.component!!.className)

        val merge = Robolectric.buildActivity(MergeActivity::class.java, request).setup().get()
        merge.findViewById<Button>(R.id.btn_tool_pick).performClick()
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        for (name in listOf("one.pdf", "two.pdf")) {
            val position = (0 until picker.listView.adapter.count).first { picker.listView.adapter.getItem(it) == name }
            picker.listView.performItemClick(null, position, position.toLong())
        }
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        merge.findViewById<Button>(R.id.btn_tool_done).performClick()
        idleUntil { merge.isFinishing }
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(merge).resultIntent)

        val output = shadowOf(merge).resultIntent.getStringExtra("file path")!!
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val viewer = shadowOf(main).nextStartedActivity
        assertEquals(PdfDetailActivity::class.java.name, viewer.component!!.className)
        assertEquals(output, viewer.data!!.path)
        assertEquals(listOf("one 1", "two 1", "two 2"), TestFiles.texts(output))
        idleUntil { runBlocking { DocumentDatabaseRepository.getInstance(app).getDocumentByPath(output) } != null }
    }
}
