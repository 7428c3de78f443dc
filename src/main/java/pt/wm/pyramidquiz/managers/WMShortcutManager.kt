package pt.wm.pyramidquiz.managers

import android.app.Activity
import android.os.Build
import pt.synotor.walkmebase.managers.PreferencesManager

object WMShortcutManager {

    fun checkShortcut(activity: Activity) {
        // Shortcut APIs exist only from API 25 (N_MR1) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val id = "wm_shortcut_manager_did_set_v4"

            PreferencesManager.getSavedValueBooleanNoEnc(id, false)
        }
    }

    fun updateShortcut(activity: Activity) {
    }


}
