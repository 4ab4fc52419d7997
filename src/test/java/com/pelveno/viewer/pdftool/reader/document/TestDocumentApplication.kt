package com.pelveno.viewer.pdftool.reader.document

import androidx.core.content.FileProvider
import androidx.work.impl.WorkManagerImpl
import com.ellaren.pdfscanner2.database.AppDatabase
import com.pelveno.viewer.pdftool.reader.document.database.DocumentDatabase
import com.pelveno.viewer.pdftool.reader.document.database.repository.DocumentDatabaseRepository
import java.lang.reflect.Method
import org.koin.core.context.stopKoin
import org.robolectric.TestLifecycleApplication

/**
 * Robolectric boots this in place of DocumentApplication (the "Test" prefix): static singletons
 * outlive each test's Application, so they are cleared after every test.
 */
class TestDocumentApplication : DocumentApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method?) {}
    override fun prepareTest(test: Any?) {}

    override fun afterTest(method: Method?) {
        stopKoin()
        AppDatabase.reset()
        for (owner in listOf(DocumentApplication::class.java, DocumentDatabase::class.java, DocumentDatabaseRepository::class.java)) {
            val field = owner.getDeclaredField("INSTANCE").apply { isAccessible = true }
            (field.get(null) as? DocumentDatabase)?.close()
            field.set(null, null)
        }
        // FileProvider keeps each authority's roots, which hold this test's own data folder
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }
}
