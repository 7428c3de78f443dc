/*
 * Runs a 30-second gold-catching round: each catch reported by the gold drop view adds one to
 * goldWon, refreshes the counter and replays a pop animation on it. The round starts once the
 * rules dialog is dismissed. The timer keeps its start time in preferences and re-runs
 * updateGameTime about every 10 ms from a coroutine while isTimerRunning is set. Pausing saves the
 * pause moment, and resuming shifts the saved start time forward by the paused span. When time
 * runs out, the view stops, a rewarded ad is loaded and the final dialog offers a video; a granted
 * reward restarts the round through the ad callbacks.
 */
package pt.wm.pyramidquiz

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import com.daimajia.androidanimations.library.YoYo
import com.synotor.wmads.WMAdManager
import com.synotor.wmads.interfaces.IWMRewardedAd
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pt.synotor.walkmebase.formatNumber
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.managers.misc.VideoManager
import pt.synotor.walkmebase.utils.Log
import pt.synotor.walkmebase.utils.MediaUtils
import pt.synotor.walkmebase.utils.Utils
import pt.wm.pyramidquiz.databinding.ActivityGoldDropBinding
import pt.wm.pyramidquiz.managers.AnalyticsWrapper
import pt.wm.pyramidquiz.supers.SuperActivity
import pt.wm.pyramidquiz.views.animation.PopAnimator
import pt.wm.pyramidquiz.views.dialogs.GoldRainFinalDialog
import pt.wm.pyramidquiz.views.dialogs.GoldRainRulesDialog

class GoldDropActivity : SuperActivity(), View.OnClickListener, IWMRewardedAd {

    companion object {
        /**
         * Picks the background by the current month: October and December get their own drawables,
         * and every other month gets the standard one.
         */
        val currentSeasonBackgroundImage: Int
            get() {
                val calendar = Calendar.getInstance()
                return when (calendar.get(Calendar.MONTH)) {
                    Calendar.OCTOBER -> R.drawable.img_gold_rain_background_halloween
                    Calendar.DECEMBER -> R.drawable.img_gold_rain_background_christmas
                    else -> R.drawable.img_gold_rain_background_standard
                }
            }
        /**
         * Kept in the companion, so the count outlives any single activity instance; onCreate and
         * startGame reset it to zero.
         */
        var goldWon = 0L
    }

    // views
    private lateinit var binding: ActivityGoldDropBinding
    var currentPopAnimation: YoYo.YoYoString? = null
    private var canWatchVideo = true
    private var didWatchVideo = false

    // game logic
    private var isTimerRunning: Boolean = false
    var isGameUserInteractionOn = false
    private var isPaused: Boolean = false
    /**
     * Runs on the main thread through the coroutine in updateGameTime, which re-posts it while the
     * timer is running.
     */
    val timerRunnable: Runnable = Runnable { updateGameTime() }
    private var totalTime: Long = 30000L
    private var countdownSoundId = 0

    /**
     * True only while the timer runs and is not paused; it gates both pausing and the countdown
     * sound.
     */
    private val isTimerCounting: Boolean
        get() = isTimerRunning && !isPaused

    @SuppressLint("SetTextI18n")
    override fun doPostCreateInit(savedInstanceState: Bundle?) {
        super.doPostCreateInit(savedInstanceState)
        binding = ActivityGoldDropBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setListeners()

        // first init
        setTimeTrial()

        binding.backgroundImageView.setImageResource(currentSeasonBackgroundImage)

        goldWon = 0L

        // send analytics event
        AnalyticsWrapper.sendEvent("GoldRain", "Start_Game")

        // show initial dialog
        GoldRainRulesDialog(this) {
            isGameUserInteractionOn = true
            binding.goldDropView.start()
            startTimer()
        }.showDialog(this)
    }

    override fun doPostResumeInit() {
        super.doPostResumeInit()
        resumeGameTime()
    }

