/*
 * The app's own key-value settings (IS_NIGHT_MODE, IS_HORIZONTAL), kept in one SharedPreferences
 * file; init must run once, from the Application, before any read.
 */
package com.pelveno.viewer.pdftool.reader.document.utils

import android.content.Context
import android.content.SharedPreferences

object PreferencesUtils {
    private lateinit var preferences: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        preferences = context.getSharedPreferences("document_preferences", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)
}
