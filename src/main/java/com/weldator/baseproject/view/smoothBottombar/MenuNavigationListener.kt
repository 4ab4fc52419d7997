/*
 * Bridges a position-based selection callback to Navigation: the position picks the menu item, and
 * NavigationUI navigates to the destination matching that item.
 */
package com.weldator.baseproject.view.smoothBottombar

import android.view.Menu

import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI

class MenuNavigationListener(
    private val menu: Menu,
    private val navController: NavController
) : OnItemSelectedListener {
    override fun onItemSelect(pos: Int): Boolean {
        val menuItem = menu.getItem(pos)
        return NavigationUI.onNavDestinationSelected(menuItem, navController)
    }
}
