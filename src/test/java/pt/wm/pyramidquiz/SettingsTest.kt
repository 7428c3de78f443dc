/*
 * Opens Settings from the main menu and checks that each control has a lasting effect. The sound
 * toggles are saved in PreferencesManager and read back by a fresh Settings screen. The rate,
 * support and privacy buttons send out intents, which are caught through Robolectric's shadow
 * instead of being opened. The country picker writes the country code and its shown name. A
 * language cell changes the app's locale and the question database that a new game reads.
 * started() depends on nextStartedActivity removing each intent it returns, so consecutive calls
 * see consecutive launches.
 */
package pt.wm.pyramidquiz

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ybs.countrypicker.Country
import java.io.File
import java.util.Locale
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.supers.BaseApp
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.views.extended.StatefulImageButton

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule val reset = AppRunner.Reset()

    private val r = AppRunner()

    private fun openSettings(): SettingsActivity {
        r.click(R.id.settingsButton)
        // The await type comes from the return type, so the call waits for a SettingsActivity.
        return r.await()
    }

    /** The activity the button starts (taken before the runner would open it). */
    private fun started(settings: SettingsActivity, id: Int): Intent {
        settings.findViewById<View>(id).performClick()
        // nextStartedActivity pops the intent from Robolectric's queue, so each call returns the
        // next launch and not an earlier one.
        return shadowOf(settings).nextStartedActivity
    }

    @Test
    fun togglesAreKeptAndTheLinksAndCountryPickerWork() {
        r.startWithWelcomeGift()
        var settings = openSettings()
        val toggles = listOf(R.id.musicButton, R.id.soundsButton, R.id.vibrationButton)
        // One tap on each must leave all three off, so each one starts on.
        toggles.forEach { tap(settings.findViewById(it)) }
        assertFalse(PreferencesManager.canPlayMusic() || PreferencesManager.canPlaySound() || PreferencesManager.canVibrate())
        r.click(R.id.backButton)
        r.await<MainActivity>()
        // A fresh Settings screen must read the toggles back from the preferences, not from the
        // closed one.
        settings = openSettings()
        toggles.forEach { assertFalse(settings.findViewById<StatefulImageButton>(it)._isChecked) }

        val rate = started(settings, R.id.rateButton)
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market://details?id=pt.wm.pyramidquiz", rate.dataString)
        // The support button's intent wraps the email intent in EXTRA_INTENT, so the email itself
        // is taken from there.
        val support = started(settings, R.id.supportButton).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, support.action)
        assertArrayEquals(arrayOf("support@company.example"), support.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // The account is not premium, so the body reports "Premium: No".
        assertTrue(support.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Premium: No"))
        assertEquals("https://company.example/privacy-policy-terms-services/", started(settings, R.id.dataPreferencesButton).dataString)

        settings.findViewById<View>(R.id.countryFlagEditImageView).performClick()
        // check throws when until gives up, which fails the test if the picker never shows.
        check(r.until { r.dialog()?.isShowing == true })
        val list = settings.supportFragmentManager.findFragmentByTag("COUNTRY_PICKER")!!.view as ListView
        // Searches by code, so the test does not depend on the list's order or on the display
        // names.
        val position = (0 until list.count).first { (list.getItemAtPosition(it) as Country).code == "PT" }
        list.performItemClick(null, position, 0)
        check(r.until { r.dialog() == null })
        assertEquals("PT", PreferencesManager.userCountry)
        // The label is compared with the JVM's display name for PT in the default locale.
        assertEquals(Locale("", "PT").displayCountry, settings.findViewById<TextView>(R.id.countrySelectedTextView).text.toString())
    }

    @Test
    fun languageSwitchesTheQuestionFileAndTheTexts() {
        r.startWithWelcomeGift()
        val settings = openSettings()
        val grid = settings.findViewById<RecyclerView>(R.id.languageGridView)
        // The grid fills its cells after layout, so the test waits for the first child before
        // searching.
        check(r.until { grid.childCount > 0 })
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { it.findViewById<ImageView>(R.id.languageFlagImageView).contentDescription == "Portuguese" }.performClick()
        assertEquals("pt_PT", PreferencesManager.language)
        assertEquals(Locale("pt", "PT"), BaseApp.localizedResources!!.configuration.locales[0])

        r.click(R.id.backButton)
        r.await<MainActivity>()
        r.click(R.id.playButton)
        val shown = answerViews(r.awaitQuestion()).map { it.text.toString() }.toSet()
        // The answers shown are those of a question of the Portuguese file.
        val portuguese = File("tools/questions/pt.txt").readLines().filter { !it.startsWith("#") }.map { it.split("|").drop(7).toSet() }
        assertTrue(shown.toString(), shown in portuguese)
        // The database file name proves that the open database is the Portuguese one.
        assertEquals("extra_db_pt", File(App.DB().openHelper.databaseName ?: "").name)
    }
}
