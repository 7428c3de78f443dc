/*
 * Posts an idle reminder when no activity is resumed and then schedules the next one. A resumed
 * activity instead counts as game interaction and ends the run.
 */
package pt.wm.pyramidquiz.managers.notifications

import android.content.Context
import android.os.Bundle

import androidx.work.Worker
import androidx.work.WorkerParameters

import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.supers.BaseApp
import pt.wm.pyramidquiz.R

class GameOpenNotificationWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {

    }

    override fun doWork(): Result {

        if (BaseApp._activityResumed > 0) {
            WMNotificationManager.onGameInteraction()
            return Result.success()
        }

        val idleNotificationCount: Long = PreferencesManager.getSavedValueLongNoEnc("prefs_idle_notification_count", 0L)
        // Counts 0 and 1 give the learn-something message; from the third reminder on, it switches
        // to the welcome-back wording.
        val welcomeBack = idleNotificationCount >= 2

        // The new count is stored before the notification is shown, so sendWelcomeBackAnalytics
        // later subtracts one to recover the count used here.
        PreferencesManager.saveValueLongNoEnc("prefs_idle_notification_count", idleNotificationCount + 1)

        val title = if (welcomeBack) localize(R.string.appName) else localize("appName")
        val message = localize(if (welcomeBack) "weMissYouWhatAboutAQuickGameToStretchYourMind" else "doYoWantToLearnSomethingNew")

        // These flags arm the welcome-back popup and the click analytics in SpecialPopUpManager.
        SpecialPopUpManager.showWelcomeBack = welcomeBack
        SpecialPopUpManager.didClickWelcomeBack = true
        WMNotificationManager.showNotification(context, 102, title, message, true, "GameOpen", Bundle())
        WMNotificationManager.scheduleIdleNotification()

        return Result.success()
    }
}
