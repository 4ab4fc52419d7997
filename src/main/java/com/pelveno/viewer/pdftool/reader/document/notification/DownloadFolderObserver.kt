/*
 * Watches MediaStore's external files table and reports document files in the Downloads folder and
 * screenshot images to a listener. startObserving checks storage access, then launches a
 * main-thread coroutine that collects a channelFlow wrapping a ContentObserver. Each changed URI
 * is debounced, resolved to a display name and path by a query, and then tested with
 * isInDownloadFolder and isDocumentFile, and separately with isScreenShot. The flags isObserving
 * and job are the shared state: stopObserving cancels the job, which ends the flow and unregisters
 * the observer in awaitClose.
 */
package com.pelveno.viewer.pdftool.reader.document.notification

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

/**
 * Listener callbacks arrive on the main thread, because collection runs on Dispatchers.Main.
 */
class DownloadFolderObserver(private val context: Context, private val listener: DownloadFileChangeListener) {
    
    companion object {
        private const val TAG = "DownloadFolderObserver"
        
        // Common document file extensions to monitor
        private val SUPPORTED_EXTENSIONS = setOf(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", 
            "txt", "rtf", "csv", "odt", "ods", "odp", "xps", "zip", "rar",
            "xlr", "ppsx", "pps", "odp"
        )
        
        // Screenshot-related file name patterns
        private val SCREENSHOT_PATTERNS = listOf(
            "Screenshot_", "screenshot_",
            "Screenshot", "screenshot", "Screen_", "screen_",
            "Capture_", "capture_", "Snap_", "snap_", "Shot_", "shot_"
        )
        
        // Common screenshot folder names to check
        private val SCREENSHOT_DIRECTORIES = listOf(
            "Screenshots", "screenshots", "Screenshot", "screenshot",
            "Pictures/Screenshots", "DCIM/Screenshots", "DCIM/screenshots",
            "Pictures/screenshots", "Screenshots/", "screenshots/"
        )
    }
    
    /**
     * Guards against a second start that would register a second observer; it becomes true only
     * after launch returns without throwing.
     */
    private var isObserving = false
    /**
     * The only handle on the ad hoc CoroutineScope, so cancelling it through stopObserving is the
     * only way to end collection.
     */
    private var job: Job? = null
    
    /**
     * Start observing the Downloads folder for file changes
     */
    fun startObserving() {
        if (isObserving) {
            Log.d(TAG, "Already observing, skipping start")
            return
        }
        
        // Check if we have the required permissions
        if (!isReadExternalStoragePermissionGranted()) {
            Log.w(TAG, "Storage permission not granted, cannot observe downloads")
            return
        }
        
        try {
            job = CoroutineScope(Dispatchers.Main).launch {
                // debounce(1000) passes a URI on only after 1 s with no newer one, so in a burst
                // at 0, 300 and 900 ms only the last URI is processed, at about 1900 ms; the
                // earlier ones are dropped.
                createDownloadObserverFlow()
                    .debounce(1000) // Wait 1 second before processing to avoid duplicates
                    .collect { uri ->
                        try {
                            // The Pair holds the display name first and the file path second; a
                            // null path skips both checks.
                            val data = getFilePathFromContentUri(context, uri)
                            data.second?.let { path ->
                                val name = data.first
                                // Check if file is in download folder and is a document
                                if (isInDownloadFolder(path) && isDocumentFile(path)) {
                                    Log.d(TAG, "Document file detected: $name at $path")
                                    listener.onDownloadFileChanged(name, path)
                                }
                                
                                // Check if file is a screenshot
                                if (isScreenShot(name, path)) {
                                    Log.d(TAG, "Screenshot detected: $name at $path")
                                    listener.onScreenShot(name, path)
                                }
                            }
                        } catch (e: Exception) {
                            // Caught per item, so a failing URI does not end collection.
                            Log.e(TAG, "Error processing file change: ${e.message}")
                        }
                    }
            }
            
            isObserving = true
            Log.d(TAG, "Started observing download folder")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start observing: ${e.message}")
        }
    }
    
    /**
     * Stop observing the Downloads folder
     */
    fun stopObserving() {
        try {
            // Cancelling the job cancels the channelFlow, which runs the awaitClose block and
            // unregisters the observer; calling this when never started is harmless because job is
            // null.
            job?.cancel()
            job = null
            isObserving = false
            Log.d(TAG, "Stopped observing download folder")
        } catch (e: Exception) {
            Log.e(TAG, "Error stopping observer: ${e.message}")
        }
    }
    
