/*
 * Starts the app the way the launcher and a notification do and checks where each start ends: the
 * main menu with a playable game, or the daily bonus question without the normal progress counter.
 */
package pt.wm.pyramidquiz

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val reset = AppRunner.Reset()

    private val r = AppRunner()

    @Test
    fun launcherLoadsTheAppIntoTheMainMenu() {
        assertTrue(r.launch() is MainActivity)
        // No SplashActivity may remain in the runner's stack once the main menu is up.
        assertTrue(r.stack.none { it.get() is SplashActivity })
        // The slow start copied the questions: a game can be played.
        r.click(R.id.playButton)
        assertEquals("1/10", r.awaitQuestion().findViewById<TextView>(R.id.questionsAnswered1ImageView).text.toString())
    }

    @Test
    fun dailyBonusNotificationStartsTheBonusQuestion() {
        // The extra is what the daily bonus notification adds to the launch intent.
        r.launch { putExtra("notification_daily_bonus", true) }
        val game = r.awaitQuestion()
        assertEquals("Daily bonus", game.findViewById<TextView>(R.id.pointsTextView).text.toString())
        // The bonus question hides the answered counter that a normal game shows as "1/10".
        assertEquals(View.INVISIBLE, game.findViewById<View>(R.id.questionsAnsweredContainer).visibility)
    }
}
