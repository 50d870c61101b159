/*
 * Holds the app's single Room database, stored as "welnotix_database", with one table of file
 * records reached through fileDao.
 */
package com.welnotix.app.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [FileEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun fileDao(): FileDao

    companion object {
        /**
         * Volatile makes a write by one thread visible to others, so the unlocked first check sees
         * an already built instance.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Uses the application context so the database does not keep an activity alive.
         */
        fun getInstance(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // Checked again under the lock, so two first callers still share one database.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "welnotix_database"
                ).build().also { INSTANCE = it }
            }
        }
    }
}
