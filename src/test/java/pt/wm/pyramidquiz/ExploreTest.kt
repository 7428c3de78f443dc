package pt.wm.pyramidquiz

import android.widget.TextView
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pt.wm.pyramidquiz.managers.GameManager
import pt.wm.pyramidquiz.supers.App

@RunWith(RobolectricTestRunner::class)
class ExploreTest {
    @get:Rule val reset = AppRunner.Reset()

    @Test
    fun explore() {
        val r = AppRunner()
        r.launch()
        println("top=" + r.top.javaClass.simpleName + " gold=" + App.user.goldBars)
        r.until(15000) { r.dialog() != null }
        r.idle(6000)
        r.click(R.id.popupButton1, inDialog = true)
        r.idle(2000)
        println("dialog after gift: " + r.dialog() + " gold=" + App.user.goldBars)
        r.click(R.id.playButton)
        for (q in 1..10) {
            val game = r.await<GameActivity>()
            val ok = r.until(20000) { game.findViewById<TextView>(R.id.answerATextView)?.isShown == true && game.isGameUserInteractionOn }
            val question = GameManager.getCurrentQuestion()!!
            println("Q$q index=${GameManager.currentQuestionIndex} ok=$ok frag=${game.supportFragmentManager.fragments.map { it.javaClass.simpleName }} correct=${question.correctAnswer}")
            val ids = listOf(R.id.answerATextView, R.id.answerBTextView, R.id.answerCTextView, R.id.answerDTextView)
            val view = ids.map { game.findViewById<TextView>(it) }.first { it.text.toString().equals(question.correctAnswer, true) }
            view.performClick()
            r.follow(20000) { it !== game }
            println("after Q$q top=" + r.top.javaClass.simpleName + " gold=" + App.user.goldBars + " score=" + GameManager.getScore())
            if (r.top is FinalActivity) break
        }
        r.idle(5000)
        println("end top=" + r.top.javaClass.simpleName + " gold=" + App.user.goldBars + " games=" + App.user.stats.totalGames)
    }
}
