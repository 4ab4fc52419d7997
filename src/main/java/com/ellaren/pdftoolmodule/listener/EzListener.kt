/*
 * One-shot callback that a file job calls when it has finished.
 */
package com.ellaren.pdftoolmodule.listener

interface EzListener {
    fun onListener()
}
