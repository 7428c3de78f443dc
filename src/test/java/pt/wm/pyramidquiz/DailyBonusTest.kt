package pt.wm.pyramidquiz

import android.app.Dialog
import android.view.View
import android.widget.TextView
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import pt.wm.pyramidquiz.managers.GameManager
import pt.wm.pyramidquiz.managers.ServerTime
import pt.wm.pyramidquiz.supers.App

/**
 * The player's moves in the bonus, gold-rain, category, notification and shortcut tests.
 */
internal class BonusPlayer(val r: AppRunner = AppRunner()) {

    val app = RuntimeEnvironment.getApplication()

    /** A first run from the launcher, with the welcome gift (250 gold) taken. */
    fun start(): MainActivity {
        r.launch()
        check(r.until { r.dialog() != null }) { "no welcome gift" }
        check(r.until { r.dialog()?.findViewById<View>(R.id.popupButton1)?.performClick(); r.dialog() == null }) { "the welcome gift stays open" }
        return r.await()
    }

    inline fun <reified T : Dialog> showing() = ShadowDialog.getShownDialogs().any { it is T && it.isShowing }

    inline fun <reified T : Dialog> dialog(): T {
        check(r.until { showing<T>() }) { "${T::class.java.simpleName} not shown" }
        return ShadowDialog.getShownDialogs().last { it is T && it.isShowing } as T
    }

    /** Taps a tile of the main menu (it takes taps once unfolded) until it has opened its screen. */
    fun tapTile(id: Int) {
        val main = r.top
        check(r.until { if (r.top !== main) true else { main.findViewById<View>(id).performClick(); false } }) { "the tile opened nothing" }
    }

    fun answers(game: GameActivity) =
        listOf(R.id.answerATextView, R.id.answerBTextView, R.id.answerCTextView, R.id.answerDTextView).map { game.findViewById<TextView>(it) }

    /** The game screen once its question can be answered. */
    fun question(): GameActivity {
        val game = r.await<GameActivity>()
        check(r.until { game.isGameUserInteractionOn && answers(game).all { it.isShown } }) { "no question to answer" }
        return game
    }

    /** Answers the question on screen right or wrong. */
    fun answer(right: Boolean): GameActivity {
        val game = question()
        val correct = GameManager.getCurrentQuestion()!!.correctAnswer
        answers(game).first { it.text.toString().equals(correct, true) == right }.performClick()
        return game
    }

    fun gold() = App.user.goldBars

    /** Waits until the gold balance is this. */
    fun awaitGold(gold: Long) = check(r.until { gold() == gold }) { "gold is ${gold()}, not $gold" }

    /** The tile's timer once it counts down: the seconds it shows. */
    fun countdown(timer: TextView): Long {
        check(r.until { timer.text.contains(':') }) { "the timer shows ${timer.text}" }
        return timer.text.split(':').fold(0L) { total, part -> total * 60 + part.toLong() }
    }

    /** Seconds to the next local midnight, when the daily bonus and the gold rain open again. */
    fun secondsToMidnight(): Long {
        val midnight = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }
        return (midnight.timeInMillis - System.currentTimeMillis()) / 1000
    }

    fun openLabel() = app.getString(R.string.open).uppercase(Locale.US)

    /**
     * Waits until the app knows the time (network time, or the device clock once that fails):
     * until then the tiles show no countdown.
     */
    fun awaitClock() = check(r.until { ServerTime.now() != 0L }) { "no time" }
}

@RunWith(RobolectricTestRunner::class)
class DailyBonusTest {
    @get:Rule val reset = AppRunner.Reset()

    /**
     * Daily bonus: the Main tile asks one question; right, the doors open: the door picked gives
     * its gold, a video doubles it, a second door gives nothing; back on Main the tile counts down
     * to the next day.
     */
    @Test
    fun rightAnswerOpensADoorWhoseGoldAVideoDoubles() {
        val p = BonusPlayer()
        val r = p.r
        val main = p.start()
        p.awaitClock()
        val timer = main.findViewById<TextView>(R.id.dailyBonusTimerTextView)
        assertEquals(p.openLabel(), timer.text.toString())
        val gold = p.gold()

        p.tapTile(R.id.dailyBonusContainer)
        val game = p.answer(right = true)
        assertEquals(p.app.getString(R.string.dailyBonus), game.findViewById<TextView>(R.id.pointsTextView).text.toString())
        val doors = r.await<DailyBonusActivity>()
        val prize = doors.findViewById<TextView>(R.id.dailyBonusTextView3).text.toString().filter(Char::isDigit).toLong()
        r.click(R.id.doorChainsImageView3)
        p.awaitGold(gold + prize)
        assertEquals("${gold + prize}", doors.findViewById<TextView>(R.id.userTotalGoldTextView).text.toString())

        // The stand-in ad plays at once and gives its reward.
        check(r.until { doors.findViewById<View>(R.id.dailySpecialButton).isClickable && doors.userInteractionOn })
        r.click(R.id.dailySpecialButton)
        p.awaitGold(gold + 2 * prize)

        // One door per visit.
        check(r.until { doors.userInteractionOn })
        r.click(R.id.doorChainsImageView5)
        r.idle(1_500)
        assertEquals(gold + 2 * prize, p.gold())

        r.click(R.id.closeButton)
        r.await<MainActivity>()
        assertEquals(p.secondsToMidnight().toDouble(), p.countdown(timer).toDouble(), 60.0)
    }

    /**
     * A wrong answer ends the daily bonus on the fail screen, without gold.
     */
    @Test
    fun wrongAnswerEndsTheBonusWithoutGold() {
        val p = BonusPlayer()
        val r = p.r
        p.start()
        val gold = p.gold()
        p.tapTile(R.id.dailyBonusContainer)
        p.answer(right = false)
        r.await<FailDailyBonusActivity>()
        r.click(R.id.closeButtonGreen)
        r.await<MainActivity>()
        assertEquals(gold, p.gold())
    }
}
