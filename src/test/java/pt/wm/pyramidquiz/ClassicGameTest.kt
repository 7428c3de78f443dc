/*
 * Drives the classic game through its screens under Robolectric and checks the score, gold, lives,
 * stats and saved game against fixed numbers. Each test starts from the welcome gift, which the
 * asserted balances put at 250 gold. It then plays by answering questions and waiting for the
 * pyramid, question and final screens in turn. One test acts out a process restart by clearing
 * GameManager's init flag through reflection and recreating the top activity. Another draws two
 * pyramid levels into a bitmap to check their corner pixels, and stats and saved games are read
 * straight from the database DAOs.
 */
package pt.wm.pyramidquiz

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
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
import pt.wm.pyramidquiz.databinding.ActivityPyramidBinding
import pt.wm.pyramidquiz.managers.GameManager
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.views.dialogs.CategoryDialog
import pt.wm.pyramidquiz.views.dialogs.PauseDialog
import pt.wm.pyramidquiz.views.dialogs.WatchVideoDialog
import pt.wm.pyramidquiz.views.fragments.QuestionImageFragment
import pt.wm.pyramidquiz.views.fragments.QuestionSongFragment
import pt.wm.pyramidquiz.views.fragments.SuperQuestionFragment

@RunWith(RobolectricTestRunner::class)
class ClassicGameTest {
    @get:Rule val reset = AppRunner.Reset()

    /**
     * JUnit builds a new test class instance for each test method, so every test gets its own
     * runner.
     */
    private val r = AppRunner()

    @Test
    fun playsTenQuestionsUpThePyramid() {
        r.startWithWelcomeGift()
        r.click(R.id.playButton)
        // These are the score and gold shown before each question. scores[step] is the total after
        // step right answers, and gold[step] is added to the starting 250, so before question 7
        // the screen reads 4500 points and 265 gold.
        val scores = listOf(0, 250, 500, 1000, 2000, 3000, 4500, 6000, 8000, 10000)
        val gold = listOf(0, 0, 0, 5, 5, 5, 15, 15, 15, 30)
        for (step in 0..9) {
            val game = r.awaitQuestion()
            assertEquals("score before question ${step + 1}", "${scores[step]}", digits(game.findViewById(R.id.pointsTextView)))
            assertEquals("gold before question ${step + 1}", "${250 + gold[step]}", digits(game.findViewById(R.id.userTotalGoldTextView)))
            assertEquals("${step + 1}/10", game.findViewById<TextView>(R.id.questionsAnswered1ImageView).text.toString())
            r.answer(true)
            // After the tenth answer the final screen follows instead of the pyramid.
            if (step < 9) r.await<PyramidActivity>()
        }
        val final = r.await<FinalActivity>()
        // The last right answer lifts the 30 of gold[9] to 50 won, so the balance goes from 250 to
        // 300. It is polled because the balance can change after the label shows.
        assertEquals("50", digits(final.binding.goldWonTextView))
        assertTrue(r.until { App.user.goldBars == 300L })
        val stats = App.UserDB().statDao().getStat(-1, -2)!!
        // 15000 is the score after the tenth right answer, above the 10000 shown before it, with
        // one game played, one perfect game and ten of ten questions right.
        assertEquals(listOf(1L, 1L, 10L, 10L, 15000L), listOf(stats.totalGames, stats.totalGamesPerfect, stats.totalQuestions, stats.totalQuestionsCorrect, stats.score))
        val game = App.UserDB().gameDao().getAll().single()
        // The saved game keeps its state as Base64 of a JSON object, and flag 0 is Base64.DEFAULT.
        assertEquals(15000L, JSONObject(String(Base64.decode(game.data, 0))).getLong("score"))
        val main = r.leave(final)
        // The Main total equals this game's score because it is the only game played.
        assertEquals("15000", digits(main.findViewById(R.id.userPointsTextView)))
    }

    @Test
    fun wrongAnswerEndsTheGameAfterTheLivesAreSpent() {
        r.startWithWelcomeGift()
        r.click(R.id.playButton)
        r.answer(true)
        r.await<PyramidActivity>()
        // The first wrong answer spends the free heart: another question at the same step.
        val first = GameManager.getCurrentQuestion()!!.id
        val game = r.answer(false)
        // Reading the new question id waits until the game takes input again.
        assertTrue(r.until { game.isGameUserInteractionOn })
        assertTrue(first != GameManager.getCurrentQuestion()!!.id)
        // With the heart cooling down, a life is bought for 100 gold in the video offer; a second
        // tap while the gold pops takes nothing more.
        r.answer(false)
        val offer = r.awaitDialog<WatchVideoDialog>()
        tap(offer.findViewById(R.id.useGoldButton))
        // The second tap comes one step later, while the purchase is still running. A balance of
        // 250 - 100 = 150 shows that only one life was bought.
        r.step()
        tap(offer.findViewById(R.id.useGoldButton))
        check(r.until { !offer.isShowing })
        assertEquals(150L, App.user.goldBars)
        // The bought life replays step 2, so the counter still reads 2/10.
        assertEquals("2/10", r.awaitQuestion().findViewById<TextView>(R.id.questionsAnswered1ImageView).text.toString())
        // The game is lost at step 2, where gold[1] is 0 and the score stays at the 250 of the one
        // right answer. The stats count two questions, one of them right, and no perfect game.
        val final = r.lose()
        assertEquals("0", digits(final.binding.goldWonTextView))
        assertEquals("250", digits(final.binding.pointsTextView))
        val stats = App.UserDB().statDao().getStat(-1, -2)!!
        assertEquals(listOf(1L, 0L, 2L, 1L, 250L), listOf(stats.totalGames, stats.totalGamesPerfect, stats.totalQuestions, stats.totalQuestionsCorrect, stats.score))
        assertEquals(150L, App.user.goldBars)
    }

