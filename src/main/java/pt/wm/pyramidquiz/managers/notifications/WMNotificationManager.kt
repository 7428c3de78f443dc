/*
 * Schedules and posts the game's local notifications and manages the notification permission. Idle
 * reminders and special-bonus reminders are one-time WorkManager jobs, each under its own tag, and
 * every reschedule cancels that tag before it enqueues a new job. showNotification posts on a
 * channel that checkChannel creates lazily. It posts only when the runtime permission is held and
 * the stored rejection flag is false. onRequestPermissionsResult updates that flag from the user's
 * answer to requestPermission.
 */
package pt.wm.pyramidquiz.managers.notifications

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.util.Calendar
import java.util.concurrent.TimeUnit
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.supers.BaseApp
import pt.wm.pyramidquiz.MainActivity
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.SplashActivity
import pt.wm.pyramidquiz.managers.AnalyticsWrapper
import pt.wm.pyramidquiz.managers.SpecialBonusManager

object WMNotificationManager {
    /**
     * Stays empty until checkChannel creates the channel on Android O or later; below O it stays
     * empty and checkChannel returns it as is.
     */
    private var CHANNEL_ID = ""
    /**
     * onRequestPermissionsResult matches this code to recognise the answer to requestPermission.
     */
    private const val PERMISSION_REQUEST_CODE = 79136373

    fun onGameInteraction() {
        // Any exception from WorkManager or preferences is swallowed, so a game interaction never
        // fails because of scheduling.
        try {
            val work = WorkManager.getInstance(BaseApp.getContext())
            work.cancelAllWorkByTag("prefs_user_last_game_open_v1.1")
            // Resetting the count to 0 makes the reminder scheduled next use the short 2-day
            // delay.
            PreferencesManager.saveValueLongNoEnc("prefs_idle_notification_count", 0)
            scheduleIdleNotification()
        } catch (_: Exception) {
        }
    }

