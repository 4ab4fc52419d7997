/*
 * Layout-free activity that reads the launching intent's action, hands off to ActMain or to the
 * system uninstall dialog, and then always finishes, so it never stays in the back stack. Scan and
 * view requests reach ActMain as the action of a new intent.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity.shortcut

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelveno.viewer.pdftool.reader.document.ui.activity.home.ActMain

class ActShortCut : AppCompatActivity() {
    
    /**
     * onCreate compares the incoming action against these exact strings; any other action, or none
     * at all, falls to the default branch and opens ActMain with no extra.
     */
    companion object {
        // Actions for shortcuts
        const val ACTION_SCAN_PDF = "com.pelveno.viewer.pdftool.reader.document.SCAN_PDF"
        const val ACTION_VIEW_PDF = "com.pelveno.viewer.pdftool.reader.document.VIEW_PDF"
        const val ACTION_UNINSTALL = "com.pelveno.viewer.pdftool.reader.document.UNINSTALL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Handle shortcut intents
        when (intent.action) {
            ACTION_SCAN_PDF -> {
                handleScanPdf()
            }
            ACTION_VIEW_PDF -> {
                handleViewPdf()
            }
            ACTION_UNINSTALL -> {
                handleUninstall()
            }
            else -> {
                // Default case - launch main activity
                val intent = Intent(this, ActMain::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    private fun handleScanPdf() {
        val intent = Intent(this, ActMain::class.java)
        intent.action = ACTION_SCAN_PDF
        startActivity(intent)
        finish()
    }

    private fun handleViewPdf() {
        val intent = Intent(this, ActMain::class.java)
        intent.action = ACTION_VIEW_PDF
        startActivity(intent)
        finish()
    }

    private fun handleUninstall() {
        // Open system uninstall dialog
        val intent = Intent(Intent.ACTION_DELETE).apply {
            // ACTION_DELETE with a package: URI naming this app asks the system to uninstall it;
            // finishing right away leaves that dialog on top.
            data = Uri.parse("package:$packageName")
        }
        startActivity(intent)
        finish()
    }
}