    /**
     * The flow is cold: the observer is registered only when collection starts, and awaitClose
     * keeps it registered until the collector is cancelled.
     */
    private fun createDownloadObserverFlow(): Flow<Uri> = channelFlow {
        // A main-looper Handler makes onChange run on the main thread.
        val handler = android.os.Handler(Looper.getMainLooper())
        val observer = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                // Self-caused changes and callbacks without a URI are ignored.
                if (!selfChange && uri != null) {
                    try {
                        Log.d(TAG, "Content change detected: $uri")
                        // trySend does not suspend inside the callback; if the channel cannot
                        // accept the URI, it is lost and not retried.
                        trySend(uri)
                    } catch (e: Exception) {
                        Log.e(TAG, "Error sending URI: ${e.message}")
                    }
                }
            }
        }
        
        // Register observer for external files
        try {
            // With notifyForDescendants set to true, changes to individual item URIs under the
            // external files table also fire onChange.
            val contentUri = MediaStore.Files.getContentUri("external")
            context.contentResolver.registerContentObserver(
                contentUri,
                true,
                observer
            )
            
            Log.d(TAG, "Content observer registered successfully")
        } catch (e: Exception) {
            // If registration fails, the flow still reaches awaitClose and simply never emits.
            Log.e(TAG, "Failed to register content observer: ${e.message}")
        }
        
        awaitClose {
            try {
                context.contentResolver.unregisterContentObserver(observer)
                Log.d(TAG, "Content observer unregistered")
            } catch (e: Exception) {
                Log.e(TAG, "Error unregistering content observer: ${e.message}")
            }
        }
    }
    
    /**
     * Check if the file is in the Downloads folder
     */
    fun isInDownloadFolder(path: String): Boolean {
        return try {
            val downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // A prefix test on the absolute path with its separator, e.g.
            // "/storage/emulated/0/Download/a.pdf" against "/storage/emulated/0/Download/".
            val isInDownloads = path.startsWith(downloadFolder.absolutePath + "/")
            Log.d(TAG, "Checking if $path is in download folder: $isInDownloads")
            isInDownloads
        } catch (e: Exception) {
            Log.e(TAG, "Error checking download folder: ${e.message}")
            false
        }
    }
    
    /**
     * Get file path from content URI
     */
    fun getFilePathFromContentUri(context: Context, uri: Uri): Pair<String?, String?> {
        // Reads only the first row; returns Pair(null, null) when the cursor is null, has no rows,
        // or any step throws.
        return try {
            context.contentResolver.query(
                uri,
                arrayOf(
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.MIME_TYPE
                ),
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                    val nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                    val data = cursor.getString(dataIndex)
                    val name = cursor.getString(nameIndex)
                    Log.d(TAG, "Retrieved file: $name at $data")
                    // Because use is inline, this return leaves the whole function and still
                    // closes the cursor.
                    return Pair(name, data)
                }
            }
            Log.w(TAG, "No data found for URI: $uri")
            Pair(null, null)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to get file path from URI $uri: ${e.message}")
            Pair(null, null)
        }
    }
    
    /**
     * Check if read external storage permission is granted
     */
    private fun isReadExternalStoragePermissionGranted(): Boolean {
        return try {
            // On API 30 and later, all-files access via isExternalStorageManager is required;
            // below that, READ_EXTERNAL_STORAGE is checked.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                Environment.isExternalStorageManager()
            } else {
                androidx.core.content.ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ) == android.content.pm.PackageManager.PERMISSION_GRANTED
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error checking storage permission: ${e.message}")
            false
        }
    }

    /**
     * Check if the file is a supported document file
     */
    fun isDocumentFile(path: String): Boolean {
        return try {
            val file = java.io.File(path)
            // Missing paths and directories return false, so a deleted file triggers no document
            // callback.
            if (!file.exists() || !file.isFile) return false
            
            // The text after the last dot, lowercased, so "Report.PDF" gives "pdf" and matches.
            val extension = file.extension.lowercase()
            val isDocument = extension in SUPPORTED_EXTENSIONS
            Log.d(TAG, "Checking if $path is document file (extension: $extension): $isDocument")
            isDocument
        } catch (e: Exception) {
            Log.e(TAG, "Error checking if file is document: ${e.message}")
            false
        }
    }

    /**
     * Check if the file is a screenshot
     * Based on naming patterns and directory location
     */
    fun isScreenShot(name: String?,path: String): Boolean {
        return try {
            // Check if filename matches common screenshot patterns
            val isScreenshotFileName = name?.let {
                SCREENSHOT_PATTERNS.any { pattern ->
                    it.contains(pattern, ignoreCase = true)
                }
            } ?: false
            
            // Check if path contains screenshot-related directories
            val isScreenshotPath = SCREENSHOT_DIRECTORIES.any { pattern ->
                path.contains(pattern, ignoreCase = true)
            }
            
            // Check if the file is an image
            val extension = java.io.File(path).extension.lowercase()
            val isImageFile = extension in setOf("jpg", "jpeg", "png", "webp", "bmp", "gif")
            
            // Additional check for file size
            val file = java.io.File(path)
            // The size must be strictly between 1,024 bytes and 52,428,800 bytes, so a 500-byte
            // PNG fails.
            val isLargeEnough = file.exists() && file.length() > 1024 && file.length() < 50 * 1024 * 1024 // Between 1KB and 50MB
            
            // Requires a name or folder match plus an image extension plus the size range; e.g. a
            // 200 KB "x.png" under DCIM/Screenshots passes whatever its name.
            val isScreenshot = (isScreenshotFileName || isScreenshotPath) && isImageFile && isLargeEnough
            
            Log.d(TAG, "Screenshot check for $name: name=$isScreenshotFileName, path=$isScreenshotPath, image=$isImageFile, size=$isLargeEnough, result=$isScreenshot")
            isScreenshot
        } catch (e: Exception) {
            Log.e(TAG, "Error checking if file is screenshot: ${e.message}")
            false
        }
    }
    
    /**
     * The observer only calls these with a non-null path; the display name may still be null.
     */
    interface DownloadFileChangeListener {
        fun onDownloadFileChanged(displayName: String?,path: String?)
        fun onScreenShot(displayName: String?,path: String?)
    }
}
