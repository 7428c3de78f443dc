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

    private fun BonusPlayer.shortcuts() =
        app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.associateBy { it.id }

    /**
     * The launcher's play and ranking shortcuts, published at start: each opens the app on the
     * screen it names.
     */
    @Test
    fun shortcutsPublishedAtStartOpenRankingAndPlay() {
        val p = BonusPlayer()
        p.start()
        val shortcuts = p.shortcuts()
        assertEquals(setOf("wm_shortcut_manager_play", "wm_shortcut_manager_ranking"), shortcuts.keys)
        assertEquals(p.app.getString(R.string.play), shortcuts["wm_shortcut_manager_play"]!!.shortLabel)
        assertEquals(p.app.getString(R.string.ranking), shortcuts["wm_shortcut_manager_ranking"]!!.shortLabel)

        p.r.open(shortcuts["wm_shortcut_manager_ranking"]!!.intent!!)
        p.r.await<RankingActivity>()
        p.r.open(shortcuts["wm_shortcut_manager_play"]!!.intent!!)
        p.r.await<PyramidActivity>()
    }

    /**
     * A language picked in Settings renames the shortcuts.
     */
    @Test
    fun languageChangeRenamesTheShortcuts() {
        val p = BonusPlayer()
        p.start()
        p.r.click(R.id.settingsButton)
        val grid = p.r.await<SettingsActivity>().findViewById<RecyclerView>(R.id.languageGridView)
        check(p.r.until { grid.childCount > 0 })
        (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { (grid.getChildViewHolder(it) as SettingsActivity.RecyclerLanguageAdapter.ViewHolder).item?.key == "de" }
            .performClick()
        val german = p.app.createConfigurationContext(Configuration().apply { setLocale(Locale.GERMANY) })
        check(p.r.until { p.shortcuts()["wm_shortcut_manager_play"]?.shortLabel == german.getString(R.string.play) }) { "the shortcuts keep their names" }
        assertEquals(german.getString(R.string.ranking), p.shortcuts()["wm_shortcut_manager_ranking"]!!.shortLabel)
    }
}
