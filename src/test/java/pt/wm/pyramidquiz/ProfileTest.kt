/*
 * Checks the profile screen against stats saved on App.user: points, level, question and podium
 * counts, and per-category accuracy. It then buys gold from the profile through BillingStandIn and
 * expects 100 more on the total, with one order on StandInGameServer. The second test shows that
 * editing needs an account: a guest is sent to log in and sign up, and only then can the name and
 * photo be saved. Those changes reach the server only after a later sync, which opening the
 * ranking triggers.
 */
package pt.wm.pyramidquiz

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import com.android.billingclient.api.BillingStandIn
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.wm.pyramidquiz.supers.App
import stubserver.StandInGameServer

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule val reset = AppRunner.Reset()

    private val r = AppRunner()

    /**
     * Searches from the given root, so it serves both the whole window and a category container
     * whose children reuse the same ids.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun profileShowsTheSavedStatsAndSellsGold() {
        r.startWithWelcomeGift()
        // Written and saved with update before the profile opens, so the screen reads these values
        // when it loads.
        App.user.stats.apply {
            score = 25_000; totalGames = 5; totalGamesPerfect = 2; totalQuestions = 40; totalQuestionsCorrect = 30
            totalPodiumFirstPlace = 3; totalPodiumSecondPlace = 4; totalPodiumThirdPlace = 6
        }.update()
        // The category stats for 1 are read back below from the geography container.
        App.user.getStat(1).apply { totalQuestions = 8; totalQuestionsCorrect = 6 }.update()
        r.click(R.id.profileButton)
        val profile = r.await<ProfileActivity>().window.decorView
        // 25 000 points and 5 games make 30 000 level points: level 2 runs from 20 072 to 40 156.
        assertEquals("Level: 2 (49%)", text(profile, R.id.levelProgressBarButton))
        assertEquals("25 000 pts", text(profile, R.id.userPointsTextView))
        // Derived values: wrong is 40 − 30 = 10, accuracy is 30 / 40 = 75%, and the prize count
        // shows totalGamesPerfect, which is 2.
        assertEquals(listOf("30", "10", "40", "5", "2", "3", "4", "6", "75%"), listOf(
            R.id.correctQuestionsValueTextView, R.id.wrongQuestionsValueTextView, R.id.totalQuestionsValueTextView,
            R.id.totalGamesValueTextView, R.id.totalPrizeValueTextView, R.id.firstPlacePodiumValueTextView,
            R.id.secondPlacePodiumValueTextView, R.id.thirdPlacePodiumValueTextView, R.id.userAccuracyTextView
        ).map { text(profile, it) })
        val geography = profile.findViewById<View>(R.id.geographyStatsContainer)
        assertEquals("Questions: 8", text(geography, R.id.totalQuestionsAnsweredTextView))
        // 6 of 8 questions gives 75%; the history category has no questions, so it shows 0%.
        assertEquals("75%", text(geography, R.id.correctQuestionsPercentageTextView))
        assertEquals("0%", text(profile.findViewById(R.id.historyStatsContainer), R.id.correctQuestionsPercentageTextView))

        // Gold bought from the profile lands on its total.
        val gold = profile.findViewById<TextView>(R.id.userTotalGoldTextView)
        assertTrue(goldShown(gold))
        val before = App.user.goldBars
        r.click(R.id.goldbarStatsImageView)
        // The store grid is filled later, so the test waits for at least one item before clicking.
        check(r.until { (r.dialog()?.findViewById<GridView>(R.id.inappGridView)?.childCount ?: 0) > 0 })
        // Armed before the click, so the purchase started by the next click is paid.
        BillingStandIn.payNextPurchase()
        r.dialog()!!.findViewById<GridView>(R.id.inappGridView).getChildAt(0).performClick()
        // Three conditions together: the store has closed, exactly 100 gold was added and the
        // profile total shows it.
        check(r.until { r.dialog() == null && App.user.goldBars == before + 100 && goldShown(gold) })
        // One purchase must produce exactly one order on the server.
        assertEquals(1, StandInGameServer.orderCount())
    }

    /** The account the stand-in server finds by name, as its search returns it. */
    private fun serverAccount(name: String): JsonObject? =
        standInPost("search-user", JsonObject().apply { addProperty("id", -1); addProperty("query", name) })
            .getAsJsonObject("data").getAsJsonArray("users").firstOrNull()?.asJsonObject

    @Test
    fun editingTheProfileNeedsAnAccountAndReachesTheServerOnTheNextSync() {
        r.startWithWelcomeGift()
        r.click(R.id.profileButton)
        r.await<ProfileActivity>()
        // A guest is sent to log in; an account is made there.
        r.click(R.id.editImageView)
        r.await<LoginActivity>()
        r.click(R.id.createUserButton)
        val signUp = r.await<SignUpActivity>()
        // Four fields, with the password and its confirmation equal.
        listOf(R.id.nameEditText to "Rui", R.id.emailEditText to "rui@example.com",
            R.id.passwordEditText to "secret1", R.id.confirmPasswordEditText to "secret1")
            .forEach { (id, value) -> r.typeInto(id, value) }
        // Ticked directly instead of clicked.
        signUp.findViewById<CheckBox>(R.id.termsAndConditionsCheckBox).isChecked = true
        r.click(R.id.signUpButton)
        val profile = r.await<ProfileActivity>()
        assertTrue(PreferencesManager.hasLogin())

        r.click(R.id.editImageView)
        check(r.until { r.dialog()?.findViewById<View>(R.id.userNameEditText)?.isShown == true })
        // The spaces around the name are there on purpose; the check below expects them trimmed
        // away.
        r.dialog()!!.findViewById<EditText>(R.id.userNameEditText).setText("  Ana Lima ")
        // inDialog = true looks the id up in the open dialog instead of the activity.
        r.click(R.id.femaleImageView, inDialog = true)
        r.click(R.id.saveButton, inDialog = true)
        check(r.until { r.dialog() == null && text(profile.window.decorView, R.id.userNameTextView) == "Ana Lima" })
        assertEquals("female", App.user.photo)

        // The ranking syncs the user first.
        r.click(R.id.backButton)
        r.await<MainActivity>()
        r.click(R.id.rankingButton)
        r.await<RankingActivity>()
        // Polled, since the sync runs in the background; the server's search result must carry the
        // new photo.
        check(r.until { serverAccount("Ana Lima")?.get("photo")?.asString == "female" })
    }
}
