/*
 * Drives the gold rain button on the main screen: a countdown to a stored unlock time, a one-time
 * slide-in reveal, and click forwarding to MainActivity. The unlock time lives in one preference
 * key that getTimeLeftToUnlock seeds and clamps and didPlay moves forward. Its flags are shared by
 * every container, and container.tag marks a view as built. The expected order is build once per
 * view, then resume and pause as the screen comes and goes; resume starts a self-rescheduling
 * timer that pause stops on its next tick.
 */
package pt.wm.pyramidquiz.managers

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.utils.DefaultAnimatorListener
import pt.synotor.walkmebase.utils.Utils
import pt.wm.pyramidquiz.MainActivity
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.getMidnight
import pt.wm.pyramidquiz.managers.notifications.WMNotificationManager
import pt.wm.pyramidquiz.views.animation.EaseOutInterpolator
import java.util.Locale

object GoldRainManager {

    private var isHidden: Boolean = false
    /**
     * Gate for the doTimer loop: false makes the next scheduled tick return without rescheduling.
     */
    private var isTimerRunning: Boolean = false
    /**
     * Clicks are ignored until the reveal animation's second callback sets this.
     */
    private var userInteraction: Boolean = false
    private var firstTime = true

    /**
     * Returns milliseconds until unlock, never negative. A first call with no stored value seeds
     * it from getMidnight on the current server calendar.
     */
    fun getTimeLeftToUnlock(): Long {
        var timeUnlocks = PreferencesManager.getSavedValueLongNoEnc("pref_special_gold_rain_last_played_v1", -1L)
        if (timeUnlocks == -1L) {
            timeUnlocks = getMidnight(ServerTime.calendar())
            PreferencesManager.saveValueLongNoEnc("pref_special_gold_rain_last_played_v1", timeUnlocks)
        }

        val calendarNow = ServerTime.calendar()
        val calendarEnd = ServerTime.calendar()

        // A stored time more than 24 hours ahead is pulled back to now plus 24 hours minus one
        // second, so the countdown never exceeds 23:59:59. For example, now = 1,000,000 gives a
        // limit of 87,400,000; a stored 90,000,000 becomes 87,399,000, leaving 86,399,000 ms.
        val theoreticalEndTime = calendarNow.timeInMillis + 24 * 60 * 60 * 1000L
        if (timeUnlocks > theoreticalEndTime) {
            timeUnlocks = theoreticalEndTime - 1000
            PreferencesManager.saveValueLongNoEnc("pref_special_gold_rain_last_played_v1", timeUnlocks)
        }

        calendarEnd.timeInMillis = timeUnlocks
        val result = calendarEnd.timeInMillis - calendarNow.timeInMillis

        return if (result < 0) { 0L } else { result }

    }

    fun didPlay() {
        WMNotificationManager.onSpecialBonusPlay()
        val parsedTime = ServerTime.calendar()
        // The server time is moved ahead 24 hours before getMidnight, so the next unlock is taken
        // from the following day.
        parsedTime.timeInMillis = parsedTime.timeInMillis + (24 * 1000 * 60 * 60)
        val midnight = getMidnight(parsedTime)
        PreferencesManager.saveValueLongNoEnc("pref_special_gold_rain_last_played_v1", midnight)
    }

    fun build(container: ViewGroup) {
        // The null tag check makes repeated calls on the same view do nothing, so flags are reset
        // only for a newly built view.
        if (container.tag == null) {
            isHidden = false
            isTimerRunning = false
            userInteraction = false
            // A new Main view starts hidden, so it needs its own reveal.
            firstTime = true

            container.tag = true
            container.setOnClickListener {
                if (userInteraction && container.context is MainActivity) {
                    val c = container.context as MainActivity
                    c.doButtonGoldRain()
                }
            }
            // Kept almost invisible until the reveal's first animator callback sets alpha to 1.
            container.alpha = 0.0001f

            val lblOpenGoldRain = container.findViewById<TextView>(R.id.goldRainButton)
            lblOpenGoldRain?.text = localize(R.string.goldRain).uppercase(Locale.US)
        }
    }

    /**
     * findViewById yields null when the label is missing; the resulting exception is caught and
     * nothing changes.
     */
    fun localize(container: ViewGroup) {
        try {
            val lblOpenGoldRain = container.findViewById<TextView>(R.id.goldRainButton)
            lblOpenGoldRain.text = localize(R.string.goldRain).uppercase(Locale.US)
        } catch (e: Exception) {}
    }

    fun resume(container: ViewGroup) {
        // Only containers already passed through build are handled.
        if (container.tag != null) {
            isTimerRunning = true
            doTimer(container)

            // build() re-arms firstTime, so the reveal runs once per built container.
            if (firstTime) {
                firstTime = false

                val containerParent = container.parent as ViewGroup
                val leftLine  = containerParent.findViewById<Guideline>(R.id.goldRainLeftGuideLine)
                val rightLine  = containerParent.findViewById<Guideline>(R.id.goldRainRightGuideLine)

                // The left guideline moves from 1 to 0.6 and the right stays 0.4 further along, so
                // the band keeps a width of 0.4 and ends spanning 0.6 to 1.0.
                val valueAnimator = ValueAnimator.ofFloat(1f, 0.6f)
                valueAnimator.addUpdateListener {
                    val value = it.animatedValue as Float
                    leftLine.setGuidelinePercent(value)
                    rightLine.setGuidelinePercent(value + 0.4f)
                }
                valueAnimator.addListener(DefaultAnimatorListener({
                    container.alpha = 1f
                }, {
                    userInteraction = true
                }))
                // The reveal waits 2000 ms, then runs for 800 ms.
                valueAnimator.startDelay = 2000
                valueAnimator.duration = 800
                valueAnimator.interpolator = EaseOutInterpolator()
                valueAnimator.start()
            }
        }
    }

    fun pause(container: ViewGroup) {
        if (container.tag != null) {
            isTimerRunning = false
        }
    }


    private fun doTimer(container: ViewGroup) {
	    // Returns without rescheduling when the label is missing, which also ends the loop.
	    val lblTimer = container.findViewById<TextView>(R.id.goldRainTimerTextView) ?: return
        if (!isTimerRunning) return
        try {
            // Until the server time is known, the label is kept and checked again.
            if (ServerTime.now() == 0L) {
                lblTimer.postDelayed({
                    doTimer(container)
                }, 500)
                return
            }

            val timeDiff = getTimeLeftToUnlock()

            // No time left shows the open label and ends the refresh loop.
            if (timeDiff <= 0) {
                lblTimer.text = localize(R.string.open).uppercase(Locale.US)
            } else {
                // Called on every tick while time remains, every 500 ms.
                WMNotificationManager.checkDailyBonusNotification()
                lblTimer.text = Utils.formatTime(timeDiff, true)
                lblTimer.postDelayed({
                    doTimer(container)
                }, 500)
            }
        } catch (e: Exception) { }
    }

}
