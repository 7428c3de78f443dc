/*
 * Each test drives the app under Robolectric through an AppRunner, with clicks, pop-up waits and
 * polling, and then checks what landed in the question database, the user database,
 * PreferencesManager and App.user. Data moves both ways between the app and StandInGameServer. A
 * newer question version and its media go from the server to the device. Played games, gold
 * history and question stats go from the device to the account, and the server's totals come back
 * as the user's gold and stats. The account and the extra sync are set up before the app plays, so
 * the server's answer already includes them.
 */
package pt.wm.pyramidquiz

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.utils.FileCopy
import pt.wm.pyramidquiz.managers.GameManager
import pt.wm.pyramidquiz.managers.db.DB
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.supers.AppAPIProvider
import stubserver.StandInGameServer

/**
 * The question database update and its media, and the sync of a game with the stand-in game
 * server.
 */
@RunWith(RobolectricTestRunner::class)
class ServerSyncTest {
    @get:Rule val reset = AppRunner.Reset()

    private val r = AppRunner()

    @Test
    fun newQuestionsDownloadWithTheirMedia() {
        val language = PreferencesManager.languageShort
        // One above the app's default for the current language, so the server looks newer and the
        // app offers the update; a default of 1 makes the server announce 2.
        val version = DB.defaultOnlineVersionForLanguage(language) + 1
        StandInGameServer.setQuestionVersion(language, version)
        r.startPastWelcome()
        r.awaitPopUp(localize(R.string.downloadNewQuestions))
        // Question 1001 is absent until the update is accepted, so its presence afterwards shows
        // that the update's rows were written.
        assertNull(App.DB().questionDao().getQuestion(1001))
        r.click(R.id.popupButton1, inDialog = true)
        r.awaitPopUp(localize(R.string.questionsSuccess))
        r.click(R.id.popupButton1, inDialog = true)
        // The stored online version must follow the server's, or the next start would offer the
        // same update again.
        assertEquals(version, PreferencesManager.onlineVersion)
        assertNotNull(App.DB().questionDao().getQuestion(1001))
        assertNotNull(App.DB().questionDao().getQuestion(1002))

        // The questions' image and sound come from the media server.
        assertTrue(r.until { PreferencesManager.getSavedValueBooleanNoEnc("prefs_resources_download_did_complete", false) })
        for (name in listOf("q_image_1.png", "q_sound_1.wav")) {
            // The app's local copy for the media URL; null means the file never arrived.
            val local = FileCopy.getImage("https://localhost:${StandInGameServer.MEDIA_PORT}/media/$name")
            assertNotNull(name, local)
            // A byte-for-byte match with the server's file shows that the download was complete
            // and unaltered.
            assertArrayEquals(File(StandInGameServer.mediaDir(), name).readBytes(), File(local!!).readBytes())
        }
    }

    @Test
    fun aGameReachesTheServerWhoseAnswerBecomesTheUsersGoldAndStats() {
        // The returned id is the account id the extra sync below must name.
        val id = standInAccount("Joana", "joana@example.com", "pw-joana", gold = 1000)
        r.startPastWelcome()
        r.logInWithEmail("joana@example.com", "pw-joana")
        // Meanwhile another device of the same account wins a game and 50 gold.
        standInPost("sync", JsonObject().apply {
            add("user", JsonObject().apply { addProperty("id", id) })
            add("games", JsonArray().apply { add(sentByDevice("""{"score":777,"category":2,"totalQuestions":10}""")) })
            add("history", JsonArray().apply { add(sentByDevice("""{"change":50}""")) })
        })

        // Three right answers reach the first gold step.
        r.playAndLeave(3)
        val score = GameManager.getScore()
        assertTrue(r.until { App.UserDB().gameDao().getAll().isEmpty() && App.UserDB().goldHistoryDao().getGoldHistory().isEmpty() })
        val server = standInLogin("joana@example.com", "pw-joana")
        // Starting gold 1000 plus the other device's 50 is 1050, so only a game that earned gold
        // brings the server above it.
        assertTrue(server.get("goldBars").asLong > 1050)
        assertEquals(server.get("goldBars").asLong, App.user.goldBars)
        // Two games: the one the other device sent and the one just played.
        assertEquals(2L, App.user.stats.totalGames)
        assertEquals(777 + score, App.user.stats.score)
        // The server took the played questions' stats: their counts start again and the next
        // sync sends none.
        assertTrue(App.DB().questionStatsDao().countUsedQuestions() >= 4)
        App.DB().query("SELECT SUM(serverViews + correctAnswer + wrongAnswer1 + wrongAnswer2 + wrongAnswer3) FROM questionStats", null).use {
            assertTrue(it.moveToFirst() && it.getLong(0) == 0L)
        }
        assertTrue(AppAPIProvider.questionStats().isEmpty())
    }

    @Test
    fun aGuestsGameWaitsOnTheDeviceForTheLogin() {
        standInAccount("Kika", "kika@example.com", "pw-kika")
        r.startPastWelcome()
        val final = r.playAndLeave(2)
        assertTrue(r.until { final.userInteractionOn })
        // Gives the end of the game time to store it before the count is checked.
        r.idle(500)
        // As a guest, the game is kept on the device, one row.
        assertEquals(1, App.UserDB().gameDao().getAll().size)
        val score = GameManager.getScore()

        // The game goes with the login to the account.
        r.click(R.id.closeButton)
        r.await<MainActivity>()
        r.logInWithEmail("kika@example.com", "pw-kika")
        // The login alone brings the stored game into the account's totals.
        assertEquals(1L, App.user.stats.totalGames)
        assertEquals(score, App.user.stats.score)
    }
}
