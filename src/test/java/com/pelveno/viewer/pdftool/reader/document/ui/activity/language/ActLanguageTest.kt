/*
 * Tests of ActLanguage, reached from ActMain or on first start. pickAndDone is the common path: it
 * builds the screen with the FROM_MAIN extra, waits until the language list has rows and taps a
 * language by its shown name. It then waits for the done icon to show, taps it and passes the
 * full-screen ad. Storage is mounted in the constructor with the MODE_DEFAULT app-op, and the JVM
 * locale is put back after each test.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity.language

import android.app.AppOpsManager
import android.content.Intent
import android.view.View
import com.google.android.gms.ads.ez.remote.AppConfigs
import com.pelveno.viewer.pdftool.reader.document.ProgramRunner
import com.pelveno.viewer.pdftool.reader.document.ui.activity.Screens
import com.pelveno.viewer.pdftool.reader.document.ui.activity.home.ActMain
import com.pelveno.viewer.pdftool.reader.document.ui.activity.permission.ActPermission
import com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet.AccessPermissionBottomSheet
import com.weldator.baseproject.utils.PreferencesUtils
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActLanguageTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Captured when the test instance is built, before any screen runs.
     */
    private val jvmLocale = Locale.getDefault()
    init {
        ProgramRunner.mountStorage(app, AppOpsManager.MODE_DEFAULT)
    }

    /** The screen sets the JVM's default locale, which outlives this test's application. */
    @After
    fun restoreLocale() = Locale.setDefault(jvmLocale)

    private fun pickAndDone(fromMain: Boolean, language: String): ActLanguage {
        val screen = Robolectric.buildActivity(ActLanguage::class.java, Intent(app, ActLanguage::class.java).putExtra("FROM_MAIN", fromMain)).setup().get()
        // Tapping by text needs the language rows to be bound first.
        Screens.waitFor { screen.binding.rvLanguage.takeIf { it.childCount > 0 } }
        Screens.tap(screen, language)
        Screens.waitFor { screen.binding.ivDone.takeIf { it.isShown } }.performClick()
        Screens.closeFullAd(screen)
        return screen
    }

    @Test
    fun pickedLanguageIsPreviewedSavedAndAppliedOnTheScreensAfter() {
        val screen = pickAndDone(fromMain = true, language = "Français")
        val next = Screens.nextStarted(screen)
        assertEquals(ActMain::class.java.name, next.component?.className)
        // The title on the same screen is already in French, so the pick is previewed before
        // leaving. The back icon shows because FROM_MAIN is true.
        assertEquals("Veuillez choisir une langue", screen.binding.tvTitle.text.toString())
        assertEquals(View.VISIBLE, screen.binding.ivBack.visibility)
        assertEquals("fr", PreferencesUtils.getString(ActLanguage.KEY_SELECTED_LANGUAGE))
        // The next ActMain, built from the started intent, shows its app name in the saved
        // language.
        val main = Robolectric.buildActivity(ActMain::class.java, next).setup().get()
        assertEquals("Lecteur PDF - Tous les documents", main.binding.tvAppName.text.toString())
    }

    @Test
    fun doneOnTheFirstStartAsksForStorageAccessByThePermissionFlag() {
        val sheetHost = pickAndDone(fromMain = false, language = "Deutsch")
        // With no permission flag set, the first start shows the access sheet on the language
        // screen itself, found by its class-name tag.
        Screens.waitFor { sheetHost.supportFragmentManager.findFragmentByTag(AccessPermissionBottomSheet::class.java.name) }

        // commit writes the flag synchronously, before the next screen reads it.
        app.getSharedPreferences(AppConfigs.PREFS, 0).edit().putBoolean("show_permission", true).commit()
        assertEquals(ActPermission::class.java.name, Screens.nextStarted(pickAndDone(fromMain = false, language = "Español")).component?.className)

        // Once access is allowed, Done goes to ActMain even though show_permission is still true.
        ProgramRunner.allFilesAccess(app, AppOpsManager.MODE_ALLOWED)
        assertEquals(ActMain::class.java.name, Screens.nextStarted(pickAndDone(fromMain = false, language = "English")).component?.className)
    }
}
