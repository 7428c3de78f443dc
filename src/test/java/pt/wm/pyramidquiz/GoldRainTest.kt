package pt.wm.pyramidquiz

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.Collections
import java.util.IdentityHashMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.views.dialogs.GoldRainFinalDialog
import pt.wm.pyramidquiz.views.dialogs.GoldRainRulesDialog

@RunWith(RobolectricTestRunner::class)
class GoldRainTest {
    @get:Rule val reset = AppRunner.Reset()

    /** Opens the gold rain from its Main tile and starts a round from the rules dialog. */
    private fun AppRunner.startRain(): GoldDropActivity {
        tapTile(R.id.goldRainContainer)
        val rain = await<GoldDropActivity>()
        closeDialog(awaitDialog<GoldRainRulesDialog>(), R.id.startButton)
        return rain
    }

    /**
     * Gold rain: 30 seconds of falling gold, each drop touched is one gold bar; the final dialog
     * credits them, and a video gives one more round.
     */
    @Test
    fun caughtGoldIsCreditedAndAVideoGivesOneMoreRound() {
        val r = AppRunner()
        r.startWithWelcomeGift()
        val gold = App.user.goldBars
        val rain = r.startRain()
        // Drops fall frame by frame as the clock turns (by default Robolectric runs animations to
        // their end at once).
        ShadowChoreographer.setPaused(true)
        val view = rain.findViewById<ViewGroup>(R.id.goldDropView)
        val counter = rain.findViewById<TextView>(R.id.userCurrentGoldTextView)
        val caught = Collections.newSetFromMap(IdentityHashMap<View, Boolean>())
        check(r.until(45_000) {
            for (drop in (0 until view.childCount).map { view.getChildAt(it) }) {
                if (rain.isGameUserInteractionOn && drop !in caught && drop.y >= 0 && drop.y + drop.height <= view.height) {
                    val now = SystemClock.uptimeMillis()
                    val touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, drop.x + drop.width / 2f, drop.y + drop.height / 2f, 0)
                    view.dispatchTouchEvent(touch)
                    touch.recycle()
                    caught += drop
                }
            }
            r.dialogs().any { it is GoldRainFinalDialog }
        }) { "the round did not end" }
        assertTrue(caught.isNotEmpty())
        assertEquals("${caught.size}", counter.text.toString())
        r.awaitGold(gold + caught.size)

        // "Try again" takes taps once the gold has flown to the balance.
        val final = r.awaitDialog<GoldRainFinalDialog>()
        check(r.until { final.findViewById<View>(R.id.watchVideoButton).performClick(); !final.isShowing })
        check(r.until { counter.text.toString() == "0" && view.childCount > 0 && rain.isGameUserInteractionOn }) { "no second round" }
        assertTrue(r.top === rain)
        r.click(R.id.backButton)
        r.await<MainActivity>()
        assertEquals(gold + caught.size, App.user.goldBars)
    }

    /**
     * Once played, the gold rain tile counts down to the next day instead of showing it open.
     */
    @Test
    fun goldRainOpensOncePerDay() {
        val r = AppRunner()
        val main = r.startWithWelcomeGift()
        r.awaitClock()
        val timer = main.findViewById<TextView>(R.id.goldRainTimerTextView)
        assertEquals(openLabel(), timer.text.toString())
        r.startRain()
        r.click(R.id.backButton)
        r.await<MainActivity>()
        assertEquals(secondsToMidnight().toDouble(), r.countdown(timer).toDouble(), 60.0)
    }
}
