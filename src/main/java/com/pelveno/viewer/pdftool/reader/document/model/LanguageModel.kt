/*
 * One entry of the language list: flag drawable, name shown in its own language, locale code.
 */
package com.pelveno.viewer.pdftool.reader.document.model

data class LanguageModel(val icon: Int, val title: String, val code: String)
