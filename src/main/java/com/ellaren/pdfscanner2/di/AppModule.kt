/*
 * Registers a Koin module that provides one shared GlobalViewModel built with the Application
 * instance.
 */
package com.ellaren.pdfscanner2.di

import com.ellaren.pdfscanner2.viewmodel.GlobalViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val appModule = module {
    single { GlobalViewModel(androidApplication()) }
}
