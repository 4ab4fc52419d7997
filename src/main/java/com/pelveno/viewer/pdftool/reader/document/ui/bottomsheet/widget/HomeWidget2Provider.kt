/*
 * Fills the second home-screen widget with four document-type buttons and a search chip, each
 * starting ActSplash with an action that names what to open. onUpdate rebuilds the RemoteViews for
 * every widget id and pushes it to AppWidgetManager. pendingFor builds one PendingIntent per
 * DocumentTypeKey, while the search chip uses buildIntent. The widget-id bookkeeping in
 * SharedPrefs mirrors the first provider: the id is set on an options change when the stored id
 * reads 0, and on deletion it moves to a remaining widget or is reset to -1.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import android.widget.Toast
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.model.DocumentTypeKey
import com.pelveno.viewer.pdftool.reader.document.ui.activity.splash.ActSplash

class HomeWidget2Provider : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        appWidgetIds.forEach { appWidgetId ->
            val views = RemoteViews(context.packageName, R.layout.home_widget2)

            views.setOnClickPendingIntent(R.id.home_widget_pdf, pendingFor(context,
                DocumentTypeKey.PDF))
            views.setOnClickPendingIntent(R.id.home_widget_doc, pendingFor(context,
                DocumentTypeKey.WORD))
            views.setOnClickPendingIntent(R.id.home_widget_excel, pendingFor(context,
                DocumentTypeKey.EXCEL))
            views.setOnClickPendingIntent(R.id.home_widget_ppt, pendingFor(context,
                DocumentTypeKey.POWERPOINT))

            // The search intent comes from buildIntent, which adds no FROM_SCREEN extra, unlike
            // the document buttons.
            views.setOnClickPendingIntent(
                R.id.searchChip,
                PendingIntent.getActivity(context, 101,
                    buildIntent(context).apply { action = "open_search" },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )


            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

    }

    /**
     * Only the search chip uses this; the document buttons build their own intents in pendingFor.
     */
    private fun buildIntent(context: Context): Intent {
        return Intent(context, ActSplash::class.java).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        }
    }

    companion object {
        private fun pendingFor(context: Context, key: DocumentTypeKey): PendingIntent {
            val intent = Intent(context, ActSplash::class.java).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("FROM_SCREEN", "From widget")
                action = when (key) {
                    DocumentTypeKey.PDF -> "open_pdf"
                    DocumentTypeKey.WORD -> "open_word"
                    DocumentTypeKey.EXCEL -> "open_excel"
                    DocumentTypeKey.POWERPOINT -> "open_ppt"
                    else -> ""
                }
            }
            // A request code of 300 plus the enum ordinal gives each document type its own
            // PendingIntent; for example, a key with ordinal 2 gets 302. Because the range starts
            // at 300, these codes never match the search chip's 101.
            return PendingIntent.getActivity(context,
                300 + key.ordinal, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetId: Int, newOptions: Bundle,
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        val sharedPrefs = SharedPrefs(context)
        // The new id is saved and the toast shown only when the stored id reads 0, so later option
        // changes stay silent.
        if (sharedPrefs.getHomeWidget2Id() == 0) {
            sharedPrefs.setHomeWidget2Id(appWidgetId)
            Toast.makeText(context, context.getString(R.string.add_widget_success), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        val sharedPrefs = SharedPrefs(context)
        // Keeps a remaining widget's id, or resets the stored id to -1 when none is left.
        val remaining = AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, HomeWidget2Provider::class.java))
            .filterNot { it in appWidgetIds }
        sharedPrefs.setHomeWidget2Id(remaining.firstOrNull() ?: -1)
    }
}
