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

    private val r = AppRunner()

    @Test
    fun resultsLevelUnlockAndDoubleGold() {
        r.startWithWelcomeGift()
        // A player who has played once and is 1720 points short of level 5 (80 720 points).
        App.user.stats.apply { score = 78000; totalGames = 1 }.update()
        r.click(R.id.playButton)
        repeat(3) {
            r.answer(true)
            r.await<PyramidActivity>()
        }
        val final = r.lose()
        // Lost at step 4: the gold of step 3 is kept.
        assertEquals("5", digits(final.binding.goldWonTextView))
        assertEquals("1000", digits(final.binding.pointsTextView))
        // 79 000 + 2 000 for the games: level 5, 280 of its 20 720 points.
        r.closeDialog(r.awaitDialog<UnlockedDialog>(), R.id.unlockedItemButton)
        assertTrue(final.binding.levelProgressBarButton.text.endsWith(": 5 (1%)"))
        assertEquals(255L, App.user.goldBars)
        r.click(R.id.doubleGoldButton)
        assertTrue(r.until { App.user.goldBars == 260L })
        assertTrue(r.until { digits(final.binding.userTotalGoldTextView) == "260" })
        assertTrue(!final.binding.doubleGoldButton.isEnabled)
    }
}
