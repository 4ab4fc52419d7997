/*
 * Told which item of a bottom bar was picked; answers whether it was handled.
 */
package com.weldator.baseproject.view.smoothBottombar

interface OnItemSelectedListener {
    fun onItemSelect(pos: Int): Boolean
}
