package pt.wm.pyramidquiz

import android.app.Dialog
import android.content.Intent
import android.util.Base64
import android.view.View
import android.widget.TextView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pt.wm.pyramidquiz.managers.GameManager
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.views.dialogs.AnnouncementDialog
import pt.wm.pyramidquiz.views.dialogs.CategoryDialog
import pt.wm.pyramidquiz.views.dialogs.PauseDialog
import pt.wm.pyramidquiz.views.dialogs.WatchVideoDialog
import pt.wm.pyramidquiz.views.fragments.QuestionImageFragment
import pt.wm.pyramidquiz.views.fragments.QuestionSongFragment
import pt.wm.pyramidquiz.views.fragments.SuperQuestionFragment

/**
 * The moves a player makes in the game tests, on top of AppRunner: take the welcome gift, answer
 * right or wrong, lose a game, close a pop-up.
 */
class QuizPlayer(val r: AppRunner = AppRunner()) {

    fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    inline fun <reified T : Dialog> dialog(): T {
        check(r.until { dialogs().any { it is T } }) { "${T::class.java.simpleName} not shown; showing ${dialogs()}" }
        return dialogs().last { it is T } as T
    }

    /** Presses a button of the dialog (again, while it takes no input yet) until the dialog has closed. */
    fun close(dialog: Dialog, id: Int, again: Boolean = false) {
        dialog.findViewById<View>(id).performClick()
        check(r.until { if (again) dialog.findViewById<View>(id).performClick(); !dialog.isShowing }) { "$dialog stays open" }
    }

    fun press(dialog: Dialog, id: Int) = dialog.findViewById<View>(id).performClick()

    /** A first run: the app from its launcher, with the welcome gift taken. */
    fun start(extras: Intent.() -> Unit = {}): MainActivity {
        r.launch(extras)
        close(dialog<AnnouncementDialog>(), R.id.popupButton1, again = true)
        return r.await()
    }

    fun digits(view: TextView) = view.text.toString().filter(Char::isDigit)

    fun answers(game: GameActivity) =
        listOf(R.id.answerATextView, R.id.answerBTextView, R.id.answerCTextView, R.id.answerDTextView).map { game.findViewById<TextView>(it) }

    fun correct() = GameManager.getCurrentQuestion()!!.correctAnswer

    /** The game screen once its question can be answered. */
    fun question(): GameActivity {
        val game = r.await<GameActivity>()
        val shown = { v: View -> v.isShown && v.alpha > 0.99f }
        check(r.until { game.isGameUserInteractionOn && game.userInteractionOn && shown(game.findViewById(R.id.fragmentContainer)) }) { "no question to answer" }
        return game
    }

    /** Presses a right or a wrong answer among those still offered. */
    fun answer(right: Boolean): GameActivity {
        val game = question()
        answers(game).first { it.isShown && it.alpha > 0.5f && it.text.toString().equals(correct(), true) == right }.performClick()
        return game
    }

    /** Answers wrong until the game is over, turning down the video that would give a life. */
    fun lose(): FinalActivity {
        while (true) {
            val game = answer(false)
            check(r.until { game.isFinishing || game.isGameUserInteractionOn || dialogs().any { it is WatchVideoDialog } })
            val offer = dialogs().firstOrNull { it is WatchVideoDialog }
            if (offer != null) close(offer, R.id.closeButton)
            if (offer != null || game.isFinishing) return r.await()
        }
    }

    /** Leaves the final screen once it takes input. */
    fun leave(final: FinalActivity): MainActivity {
        check(r.until { final.findViewById<View>(R.id.closeButton).performClick(); final.isFinishing })
        return r.await()
    }
}

@RunWith(RobolectricTestRunner::class)
class ClassicGameTest {
    @get:Rule val reset = AppRunner.Reset()

    private val p = QuizPlayer()
    private val r = p.r

    @Test
    fun playsTenQuestionsUpThePyramid() {
        p.start()
        r.click(R.id.playButton)
        val scores = listOf(0, 250, 500, 1000, 2000, 3000, 4500, 6000, 8000, 10000)
        val gold = listOf(0, 0, 0, 5, 5, 5, 15, 15, 15, 30)
        for (step in 0..9) {
            val game = p.question()
            assertEquals("score before question ${step + 1}", "${scores[step]}", p.digits(game.findViewById(R.id.pointsTextView)))
            assertEquals("gold before question ${step + 1}", "${250 + gold[step]}", p.digits(game.findViewById(R.id.userTotalGoldTextView)))
            assertEquals("${step + 1}/10", game.findViewById<TextView>(R.id.questionsAnswered1ImageView).text.toString())
            p.answer(true)
            if (step < 9) r.await<PyramidActivity>()
        }
        val final = r.await<FinalActivity>()
        assertEquals("50", p.digits(final.binding.goldWonTextView))
        assertTrue(r.until { App.user.goldBars == 300L })
        val stats = App.UserDB().statDao().getStat(-1, -2)!!
        assertEquals(listOf(1L, 1L, 10L, 10L, 15000L), listOf(stats.totalGames, stats.totalGamesPerfect, stats.totalQuestions, stats.totalQuestionsCorrect, stats.score))
        val game = App.UserDB().gameDao().getAll().single()
        assertEquals(15000L, JSONObject(String(Base64.decode(game.data, 0))).getLong("score"))
        val main = p.leave(final)
        assertEquals("15000", p.digits(main.findViewById(R.id.userPointsTextView)))
    }

