/*
 * Publishes the app's two launcher shortcuts on devices that support them. checkShortcut does this
 * only once, until its stored flag is cleared; updateShortcut republishes them whenever it is
 * called directly.
 */
package pt.wm.pyramidquiz.managers

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.SplashActivity

object WMShortcutManager {

    fun checkShortcut(activity: Activity) {
        // App shortcuts exist only from API 25 (N_MR1).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val id = "wm_shortcut_manager_did_set_v4"

            if (!PreferencesManager.getSavedValueBooleanNoEnc(id, false)) {
                updateShortcut(activity)
                // The flag is saved after publishing, so the labels keep the language in use at
                // that moment until updateShortcut is called again.
                PreferencesManager.saveValueBooleanNoEnc(id, true)
            }
        }
    }

    /**
     * Publishes the launcher's play and ranking shortcuts, named in the current language. Each
     * opens the app with the extra that SplashActivity hands on to MainActivity.
     */
    fun updateShortcut(activity: Activity) {
        // Each extra name also serves as the shortcut id, and ACTION_VIEW is set because shortcut
        // intents need an action.
        val shortcuts = listOf(
            "wm_shortcut_manager_play" to R.string.play,
            "wm_shortcut_manager_ranking" to R.string.ranking
        ).map { (extra, label) ->
            ShortcutInfoCompat.Builder(activity, extra)
                .setShortLabel(localize(label))
                .setIcon(IconCompat.createWithResource(activity, R.mipmap.ic_launcher))
                .setIntent(Intent(activity, SplashActivity::class.java).setAction(Intent.ACTION_VIEW).putExtra(extra, true))
                .build()
        }
        // This replaces the whole set of dynamic shortcuts, so a repeated call updates the labels
        // instead of adding duplicates.
        ShortcutManagerCompat.setDynamicShortcuts(activity, shortcuts)
    }


}