    @Test
    fun savedGameResumesAfterTheProcessIsGone() {
        r.startWithWelcomeGift()
        r.click(R.id.playButton)
        repeat(3) {
            r.answer(true)
            r.await<PyramidActivity>()
        }
        val question = GameManager.getCurrentQuestion()!!.id
        r.awaitQuestion()
        // A new process starts with an empty GameManager and the system brings the game screen back.
        val isInited = GameManager::class.java.getDeclaredField("_isInited").apply { isAccessible = true }
        isInited.setBoolean(null, false)
        r.stack.last().recreate()
        var game = r.awaitQuestion()
        assertEquals(question, GameManager.getCurrentQuestion()!!.id)
        // After three right answers the counter reads 4/10 with scores[3] = 1000. After the fourth
        // it reads 5/10 with 2000.
        assertEquals("4/10", game.findViewById<TextView>(R.id.questionsAnswered1ImageView).text.toString())
        assertEquals("1000", digits(game.findViewById(R.id.pointsTextView)))
        r.answer(true)
        r.await<PyramidActivity>()
        game = r.awaitQuestion()
        assertEquals("5/10", game.findViewById<TextView>(R.id.questionsAnswered1ImageView).text.toString())
        assertEquals("2000", digits(game.findViewById(R.id.pointsTextView)))
        // Once its question is gone from the database, the game screen closes instead of crashing.
        App.DB().openHelper.writableDatabase.execSQL("DELETE FROM question WHERE id = ?", arrayOf(GameManager.getCurrentQuestion()!!.id))
        isInited.setBoolean(null, false)
        r.stack.last().recreate()
        // Passes once the top activity is no longer a game screen.
        assertTrue(r.follow { it !is GameActivity })
    }

    @Test
    fun pyramidLevelsRoundOnlyTheirCorners() {
        r.startWithWelcomeGift()
        r.click(R.id.playButton)
        val pyramid = ActivityPyramidBinding.inflate(r.await<PyramidActivity>().layoutInflater)
        // Levels drawn 300 px square: 3 px below the top, 2.5 px inside each slanted side, the
        // 6 px corners have already met the side.
        for ((level, topLeftPercent) in listOf(pyramid.pyramidLevel10ShapeButton to 30, pyramid.pyramidLevel8ShapeButton to 8)) {
            level.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            level.layout(0, 0, 300, 300)
            val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
            level.draw(Canvas(bitmap))
            // This is the x of the checked pixels. For level 10 it is 3 * 30 * (1 - 3.5/300) + 2.5
            // ≈ 91.45, which becomes 91, and for level 8 it is about 26.22, which becomes 26. Both
            // x and its mirror 299 - x at row 3 must be fully opaque.
            val x = (3 * topLeftPercent * (1 - 3.5f / 300) + 2.5f).toInt()
            assertEquals(listOf(255, 255), listOf(x, 299 - x).map { Color.alpha(bitmap.getPixel(it, 3)) })
        }
    }

    @Test
    fun imageAndSoundQuestionsShowInTheirOwnScreens() {
        r.startWithWelcomeGift()
        // Category 4 must open the image question screen and category 2 the sound question screen.
        for ((category, screen) in listOf(4 to QuestionImageFragment::class.java, 2 to QuestionSongFragment::class.java)) {
            // Every text question of the category has been seen already.
            App.DB().openHelper.writableDatabase.run {
                execSQL("DELETE FROM questionStats")
                // Each text question of the category, one with an empty image and sampleUrl, gets
                // a stats row with one view, so only image or sound questions remain unseen.
                execSQL("INSERT INTO questionStats (questionId, innerQuestionId, version, views, correctAnswer, serverViews, wrongAnswer1, wrongAnswer2, wrongAnswer3, category, subcategory, difficulty) " +
                    "SELECT id, originalId, version, 1, 0, 0, 0, 0, 0, categoryId, subcategoryId, difficultyId FROM question WHERE categoryId = ? AND image = '' AND sampleUrl = ''", arrayOf(category))
            }
            r.click(R.id.categoriesButton)
            // Category 4 is picked with the art button and any other with the entertainment
            // button.
            r.closeDialog(r.awaitDialog<CategoryDialog>(), if (category == 4) R.id.categoryArtButton else R.id.categoryEntertainmentButton)
            val game = r.awaitQuestion()
            // Exactly one question fragment must be attached, and it must be of the expected
            // class.
            assertEquals(listOf(screen), game.supportFragmentManager.fragments.filterIsInstance<SuperQuestionFragment>().map { it.javaClass })
            r.answer(true)
            r.await<PyramidActivity>()
            r.awaitQuestion()
            // Leaves the game through the pause dialog, so the next loop pass starts again from
            // Main.
            r.click(R.id.timeContainer)
            r.closeDialog(r.awaitDialog<PauseDialog>(), R.id.leaveTheGameButton)
            r.leave(r.await())
        }
    }
}