    @Test
    fun wrongAnswerEndsTheGameAfterTheLivesAreSpent() {
        p.start()
        r.click(R.id.playButton)
        p.answer(true)
        r.await<PyramidActivity>()
        // The first wrong answer spends the free heart: another question at the same step.
        val first = GameManager.getCurrentQuestion()!!.id
        val game = p.answer(false)
        assertTrue(r.until { game.isGameUserInteractionOn })
        assertTrue(first != GameManager.getCurrentQuestion()!!.id)
        // With the heart cooling down, a life is bought for 100 gold in the video offer.
        p.answer(false)
        p.close(p.dialog<WatchVideoDialog>(), R.id.useGoldButton)
        assertEquals(150L, App.user.goldBars)
        assertEquals("2/10", p.question().findViewById<TextView>(R.id.questionsAnswered1ImageView).text.toString())
        val final = p.lose()
        assertEquals("0", p.digits(final.binding.goldWonTextView))
        assertEquals("250", p.digits(final.binding.pointsTextView))
        val stats = App.UserDB().statDao().getStat(-1, -2)!!
        assertEquals(listOf(1L, 0L, 2L, 1L, 250L), listOf(stats.totalGames, stats.totalGamesPerfect, stats.totalQuestions, stats.totalQuestionsCorrect, stats.score))
        assertEquals(150L, App.user.goldBars)
    }

    @Test
    fun savedGameResumesAfterTheProcessIsGone() {
        p.start()
        r.click(R.id.playButton)
        repeat(3) {
            p.answer(true)
            r.await<PyramidActivity>()
        }
        val question = GameManager.getCurrentQuestion()!!.id
        p.question()
        // A new process starts with an empty GameManager and the system brings the game screen back.
        GameManager::class.java.getDeclaredField("_isInited").apply { isAccessible = true }.setBoolean(null, false)
        r.stack.last().recreate()
        var game = p.question()
        assertEquals(question, GameManager.getCurrentQuestion()!!.id)
        assertEquals("4/10", game.findViewById<TextView>(R.id.questionsAnswered1ImageView).text.toString())
        assertEquals("1000", p.digits(game.findViewById(R.id.pointsTextView)))
        p.answer(true)
        r.await<PyramidActivity>()
        game = p.question()
        assertEquals("5/10", game.findViewById<TextView>(R.id.questionsAnswered1ImageView).text.toString())
        assertEquals("2000", p.digits(game.findViewById(R.id.pointsTextView)))
    }

    @Test
    fun imageAndSoundQuestionsShowInTheirOwnScreens() {
        p.start()
        for ((category, screen) in listOf(4 to QuestionImageFragment::class.java, 2 to QuestionSongFragment::class.java)) {
            // Every text question of the category has been seen already.
            App.DB().openHelper.writableDatabase.run {
                execSQL("DELETE FROM questionStats")
                execSQL("INSERT INTO questionStats (questionId, innerQuestionId, version, views, correctAnswer, serverViews, wrongAnswer1, wrongAnswer2, wrongAnswer3, category, subcategory, difficulty) " +
                    "SELECT id, originalId, version, 1, 0, 0, 0, 0, 0, categoryId, subcategoryId, difficultyId FROM question WHERE categoryId = ? AND image = '' AND sampleUrl = ''", arrayOf(category))
            }
            r.click(R.id.categoriesButton)
            p.close(p.dialog<CategoryDialog>(), if (category == 4) R.id.categoryArtButton else R.id.categoryEntertainmentButton)
            val game = p.question()
            assertEquals(listOf(screen), game.supportFragmentManager.fragments.filterIsInstance<SuperQuestionFragment>().map { it.javaClass })
            p.answer(true)
            r.await<PyramidActivity>()
            p.question()
            r.click(R.id.timeContainer)
            p.close(p.dialog<PauseDialog>(), R.id.leaveTheGameButton)
            p.leave(r.await())
        }
    }
}
