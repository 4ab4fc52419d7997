/*
 * Base of the app's screens: inflates the screen's view binding, builds its view model, applies
 * the saved language, and offers result launching, permission requests and toasts.
 */
package com.weldator.baseproject.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.weldator.baseproject.utils.PreferencesUtils
import com.weldator.baseproject.viewmodel.BaseViewModel
import java.util.Locale

abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {
    lateinit var binding: VB
    lateinit var viewModel: VM

    val activityLauncher = ActivityLauncher(this)

    private var permissionCallback: ((Boolean) -> Unit)? = null
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val callback = permissionCallback
            permissionCallback = null
            callback?.invoke(result.isNotEmpty() && result.values.all { it })
        }
    private var lastClickTime = -1L

    abstract fun viewBinding(): VB
    abstract fun viewModelClass(): Class<VM>
    abstract fun initView()
    abstract fun initData()
    abstract fun initListener()
    abstract fun initObserver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateResources(PreferencesUtils.getString(KEY_SELECTED_LANGUAGE))
        binding = viewBinding()
        setContentView(binding.root)
        viewModel = ViewModelProvider(this, BaseViewModel.Factory(application))[viewModelClass()]
        initView()
        initData()
        initListener()
        initObserver()
    }

    /** Asks for one runtime permission; the callback gets whether it is granted. */
    fun requestPermission(callback: (Boolean) -> Unit, permissions: String) {
        permissionCallback = callback
        permissionLauncher.launch(arrayOf(permissions))
    }

    /** Asks for access to the device storage: all-files access from Android 11, else read/write. */
    fun requestPermissionStorage(callback: (Boolean) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) return callback(true)
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:$packageName"))
            activityLauncher.launch(intent) { callback(Environment.isExternalStorageManager()) }
        } else {
            val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) return callback(true)
            permissionCallback = callback
            permissionLauncher.launch(permissions)
        }
    }

    /** Shows a short toast; may be called from any thread. */
    fun toast(message: String?) {
        if (message == null) return
        runOnUiThread { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
    }

    /** True when called again within a second of the last accepted call, so a double tap is dropped. */
    fun aVoidDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime >= 0 && now - lastClickTime < 1000) return true
        lastClickTime = now
        return false
    }

    /** Switches the app's resources to the language code given; an empty code keeps the current one. */
    fun updateResources(language: String) {
        if (language.isEmpty()) return
        val locale = Locale.forLanguageTag(language)
        Locale.setDefault(locale)
        for (res in listOf(resources, applicationContext.resources)) {
            val config = Configuration(res.configuration)
            config.setLocale(locale)
            @Suppress("DEPRECATION")
            res.updateConfiguration(config, res.displayMetrics)
        }
    }

    companion object {
        const val KEY_SELECTED_LANGUAGE = "selected_language"
    }
}
