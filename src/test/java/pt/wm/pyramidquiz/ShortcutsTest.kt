/*
 * Reads the launcher shortcuts that the app publishes through the platform ShortcutManager, keyed
 * by id. It checks their labels and that each intent opens its screen. A language picked in
 * Settings must republish them with that language's strings. The expected German texts come from a
 * context built for Locale.GERMANY, not from hard-coded words.
 */
package pt.wm.pyramidquiz

import android.content.pm.ShortcutManager
import android.content.res.Configuration
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShortcutsTest {
    @get:Rule val reset = AppRunner.Reset()

    private fun shortcuts() =
        app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.associateBy { it.id }

    /**
     * The launcher's play and ranking shortcuts, published at start: each opens the app on the
     * screen it names.
     */
    @Test
    fun shortcutsPublishedAtStartOpenRankingAndPlay() {
        val r = AppRunner()
        r.startWithWelcomeGift()
        val shortcuts = shortcuts()
        // Exactly these two ids; any extra or missing shortcut fails.
        assertEquals(setOf("wm_shortcut_manager_play", "wm_shortcut_manager_ranking"), shortcuts.keys)
        assertEquals(app.getString(R.string.play), shortcuts["wm_shortcut_manager_play"]!!.shortLabel)
        assertEquals(app.getString(R.string.ranking), shortcuts["wm_shortcut_manager_ranking"]!!.shortLabel)

        // Each intent is opened in the running app and must end on the screen it names.
        r.open(shortcuts["wm_shortcut_manager_ranking"]!!.intent!!)
        r.await<RankingActivity>()
        r.open(shortcuts["wm_shortcut_manager_play"]!!.intent!!)
        r.await<PyramidActivity>()
    }

    /**
     * A language picked in Settings renames the shortcuts.
     */
    @Test
    fun languageChangeRenamesTheShortcuts() {
        val r = AppRunner()
        r.startWithWelcomeGift()
        r.click(R.id.settingsButton)
        val grid = r.await<SettingsActivity>().findViewById<RecyclerView>(R.id.languageGridView)
        check(r.until { grid.childCount > 0 })
        (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { (grid.getChildViewHolder(it) as SettingsActivity.RecyclerLanguageAdapter.ViewHolder).item?.key == "de" }
            .performClick()
        val german = app.createConfigurationContext(Configuration().apply { setLocale(Locale.GERMANY) })
        // Polls because the shortcuts may be renamed after the click returns; the message explains
        // a timeout.
        check(r.until { shortcuts()["wm_shortcut_manager_play"]?.shortLabel == german.getString(R.string.play) }) { "the shortcuts keep their names" }
        assertEquals(german.getString(R.string.ranking), shortcuts()["wm_shortcut_manager_ranking"]!!.shortLabel)
    }
}
