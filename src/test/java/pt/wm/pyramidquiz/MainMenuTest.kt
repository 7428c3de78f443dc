package pt.wm.pyramidquiz

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.util.Base64
import android.widget.TextView
import androidx.work.WorkInfo
import java.time.Duration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pt.synotor.walkmebase.supers.BaseApp
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.views.dialogs.AnnouncementDialog
import pt.wm.pyramidquiz.views.dialogs.AnnouncementNoGoldDialog
import pt.wm.pyramidquiz.views.dialogs.CategoryDialog
import pt.wm.pyramidquiz.views.dialogs.RemoveAdsDialog

/** The gold history as change and reason, oldest first. */
internal fun goldHistoryOfTheGuest() = App.UserDB().goldHistoryDao().getGoldHistory()
    .map { JSONObject(String(Base64.decode(it.data, 0))) }.map { it.getLong("change") to it.getString("promoCode") }

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    @get:Rule val reset = AppRunner.Reset()

    private val p = QuizPlayer()
    private val r = p.r

    @Test
    fun welcomeGiftAndMenuButtons() {
        r.launch()
        val main = r.await<MainActivity>()
        assertEquals("You", main.findViewById<TextView>(R.id.userNameTextView).text.toString())
        assertEquals("0", p.digits(main.findViewById(R.id.userPointsTextView)))
        val gift = p.dialog<AnnouncementDialog>()
        assertTrue(r.until { p.digits(gift.findViewById(R.id.userTotalGoldTextView)) == "250" })
        p.close(gift, R.id.popupButton1, again = true)
        assertEquals(250L, App.user.goldBars)
        assertEquals(listOf(250L to "START: GOLD BONUS"), goldHistoryOfTheGuest())

        val screens = listOf(R.id.settingsButton to SettingsActivity::class.java, R.id.profileButton to ProfileActivity::class.java,
            R.id.userProfileContainer to ProfileActivity::class.java, R.id.rankingButton to RankingActivity::class.java,
            R.id.storeButton to StoreActivity::class.java, R.id.logOutButton to LoginActivity::class.java)
        for ((button, screen) in screens) {
            r.click(button)
            assertTrue(r.follow { screen.isInstance(it) })
            r.top.finish()
            r.await<MainActivity>()
        }
        r.click(R.id.categoriesButton)
        p.close(p.dialog<CategoryDialog>(), R.id.closeButton)
    }

    private fun playAndLose() {
        r.click(R.id.playButton)
        p.leave(p.lose())
    }

    @Test
    fun removeAdsPromoAndNotificationAskFollowTheGamesPlayed() {
        val main: Activity = p.start()
        // No promo for a premium player.
        App.user.premium = "yes"
        App.user.update()
        playAndLose()
        r.idle(1000)
        assertEquals(emptyList<Any>(), p.dialogs())
        App.user.premium = "no"
        App.user.update()
        playAndLose()
        p.close(p.dialog<RemoveAdsDialog>(), R.id.closeButton)
        // Once a day.
        playAndLose()
        r.idle(1000)
        assertEquals(emptyList<Any>(), p.dialogs())
        // After four games the player is asked to allow notifications.
        playAndLose()
        val ask = p.dialog<AnnouncementNoGoldDialog>()
        p.press(ask, R.id.popupButton1)
        // The system's permission screen has no class here to open: the looper turns on its own.
        repeat(100) { if (ask.isShowing) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
    }
}

/** In a process of its own: the game counts of the other main-menu tests would bring other pop-ups. */
@RunWith(RobolectricTestRunner::class)
class WelcomeBackTest {
    @get:Rule val reset = AppRunner.Reset()

    private val p = QuizPlayer()
    private val r = p.r

    @Test
    fun welcomeBackGiftAfterTheIdleReminders() {
        p.start()
        // The player leaves and the process is gone: the idle reminder wakes a new one three times.
        r.stack.removeLast().pause().stop().destroy()
        BaseApp::class.java.getDeclaredField("_activityResumed").apply { isAccessible = true }.setInt(null, 0)
        val app = RuntimeEnvironment.getApplication()
        repeat(3) {
            val work = WorkManager.getInstance(app).getWorkInfosByTag("prefs_user_last_game_open_v1.1").get().single { it.state == WorkInfo.State.ENQUEUED }
            WorkManagerImpl.getInstance(app).startWork(work.id.toString())
            assertTrue(r.until { WorkManager.getInstance(app).getWorkInfoById(work.id).get().state.isFinished })
        }
        // Back in the app.
        r.launch()
        val gift = p.dialog<AnnouncementDialog>()
        assertTrue(r.until { p.digits(gift.findViewById(R.id.userTotalGoldTextView)) == "350" })
        p.close(gift, R.id.popupButton1, again = true)
        assertEquals(350L, App.user.goldBars)
        assertEquals(100L to "START: WELCOME BACK BONUS", goldHistoryOfTheGuest().last())
    }
}
