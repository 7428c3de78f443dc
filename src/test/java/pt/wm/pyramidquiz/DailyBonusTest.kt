package pt.wm.pyramidquiz

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pt.wm.pyramidquiz.supers.App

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
        val r = AppRunner()
        val main = r.startWithWelcomeGift()
        r.awaitClock()
        val timer = main.findViewById<TextView>(R.id.dailyBonusTimerTextView)
        assertEquals(openLabel(), timer.text.toString())
        val gold = App.user.goldBars

        r.tapTile(R.id.dailyBonusContainer)
        val game = r.answer(right = true)
        assertEquals(app.getString(R.string.dailyBonus), game.findViewById<TextView>(R.id.pointsTextView).text.toString())
        val doors = r.await<DailyBonusActivity>()
        val prize = doors.findViewById<TextView>(R.id.dailyBonusTextView3).text.toString().filter(Char::isDigit).toLong()
        r.click(R.id.doorChainsImageView3)
        r.awaitGold(gold + prize)
        assertEquals("${gold + prize}", doors.findViewById<TextView>(R.id.userTotalGoldTextView).text.toString())

        // The stand-in ad plays at once and gives its reward.
        check(r.until { doors.findViewById<View>(R.id.dailySpecialButton).isClickable && doors.userInteractionOn })
        r.click(R.id.dailySpecialButton)
        r.awaitGold(gold + 2 * prize)

        // One door per visit.
        check(r.until { doors.userInteractionOn })
        r.click(R.id.doorChainsImageView5)
        r.idle(1_500)
        assertEquals(gold + 2 * prize, App.user.goldBars)

        r.click(R.id.closeButton)
        r.await<MainActivity>()
        assertEquals(secondsToMidnight().toDouble(), r.countdown(timer).toDouble(), 60.0)
    }

    /**
     * A wrong answer ends the daily bonus on the fail screen, without gold.
     */
    @Test
    fun wrongAnswerEndsTheBonusWithoutGold() {
        val r = AppRunner()
        r.startWithWelcomeGift()
        val gold = App.user.goldBars
        r.tapTile(R.id.dailyBonusContainer)
        r.answer(right = false)
        r.await<FailDailyBonusActivity>()
        r.click(R.id.closeButtonGreen)
        r.await<MainActivity>()
        assertEquals(gold, App.user.goldBars)
    }
}
