/*
 * Base ConstraintLayout for custom views. It gives them a lazily injected Koin GlobalViewModel and
 * a coroutine scope that runs on the IO dispatcher.
 */
package com.ellaren.pdfscanner2

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.ellaren.pdfscanner2.viewmodel.GlobalViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import org.koin.java.KoinJavaComponent.inject

open class ScanBaseLayout(
    context: Context, attrs: AttributeSet?
): ConstraintLayout(context, attrs) {
    val globalViewModel : GlobalViewModel by inject(GlobalViewModel::class.java)
    val scope = CoroutineScope(Dispatchers.IO)
}
