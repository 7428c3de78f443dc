package pt.wm.pyramidquiz

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pt.synotor.walkmebase.supers.BaseApp
import pt.wm.pyramidquiz.managers.notifications.DailyBonusNotificationWorker
import pt.wm.pyramidquiz.managers.notifications.GameOpenNotificationWorker
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.views.dialogs.AnnouncementDialog

/**
 * The app's reminders, run by the real WorkManager: the work the app enqueues is started through
 * WorkManager's own path once it is due (here: at once, its delay checked against the rule).
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    @get:Rule val reset = AppRunner.Reset()

    private val r = AppRunner()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** The one reminder waiting under this tag. */
    private fun enqueued(tag: String): WorkInfo {
        var work: WorkInfo? = null
        check(r.until { work = WorkManager.getInstance(app).getWorkInfosByTag(tag).get().singleOrNull { it.state == WorkInfo.State.ENQUEUED }; work != null }) { "nothing waits under $tag" }
        return work!!
    }

    /** When WorkManager will run it. */
    private fun dueAt(work: WorkInfo): Long = Executors.newSingleThreadExecutor().submit<Long> {
        WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(work.id.toString()).calculateNextRunTime()
    }.get()

    /** The reminder rule: that many days ahead (at midnight if asked), at 20:00 when it falls on a weekend. */
    private fun expectedDue(days: Int, atMidnight: Boolean): Long = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, days)
        if (atMidnight) { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        if (get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) set(Calendar.HOUR_OF_DAY, 20)
    }.timeInMillis

    /**
     * Runs the work now, through WorkManager, until it has finished (the idle reminder ends
     * cancelled: it replaces itself by the next one under its tag).
     */
    private fun run(work: WorkInfo) {
        WorkManagerImpl.getInstance(app).startWork(work.id.toString())
        check(r.until { WorkManager.getInstance(app).getWorkInfoById(work.id).get().state.isFinished }) { "the work did not finish" }
    }

    private fun text(id: Int) = notifications.getNotification(id)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    private fun tap(id: Int) = r.open(shadowOf(notifications.getNotification(id).contentIntent).savedIntent)

    /**
     * Daily-bonus reminder: once today's bonus is played, Main schedules it for the next bonus;
     * run, it posts notification 101 on the game channel, whose tap starts the daily bonus.
     */
    @Test
    fun dailyBonusReminderStartsTheBonus() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        r.startWithWelcomeGift()
        r.awaitClock()
        r.tapTile(R.id.dailyBonusContainer)
        r.answer(right = false)
        r.await<FailDailyBonusActivity>()
        r.click(R.id.closeButtonGreen)
        r.await<MainActivity>()
        // The player leaves the app (Main's timer, which reschedules the reminder, stops).
        r.top.finish()
        r.idle(1_000)
        val work = enqueued("prefs_user_last_bonus_special_open_v1.4")
        assertTrue(DailyBonusNotificationWorker::class.java.name in work.tags)
        assertEquals(expectedDue(1, atMidnight = true).toDouble(), dueAt(work).toDouble(), 60_000.0)

        run(work)
        val notification = notifications.getNotification(101)
        assertEquals("game_notifications", notification.channelId)
        assertEquals(app.getString(R.string.dailyBonusNotificationMessage), text(101))
        tap(101)
        val game = r.awaitQuestion()
        assertEquals(app.getString(R.string.dailyBonus), game.findViewById<TextView>(R.id.pointsTextView).text.toString())
    }

    /**
     * Idle reminder: scheduled at start for two days later; each run posts notification 102 (none
     * without the permission) and schedules the next; the third one, a week later, also brings
     * the welcome-back gift of 100 gold when the app opens.
     */
    @Test
    fun idleReminderNotifiesAndTheThirdWelcomesBack() {
        r.startWithWelcomeGift()
        var work = enqueued("prefs_user_last_game_open_v1.1")
        assertTrue(GameOpenNotificationWorker::class.java.name in work.tags)
        assertEquals(expectedDue(2, atMidnight = false).toDouble(), dueAt(work).toDouble(), 60_000.0)

        // The player leaves; the reminders run in a new process, which has seen no activity and
        // runs none of the left screen's pending pop-up checks.
        r.top.finish()
        r.idle(1000)
        for (name in listOf("_activityResumed", "_activityPaused", "_activityStopped")) {
            BaseApp::class.java.getDeclaredField(name).apply { isAccessible = true }.setInt(null, 0)
        }
        val texts = mutableListOf<String?>()
        for (run in 1..3) {
            if (run == 2) shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            val id: UUID = work.id
            run(work)
            texts += text(102)
            check(r.until { enqueued("prefs_user_last_game_open_v1.1").id != id })
            work = enqueued("prefs_user_last_game_open_v1.1")
        }
        assertNull(texts[0])
        assertEquals(app.getString(R.string.doYoWantToLearnSomethingNew), texts[1])
        assertEquals(app.getString(R.string.weMissYouWhatAboutAQuickGameToStretchYourMind), texts[2])
        assertEquals(expectedDue(7, atMidnight = false).toDouble(), dueAt(work).toDouble(), 60_000.0)

        val gold = App.user.goldBars
        tap(102)
        r.await<MainActivity>()
        r.awaitDialog<AnnouncementDialog>()
        r.awaitGold(gold + 100)
        assertEquals(100L to "START: WELCOME BACK BONUS", goldHistoryOfTheGuest().last())
    }
}
