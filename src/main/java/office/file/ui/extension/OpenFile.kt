/*
 * Opens a document in the office viewer.
 */
package office.file.ui.extension

import android.content.Context
import android.content.Intent
import android.net.Uri
import office.file.ui.OpenFileActivity
import java.io.File

/**
 * The path goes both as a file Uri and as the FILE_PATH extra. OpenFileActivity reads the extra
 * first and falls back to the Uri's path.
 */
fun Context.openFile(path: String) {
    val intent = Intent(this, OpenFileActivity::class.java)
        .setAction(Intent.ACTION_VIEW)
        .setData(Uri.fromFile(File(path)))
        .putExtra(OpenFileActivity.STARTED_FROM_EXPLORER, true)
        .putExtra(OpenFileActivity.FILE_PATH, path)
        .putExtra(OpenFileActivity.START_PAGE, 0)
        .putExtra(OpenFileActivity.ALLOW_EDIT, true)
    // No FLAG_ACTIVITY_NEW_TASK is added, so call this on an activity context.
    startActivity(intent)
}
