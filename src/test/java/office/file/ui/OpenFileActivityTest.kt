package office.file.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import office.file.ui.extension.openFile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OpenFileActivityTest {
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun openFileShowsTheNameAndTextOfATextFile() {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "notes.txt").apply { writeText("first line") }
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        caller.openFile(file.path)

        val intent = shadowOf(caller).nextStartedActivity
        val screen = Robolectric.buildActivity(OpenFileActivity::class.java, intent).setup().get()
        assertEquals(listOf("notes.txt", "first line"), texts(screen.findViewById(android.R.id.content)))
    }
}
