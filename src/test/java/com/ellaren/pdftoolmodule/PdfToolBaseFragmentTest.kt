/*
 * Tests the shared tool flow of PdfToolBaseFragment through a bare subclass whose binding is an
 * empty FrameLayout and whose setup hooks do nothing. Each test puts PDFs in the Download folder
 * and starts a tool call. It picks a file by name from the list dialog that appears, then follows
 * the next dialog, a toast or the view model's LiveData. Split must write one file per typed range
 * and ask to open the first. A password-protected file must be refused with a toast, while the
 * picker stays the latest dialog.
 */
package com.ellaren.pdftoolmodule

import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.ellaren.pdftoolmodule.TestFiles.idleUntil
import com.weldator.baseproject.activity.NoViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PdfToolBaseFragmentTest {
    /**
     * A minimal concrete fragment: the base class needs a binding and a view model class. The
     * hooks are empty, so only base-class behaviour is exercised.
     */
    class ToolFragment : PdfToolBaseFragment<ViewBinding, NoViewModel>() {
        override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
            val root = FrameLayout(inflater.context)
            return ViewBinding { root }
        }
        override fun viewModelClass() = NoViewModel::class.java
        override fun initView() {}
        override fun initData() {}
        override fun initListener() {}
        override fun initObserver() {}
    }

    private val download = File(Environment.getExternalStorageDirectory(), "Download")
    private lateinit var fragment: ToolFragment

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = ToolFragment()
        // Added without a container and committed at once, so the fragment is attached before the
        // test calls its functions.
        activity.supportFragmentManager.beginTransaction().add(fragment, "tool").commitNow()
    }

    /**
     * Waits for a dialog and takes it as an AlertDialog with a list. It clicks the row whose
     * adapter item equals the name; first() throws if no row matches.
     */
    private fun pick(name: String): AlertDialog {
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val position = (0 until dialog.listView.adapter.count).first { dialog.listView.adapter.getItem(it) == name }
        dialog.listView.performItemClick(null, position, position.toLong())
        return dialog
    }

    @Test
    fun splitWritesEachRangeAndOpensTheFirst() {
        TestFiles.pdf(File(download, "s.pdf"), 3)
        fragment.callFunctionSplit()
        val picker = pick("s.pdf")
        // The range prompt is a new dialog, so waiting for the latest dialog to differ from the
        // picker means the prompt has opened.
        idleUntil { ShadowDialog.getLatestDialog() !== picker }
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        // The prompt must hold exactly one EditText. '1-2, 3' asks for pages 1 to 2 and for page
        // 3, as two outputs.
        TestFiles.edits(ask.window!!.decorView).single().setText("1-2, 3")
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { fragment.toolViewModel.pdfCreated.value != null }
        val outputs = fragment.toolViewModel.pdfCreated.value!!
        assertEquals(listOf(listOf("s 1", "s 2"), listOf("s 3")), outputs.map { TestFiles.texts(it) })
        // The first output, the file for pages 1 to 2, is the one set to open.
        assertEquals(outputs[0], fragment.toolViewModel.openFile.value)
    }

    @Test
    fun aProtectedFileIsRefused() {
        TestFiles.pdf(File(download, "locked.pdf"), 1, userPassword = "pw")
        fragment.callFunctionRotatePage()
        val picker = pick("locked.pdf")
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This file is password protected", ShadowToast.getTextOfLatestToast())
        // The picker staying the latest dialog shows that no further prompt opened after the
        // refusal.
        assertEquals(picker, ShadowDialog.getLatestDialog())
    }
}
