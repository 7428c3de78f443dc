package pt.wm.pyramidquiz

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pt.wm.pyramidquiz.managers.GameManager
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.views.dialogs.CategoryDialog
import pt.wm.pyramidquiz.views.dialogs.InAppDialog
import pt.wm.pyramidquiz.views.dialogs.UnlockedDialog

/**
 * The categories dialog of the main menu. Each test uses its own theme: the unlocked themes are
 * kept by GameManager for the process.
 */
@RunWith(RobolectricTestRunner::class)
class CategoriesTest {
    @get:Rule val reset = AppRunner.Reset()

    /**
     * A category picked in the dialog starts a game with a question of that category; the game
     * and its drawn questions count in the category's stats.
     */
    @Test
    fun chosenCategoryStartsAGameOfItsQuestions() {
        val r = AppRunner()
        r.startWithWelcomeGift()
        r.click(R.id.categoriesButton)
        r.awaitDialog<CategoryDialog>().findViewById<View>(R.id.categoryHistoryButton).performClick()
        r.awaitQuestion()
        assertEquals(3, GameManager.getCurrentQuestion()!!.category)
        r.answerAndLeave(1)
        val history = App.user.getStat(3)
        assertEquals(1L, history.totalGames)
        assertEquals(2L, history.totalQuestions)
        assertEquals(1L, history.totalQuestionsCorrect)
    }

    /**
     * A locked theme costs 1000 gold: bought, it shows unlocked and plays questions of the theme.
     */
    @Test
    fun lockedThemeIsBoughtForThousandGoldAndThenPlayable() {
        val r = AppRunner()
        r.startWithWelcomeGift()
        r.click(R.id.categoriesButton)
        val categories = r.awaitDialog<CategoryDialog>()
        // Without the gold the theme opens the gold store; the gold display then opens it once.
        categories.findViewById<View>(R.id.categoryMusicButtonContainer).performClick()
        r.closeDialog(r.awaitDialog<InAppDialog>(), R.id.closeButton)
        categories.findViewById<View>(R.id.userTotalGoldContainer).performClick()
        assertEquals(1, r.dialogs().count { it is InAppDialog })
        r.closeDialog(r.awaitDialog<InAppDialog>(), R.id.closeButton)

        App.user.addGold(1000, "TEST")
        val gold = App.user.goldBars
        val lock = categories.findViewById<View>(R.id.lockMusicImageView)
        assertEquals(View.VISIBLE, lock.visibility)

        categories.findViewById<View>(R.id.categoryMusicButtonContainer).performClick()
        r.awaitDialog<UnlockedDialog>().findViewById<View>(R.id.unlockedItemButton).performClick()
        assertEquals(gold - 1000, App.user.goldBars)
        check(r.until { lock.visibility == View.INVISIBLE }) { "the music theme still shows locked" }

        categories.findViewById<View>(R.id.categoryMusicButtonContainer).performClick()
        r.awaitQuestion()
        assertEquals("themedQuiz_Trivial_Music", GameManager.getCurrentQuestion()!!.db)
        assertEquals(gold - 1000, App.user.goldBars)
    }
}
