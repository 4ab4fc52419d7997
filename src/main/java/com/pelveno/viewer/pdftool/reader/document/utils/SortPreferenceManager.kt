/*
 * Stores the user's chosen SortType in a private SharedPreferences file as the enum constant's
 * name and reads it back. When nothing has been saved, it returns NAME_A_TO_Z.
 */
package com.pelveno.viewer.pdftool.reader.document.utils

import android.content.Context
import android.content.SharedPreferences
import com.pelveno.viewer.pdftool.reader.document.model.SortType

object SortPreferenceManager {
    private const val PREF_NAME = "sort_preferences"
    private const val KEY_SORT_TYPE = "sort_type"

    private fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun saveSortType(context: Context, sortType: SortType) {
        // apply() writes to disk asynchronously, but a later getSortType in the same process
        // already sees the new value.
        getPreferences(context)
            .edit()
            .putString(KEY_SORT_TYPE, sortType.name)
            .apply()
    }

    fun getSortType(context: Context): SortType {
        val sortTypeName = getPreferences(context)
            .getString(KEY_SORT_TYPE, SortType.NAME_A_TO_Z.name)
        
        // A stored string that matches no SortType constant makes valueOf throw, and the catch
        // falls back to NAME_A_TO_Z.
        return try {
            SortType.valueOf(sortTypeName ?: SortType.NAME_A_TO_Z.name)
        } catch (e: IllegalArgumentException) {
            SortType.NAME_A_TO_Z
        }
    }
}
