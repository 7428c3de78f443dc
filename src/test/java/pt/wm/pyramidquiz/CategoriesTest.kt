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
     * A category picked in the dialog starts a game with a question of that category.
     */
    @Test
    fun chosenCategoryStartsAGameOfItsQuestions() {
        val p = BonusPlayer()
        p.start()
        p.r.click(R.id.categoriesButton)
        p.dialog<CategoryDialog>().findViewById<View>(R.id.categoryHistoryButton).performClick()
        p.question()
        assertEquals(3, GameManager.getCurrentQuestion()!!.category)
    }

    /**
     * A locked theme costs 1000 gold: bought, it shows unlocked and plays questions of the theme.
     */
    @Test
    fun lockedThemeIsBoughtForThousandGoldAndThenPlayable() {
        val p = BonusPlayer()
        p.start()
        App.user.addGold(1000, "TEST")
        val gold = p.gold()
        p.r.click(R.id.categoriesButton)
        val categories = p.dialog<CategoryDialog>()
        val lock = categories.findViewById<View>(R.id.lockMusicImageView)
        assertEquals(View.VISIBLE, lock.visibility)

        categories.findViewById<View>(R.id.categoryMusicButtonContainer).performClick()
        p.dialog<UnlockedDialog>().findViewById<View>(R.id.unlockedItemButton).performClick()
        assertEquals(gold - 1000, p.gold())
        check(p.r.until { lock.visibility == View.INVISIBLE }) { "the music theme still shows locked" }

        categories.findViewById<View>(R.id.categoryMusicButtonContainer).performClick()
        p.question()
        assertEquals("themedQuiz_Trivial_Music", GameManager.getCurrentQuestion()!!.db)
        assertEquals(gold - 1000, p.gold())
    }

    /**
     * Without 1000 gold, a locked theme opens the gold store and takes nothing.
     */
    @Test
    fun lockedThemeOpensTheGoldStoreWhenGoldIsShort() {
        val p = BonusPlayer()
        p.start()
        val gold = p.gold()
        p.r.click(R.id.categoriesButton)
        val categories = p.dialog<CategoryDialog>()
        categories.findViewById<View>(R.id.categoryFootballButtonContainer).performClick()
        p.dialog<InAppDialog>()
        assertEquals(gold, p.gold())
        assertEquals(View.VISIBLE, categories.findViewById<View>(R.id.lockFootballImageView).visibility)
    }
}
