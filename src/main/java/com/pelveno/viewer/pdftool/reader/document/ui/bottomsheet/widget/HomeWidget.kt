/*
 * Maps each home-screen widget kind to its layout resource and to the AppWidgetProvider class that
 * fills that layout, through when expressions.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet.widget

import com.pelveno.viewer.pdftool.reader.document.R

enum class HomeWidget {

    WIDGET1,
    WIDGET2;

    val layout: Int
        get() = when (this) {
            WIDGET1 -> R.layout.home_widget1
            WIDGET2 -> R.layout.home_widget2
        }

    val clas: Class<*>
        get() = when (this) {
            WIDGET1 -> HomeWidget1Provider::class.java
            WIDGET2 -> HomeWidget2Provider::class.java
        }
}
