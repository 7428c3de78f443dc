/*
 * Holds in-memory popup state and shows the welcome, welcome-back and notification-permission
 * dialogs. Notification workers set the welcome-back flags, and the show methods clear their own
 * flag so each popup appears once. Each show method skips showing while its dialog is already open
 * unless forced. Fields here are plain variables, so they reset when the process restarts, while
 * the new-user state is also kept in preferences.
 */
package pt.wm.pyramidquiz.managers.notifications

import android.app.Activity

import com.synotor.wmanalytics.WMAnalyticsManager

import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.managers.AnalyticsWrapper
import pt.wm.pyramidquiz.views.dialogs.AnnouncementDialog
import pt.wm.pyramidquiz.views.dialogs.AnnouncementNoGoldDialog

object SpecialPopUpManager {

    private var numberOfGames = 0
    var didClickWelcomeBack = false
    var showWelcomeBack = false
    var didRequestPermission = false
        private set

    fun gamesPlayed(): Int = numberOfGames

    fun didPlayGame() {
        numberOfGames++
    }


    /**
     * Setting true sticks only while the "pref_new_user" preference is still true (default true);
     * false is always accepted.
     */
    var isNewUser: Boolean = false
        set(value) {
            if (value && PreferencesManager.getSavedValueBooleanNoEnc("pref_new_user", true)) {
                field = value
            } else if (!value) {
                field = value
            }
        }

    fun showWelcomePopUp(activity: Activity, force: Boolean = false, callback: () -> Unit) {

        if (force || !AnnouncementDialog.isOpen()) {

            isNewUser = false

            // Persisting false here makes later attempts to set isNewUser to true be ignored.
            PreferencesManager.saveValueBooleanNoEnc("pref_new_user", false)

            WMAnalyticsManager.sendEvent(
                "Gold",
                "Reward",
                "Initial"
            )

            val dialog = AnnouncementDialog(
                activity,
                localize(R.string.welcome),
                localize(R.string.welcomeToTheGame),
                "easter_gift_animation.json",
                250,
                "START: GOLD BONUS",
                false,
                callback = callback
            )
            dialog.showDialog(activity)
        }
    }

    fun showWelcomeBackPopUp(activity: Activity, force: Boolean = false, callback: () -> Unit) {

        // Parsed as force || (showWelcomeBack && not open), so force also bypasses the flag.
        if (force || showWelcomeBack && !AnnouncementDialog.isOpen()) {
            showWelcomeBack = false
            WMAnalyticsManager.sendEvent(
                "Gold",
                "Reward",
                "WelcomeBack"
            )

            val dialog = AnnouncementDialog(
                activity,
                localize(R.string.welcomeBack),
                localize(R.string.welcomeBackToTheGame),
                "easter_gift_animation.json",
                100,
                "START: WELCOME BACK BONUS",
                callback = callback
            )
            dialog.showDialog(activity)
        }
    }

    fun sendWelcomeBackAnalytics() {
        didClickWelcomeBack = false
        val idleNotificationCount = PreferencesManager.getSavedValueLongNoEnc("prefs_idle_notification_count", 0L)
        // The worker incremented the count after choosing its message, so one is subtracted here:
        // a stored 3 means the worker read 2 and sent the welcome-back text, which is reported
        // here as the 7-day reminder.
        val welcomeBack = idleNotificationCount - 1 >= 2

        WMAnalyticsManager.sendEvent(
            "Notifications",
            if(welcomeBack) "RememberUserToPlay7days" else "RememberUserToPlay48h",
            "Click"
        )
    }

    fun showNotificationPopUp(activity: Activity, force: Boolean = false, callback: (Boolean) -> Unit) {

        if (force || !AnnouncementNoGoldDialog.isOpen()) {

            AnalyticsWrapper.sendEvent("Notifications", "PopUpToAcceptNotifications", "Show")

            // Set before the dialog is shown, so it is true even if the user then declines.
            didRequestPermission = true

            val dialog = AnnouncementNoGoldDialog(
                activity,
                localize(R.string.notifications),
                localize(R.string.notificationsMessage1), localize(R.string.notificationsMessage2),
                localize(R.string.yes), localize(R.string.notNow),
                "notifications_animation.json",
                callback = callback
            )

            dialog.showDialog(activity)
        }
    }
}
