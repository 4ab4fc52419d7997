/*
 * Stand-in for the office-format engine that renders Word, Excel, PowerPoint and text documents
 * inside OpenFileActivity (a renderer, not rebuilt here): it shows the file's name and, for a text
 * file, its text.
 */
package office.file.ui.render

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import java.io.File

object DocumentRenderer {
    fun render(context: Context, file: File): View {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val page = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = file.name; textSize = 18f })
            if (file.extension.equals("txt", true) && file.isFile) {
                addView(TextView(context).apply { text = file.readText(); setTextIsSelectable(true) })
            }
        }
        return ScrollView(context).apply { addView(page) }
    }
}
