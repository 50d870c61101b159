/*
 * Starts MainActivity from the manifest's launcher intent, with the Gemini base URL pointed at a
 * GeminiServer process started for the test. It then checks the startup state: night mode forced
 * off, the notification channel created, a two-page pager, and the centre and assistant buttons
 * shown. It also checks that the Documents and Settings pages both come up. Finally it prints the
 * visible texts and saves a PNG of the window; native graphics mode makes that capture draw real
 * pixels.
 */
package com.welnotix.app

import android.app.NotificationManager
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.welnotix.app.ui.documents.DocumentsFragment
import com.welnotix.app.ui.main.MainActivity
import com.welnotix.app.ui.settings.SettingsFragment
import com.welnotix.app.util.NotificationHelper
import com.welnotix.app.util.SettingsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: the launcher intent from the manifest starts the app,
 * the main screen's texts are printed and the screen is saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    @Test
    fun launcherStartShowsDocumentsAndSettingsPages() {
        // use closes the server process even when an assertion fails.
        GeminiServer().use { gemini -> start(gemini) }
    }

    private fun start(gemini: GeminiServer) {
        val app = ApplicationProvider.getApplicationContext<WelnotixApp>()
        // Set before the launch, so the app uses this URL from startup on.
        SettingsManager(app).geminiBaseUrl = gemini.baseUrl
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)

        ActivityScenario.launch<MainActivity>(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).use { scenario ->
            scenario.onActivity { activity ->
                val root = layOut(activity)
                assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
                // The channel is read back from the system NotificationManager, so it must have
                // been registered during startup.
                assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(NotificationHelper.CHANNEL_ID))
                val pager = root.findViewById<ViewPager2>(R.id.mainPager)
                assertEquals(2, pager.adapter!!.itemCount)
                assertTrue(root.findViewById<android.view.View>(R.id.centerFab).isShown)
                assertTrue(root.findViewById<android.view.View>(R.id.aiFloatingButton).isShown)
                val pagerHost = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first()
                assertTrue(pagerHost.childFragmentManager.fragments.any { it is DocumentsFragment })
                // Selecting page 1 and laying out makes the pager create the Settings fragment.
                // Returning to page 0 afterwards makes the printed texts and the screenshot show
                // Documents.
                pager.currentItem = 1
                layOut(activity)
                assertTrue(pagerHost.childFragmentManager.fragments.any { it is SettingsFragment })
                pager.currentItem = 0
                layOut(activity)
                val texts = shownTexts(root)
                println("Main screen shows: " + texts.joinToString(" | "))
                // endsWith accepts the count label whatever the number, for example "0 Documents".
                assertTrue(texts.any { it.endsWith("Documents") })
                println("Screen saved to " + savePng(root, "screen.png").absolutePath)
            }
        }
    }
}
