/*
 * Keeps small per-user settings in PreferencesManager: the selected game category (default 1), the
 * previous photo value (default "letters"), a social login check, and the heart lifeline cooldown.
 * The cooldown is stored as the time it ends; a second key records which cooldown end the heart
 * sound was last played for, so the sound plays once per finished cooldown.
 */
package pt.wm.pyramidquiz.managers

import pt.synotor.walkmebase.managers.PreferencesManager
import pt.wm.pyramidquiz.supers.App

object LocalPreferencesManager {

    fun getSelectedGameCategory(): Int {
        return PreferencesManager.getSavedValueLongNoEnc("user_prefs_game_selected_category", 1).toInt()
    }

    fun setSelectedGameCategory(category: Int) {
        PreferencesManager.saveValueLongNoEnc("user_prefs_game_selected_category", category.toLong())
    }

    fun hasSocialLogin(): Boolean {
	    // True when logged in and either the auth type is not "simple" or a facebookId is set.
	    return PreferencesManager.hasLogin() && (App.user.authType != "simple" || App.user.facebookId != "")
    }

    fun setUserPreviousPhoto(photoUrl: String) {
        PreferencesManager.saveValue("user_prefs_user_photo_previous_", photoUrl)
    }

    fun getUserPreviousPhoto(): String {
        return PreferencesManager.getSavedValue("user_prefs_user_photo_previous_", "letters")
    }

    fun canUseHeartLifeline(): Boolean {
        return timeUntilCanUseHeartLifeline() == 0L
    }

    fun timeUntilCanUseHeartLifeline(): Long {
        // A missing key defaults to the current time, so the difference is at most zero and 0 is
        // returned.
        val time = PreferencesManager.getSavedValueLongNoEnc("user_prefs_user_last_used_heart", System.currentTimeMillis()) - System.currentTimeMillis()
        return if (time < 0) 0 else time
    }

    fun usedHeartLifeline() {
        // Cooldown of 15 minutes, 900,000 ms from now.
        val time: Long = System.currentTimeMillis() + (1000 * 60 * 15)
        PreferencesManager.saveValueLongNoEnc("user_prefs_user_last_used_heart", time)
    }

    fun setCanUseHeartLifeline() {
        // Both keys get the same value, so shouldPlayHeartSound stays false until the next use.
        val time: Long = System.currentTimeMillis() - 1
        PreferencesManager.saveValueLongNoEnc("user_prefs_user_last_used_heart", time)
        PreferencesManager.saveValueLongNoEnc("user_prefs_user_last_used_heart_sound", time)
    }

    /**
     * Missing keys are first seeded with the current time. The result is true only when the
     * cooldown has ended, the sound key differs from the heart key, and the sound time is not in
     * the future. For example, a use at T stores T+900,000; after that time passes, the older
     * sound value differs and true is returned until playedHeartSound copies T+900,000 across.
     */
    fun shouldPlayHeartSound(): Boolean {
        val currentTime = System.currentTimeMillis()

        if (PreferencesManager.getSavedValueLongNoEnc("user_prefs_user_last_used_heart", -1L) == -1L) {
            PreferencesManager.saveValueLongNoEnc("user_prefs_user_last_used_heart", currentTime)
        }

        if (PreferencesManager.getSavedValueLongNoEnc("user_prefs_user_last_used_heart_sound", -1L) == -1L) {
            PreferencesManager.saveValueLongNoEnc("user_prefs_user_last_used_heart_sound", currentTime)
        }

        return canUseHeartLifeline() &&
                PreferencesManager.getSavedValueLongNoEnc("user_prefs_user_last_used_heart", currentTime) != PreferencesManager.getSavedValueLongNoEnc("user_prefs_user_last_used_heart_sound", currentTime) &&
                (PreferencesManager.getSavedValueLongNoEnc("user_prefs_user_last_used_heart_sound", currentTime) - currentTime) <= 0
    }

    fun playedHeartSound() {
        PreferencesManager.saveValueLongNoEnc("user_prefs_user_last_used_heart_sound", PreferencesManager.getSavedValueLongNoEnc("user_prefs_user_last_used_heart", System.currentTimeMillis()))
    }

}
