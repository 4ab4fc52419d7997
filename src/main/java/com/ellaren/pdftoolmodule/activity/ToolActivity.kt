/*
 * Common screen of the tool activities (layout activity_pdf_tool): a title, an info line, an
 * optional number field, a list of the chosen items and two buttons. runTool does the work off
 * the main thread and returns RESULT_OK with the output path under "file path".
 */
package com.ellaren.pdftoolmodule.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ellaren.pdftoolmodule.utils.pdftool.PdfTools
import com.ellaren.pdftoolmodule.utils.pdftool.showPdfPicker
import com.ellaren.pdftoolmodule.viewmodel.PdfToolViewModel
import com.pelveno.viewer.pdftool.reader.document.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import java.io.File

/**
 * Subclasses supply only setUp; the view fields and helpers below are shared by every tool screen
 * built on this base.
 */
abstract class ToolActivity : AppCompatActivity() {
    /**
     * This is the Koin single from toolModule, so every tool screen and the host see the same
     * instance.
     */
    protected val toolViewModel: PdfToolViewModel by inject()
    protected lateinit var tvInfo: TextView
    protected lateinit var edtInput: EditText
    protected lateinit var btnPick: Button
    protected lateinit var btnDone: Button
    private lateinit var listView: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_tool)
        tvInfo = findViewById(R.id.tv_tool_info)
        edtInput = findViewById(R.id.edt_tool_input)
        btnPick = findViewById(R.id.btn_tool_pick)
        btnDone = findViewById(R.id.btn_tool_done)
        listView = findViewById(R.id.lv_tool_items)
        // setUp runs only after all five views are bound, so subclasses may use tvInfo, edtInput,
        // btnPick, btnDone and showList from inside it.
        setUp(findViewById(R.id.tv_tool_title))
    }

    abstract fun setUp(title: TextView)

    protected fun showList(names: List<String>) {
        // Each call replaces the adapter, so the list shows exactly the names passed last.
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
    }

    protected fun toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    /** Picks PDFs from the device, leaving out (with a message) those that are protected. */
    protected fun pickPdf(max: Int, callback: (List<File>) -> Unit) = showPdfPicker(this, toolViewModel, max) { files ->
        val (locked, open) = files.partition { PdfTools.isProtected(it.path) }
        // One toast stands for all locked files: picking three files of which one is protected
        // shows the message once and passes on the other two.
        if (locked.isNotEmpty()) toast(getString(R.string.tool_file_protected))
        // When every picked file is protected the callback is not called at all, so callers never
        // receive an empty list.
        if (open.isNotEmpty()) callback(open)
    }

    /**
     * A file Uri is read straight from its path; any other scheme, such as content, goes through
     * the content resolver, and the stream is closed after reading.
     */
    protected fun readUri(uri: Uri): ByteArray =
        if (uri.scheme == "file") File(uri.path!!).readBytes()
        else contentResolver.openInputStream(uri)!!.use { it.readBytes() }

    /**
     * The folder is created if absent, so a writer can open this file at once.
     */
    protected fun outputFile(name: String) = File(PdfTools.outputFolder(this), name)

    protected fun runTool(work: () -> String) {
        // The button is disabled first so a second tap cannot start the work again while it runs;
        // it is turned back on only on failure.
        btnDone.isEnabled = false
        tvInfo.setText(R.string.tool_working)
        lifecycleScope.launch {
            val path = withContext(Dispatchers.IO) {
                // Any exception from work becomes null, which the main-thread branch below reports
                // with a toast instead of crashing.
                try { work() } catch (e: Exception) { e.printStackTrace(); null }
            }
            if (path == null) {
                toast(getString(R.string.tool_failed))
                btnDone.isEnabled = true
            } else {
                // On success the screen closes, so the disabled button is never turned back on.
                setResult(RESULT_OK, Intent().putExtra("file path", path))
                finish()
            }
        }
    }
}
