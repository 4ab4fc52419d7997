/*
 * Key-value settings of the app, kept in one SharedPreferences file; init must run first.
 */
package com.weldator.baseproject.utils

import android.content.Context
import android.content.SharedPreferences

object PreferencesUtils {
    /**
     * This is set by init; any getter or putter called before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        // The application context is used so that a passed activity is not retained.
        prefs = context.applicationContext.getSharedPreferences("base_preferences", Context.MODE_PRIVATE)
    }

    fun getBoolean(key: String, def: Boolean = false) = prefs.getBoolean(key, def)
    /**
     * apply writes to disk asynchronously, but the new value is readable at once.
     */
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    fun getInteger(key: String, def: Int = 0) = prefs.getInt(key, def)
    fun putInteger(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    /**
     * If a null comes back for the key, the ?: operator falls back to def, so this never returns
     * null.
     */
    fun getString(key: String, def: String = "") = prefs.getString(key, def) ?: def
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()
}
