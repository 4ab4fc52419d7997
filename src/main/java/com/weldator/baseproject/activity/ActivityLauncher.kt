/*
 * Starts an activity for a result and hands the result to the callback given with that launch.
 * Create it while its owner is being constructed, as the result API requires.
 */
package com.weldator.baseproject.activity

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts

class ActivityLauncher(caller: ActivityResultCaller) {
    private var onResult: ((ActivityResult) -> Unit)? = null
    private val launcher = caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val callback = onResult
        onResult = null
        callback?.invoke(it)
    }

    fun launch(intent: Intent) = launch(intent) {}

    fun launch(intent: Intent, onResult: (ActivityResult) -> Unit) {
        this.onResult = onResult
        launcher.launch(intent)
    }
}
