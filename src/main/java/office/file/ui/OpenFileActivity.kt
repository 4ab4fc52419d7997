/*
 * Screen that opens a Word, Excel, PowerPoint or text document given by the FILE_PATH extra (or the
 * intent's file Uri) and shows it through the office renderer.
 */
package office.file.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import office.file.ui.render.DocumentRenderer
import java.io.File

class OpenFileActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = intent.getStringExtra(FILE_PATH) ?: intent.data?.path
        if (path == null) {
            finish()
            return
        }
        val file = File(path)
        title = file.name
        setContentView(DocumentRenderer.render(this, file))
    }

    companion object {
        const val STARTED_FROM_EXPLORER = "STARTED_FROM_EXPLORER"
        const val FILE_PATH = "FILE_PATH"
        const val START_PAGE = "START_PAGE"
        const val ALLOW_EDIT = "ALLOW_EDIT"
        const val FROM_SPLASH = "FROM_SPLASH"
    }
}