    fun scheduleIdleNotification() {
        // Nothing in this object increments the count. A value up to 2 gives a 2-day delay and
        // anything higher gives 7 days, so a count of 3 waits a week.
        val times = PreferencesManager.getSavedValueLongNoEnc("prefs_idle_notification_count", 0)
        var addDays = 7
        if (times <= 2) {
            addDays = 2
        }

        val work = WorkManager.getInstance(BaseApp.getContext())
        // Cancelling first means a reschedule replaces the pending idle reminder instead of adding
        // a second one.
        work.cancelAllWorkByTag("prefs_user_last_game_open_v1.1")

        val currentDate = Calendar.getInstance()

        val dueDate = Calendar.getInstance()
        dueDate.add(Calendar.DAY_OF_MONTH, addDays)

        // Only the hour changes; minutes stay the same. Thursday 09:15 plus 2 days is Saturday
        // 09:15, which becomes Saturday 20:15. Thursday 22:00 becomes Saturday 20:00, 46 hours
        // ahead.
        if (dueDate[Calendar.DAY_OF_WEEK] == Calendar.SATURDAY || dueDate[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) {
            dueDate[Calendar.HOUR_OF_DAY] = 20
        }

        // The delay is the millisecond gap between the adjusted due date and the instant captured
        // in currentDate.
        val workRequest = OneTimeWorkRequest.Builder(GameOpenNotificationWorker::class.java)
            .setInitialDelay(dueDate.timeInMillis - currentDate.timeInMillis, TimeUnit.MILLISECONDS)
            .addTag("prefs_user_last_game_open_v1.1")
            .build()

        work.enqueue(workRequest)
    }

    /**
     * Synchronized so that two callers cannot both pass the pending-job check and enqueue twice. A
     * reminder is scheduled only while the time left is positive, and that value is added to the
     * current time as milliseconds.
     */
    @Synchronized
    fun checkDailyBonusNotification() {
        val specialTimeLeft = SpecialBonusManager.getTimeLeftToUnlock()
        if (specialTimeLeft > 0) {
            val work = WorkManager.getInstance(BaseApp.getContext())

            val workInfos: LiveData<List<WorkInfo>> = work.getWorkInfosByTagLiveData("prefs_user_last_bonus_special_open_v1.4")
            // Returns early only when the LiveData already holds a non-empty list; a null value
            // falls through and schedules.
            if (workInfos.value != null && workInfos.value?.isEmpty() != true) {
                return
            }
            work.cancelAllWorkByTag("prefs_user_last_bonus_special_open_v1.4")

            // With no saved date the default 0 puts previousDate at the epoch, so the same-day
            // shift below does not apply.
            val lastOpenDate = PreferencesManager.getSavedValueLongNoEnc("prefs_user_last_bonus_special_open_date_v1.4", 0)

            val previousDate = Calendar.getInstance()
            previousDate.timeInMillis = lastOpenDate

            val dueDate = Calendar.getInstance()
            // A time left of 3,600,000 puts the due date one hour from now.
            dueDate.timeInMillis = dueDate.timeInMillis + specialTimeLeft
            // Never notify on the same day the bonus was last opened
            if (dueDate[Calendar.DAY_OF_YEAR] == previousDate[Calendar.DAY_OF_YEAR] && dueDate[Calendar.YEAR] == previousDate[Calendar.YEAR]) {
                // The shift keeps the time of day: a last open on Tuesday 10:00 and a due time of
                // Tuesday 14:00 give Wednesday 14:00.
                dueDate.add(Calendar.DAY_OF_MONTH, 1)
            }

            // Same weekend rule as the idle reminder: only the hour is moved to 20.
            if (dueDate[Calendar.DAY_OF_WEEK] == Calendar.SATURDAY || dueDate[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) {
                dueDate[Calendar.HOUR_OF_DAY] = 20
            }

            // The delay is measured against a fresh Calendar taken at build time.
            val workRequest = OneTimeWorkRequest.Builder(DailyBonusNotificationWorker::class.java)
                .setInitialDelay(dueDate.timeInMillis - Calendar.getInstance().timeInMillis, TimeUnit.MILLISECONDS)
                .addTag("prefs_user_last_bonus_special_open_v1.4")
                .build()
            work.enqueue(workRequest)
        }
    }

    /**
     * The pending job is cancelled first so that checkDailyBonusNotification does not return early
     * on the old job and instead schedules from the new time left.
     */
    fun onSpecialBonusPlay() {
        val work = WorkManager.getInstance(BaseApp.getContext())
        work.cancelAllWorkByTag("prefs_user_last_bonus_special_open_v1.4")
        checkDailyBonusNotification()
    }

    fun getNotificationFlags(): Int {
        // From API 31 a PendingIntent must state its mutability; older versions get
        // FLAG_UPDATE_CURRENT instead.
        return if (Build.VERSION.SDK_INT >= 31) {
            PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

    fun checkChannel(): String {
        // The CHANNEL_ID check limits channel creation to one call per process.
        if (CHANNEL_ID.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "Game Notifications"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel("game_notifications", name, importance)
            val notificationManager = BaseApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            CHANNEL_ID = "game_notifications"
        }
        return CHANNEL_ID
    }

    fun clearNotifications() {
        val notificationManager = BaseApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes every notification this app has posted, including those from showNotification.
        notificationManager.cancelAll()
    }

    fun showNotification(context: Context, notificationId: Int, title: String, message: String, openView: Boolean, analyticsString: String, intentExtras: Bundle) {
        // Returns without sending the analytics event when either check fails.
        if (!hasPermission(context) || getDidUserRejectPushNotifications()) return
        val channelId: String = checkChannel()
        val mBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        if (openView) {
            // A positive _activityPaused opens MainActivity, otherwise SplashActivity.
            val activityClass = if (BaseApp._activityPaused > 0) {
                MainActivity::class.java
            } else {
                SplashActivity::class.java
            }
            val intent = Intent(context, activityClass)
            intent.putExtras(intentExtras)
            // notificationId doubles as the request code, so notifications with different IDs keep
            // separate PendingIntents and extras.
            val appIntent = PendingIntent.getActivity(context, notificationId, intent, getNotificationFlags(), intentExtras)
            mBuilder.setContentIntent(appIntent)
        }
        // The event is sent only for notifications that passed the checks, just before posting.
        AnalyticsWrapper.sendEvent("Notifications", analyticsString, "Show")
        NotificationManagerCompat.from(context).notify(notificationId, mBuilder.build())
    }

    fun getDidUserRejectPushNotifications(): Boolean {
        return PreferencesManager.getSavedValueBooleanNoEnc("prefs_push_notification_permission_requested_and_rejected", false)
    }

    fun hasPermission(context: Context): Boolean {
        // POST_NOTIFICATIONS is a runtime permission from Android 13; below that the permission
        // counts as granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    fun requestPermission(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasPermission(activity)) {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), PERMISSION_REQUEST_CODE)
            }
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_CODE && permissions.contains(Manifest.permission.POST_NOTIFICATIONS)) {
            // Only the first grant result is read, and empty results count as a rejection. A true
            // flag blocks showNotification until a later grant clears it.
            if (grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
                AnalyticsWrapper.sendEvent("Notifications", "PopUpToAcceptNotifications", "Accepted")
                PreferencesManager.saveValueBooleanNoEnc("prefs_push_notification_permission_requested_and_rejected", false)
            } else {
                AnalyticsWrapper.sendEvent("Notifications", "PopUpToAcceptNotifications", "Rejected")
                PreferencesManager.saveValueBooleanNoEnc("prefs_push_notification_permission_requested_and_rejected", true)
            }
        }
    }
}
