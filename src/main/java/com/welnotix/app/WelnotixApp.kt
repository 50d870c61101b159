/*
 * Hilt application class that builds the database and file repository lazily on first use.
 * onCreate creates the SettingsManager, forces the light theme and registers the notification
 * channel.
 */
package com.welnotix.app

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import com.welnotix.app.data.db.AppDatabase
import com.welnotix.app.data.repository.FileRepository
import com.welnotix.app.util.NotificationHelper
import com.welnotix.app.util.SettingsManager
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class WelnotixApp : Hilt_WelnotixApp() {

    val database by lazy { AppDatabase.getInstance(this) }
    val fileRepository by lazy { FileRepository(database.fileDao()) }

    /**
     * Assigned in onCreate, so reading it before the application's onCreate has run throws.
     */
    lateinit var settingsManager: SettingsManager
        private set

    override fun onCreate() {
        super.onCreate()
        settingsManager = SettingsManager(this)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        NotificationHelper.createChannel(this)
    }
}
