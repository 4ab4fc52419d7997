/*
 * The languages the app offers; each code has its own values-<code> strings.
 */
package com.pelveno.viewer.pdftool.reader.document.utils

import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.model.LanguageModel

object Language {
    val listLanguage = listOf(
        LanguageModel(R.drawable.flag_en, "English", "en"),
        LanguageModel(R.drawable.flag_fr, "Français", "fr"),
        LanguageModel(R.drawable.flag_es, "Español", "es"),
        LanguageModel(R.drawable.flag_de, "Deutsch", "de"),
        LanguageModel(R.drawable.flag_vi, "Tiếng Việt", "vi")
    )
}
