/*
 * Drives the daily-bonus button. An unlock time stored in preferences is compared with ServerTime
 * to show a countdown or an open label, and didPlay moves that time to the next day. build
 * prepares a view once and marks it through its tag. resume starts the countdown and, after each
 * build, a delayed slide-in. pause stops the countdown, which re-posts itself every 500 ms and
 * checks isTimerRunning on each tick.
 */
package pt.wm.pyramidquiz.managers

import android.animation.ValueAnimator
import android.view.ViewGroup
import androidx.constraintlayout.widget.Guideline
import java.util.Locale
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.utils.DefaultAnimatorListener
import pt.synotor.walkmebase.utils.Utils
import pt.synotor.walkmebase.localize
import pt.wm.pyramidquiz.MainActivity
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.getMidnight
import pt.wm.pyramidquiz.managers.notifications.WMNotificationManager
import pt.wm.pyramidquiz.views.animation.EaseOutInterpolator
import android.widget.TextView

object SpecialBonusManager {


    private var firstTime = true


    private var isHidden = false

    private var isTimerRunning = false

    internal var userInteraction = false

    fun getTimeLeftToUnlock(): Long {
        // A value of -1 means nothing is stored yet. The bonus then counts as unlocked at
        // getMidnight of the current calendar, and that value is saved so later calls agree.
        var lastPlayedTime = PreferencesManager.getSavedValueLongNoEnc("pref_special_bonus_last_played_v2", -1L)
        if (lastPlayedTime == -1L) {
            lastPlayedTime = getMidnight(ServerTime.calendar())
            PreferencesManager.saveValueLongNoEnc("pref_special_bonus_last_played_v2", lastPlayedTime)
        }

        val c = ServerTime.calendar()

        val compare = ServerTime.calendar()

        // Example: if the stored time is 30 hours ahead, it is cut to now + 86,400,000 − 1,000 ms,
        // so this method returns 86,399,000 ms, just under a day.
        val max = c.timeInMillis + 86400000L

        // Never wait more than one day from now
        if (lastPlayedTime > max) {
            lastPlayedTime = max - 1000L
            PreferencesManager.saveValueLongNoEnc("pref_special_bonus_last_played_v2", lastPlayedTime)
        }

        compare.timeInMillis = lastPlayedTime

        val timeLeft = compare.timeInMillis - c.timeInMillis

        return if (timeLeft < 0) 0 else timeLeft
    }

    fun didPlay() {
        val c = ServerTime.calendar()
        // The time is moved one day ahead and then passed through getMidnight, so the next unlock
        // is the getMidnight value for tomorrow rather than exactly 24 hours from now.
        c.timeInMillis += 86400000L
        PreferencesManager.saveValueLongNoEnc("pref_special_bonus_last_played_v2", getMidnight(c))
        WMNotificationManager.onSpecialBonusPlay()
    }

    fun build(mainView: ViewGroup) {

        // The tag marks a view as built. A view that already has a tag is left unchanged, and
        // resume and pause ignore views without one.
        if (mainView.tag == null) {

            isHidden = false

            isTimerRunning = false

            userInteraction = false

            // A new Main view starts hidden, so it needs its own unfold.
            firstTime = true

            mainView.tag = true

            mainView.setOnClickListener {
                // Clicks do nothing until the unfold animation has set userInteraction.
                if (userInteraction && mainView.context is MainActivity) {
                    (mainView.context as MainActivity).doButtonDailyBonus(false)
                }
            }

            mainView.alpha = 0.0001f

            val titleText = mainView.findViewById<TextView>(R.id.dailyBonusButton)

            // Inside this object, localize with a string resource id resolves to the imported
            // function, not to the ViewGroup overload below.
            titleText.text = localize(R.string.dailyBonus).uppercase(Locale.US)
        }
    }


    fun localize(mainView: ViewGroup) {

        try {
            val titleText = mainView.findViewById<TextView>(R.id.dailyBonusButton)

            titleText.text = localize(R.string.dailyBonus).uppercase(Locale.US)
        } catch (e: Exception) {

        }


    }

    fun resume(mainView: ViewGroup) {

        if (mainView.tag != null) {
            isTimerRunning = true

            doTimer(mainView)

            // build() re-arms firstTime, so the unfold runs once per built view.
            if (firstTime) {
                firstTime = false

                val leftGuideline = (mainView.parent as ViewGroup).findViewById<Guideline>(R.id.dailyBonusLeftGuideLine)

                val rightGuideline = (mainView.parent as ViewGroup).findViewById<Guideline>(R.id.dailyBonusRightGuideLine)

                // The two guidelines move together and stay 0.4 of the parent width apart. At a
                // value of 0.2 they sit at −0.2 and 0.2, so the button slides in from beyond the
                // left edge until it spans 0 to 0.4.
                val unfold = ValueAnimator.ofFloat(0f, 0.4f)

                unfold.addUpdateListener {
                    val value = it.animatedValue as Float
                    leftGuideline.setGuidelinePercent(-0.4f + value)
                    rightGuideline.setGuidelinePercent(value)
                }

                // One callback makes the nearly transparent view fully visible, and the other
                // enables clicks.
                unfold.addListener(DefaultAnimatorListener({
                    mainView.alpha = 1f
                }, {
                    userInteraction = true
                }))

                unfold.startDelay = 2000
                unfold.duration = 800
                unfold.interpolator = EaseOutInterpolator()
                unfold.start()
            }
        }
    }

    fun pause(mainView: ViewGroup) {
        if (mainView.tag != null) {
            // This only stops the loop: the next scheduled doTimer call returns at its
            // isTimerRunning check.
            isTimerRunning = false
        }
    }

    private fun doTimer(mainView: ViewGroup) {
        val timerText = mainView.findViewById<TextView>(R.id.dailyBonusTimerTextView)

        if (!isTimerRunning) {
            return
        }

        try {

            val time = ServerTime.now()

            if (time == 0L) {
                timerText.postDelayed({
                    doTimer(mainView)
                }, 500)
                return
            }

            val timeLeft = getTimeLeftToUnlock()

            // Once unlocked, the label is set once and no further tick is posted, so the loop
            // stays stopped until resume is called again.
            if (timeLeft <= 0) {
                timerText.text = localize(R.string.open).uppercase(Locale.US)
            } else {
                WMNotificationManager.checkDailyBonusNotification()
                timerText.text = Utils.formatTime(timeLeft, true)
                timerText.postDelayed({
                    doTimer(mainView)
                }, 500)
            }

        } catch (e: Exception) {

        }

    }
}
