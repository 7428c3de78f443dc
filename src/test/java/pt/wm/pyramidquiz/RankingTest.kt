/*
 * Seeds StandInGameServer with accounts and game scores dated this week or last week, then opens
 * the ranking as a logged-in user or a guest. Rows are read off the visible RecyclerView children,
 * and the user's own row is recognised by its highlight colour. The remaining tests stop the
 * server, and then the network, to get the two error pop-ups in turn. The last test queues a
 * pending podium, whose award dialog appears as soon as the app starts.
 */
package pt.wm.pyramidquiz

import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pt.synotor.walkmebase.localize
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.tasks.SyncUserTask
import pt.wm.pyramidquiz.views.dialogs.PodiumAwardDialog
import pt.wm.pyramidquiz.views.lists.ranking.RankingListItem
import pt.wm.pyramidquiz.views.lists.ranking.podium.PodiumListItem
import stubserver.StandInGameServer

/**
 * The week, week podium and all-time rankings from the stand-in game server, and the podium
 * reward the question-version check reports.
 */
@RunWith(RobolectricTestRunner::class)
class RankingTest {
    @get:Rule val reset = AppRunner.Reset()

    private val r = AppRunner()

    @Test
    fun rankingsFromTheServerWithTheUsersRowMarked() {
        // Epoch seconds; lastWeek lies 604 800 seconds, one week, earlier.
        val now = System.currentTimeMillis() / 1000
        val lastWeek = now - 7 * 24 * 3600
        // Worked scores: this week Gil 9000, Ines 6000, Hugo 3000; all-time Hugo 23 000, Gil 14
        // 000, Ines 6000; last week Hugo 20 000, Gil 5000, and nobody third.
        standInAccount("Gil", "gil@example.com", "pw", games = listOf(9000L to now, 5000L to lastWeek))
        standInAccount("Hugo", "hugo@example.com", "pw", games = listOf(3000L to now, 20000L to lastWeek))
        standInAccount("Ines", "ines@example.com", "pw-ines", games = listOf(6000L to now))
        r.startPastWelcome()
        // Logged in as the third account, so only its row is marked.
        r.logInWithEmail("ines@example.com", "pw-ines")
        r.click(R.id.rankingButton)
        val ranking = r.await<RankingActivity>()

        // The week first.
        assertEquals(listOf("Gil" to false, "Ines" to true, "Hugo" to false), rows(ranking))

        r.click(R.id.rankingAlwaysButton)
        // The tab loads asynchronously; waiting for Hugo on top keeps the old week rows from being
        // read.
        assertTrue(r.until { rows(ranking).size == 3 && rows(ranking)[0].first == "Hugo" })
        assertEquals(listOf("Hugo" to false, "Gil" to false, "Ines" to true), rows(ranking))

        // Last week's podium; a logged-in user gets no connect row.
        r.click(R.id.rankingPodiumButton)
        val list = ranking.findViewById<RecyclerView>(R.id.rankingListView)
        assertTrue(r.until { shown(list).any { it is PodiumListItem } })
        val week = shown(list).filterIsInstance<PodiumListItem>().single()
        assertEquals("Hugo", week.findViewById<TextView>(R.id.firstUserNameTextview).text.toString())
        assertEquals("Gil", week.findViewById<TextView>(R.id.secondUserNameTextview).text.toString())
        // Only two accounts played last week, so the third place is hidden.
        assertEquals(View.GONE, week.findViewById<View>(R.id.thirdUserContainer).visibility)
        // No visible row may contain needLoginTextView.
        assertTrue(shown(list).none { it.findViewById<View>(R.id.needLoginTextView) != null })
    }

    @Test
    fun aGuestSeesTheConnectRow() {
        standInAccount("Gil", "gil@example.com", "pw", games = listOf(9000L to System.currentTimeMillis() / 1000))
        r.startPastWelcome()
        r.click(R.id.rankingButton)
        val ranking = r.await<RankingActivity>()
        // The guest is in the week's list, unnamed.
        assertEquals(listOf("Gil" to false, localize("you") to false), rows(ranking))

        r.click(R.id.rankingPodiumButton)
        val list = ranking.findViewById<RecyclerView>(R.id.rankingListView)
        assertTrue(r.until { shown(list).any { it.findViewById<View>(R.id.needLoginTextView) != null } })
        val connect = shown(list).first { it.findViewById<View>(R.id.needLoginTextView) != null }
        assertEquals(localize(R.string.podiumLogin), connect.findViewById<TextView>(R.id.needLoginTextView).text.toString())
        (connect.findViewById<View>(R.id.needLoginTextView).parent as View).performClick()
        r.await<LoginActivity>()
    }

    @Test
    fun aFailedSyncIsRetriedOffline() {
        standInAccount("Ines", "ines@example.com", "pw-ines")
        r.startPastWelcome()
        r.logInWithEmail("ines@example.com", "pw-ines")
        // Waits for the login's sync to end, so that the failure below comes from the sync the
        // ranking starts.
        check(r.until { !SyncUserTask.isSyncing })
        // With the server gone, the sync before the ranking fails.
        StandInGameServer.stop()
        r.click(R.id.rankingButton)
        r.await<RankingActivity>()
        // With the server stopped, the sync fails with the general error.
        r.awaitPopUp(localize(R.string.generalError))
        // Retried offline, the screen says so instead of staying empty.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        @Suppress("DEPRECATION")
        app.getSystemService(WifiManager::class.java).isWifiEnabled = false
        // popupButton1 retries, and this time the no-internet message is expected.
        r.click(R.id.popupButton1, inDialog = true)
        r.awaitPopUp(localize(R.string.errorNoInternet))
    }

    @Test
    fun aPodiumPlaceGivesItsGold() {
        // Queued before the app starts, so the check at start reports it.
        StandInGameServer.setPendingPodiums(listOf(1))
        // A guest who has no gold yet.
        r.startPastWelcome()
        assertTrue(r.until { r.dialog() is PodiumAwardDialog })
        val dialog = r.dialog()!!
        assertEquals("300", dialog.findViewById<TextView>(R.id.userTotalGoldWonTextView).text.toString())
        assertTrue(r.until { App.user.goldBars == 300L })
        // The dialog closes once the gold has flown.
        assertTrue(r.until { dialog.findViewById<View>(R.id.greatButton).performClick(); r.dialog() == null })
        assertEquals(300L, App.user.goldBars)
    }

    /** The ranking rows on screen, by name, each with whether it is marked as the user's. */
    private fun rows(ranking: RankingActivity): List<Pair<String, Boolean>> {
        val list = ranking.findViewById<RecyclerView>(R.id.rankingListView)
        val mine = ContextCompat.getColor(ranking, R.color.rankingUserPositionColor)
        // The result of until is ignored: the rows are read as they are after the wait, even if
        // loading has not finished.
        r.until { ranking.findViewById<View>(R.id.loadingView).visibility == View.GONE && shown(list).any { it is RankingListItem } }
        return shown(list).filterIsInstance<RankingListItem>().map {
            // A row counts as the user's only when its background is a ColorDrawable of exactly
            // that colour; any other background gives false.
            it.findViewById<TextView>(R.id.userNameTextview).text.toString() to ((it.background as? ColorDrawable)?.color == mine)
        }
    }

    /**
     * Only children attached right now; rows scrolled off screen are not included.
     */
    private fun shown(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }
}
