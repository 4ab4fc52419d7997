/*
 * Fills the first home-screen widget with tap targets that all start ActSplash, most of them
 * marked with an intent action so the app can tell which button opened it. onUpdate rebuilds the
 * RemoteViews for every widget id and pushes it to AppWidgetManager. onAppWidgetOptionsChanged
 * stores the widget id in SharedPrefs and shows a success toast only when the stored id reads 0.
 * onDeleted moves it to a remaining widget or writes -1 there.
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
import com.pelveno.viewer.pdftool.reader.document.ui.activity.splash.ActSplash

class HomeWidget1Provider : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        appWidgetIds.forEach { appWidgetId ->
            val views = RemoteViews(context.packageName, R.layout.home_widget1)

            // Each button uses its own request code (100 to 105) so the system keeps separate
            // PendingIntents; the content area and the Home button build identical intents and
            // would otherwise share one. FLAG_UPDATE_CURRENT refreshes the extras of an existing
            // match, and FLAG_IMMUTABLE stops the receiving side from altering the intent.
            fun piActivity(requestCode: Int, intent: Intent) =
                PendingIntent.getActivity(
                    context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

            views.setOnClickPendingIntent(
                R.id.home_widget1_content,
                piActivity(100, buildIntent(context))
            )

            views.setOnClickPendingIntent(
                R.id.searchChip,
                piActivity(101, buildIntent(context).apply {
                    action = "open_search"
                })
            )

            views.setOnClickPendingIntent(
                R.id.actionHome,
                piActivity(102, buildIntent(context))
            )
            views.setOnClickPendingIntent(
                R.id.actionRecent,
                piActivity(103, buildIntent(context).apply {
                    action = "open_recent"
                })
            )
            views.setOnClickPendingIntent(
                R.id.actionFavorite,
                piActivity(104, buildIntent(context).apply {
                    action = "open_favorite"
                })
            )
            views.setOnClickPendingIntent(
                R.id.actionTools,
                piActivity(105, buildIntent(context).apply {
                    action = "open_tool"
                })
            )

            // Without this call the click handlers set above never reach the widget shown on the
            // home screen.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Builds a fresh intent on every call, so the apply blocks that set an action cannot affect
     * one another. NEW_TASK lets the activity start from outside an activity context, and
     * CLEAR_TOP reuses an ActSplash already in the task by clearing the activities above it.
     */
    private fun buildIntent(context: Context): Intent {
        return Intent(context, ActSplash::class.java).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
            )

            putExtra("FROM_SCREEN", "From widget")
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetId: Int, newOptions: Bundle,
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        val sharedPrefs = SharedPrefs(context)
        // This callback runs for any options change, so the id is saved and the toast shown only
        // while the stored value is 0.
        if (sharedPrefs.getHomeWidget1Id() == 0) {
            sharedPrefs.setHomeWidget1Id(appWidgetId)
            Toast.makeText(context, context.getString(R.string.add_widget_success), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        val sharedPrefs = SharedPrefs(context)
        // Keeps a remaining widget's id, or resets the stored id to -1 when none is left.
        val remaining = AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, HomeWidget1Provider::class.java))
            .filterNot { it in appWidgetIds }
        sharedPrefs.setHomeWidget1Id(remaining.firstOrNull() ?: -1)
    }
}
