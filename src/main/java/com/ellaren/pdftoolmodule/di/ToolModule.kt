/*
 * Koin module of the PDF tools. The view model is a single so that the tool screens and the
 * host activity share the same pdfCreated / openFile streams.
 */
package com.ellaren.pdftoolmodule.di

import com.ellaren.pdftoolmodule.viewmodel.PdfToolViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val toolModule = module {
    single { PdfToolViewModel(androidApplication()) }
}