    @SuppressLint("NewApi")
    override fun doPostPauseInit() {
        super.doPostPauseInit()
        // On Android N and later, nothing pauses while the activity is in multi-window mode, so
        // the round keeps counting while it stays visible beside another app.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isInMultiWindowMode) {
            pauseGameTime()
        }
    }

    override fun onDestroy() {
        // Pausing first saves the pause time and cancels any countdown sound before the flags are
        // cleared and the view is stopped.
        pauseGameTime()

        isTimerRunning = false
        isPaused = false
        isGameUserInteractionOn = false
        binding.goldDropView.stop()

        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back presses are ignored while the rules or final dialog is up, because interaction is
        // off then.
        if (isGameUserInteractionOn) {
            doButtonBack()
        }
    }

    private fun setListeners() {
        binding.backButton.setOnClickListener(this)

        binding.goldDropView.addCallback {
            Log.e("GoldRain", "Callback called")
            goldWon++
            binding.userCurrentGoldTextView.text = formatNumber(goldWon)

            currentPopAnimation?.stop()
            // Any running pop is stopped first, so quick catches restart the animation rather than
            // stacking scale effects.
            currentPopAnimation = YoYo.with(PopAnimator(250, 1.5f, null, 1.0f))
                .duration(250L)
                .playOn(binding.userCurrentGoldTextView)
        }
    }

    override fun refreshView() {
        super.refreshView()
        binding.screenTitleTextView.text = R.string.goldRain.localize()
        binding.userCurrentGoldTextView.text = formatNumber(goldWon)
    }

    /**
     * Used to replay a round after a rewarded video and clears the state the previous round left
     * behind. Interaction is switched off and then back on just before the view starts.
     */
    private fun startGame() {
        goldWon = 0L
        isGameUserInteractionOn = false
        isTimerRunning = false
        isPaused = false
        countdownSoundId = 0
        binding.userCurrentGoldTextView.text = formatNumber(goldWon)

        isGameUserInteractionOn = true
        binding.goldDropView.start()
        startTimer()
    }

    @SuppressLint("SetTextI18n")
    private fun setTimeTrial() {
        totalTime = 30000L
        binding.timerTextView.text = formatTimeSeconds(totalTime)
    }

    @SuppressLint("SetTextI18n")
    private fun updateGameTime() {
        if (isTimerRunning) {
            // The next tick is scheduled before the interaction check. A tick that was already
            // scheduled can still run once after a pause or at the end of the round, but it does
            // not schedule another.
            GlobalScope.launch {
                delay(10L)
                withContext(Dispatchers.Main) { timerRunnable.run() }
            }
        }

        // Verify if current game interaction is allowed to execute
        if (!isGameUserInteractionOn) {
            // This early return also makes the end-of-round block run once: the block clears this
            // flag, so the tick that was already scheduled stops here.
            return
        }


        // If no start time has been saved, the default is now, so the elapsed time is zero and the
        // full 30 seconds remain.
        val gameStartTime = PreferencesManager.getSavedValueLongNoEnc(
            "user_prefs_game_start_time", System.currentTimeMillis()
        )
        val timeLeftMillis = 30000L - (System.currentTimeMillis() - gameStartTime)
        val timeLeft = timeLeftMillis.toFloat()
        try {
            // Seconds are rounded up: 9500 ms left gives ceil(9.5) = 10, which starts the
            // countdown sound, while 10500 ms gives 11, which does not.
            val timeRounded = Math.ceil((timeLeft / 1000).toDouble()).toLong()
            binding.timerTextView.text = formatTimeSeconds(timeLeftMillis)
            binding.goldDropView.tick()

            if (timeRounded <= 10 && timeLeft > 0.0f) {
                // The sound starts only once, while its id is zero. The isTimerCounting check
                // keeps a stray tick after a pause from starting it again.
                if (countdownSoundId == 0 && isTimerCounting) {
                    countdownSoundId = MediaUtils.play("countdown", 1, true)
                }
            } else {
                if (countdownSoundId != 0) {
                    try {
                        MediaUtils.cancelSound(countdownSoundId)
                    } catch (ignored: Exception) {
                    }

                    countdownSoundId = 0
                }
            }

            // end game
            if (timeLeft <= 0.0f) {
                isGameUserInteractionOn = false

                isTimerRunning = false
                isPaused = false

                try {
                    binding.goldDropView.stop()
                } catch (ignored: Exception) { }

                try {
                    // The ad is loaded now so it has the 600 ms dialog delay to get ready before
                    // the user can choose to watch.
                    WMAdManager.loadRewardedAd(this)
                } catch (ignored: Exception) { }

                Utils.runAfterDelay(600L) {
                    GoldRainFinalDialog(this, canWatchVideo) { shouldWatchVideo ->
                        if(shouldWatchVideo) {
                            watchVideo()
                        } else {
                            // user didn't watch video, finish activity
                            finish()
                        }
                    }.showDialog(this)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun pauseGameTime() {
        // Only a running, unpaused timer is paused, so repeated calls from onPause and onDestroy
        // save the pause time only once.
        if (!isPaused && isTimerCounting) {
            isTimerRunning = false
            isPaused = true

            PreferencesManager.saveValueLongNoEnc(
                "user_prefs_game_pause_time", System.currentTimeMillis()
            )

            if (countdownSoundId != 0) {
                try {
                    MediaUtils.cancelSound(countdownSoundId)
                } catch (ignored: Exception) {
                }
                countdownSoundId = 0
            }
        }
    }

    @Synchronized
    fun resumeGameTime() {
        // Resumes only from a real pause. If there was never a pause, the flags keep the start
        // time from being shifted.
        if (!isPaused || isTimerCounting) {
            return
        }

        // For example, with a start at T, a pause at T+12000 and a resume at T+20000, diffTime is
        // 8000 and the start becomes T+8000, so 18000 ms remain, as they did at the pause.
        val diffTime = System.currentTimeMillis() - PreferencesManager.getSavedValueLongNoEnc(
            "user_prefs_game_pause_time", System.currentTimeMillis()
        )

        PreferencesManager.saveValueLongNoEnc(
            "user_prefs_game_start_time", PreferencesManager.getSavedValueLongNoEnc(
                "user_prefs_game_start_time", System.currentTimeMillis()
            ) + diffTime
        )

        isTimerRunning = true
        isPaused = false
        // Calling this restarts the tick chain, because isTimerRunning is now true again.
        updateGameTime()
    }

    private fun startTimer() {
        setTimeTrial()
        PreferencesManager.saveValueLongNoEnc(
            "user_prefs_game_start_time", System.currentTimeMillis()
        )
        isTimerRunning = true
        updateGameTime()
        System.gc()
    }

    fun watchVideo() {
        // This is cleared before the video plays, so the final dialog of a replayed round is given
        // false.
        canWatchVideo = false

        AnalyticsWrapper.sendEvent("GoldRain", "Watch_Video")

        VideoManager.watchVideo(this, "GoldRain") {
            finish()
        }
    }

    override fun onClick(view: View?) {
        // Clicks count only when both this game's interaction flag and the inherited
        // userInteractionOn are set.
        if (null != view && isGameUserInteractionOn && userInteractionOn) {
            MediaUtils.play("click")
            when (view.id) {
                R.id.backButton -> doButtonBack()
            }
        }
    }

    override fun doButtonBack() {
        // This calls the platform back handler directly, which skips the interaction guard in
        // onBackPressed.
        super.onBackPressed()
    }

    override fun onRewardedAdError() {
        finish()
    }

    override fun onRewardedAdHide() {
        // The round is replayed only if onRewardedAdRewardGiven fired before the ad was hidden.
        // Otherwise the activity closes.
        if(didWatchVideo) {
            // let's let the user try again ;)
            AnalyticsWrapper.sendEvent("GoldRainAfterVideo", "Start_Game")
            startGame()
        } else {
            finish()
        }
    }

    override fun onRewardedAdRewardGiven() {
        didWatchVideo = true
    }

    override fun onRewardedAdShow() { }

}
