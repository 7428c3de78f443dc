/*
 * Shows the daily bonus notification at most once per calendar day on which the special bonus
 * unlocks. doWork delegates to sendNotification, which estimates the unlock moment as now plus the
 * time left and compares that day with the stored last open date. On a new day it stores the
 * current time and posts notification 101 with a daily-bonus flag in its extras.
 */
package pt.wm.pyramidquiz.managers.notifications

import android.content.Context
import android.os.Bundle

import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

import java.util.Calendar

import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.managers.SpecialBonusManager
import pt.wm.pyramidquiz.supers.App

class DailyBonusNotificationWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        fun sendNotification(context: Context): ListenableWorker.Result {

            val timeToUnlock = SpecialBonusManager.getTimeLeftToUnlock()

            val specialChestOpenDateKey = "prefs_user_last_bonus_special_open_date_v1.4"
            val lastOpenDate = PreferencesManager.getSavedValueLongNoEnc(specialChestOpenDateKey, 0L)

            val lastOpenDateCalendar = Calendar.getInstance()
            lastOpenDateCalendar.timeInMillis = lastOpenDate

            val nextOpenDateCalendar = Calendar.getInstance()
            nextOpenDateCalendar.timeInMillis = nextOpenDateCalendar.timeInMillis + timeToUnlock

            // Counts as the same only when both day of year and year match; for example, last open
            // on day 40 and unlock landing on day 41 means a new day and a notification.
            val isSameOpenDate = !(nextOpenDateCalendar.get(Calendar.DAY_OF_YEAR) != lastOpenDateCalendar.get(Calendar.DAY_OF_YEAR) || nextOpenDateCalendar.get(Calendar.YEAR) != lastOpenDateCalendar.get(Calendar.YEAR))
            if (!isSameOpenDate) {
                PreferencesManager.saveValueLongNoEnc(specialChestOpenDateKey, System.currentTimeMillis())
                WMNotificationManager.showNotification(context, 101, localize(R.string.appName), localize(R.string.dailyBonusNotificationMessage), !App.inGame, "DailyBonus", Bundle().apply { putBoolean("notification_daily_bonus", true) })
            }

            // Success is returned whether or not a notification was shown.
            return ListenableWorker.Result.success()
        }
    }

    override fun doWork(): Result {
        return sendNotification(context)
    }
}
