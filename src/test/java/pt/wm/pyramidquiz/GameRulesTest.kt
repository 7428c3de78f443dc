package pt.wm.pyramidquiz

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.wm.pyramidquiz.managers.GameManager
import pt.wm.pyramidquiz.supers.App

@RunWith(RobolectricTestRunner::class)
class GameRulesTest {
    @get:Rule val reset = AppRunner.Reset()

    /** Plays a game of ten right answers the way the game screens report them. */
    private fun playPerfectGame() {
        PreferencesManager.setSelectedGameCategory(-1)
        GameManager.init(Robolectric.buildActivity(Activity::class.java).get(), false, false)
        for (step in 1..10) {
            val question = GameManager.getCurrentQuestion()!!
            GameManager.endQuestion(GameManager.scoreForIndex(step).toLong(), question.category.toLong(), question.correctAnswer)
        }
        GameManager.endTheGame(false)
    }

    @Test
    fun levelMovesEveryFifthGameAtTheAccuracyThresholds() {
        // games before, questions and right answers before, level before -> level after a perfect game
        val cases = listOf(
            listOf(4, 90, 75, 3, 4), // 85 % up
            listOf(4, 90, 74, 3, 3), // 84 %
            listOf(4, 90, 66, 3, 3), // 76 %
            listOf(4, 90, 65, 3, 2), // 75 % down
            listOf(3, 90, 90, 3, 3), // not a fifth game
            listOf(9, 90, 90, 8, 8), // 8 is the top
            listOf(4, 90, 0, 1, 1)) // 1 is the bottom
        for ((games, questions, right, before, after) in cases) {
            App.user.level = before.toLong()
            App.user.update()
            App.user.stats.apply { totalGames = games.toLong(); totalQuestions = questions.toLong(); totalQuestionsCorrect = right.toLong() }.update()
            playPerfectGame()
            assertEquals("case $games $questions $right $before", after.toLong(), App.user.level)
        }
    }
}
