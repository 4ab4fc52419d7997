/*
 * Keeps one Room database per process for the documents table and exposes its DAO. getDatabase
 * builds it on first use. An existing version 1 store is upgraded by adding current_page. Any
 * store with no matching migration path is dropped and recreated empty, losing its rows.
 */
package com.pelveno.viewer.pdftool.reader.document.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.pelveno.viewer.pdftool.reader.document.database.dao.DocumentDao
import com.pelveno.viewer.pdftool.reader.document.database.entity.DocumentEntity

@Database(
    entities = [DocumentEntity::class],
    version = 2,
    exportSchema = false
)
abstract class DocumentDatabase : RoomDatabase() {
    
    abstract fun documentDao(): DocumentDao
    
    companion object {
        @Volatile
        private var INSTANCE: DocumentDatabase? = null
        
        // Migration từ version 1 lên version 2: thêm cột current_page
        // DEFAULT 0 được thêm vào để đảm bảo các bản ghi cũ có giá trị mặc định hợp lệ
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE documents ADD COLUMN current_page INTEGER NOT NULL DEFAULT 0"
                )
            }
        }
        
        fun getDatabase(context: Context): DocumentDatabase {
            // Returns the cached instance without taking the lock once it has been set.
            return INSTANCE ?: synchronized(this) {
                // applicationContext keeps the long-lived instance from holding an Activity.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    DocumentDatabase::class.java,
                    "document_database"
                )
                .addMigrations(MIGRATION_1_2)
                .fallbackToDestructiveMigration() // Giữ lại để xử lý các trường hợp không có migration phù hợp
                .build()
                
                INSTANCE = instance
                instance
            }
        }
    }
}
