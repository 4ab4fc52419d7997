package com.pelveno.viewer.pdftool.reader.document

import com.pelveno.viewer.pdftool.reader.document.database.DocumentDatabase
import com.pelveno.viewer.pdftool.reader.document.database.repository.DocumentDatabaseRepository
import org.junit.rules.ExternalResource

/** Static singletons outlive Robolectric's per-test Application: cleared after each test. */
class ResetAppSingletons : ExternalResource() {
    override fun after() {
        for (owner in listOf(DocumentDatabase::class.java, DocumentDatabaseRepository::class.java)) {
            owner.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        }
    }
}
