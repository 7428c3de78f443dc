package pt.wm.pyramidquiz

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.wm.pyramidquiz.managers.GameManager
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.views.dialogs.InAppDialog
import pt.wm.pyramidquiz.views.dialogs.PauseDialog
import pt.wm.pyramidquiz.views.dialogs.WatchVideoDialog

@RunWith(RobolectricTestRunner::class)
class LifelinesTest {
    @get:Rule val reset = AppRunner.Reset()

    private val r = AppRunner()

    /** Presses a lifeline and waits until the question can be answered again. */
    private fun use(id: Int): GameActivity {
        r.click(id)
        return r.awaitQuestion()
    }

    private fun offered(game: GameActivity) = answerViews(game).filter { it.isShown && it.alpha > 0.5f }.map { it.text.toString() }

    @Test
    fun lifelinesCostGoldAndLivesKeepTheGameGoing() {
        r.startWithWelcomeGift()
        r.click(R.id.playButton)
        val first = GameManager.getCurrentQuestion()!!.id
        r.awaitQuestion()
        var game = use(R.id.helpChangeQuestionButton)
        assertTrue(first != GameManager.getCurrentQuestion()!!.id)
        assertEquals(235L, App.user.goldBars)
        use(R.id.helpRemoveAnswerButton)
        assertEquals(205L, App.user.goldBars)
        assertEquals(2, offered(game).size)
        assertTrue(offered(game).any { it.equals(correctAnswer(), true) })
        use(R.id.helpShowCorrectAnswerButton)
        use(R.id.helpShowCorrectAnswerButton)
        // Once per question; the heart is not for sale while it is free.
        use(R.id.helpIncreaseTimeContainer)
        assertEquals(155L, App.user.goldBars)

        // A wrong answer spends the free heart: a new question at the same step, all answers offered.
        val second = GameManager.getCurrentQuestion()!!.id
        r.answer(false)
        game = r.awaitQuestion()
        assertTrue(second != GameManager.getCurrentQuestion()!!.id)
        assertEquals(4, offered(game).size)
        assertEquals("1/10", game.findViewById<TextView>(R.id.questionsAnswered1ImageView).text.toString())
        // The heart now cools down for 15 minutes, unless bought back for 100 gold.
        assertTrue(game.findViewById<TextView>(R.id.timeTextView).text.startsWith("14:"))
        assertTrue(PreferencesManager.timeUntilCanUseHeartLifeline() in 880_000L..900_000L)
        use(R.id.helpIncreaseTimeContainer)
        assertEquals(55L, App.user.goldBars)
        assertEquals("00:00", game.findViewById<TextView>(R.id.timeTextView).text.toString())
        use(R.id.helpShowCorrectAnswerButton)
        assertEquals(5L, App.user.goldBars)
        // Without the gold the 50/50 opens the gold store and nothing is taken.
        r.click(R.id.helpRemoveAnswerButton)
        r.closeDialog(r.awaitDialog<InAppDialog>(), R.id.closeButton)
        game = r.awaitQuestion()
        assertEquals(4, offered(game).size)
        assertEquals(5L, App.user.goldBars)

        // The bought heart goes on the next wrong answer; then only the video offer is left.
        r.answer(false)
        // Without the gold the heart opens the gold store, and the question waits for it.
        r.awaitQuestion()
        r.click(R.id.helpIncreaseTimeContainer)
        val store = r.awaitDialog<InAppDialog>()
        assertFalse(game.isGameUserInteractionOn)
        r.closeDialog(store, R.id.closeButton)
        r.answer(false)
        val offer = r.awaitDialog<WatchVideoDialog>()
        offer.findViewById<View>(R.id.useGoldButton).performClick()
        r.awaitDialog<InAppDialog>().let { r.closeDialog(it, R.id.closeButton) }
        assertTrue(offer.isShowing)
        val third = GameManager.getCurrentQuestion()!!.id
        r.closeDialog(offer, R.id.watchVideoButton)
        game = r.awaitQuestion()
        assertTrue(third != GameManager.getCurrentQuestion()!!.id)
        assertEquals(5L, App.user.goldBars)

        // Pause: resume goes on with the same question, leave ends the game without a result.
        r.click(R.id.timeContainer)
        r.closeDialog(r.awaitDialog<PauseDialog>(), R.id.closeButton)
        assertTrue(r.awaitQuestion() === game)
        r.click(R.id.timeContainer)
        r.closeDialog(r.awaitDialog<PauseDialog>(), R.id.leaveTheGameButton)
        r.await<MainActivity>()
        assertEquals(0L, App.UserDB().statDao().getStat(-1, -2)!!.totalGames)
    }
}
