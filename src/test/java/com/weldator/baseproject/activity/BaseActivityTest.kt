/*
 * Runs BaseActivity through a minimal subclass under Robolectric. A language stored in preferences
 * before launch must become the activity's locale, and toast must work when called from a
 * background thread. aVoidDoubleClick must return false on a first call and true on an immediate
 * second one.
 */
package com.weldator.baseproject.activity

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.weldator.baseproject.utils.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/**
 * Empty hooks and a bare FrameLayout binding let BaseActivity's own setup run with nothing else
 * attached.
 */
class PlainActivity : BaseActivity<ViewBinding, NoViewModel>() {
    override fun viewBinding() = FrameLayout(this).let { root -> ViewBinding { root } }
    override fun viewModelClass() = NoViewModel::class.java
    override fun initView() {}
    override fun initData() {}
    override fun initListener() {}
    override fun initObserver() {}
}

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    @Test
    fun savedLanguageIsAppliedAndToastsComeFromAnyThread() {
        // PreferencesUtils must be initialized before putString. The language is stored before
        // buildActivity so that setup finds it.
        PreferencesUtils.init(RuntimeEnvironment.getApplication())
        PreferencesUtils.putString(BaseActivity.KEY_SELECTED_LANGUAGE, "fr")
        val activity = Robolectric.buildActivity(PlainActivity::class.java).setup().get()
        assertEquals("fr", activity.resources.configuration.locales[0].language)
        // Puts the JVM default locale back to US so later tests do not inherit another one.
        Locale.setDefault(Locale.US)

        // join ensures the background call has returned before the main looper is idled, so the
        // queued toast is shown.
        Thread { activity.toast("done") }.apply { start(); join() }
        ShadowLooper.idleMainLooper()
        assertEquals("done", ShadowToast.getTextOfLatestToast())

        assertFalse(activity.aVoidDoubleClick())
        assertTrue(activity.aVoidDoubleClick())
    }
}
