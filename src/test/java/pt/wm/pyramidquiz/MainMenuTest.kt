/*
 * Drives the app through AppRunner to check the main menu as a guest sees it: the first launch
 * hands out 250 gold in an AnnouncementDialog and records it in the gold history, and each menu
 * button opens its own screen. The second test plays and loses games one after another and checks
 * which pop-up follows each: none for a premium player, the remove-ads promo once a day, then the
 * notification permission request. Every step clicks through the shared runner r and waits for the
 * screen or dialog it expects before going on.
 */
package pt.wm.pyramidquiz

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.TextView
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    private val r = AppRunner()

    @Test
    fun welcomeGiftAndMenuButtons() {
        r.launch()
        val main = r.await<MainActivity>()
        assertEquals("You", main.findViewById<TextView>(R.id.userNameTextView).text.toString())
        assertEquals("0", digits(main.findViewById(R.id.userPointsTextView)))
        val gift = r.awaitDialog<AnnouncementDialog>()
        // Polled rather than read once, because the total need not show 250 at the moment the
        // dialog appears.
        assertTrue(r.until { digits(gift.findViewById(R.id.userTotalGoldTextView)) == "250" })
        r.closeDialog(gift, R.id.popupButton1, again = true)
        assertEquals(250L, App.user.goldBars)
        // The gift is the only entry so far, with change 250 and reason "START: GOLD BONUS" as
        // decoded by goldHistoryOfTheGuest.
        assertEquals(listOf(250L to "START: GOLD BONUS"), goldHistoryOfTheGuest())

        // Each pair is a button and the activity it must open; profileButton and
        // userProfileContainer both lead to ProfileActivity.
        val screens = listOf(R.id.settingsButton to SettingsActivity::class.java, R.id.profileButton to ProfileActivity::class.java,
            R.id.userProfileContainer to ProfileActivity::class.java, R.id.rankingButton to RankingActivity::class.java,
            R.id.storeButton to StoreActivity::class.java, R.id.logOutButton to LoginActivity::class.java)
        for ((button, screen) in screens) {
            r.click(button)
            assertTrue(r.follow { screen.isInstance(it) })
            // The opened screen is finished and the menu must be back on top before the next
            // button is clicked.
            r.top.finish()
            r.await<MainActivity>()
        }
        r.click(R.id.categoriesButton)
        r.closeDialog(r.awaitDialog<CategoryDialog>(), R.id.closeButton)
    }

    /**
     * Starts a game from the menu, loses it and leaves the result, ending back on the menu for the
     * next step.
     */
    private fun playAndLose() {
        r.click(R.id.playButton)
        r.leave(r.lose())
    }

    @Test
    fun removeAdsPromoAndNotificationAskFollowTheGamesPlayed() {
        val main: Activity = r.startWithWelcomeGift()
        // No promo for a premium player.
        App.user.premium = "yes"
        App.user.update()
        playAndLose()
        // A second of idling gives any pop-up time to show; the empty list proves none came.
        r.idle(1000)
        assertEquals(emptyList<Any>(), r.dialogs())
        App.user.premium = "no"
        App.user.update()
        playAndLose()
        r.closeDialog(r.awaitDialog<RemoveAdsDialog>(), R.id.closeButton)
        // Once a day.
        playAndLose()
        r.idle(1000)
        assertEquals(emptyList<Any>(), r.dialogs())
        // After four games the player is asked to allow notifications.
        playAndLose()
        val ask = r.awaitDialog<AnnouncementNoGoldDialog>()
        ask.findViewById<View>(R.id.popupButton1).performClick()
        // The system's permission screen has no class here to open: the looper turns on its own.
        repeat(100) { if (ask.isShowing) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
    }
}
