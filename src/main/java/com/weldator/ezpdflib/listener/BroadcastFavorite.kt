/*
 * Turns favorite-change broadcasts into callbacks: onReceive checks the action, reads the flag and
 * URL extras, and passes them to favoriteListener when one is set.
 */
package com.weldator.ezpdflib.listener

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BroadcastFavorite : BroadcastReceiver() {

    companion object {
        const val ACTION_SEND = "action send"
        const val IS_FAVORITE = "is favorite"
        const val URL = "url"
    }

    var favoriteListener: FavoriteListener? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || intent.action != ACTION_SEND) return

        val isFavorite = intent.getBooleanExtra(IS_FAVORITE, false)
        val url = intent.getStringExtra(URL)

        // Drops a missing, empty or literal "null" URL; the favorite flag defaults to false when
        // its extra is absent.
        if (!url.isNullOrEmpty() && url != "null") {
            favoriteListener?.onChanged(isFavorite, url)
        }
    }

    interface FavoriteListener {
        fun onChanged(isFavorite: Boolean, url: String)
    }
}
