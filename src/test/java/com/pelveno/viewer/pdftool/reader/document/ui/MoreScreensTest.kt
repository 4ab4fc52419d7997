/*
 * Covers the folder browser, the settings sheet's rows, the home-screen widgets, the scan shortcut
 * and the uninstall feedback screen, each run on storage mounted with access allowed. Time moves
 * only through the helpers. pass advances the main looper in 100 ms steps, with short real sleeps
 * for background threads. until repeats this until a condition holds or 30 s of wall time run out,
 * and closeAd waits for a full-screen ad and taps its close button. Each screen is launched from
 * the intent the previous one started. Text on screen is read by walking the decor view for views
 * with a given id that are shown.
 */
package com.pelveno.viewer.pdftool.reader.document.ui

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.ellaren.pdfscanner2.screen.camera.CameraActivity
import com.ellaren.pdfscanner2.screen.premium.PremiumActivity
import com.pelveno.viewer.pdftool.reader.document.ProgramRunner
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.model.DocumentTypeKey
import com.pelveno.viewer.pdftool.reader.document.ui.activity.directory.DirectoriesActivity
import com.pelveno.viewer.pdftool.reader.document.ui.activity.home.ActMain
import com.pelveno.viewer.pdftool.reader.document.ui.activity.home.FrmTabHome
import com.pelveno.viewer.pdftool.reader.document.ui.activity.language.ActLanguage
import com.pelveno.viewer.pdftool.reader.document.ui.activity.search.ActAllFile
import com.pelveno.viewer.pdftool.reader.document.ui.activity.shortcut.ActFeedback
import com.pelveno.viewer.pdftool.reader.document.ui.activity.shortcut.ActShortCut
import com.pelveno.viewer.pdftool.reader.document.ui.activity.splash.ActSplash
import com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet.widget.HomeWidget1Provider
import com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet.widget.HomeWidget2Provider
import com.cloud.filecloudmanager.activity.fileManager.FileManagerCloudActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Folder view, settings sheet, widgets, app shortcuts and the uninstall feedback. */
@RunWith(RobolectricTestRunner::class)
class MoreScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun storage() = ProgramRunner.mountStorage(app, AppOpsManager.MODE_ALLOWED)

    /**
     * Creates the parent folders, then writes a short text that begins with a PDF header.
     */
    private fun place(file: File) = file.apply { parentFile!!.mkdirs(); writeText("%PDF-1.4 placeholder") }

    /** Lets time pass: ads answer, delayed posts and background scans run. */
    private fun pass(ms: Long) = repeat((ms / 100).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }

    /** Lets time pass until the condition holds (the document scan runs in the background). */
    private fun until(seen: () -> Any = { "" }, condition: () -> Boolean) {
        // seen only feeds the failure message. Each round passes 100 ms of looper time plus about
        // 60 ms of real sleep.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out, seen ${seen()}", System.currentTimeMillis() < end)
            pass(100)
            Thread.sleep(50)
        }
    }

    private fun shown(activity: Activity): List<View> {
        // Flattens the view tree depth-first and keeps only views that are shown, so text on
        // hidden pages is left out.
        fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return all(activity.window.decorView).filter { it.isShown }
    }

    /**
     * Every match is cast to TextView, so the id must belong to a text view.
     */
    private fun texts(activity: Activity, id: Int) = shown(activity).filter { it.id == id }.map { (it as TextView).text.toString() }

    /** Taps the ad's close button when the program shows its full-screen ad first. */
    private fun closeAd(activity: Activity) {
        // Allows 4 s for an ad to appear. If no iconCenter view is shown, nothing is tapped.
        pass(4000)
        shown(activity).firstOrNull { it.id == R.id.iconCenter }?.performClick()
        pass(500)
    }

    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    private inline fun <reified A : Activity> launch(intent: Intent): A =
        Robolectric.buildActivity(A::class.java, intent.setClass(app, A::class.java)).setup().get().also { pass(1000) }

    @Test
    fun folderViewListsFoldersAndOpensOneWithSearch() {
        val storage = storage()
        place(File(storage, "Meetings/report.pdf"))
        place(File(storage, "Meetings/minutes.pdf"))
        place(File(storage, "Plans/plan.pdf"))
        place(File(storage, "MeetingsOld/old.pdf")) // a sibling whose name begins like the opened folder's

        // Opened with an empty intent, the folder list fills in only after the background scan.
        // The wait below compares name-to-count pairs and expects Meetings with "2 files" and
        // Plans with "1 files".
        val folders = launch<DirectoriesActivity>(Intent())
        // each folder with its count of documents
        until({ texts(folders, R.id.tv_folder_name).zip(texts(folders, R.id.tv_file_count)) }) { texts(folders, R.id.tv_folder_name).zip(texts(folders, R.id.tv_file_count)).toMap()
            .let { it["Meetings"] == "2 files" && it["Plans"] == "1 files" } }
        val meetings = shown(folders).first { it.id == R.id.tv_folder_name && (it as TextView).text == "Meetings" }
        // Climbs from the name text to the first ancestor with a click listener, which is the row,
        // and taps it.
        generateSequence(meetings) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // Opening a folder may show a full-screen ad first.
        closeAd(folders)

        val list = launch<ActAllFile>(started(folders))
        val rows = list.findViewById<RecyclerView>(R.id.rvDocumentFiles)
        // Lays the list out 480 wide by 4000 tall so every row binds; this layout is repeated on
        // each round of the wait.
        fun fullHeight() = rows.run { measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)); layout(0, 0, 480, 4000) }
        // Only the two Meetings files may appear, shown without extensions; old.pdf from
        // MeetingsOld must not appear.
        until { fullHeight(); texts(list, R.id.tvFileName).sorted() == listOf("minutes", "report") }
        // Three adapter items for two documents, because a native ad row sits between them.
        assertEquals(3, rows.adapter!!.itemCount) // the native ad row stands between the two documents
        list.findViewById<View>(R.id.iv_search).performClick()
        list.findViewById<EditText>(R.id.etFileName).setText("rep")
        // Typing "rep" narrows the list to the report alone.
        until { texts(list, R.id.tvFileName) == listOf("report") }
    }

    @Test
    fun settingsRowsStartWhatTheyName() {
        storage()
        val main = launch<ActMain>(Intent())
        // Dialogs shown at start are dismissed so the taps reach the activity.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        fun row(id: Int): Intent? {
            pass(1100) // the settings button drops a second tap within a second
            main.findViewById<View>(R.id.ivSettings).performClick()
            pass(300)
            // The settings sheet is taken to be the most recently added fragment.
            val sheet = (main as AppCompatActivity).supportFragmentManager.fragments.last()
            sheet.requireView().findViewById<View>(id).performClick()
            pass(300)
            return shadowOf(main).nextStartedActivity
        }
        // Rate us opens this package's store page. Feedback sends mail, share opens a chooser, the
        // policy row opens an https page, and language and browse open their own activities.
        assertEquals("market://details?id=${app.packageName}", row(R.id.llRateUs)!!.data.toString())
        assertEquals(Intent.ACTION_SENDTO, row(R.id.llFeedback)!!.action)
        assertEquals(Intent.ACTION_CHOOSER, row(R.id.llShare)!!.action)
        assertEquals("https", row(R.id.llPolicy)!!.data!!.scheme)
        assertEquals(ActLanguage::class.java.name, row(R.id.llLanguage)!!.component!!.className)
        assertEquals(FileManagerCloudActivity::class.java.name, row(R.id.llbrowse)!!.component!!.className)
        // Add widget starts no activity; instead it shows a dialog titled txt_add_widget_title.
        row(R.id.llAddWidget)
        assertTrue(ShadowDialog.getLatestDialog().isShowing
            && ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvTitle).text == app.getString(R.string.txt_add_widget_title))
    }

    @Test
    fun widgetButtonsOpenTheirPageThroughTheSplashScreen() {
        storage()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        fun tap(provider: Class<out android.appwidget.AppWidgetProvider>, layout: Int, button: Int): Intent {
            // Creates a widget for the provider with the given layout, taps the button in the
            // rendered views, and returns the activity it started.
            val view = widgets.getViewFor(widgets.createWidget(provider, layout))
            view.findViewById<View>(button).performClick()
            return shadowOf(app).nextStartedActivity
        }
        val recent = tap(HomeWidget1Provider::class.java, R.layout.home_widget1, R.id.actionRecent)
        val pdf = tap(HomeWidget2Provider::class.java, R.layout.home_widget2, R.id.home_widget_pdf)
        // Both buttons go through the splash screen, carrying the actions open_recent and
        // open_pdf.
        assertEquals(ActSplash::class.java.name, recent.component!!.className)
        assertEquals(listOf("open_recent", "open_pdf"), listOf(recent.action, pdf.action))

        val onRecent = launch<ActMain>(Intent(recent.action))
        // open_recent puts the home pager on page 1.
        assertEquals(1, onRecent.findViewById<ViewPager>(R.id.viewPager).currentItem)
        val onPdf = launch<ActMain>(Intent(pdf.action))
        // open_pdf leaves the pager on page 0, and the home-tab fragment whose tabMain argument is
        // 0 shows PDFs.
        val home = (onPdf as AppCompatActivity).supportFragmentManager.fragments
            .first { it is FrmTabHome && it.arguments?.getInt("tabMain") == 0 } as FrmTabHome
        assertEquals(0, onPdf.findViewById<ViewPager>(R.id.viewPager).currentItem)
        assertEquals(DocumentTypeKey.PDF, home.documentType)
    }

    @Test
    fun scanShortcutReachesTheCameraAndUninstallAsksWhyFirst() {
        storage()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The scan action leads to the home screen, which then starts the camera; the camera
        // permission was granted just above.
        val shortcut = Robolectric.buildActivity(ActShortCut::class.java, Intent(ActShortCut.ACTION_SCAN_PDF)).setup().get()
        val main = launch<ActMain>(started(shortcut))
        assertEquals(CameraActivity::class.java.name, started(main).component!!.className)

        // ACTION_UNINSTALL makes the home screen start the feedback screen.
        val asked = launch<ActMain>(Intent(ActMain.ACTION_UNINSTALL))
        val feedback = launch<ActFeedback>(started(asked))
        // The too-many-ads card leads to the premium screen.
        feedback.findViewById<View>(R.id.card_too_many_ads).performClick()
        assertEquals(PremiumActivity::class.java.name, started(feedback).component!!.className)
        feedback.findViewById<View>(R.id.btn_still_uninstall).performClick()
        // Still uninstalling may show an ad before this app's system details page opens.
        closeAd(feedback)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(feedback).action)
    }
}
