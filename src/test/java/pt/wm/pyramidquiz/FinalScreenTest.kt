package pt.wm.pyramidquiz

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.views.dialogs.UnlockedDialog

@RunWith(RobolectricTestRunner::class)
class FinalScreenTest {
    @get:Rule val reset = AppRunner.Reset()

    private val p = QuizPlayer()
    private val r = p.r

    @Test
    fun resultsLevelUnlockAndDoubleGold() {
        p.start()
        // A player who has played once and is 1720 points short of level 5 (80 720 points).
        App.user.stats.apply { score = 78000; totalGames = 1 }.update()
        r.click(R.id.playButton)
        repeat(3) {
            p.answer(true)
            r.await<PyramidActivity>()
        }
        val final = p.lose()
        // Lost at step 4: the gold of step 3 is kept.
        assertEquals("5", p.digits(final.binding.goldWonTextView))
        assertEquals("1000", p.digits(final.binding.pointsTextView))
        // 79 000 + 2 000 for the games: level 5, 280 of its 20 720 points.
        p.close(p.dialog<UnlockedDialog>(), R.id.unlockedItemButton)
        assertTrue(final.binding.levelProgressBarButton.text.endsWith(": 5 (1%)"))
        assertEquals(255L, App.user.goldBars)
        r.click(R.id.doubleGoldButton)
        assertTrue(r.until { App.user.goldBars == 260L })
        assertTrue(r.until { p.digits(final.binding.userTotalGoldTextView) == "260" })
        assertTrue(!final.binding.doubleGoldButton.isEnabled)
    }
}
