/*
 * Runs the screen for one quiz question. It takes the current question from GameManager, chooses
 * and swaps the fragment that shows it, and runs a 30-second countdown that is stored as start and
 * pause timestamps in preferences. The same activity sells lifelines for gold, polls the state of
 * the heart lifeline, and sends the end of the game through an optional fullscreen ad to a result
 * screen. The flags isGameUserInteractionOn, isTimerRunning and isPaused are shared by the clicks,
 * the timer loop and the dialog callbacks, so most flows turn interaction off and pause the timer
 * before they open a dialog, then turn it back on when they resume.
 */
package pt.wm.pyramidquiz

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.UiThread

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.synotor.wmads.WMAdManager
import com.synotor.wmads.interfaces.IWMFullscreenAd
import com.synotor.wmads.interfaces.IWMRewardedAd
import com.synotor.wmanalytics.WMAnalyticsManager

import java.util.Collections
import java.util.Locale

import kotlin.jvm.internal.Ref
import kotlin.math.ceil

import pt.synotor.walkmebase.formatNumber
import pt.synotor.walkmebase.formatPoints
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.startActivity
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.managers.misc.VideoManager
import pt.synotor.walkmebase.supers.BaseApp
import pt.synotor.walkmebase.utils.DefaultAnimatorListener
import pt.synotor.walkmebase.utils.FileCopy
import pt.synotor.walkmebase.utils.MediaUtils
import pt.synotor.walkmebase.utils.Utils
import pt.synotor.walkmebase.views.dialogs.PopUp
import pt.wm.pyramidquiz.databinding.ActivityQuestionsBinding
import pt.wm.pyramidquiz.managers.GameManager
import pt.wm.pyramidquiz.managers.db.models.Question
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.supers.SuperActivity
import pt.wm.pyramidquiz.utils.Constants
import pt.wm.pyramidquiz.views.animation.ColorPulseAnimationUpdateListener
import pt.wm.pyramidquiz.views.animation.EaseInInterpolator
import pt.wm.pyramidquiz.views.animation.EaseOutInterpolator
import pt.wm.pyramidquiz.views.animation.PopAnimator
import pt.wm.pyramidquiz.views.dialogs.InAppDialog
import pt.wm.pyramidquiz.views.dialogs.PauseDialog
import pt.wm.pyramidquiz.views.dialogs.WatchVideoDialog
import pt.wm.pyramidquiz.views.fragments.QuestionFragment
import pt.wm.pyramidquiz.views.fragments.QuestionImageFragment
import pt.wm.pyramidquiz.views.fragments.QuestionSongFragment
import pt.wm.pyramidquiz.views.fragments.StartGameFragment
import pt.wm.pyramidquiz.views.fragments.SuperQuestionFragment

/**
 * One object acts as the click listener, the pause, shop and video dialog delegate, and the target
 * for both ad callback interfaces, so all of those flows change the same timer and interaction
 * flags.
 */
class GameActivity : SuperActivity(), View.OnClickListener, IWMRewardedAd, PauseDialog.PauseDelegate, InAppDialog.InAppDelegate, IWMFullscreenAd, WatchVideoDialog.WatchVideoDelegate {

  /**
   * Assigned only in doPostCreateInit; any access before that throws.
   */
  internal lateinit var binding: ActivityQuestionsBinding
  /**
   * Cleared by changeQuestion, so the correct-answer lifeline can be bought at most once per
   * question.
   */
  private var hasUsedShowCorrectAnswer = false
  /**
   * Main gate for player input: onClick, onBackPressed, doButtonBack and the work part of
   * updateGameTime all check it, and it is turned off whenever a dialog opens or time runs out.
   */
  var isGameUserInteractionOn = false

  /**
   * Length of a question in milliseconds; setTimeTrial resets it to 30000.
   */
  private var totalTime = 30000L
  /**
   * Seconds left as a fraction, for example 17.5; updateGameTime recomputes it on each tick.
   */
  private var _progress = 0f
  /**
   * Zero means no looping countdown sound is playing; any other value is the id that cancelSound
   * needs.
   */
  private var _countdownSoundId = 0
  private var isTimerRunning = false
  private var isPaused = false

  /**
   * Single runnable reused by updateGameTime to reschedule itself.
   */
  private val _timerRunnable = Runnable {
    updateGameTime()
  }

  /**
   * Cache for getQuestion; set to null to force a new read from GameManager.
   */
  private var _question: Question? = null

  /**
   * Reads the question lazily. If GameManager has none, it stores a placeholder marked isNull and
   * finishes the activity, so callers must still check isNull before they use the result.
   */
  private fun getQuestion(): Question {
    if (_question == null) {
      _question = GameManager.getCurrentQuestion() ?: Question().apply { isNull = true }
      if (_question!!.isNull) finish()
    }
    return _question!!
  }

  /**
   * Looks up the shown fragment by tag in a fixed order. The song lookup uses a literal tag, so it
   * only finds a QuestionSongFragment whose nameTag equals that literal, the same string
   * checkFragments compares against.
   */
  private fun getCurrentFragment(): SuperQuestionFragment? {
    return if (supportFragmentManager.findFragmentByTag(QuestionFragment.TAG) != null) {
      supportFragmentManager.findFragmentByTag(QuestionFragment.TAG) as SuperQuestionFragment?
    } else if (supportFragmentManager.findFragmentByTag(QuestionImageFragment.TAG) != null) {
      supportFragmentManager.findFragmentByTag(QuestionImageFragment.TAG) as SuperQuestionFragment?
    } else if (supportFragmentManager.findFragmentByTag("questionSongFragment") != null) {
      supportFragmentManager.findFragmentByTag("questionSongFragment") as SuperQuestionFragment?
    } else null
  }

  /**
   * Turns the seconds left back into elapsed milliseconds on a 30000 scale. With _progress 27 and
   * totalTime 30000: (30000 - 27000) * 30000 / 30000 = 3000.
   */
  fun getTimeElapsed(): Float {
    return if (binding.timerTextView != null) {
      (totalTime - (_progress * 1000)) * 30000f / totalTime
    } else 0f
  }

  /**
   * The timer counts only while it is running and not paused; pause and resume both rely on this
   * pair.
   */
  private fun isTimerCounting(): Boolean {
    return isTimerRunning && !isPaused
  }

  /**
   * Inflates the layout, wires clicks, resets the timer display and shows the first fragment
   * before it fills in the labels.
   */
  @SuppressLint("SetTextI18n")
  override fun doPostCreateInit(instanceState: Bundle?) {
    super.doPostCreateInit(instanceState)

    binding = ActivityQuestionsBinding.inflate(layoutInflater)
    setContentView(binding.root)

    setListeners()
    setTimeTrial()

    checkFragments()

    // These prices must match the gold amounts taken in doButtonChangeQuestion (15),
    // doButtonRemoveAnswer (30) and doButtonShowCorrectAnswer (50).
    binding.helpChangeGoldPrice.text = formatNumber(15L)
    binding.helpRemoveGoldPrice.text = formatNumber(30L)
    binding.helpShowCorrectAnswerGoldPrice.text = formatNumber(50L)

    // Matches the 100 gold charged in doButtonBuyExtraLife.
    binding.heatTextView.text = formatNumber(100L)

    binding.helpChangeQuestionButton.text = localize(R.string.change)
    binding.helpRemoveAnswerButton.text = localize(R.string.remove)
    binding.helpShowCorrectAnswerButton.text = localize(R.string.correct)

    // The ad is loaded at most once across question screens, guarded by GameManager.hasLoadedAd.
    if (!GameManager.hasLoadedAd) {
      GameManager.loadAd(this)
    }

    // Bonus rounds have no question counter and dim the lifeline table; setListeners also leaves
    // those buttons unclickable.
    if (GameManager.isBonus()) {
      binding.questionsAnsweredContainer.visibility = View.INVISIBLE
      binding.pointsTextView.text = localize(R.string.dailyBonus)
      binding.helpBoxTable.alpha = 0.2f
    } else {
      // The index is zero-based, so index 2 of 10 questions shows "3/10".
      binding.questionsAnswered1ImageView.text =
        (GameManager.currentQuestionIndex + 1).toString() + "/" + GameManager.totalNumberOfQuestions()
      binding.helpBoxTable.alpha = 1.0f
    }

    // The heart timer text is dimmed while the heart lifeline is already available.
    binding.timeTextView.alpha = if (!PreferencesManager.canUseHeartLifeline()) 1.0f else 0.2f
  }

  /**
   * Starts heart polling, then either replays a fragment check that was deferred while the
   * activity was not running or resumes the paused countdown.
   */
  override fun doPostResumeInit() {
    super.doPostResumeInit()
    heartLifelineTimerRunning = true
    // On the first question, with a heart sound pending, the first status check is posted 100 ms
    // later instead of running at once.
    if (GameManager.currentQuestionIndex == 0 && PreferencesManager.shouldPlayHeartSound()) {
      binding.helpBoxTable.postDelayed({
        checkHeartLifelineStatus()
      }, 100)
    } else {
      checkHeartLifelineStatus()
    }
    if (_willFinish) return
    // A pending check stands in for resuming: checkFragments runs instead of resumeGameTime, and a
    // stored wrong-answer continuation is replayed after 100 ms.
    if (_checkFragments) {
      _checkFragments = false
      checkFragments()

      if (_continueWithWrongQuestion) {
        _continueWithWrongQuestion = false
        binding.timerTextView.postDelayed({
          getCurrentFragment()?.continueWrongQuestion(_wrongAnswerButton, false)
        }, 100)
      }
    } else {
      resumeGameTime()
    }
  }

  private var _checkFragments = false
  private var _continueWithWrongQuestion = false
  private var _hasAnimatedStart = false
  private var _isQuitter = false
  private var _willFinish = false

  /**
   * Stops heart polling. The countdown pauses unless the activity is in multi-window mode, which
   * only exists from API 24, so the question keeps timing while it stays visible beside another
   * app.
   */
  @SuppressLint("NewApi")
  override fun doPostPauseInit() {
    super.doPostPauseInit()
    heartLifelineTimerRunning = false
    if (Build.VERSION.SDK_INT < 24 || !isInMultiWindowMode) {
      pauseGameTime()
    }
  }

  /**
   * Clearing isTimerRunning ends updateGameTime's self-rescheduling, and clearing the gate stops
   * any tick that is already queued from doing work.
   */
  override fun onDestroy() {
    isTimerRunning = false
    isPaused = false
    isGameUserInteractionOn = false
    MediaUtils.stopGameMusic()
    super.onDestroy()
  }

  /**
   * Cleared by doPostPauseInit and set by doPostResumeInit; checkHeartLifelineStatus reschedules
   * itself only while it is true.
   */
  private var heartLifelineTimerRunning = false
  /**
   * Zero means the heart-available sound may play on the next poll; one means it has already
   * played for this availability.
   */
  private var heartPlay = 1

  /**
   * While interaction is off the back key is swallowed; otherwise it opens the pause dialog.
   */
  override fun onBackPressed() {
    if (isGameUserInteractionOn) {
      doButtonBack()
    }
  }

  /**
   * Every navigation from this screen, including the result screens opened by endGame, first hides
   * any popup and pauses the countdown.
   */
  override fun startActivity(intent: Intent) {
    PopUp.hide()
    pauseGameTime()
    super.startActivity(intent)
  }

  /**
   * A touch with more than one pointer is reported as handled and never dispatched, so only
   * single-finger touches reach the answer views.
   */
  override fun dispatchTouchEvent(event: MotionEvent): Boolean {
    return event.pointerCount > 1 || super.dispatchTouchEvent(event)
  }

  /**
   * Clicks are ignored unless both this activity's gate and the base class's getUserInteractionOn
   * allow input.
   */
  override fun onClick(view: View?) {
    if (view != null && isGameUserInteractionOn && getUserInteractionOn()) {
      when (view.id) {
        R.id.helpShowCorrectAnswerButton -> doButtonShowCorrectAnswer()
        R.id.helpChangeQuestionButton -> doButtonChangeQuestion()
        R.id.helpRemoveAnswerButton -> doButtonRemoveAnswer()
        R.id.helpIncreaseTimeContainer -> doButtonBuyExtraLife()
        R.id.timeContainer -> doButtonBack()
        R.id.userTotalGoldImageView, R.id.userTotalGoldTextView -> doButtonBuyGold()
      }
    }
  }

  /**
   * Back and gold buttons always get listeners; the lifeline buttons get them only outside bonus
   * rounds.
   */
  private fun setListeners() {
    binding.timeContainer.setOnClickListener(this)
    if (GameManager.isBonus()) {
      binding.helpChangeQuestionButton.isClickable = false
      binding.helpRemoveAnswerButton.isClickable = false
      binding.helpShowCorrectAnswerButton.isClickable = false
      binding.helpIncreaseTimeContainer.isClickable = false
    } else {
      binding.helpChangeQuestionButton.setOnClickListener(this)
      binding.helpRemoveAnswerButton.setOnClickListener(this)
      binding.helpShowCorrectAnswerButton.setOnClickListener(this)
      binding.helpIncreaseTimeContainer.setOnClickListener(this)
    }
    binding.userTotalGoldTextView.setOnClickListener(this)
    binding.userTotalGoldImageView.setOnClickListener(this)
  }

  override fun refreshView() {
    super.refreshView()

    // Gold balance label; each lifeline purchase calls this right after it spends gold.
    binding.userTotalGoldTextView.text = formatNumber(App.user.goldBars)
  }

  /**
   * With recurrent true it polls, rescheduling through Utils.runAfterDelay(10) while
   * heartLifelineTimerRunning holds. With recurrent false it refreshes once, for use right after
   * buying or using the heart.
   */
  private fun checkHeartLifelineStatus(recurrent: Boolean = true) {
    // A pending heart sound in preferences forces heartPlay back to 0 on every poll, so the sound
    // plays as soon as the lifeline is usable.
    if (PreferencesManager.shouldPlayHeartSound()) {
      heartPlay = 0
    }
    if (heartLifelineTimerRunning || !recurrent) {
      if (recurrent) {
        Utils.runAfterDelay(10) {
          checkHeartLifelineStatus()
        }
      }
      // Plays the win sound once, records it in preferences and sets heartPlay to 1 so later polls
      // stay silent.
      if (PreferencesManager.canUseHeartLifeline() && heartPlay == 0) {
        MediaUtils.play("heartWin", 1, false)
        PreferencesManager.playedHeartSound()
        heartPlay = 1
      }
      if (PreferencesManager.canUseHeartLifeline()) {
        binding.timeTextView.alpha = 0.2f
        binding.heartPriceContainer.alpha = 0.2f
        binding.timeTextView.text = Utils.formatTime(0, false)
        binding.heartButton.setProgress(1.0f)
      } else {
        binding.timeTextView.alpha = 1.0f
        binding.heartPriceContainer.alpha = 1.0f
        // The button fills as the wait shrinks: with timeLeft 450000, progress is (900000 -
        // 450000) / 900000 = 0.5.
        val timeLeft = PreferencesManager.timeUntilCanUseHeartLifeline()
        binding.timeTextView.text = Utils.formatTime(timeLeft, false)
        binding.heartButton.setProgress((900000f - timeLeft) / 900000f)
        // Re-arms the sound while the player waits, so it plays when the lifeline becomes
        // available.
        heartPlay = 0
      }
    }
  }

  /**
   * Marks the start animation as done, so the next checkFragments call builds the question
   * fragment instead of stopping at the start fragment.
   */
  fun doFirstQuestion() {
    _hasAnimatedStart = true
    checkFragments()
  }

  /**
   * If the activity is not running, it only records that a check is pending. Otherwise, on the UI
   * thread, it updates the score, skips questions whose media is missing, shows the start fragment
   * before the first question, and creates, swaps or refills the question fragment.
   */
  @UiThread
  private fun checkFragments(animated: Boolean = false) {
    if (isRunning()) {
      runOnUiThread {
        _checkFragments = false
        var currentFragment: SuperQuestionFragment? = getCurrentFragment()
        val question = getQuestion()
        if (question.isNull) return@runOnUiThread

        // The points label shows the question length only when both cheat constants are on; in
        // bonus rounds it keeps the daily-bonus text set at creation.
        if (!GameManager.isBonus()) {
          binding.pointsTextView.text =
            if (Constants.CHEATS_ACTIVATED && Constants.CHEATS_BIG_QUESTIONS) {
              "" + question.getQuestion().length
            } else formatPoints(GameManager.getScore(), false)
        }

        // Skip questions whose media file is unavailable
        if (question.hasSound()) {
          val sound = FileCopy.getSound(question.sampleUrl!!)
          val soundExists = !BaseApp.isRunningLowOnMemory() && sound != null && !sound.isEmpty()
          if (!soundExists) {
            // changeQuestion replaces the question and calls checkFragments again, so this repeats
            // until a question with usable media comes up; it also skips when memory is low, even
            // if the file exists.
            changeQuestion(animated)
            return@runOnUiThread
          }
        } else if (question.hasImage()) {
          val image = FileCopy.getImage(question.image!!)
          val imageExists = !BaseApp.isRunningLowOnMemory() && image != null && !image.isEmpty()
          if (!imageExists) {
            changeQuestion(animated)
            return@runOnUiThread
          }
        }

        // Before the first question, only the start fragment is added and the method returns. The
        // question fragment appears later through doFirstQuestion, which sets _hasAnimatedStart.
        if (!_hasAnimatedStart && currentFragment == null) {
          if (GameManager.currentQuestionIndex == 0) {
            if (supportFragmentManager.findFragmentByTag("startFragment") == null) {
              binding.animatedPointsTextView.alpha = 0f
              binding.questionScoreBonusTextView.alpha = 0f

              val startFragment = StartGameFragment()
              supportFragmentManager
                .beginTransaction()
                .add(
                  R.id.fragmentContainer,
                  startFragment, "startFragment"
                )
                .commit()
            }
            return@runOnUiThread
          } else if (supportFragmentManager.findFragmentByTag("startFragment") == null) {
            binding.animatedPointsTextView.alpha = 0f
            binding.questionScoreBonusTextView.alpha = 0f
          }
        }

        // With no fragment on screen, the type follows the question: sound wins over image, and
        // text is the fallback.
        if (currentFragment == null) {
          currentFragment = if (question.hasSound()) {
            QuestionSongFragment()
          } else if (question.hasImage()) {
            QuestionImageFragment()
          } else {
            QuestionFragment()
          }
          currentFragment.question = question
          val transaction =
            supportFragmentManager.beginTransaction()
          transaction.replace(
            R.id.fragmentContainer, currentFragment,
            currentFragment.nameTag
          ).commit()
        } else {
          // A fragment of the wrong type for the new question is replaced by a new one of the
          // right type.
          if ((question.hasSound() && currentFragment.nameTag != "questionSongFragment") ||
            (question.hasImage() && currentFragment.nameTag != QuestionImageFragment.TAG) ||
            ((!question.hasSound() && !question.hasImage()) && currentFragment.nameTag != QuestionFragment.TAG)
          ) {
            currentFragment = if (question.hasSound()) {
              QuestionSongFragment()
            } else if (question.hasImage()) {
              QuestionImageFragment()
            } else {
              QuestionFragment()
            }
            if (!animated) {
              currentFragment.skipAnimations = false
              currentFragment.question = question
              val transaction = supportFragmentManager.beginTransaction()
              transaction.replace(R.id.fragmentContainer, currentFragment, currentFragment.nameTag).commit()
            } else {
              // In the animated path the container fades out first, and the swap is handed to
              // ReplaceFragmentOnAnimationEnd through the animation listener. The fragment goes in
              // a Ref.ObjectRef so that helper receives it.
              YoYo.with(Techniques.FadeOutRight)
                .duration(500)
                .withListener(
                  DefaultAnimatorListener(null, ReplaceFragmentOnAnimationEnd(this, Ref.ObjectRef<SuperQuestionFragment>().also { it.element = currentFragment }, question))
                )
                .playOn(binding.fragmentContainer)
            }
          } else {
            // Same fragment type: the fragment is reused and only given the new question, either
            // at once or through ReplaceQuestionOnAnimationEnd after the fade-out.
            if (!animated) {
              currentFragment.skipAnimations = false
              currentFragment.question = question
            } else {
              YoYo.with(Techniques.FadeOutRight)
                .duration(500)
                .withListener(
                  DefaultAnimatorListener(null, ReplaceQuestionOnAnimationEnd(this, Ref.ObjectRef<SuperQuestionFragment>().also { it.element = currentFragment }, question))
                )
                .playOn(binding.fragmentContainer)
            }
          }
        }
      }
    } else {
      _checkFragments = true
    }
  }

  /**
   * Resets the display to a full countdown: progress bar max 30000, progress full and text "30".
   * It does not start counting.
   */
  @SuppressLint("SetTextI18n")
  private fun setTimeTrial() {
    totalTime = 30 * 1000L
    _progress = (totalTime / 1000).toFloat()
    binding.timerProgressBar.max = totalTime.toInt()
    binding.timerProgressBar.progress = binding.timerProgressBar.max
    binding.timerTextView.text = "" + (_progress.toInt())
  }

  /**
   * Each tick first reschedules itself while isTimerRunning is true, then returns early if input
   * is off. Remaining time comes from the stored start time, so pauses and process delays cannot
   * make it drift.
   */
  @SuppressLint("SetTextI18n")
  private fun updateGameTime() {
    if (isTimerRunning) {
      Utils.runAfterDelay(10) { _timerRunnable.run() }
    }
    if (!isGameUserInteractionOn) return
    val currentTime = System.currentTimeMillis()
    val startTime = PreferencesManager.getSavedValueLongNoEnc(
      "user_prefs_game_start_time",
      currentTime
    )
    // With no stored start time, the default is now, giving the full 30000. Example: a start 12500
    // ms ago gives timeMillis 17500, _progress 17.5 and a shown value of ceil(17.5) = 18.
    val timeMillis = 30 * 1000L - (currentTime - startTime)
    try {
      _progress = timeMillis / 1000f
      val value = ceil(_progress.toDouble()).toInt()
      binding.timerTextView.text = value.toString()
      // The looping countdown sound starts once when the shown value reaches 10 or less while time
      // is left, and is cancelled in every other case, for example after a resume that added time
      // back.
      if (value <= 10 && _progress > 0) {
        if (_countdownSoundId == 0) _countdownSoundId = MediaUtils.play("clockCountdown", 1, true)
      } else if (_countdownSoundId != 0) {
        try {
          MediaUtils.cancelSound(_countdownSoundId)
        } catch (ignored: Exception) {
        }
        _countdownSoundId = 0
      }
      binding.timerProgressBar.progress = timeMillis.toInt()
      // On timeout all three flags are cleared, which stops rescheduling and blocks later ticks.
      // timeEnded is therefore called once for this run.
      if (_progress <= 0) {
        isGameUserInteractionOn = false
        isTimerRunning = false
        isPaused = false
        getCurrentFragment()?.timeEnded()
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Does something only while the timer is counting: it stores the pause moment for resumeGameTime
   * and stops the countdown sound.
   */
  @Synchronized
  fun pauseGameTime() {
    if (!isPaused && isTimerCounting()) {
      isTimerRunning = false
      isPaused = true
      PreferencesManager.saveValueLongNoEnc(
        "user_prefs_game_pause_time",
        System.currentTimeMillis()
      )
      if (_countdownSoundId != 0) {
        try {
          MediaUtils.cancelSound(_countdownSoundId)
        } catch (ignored: Exception) {
        }
        _countdownSoundId = 0
      }
    }
  }

  /**
   * Does nothing unless a pause is pending. It moves the stored start forward by the paused span
   * and restarts the tick loop.
   */
  @Synchronized
  fun resumeGameTime() {
    if (isPaused && !isTimerCounting()) {
      // Example: started at T, paused at T+10000, resumed at T+25000. pauseTime is 15000, the
      // start becomes T+15000, and the time left is 30000 - (25000 - 15000) = 20000.
      val pauseTime = System.currentTimeMillis() - PreferencesManager.getSavedValueLongNoEnc(
        "user_prefs_game_pause_time", System.currentTimeMillis()
      )

      // Shift the start time forward by the time spent paused
      PreferencesManager.saveValueLongNoEnc(
        "user_prefs_game_start_time",
        PreferencesManager.getSavedValueLongNoEnc("user_prefs_game_start_time", System.currentTimeMillis()) + pauseTime
      )

      isTimerRunning = true
      isPaused = false
      updateGameTime()
    }
  }

  /**
   * Called from rotateTimer after the delay. It resets the display, stores now as the start, and
   * begins the self-rescheduling tick loop.
   */
  private fun startTimer() {
    setTimeTrial()

    PreferencesManager.saveValueLongNoEnc(
      "user_prefs_game_start_time",
      System.currentTimeMillis()
    )

    isTimerRunning = true
    updateGameTime()

    System.gc()
  }

  /**
   * Clears isPaused after pausing, so a later resumeGameTime cannot restart this countdown.
   */
  fun stopTimer() {
    pauseGameTime()
    isTimerRunning = false
    isPaused = false
  }

  /**
   * The order matters: the fragment is told to pause, GameManager swaps the question, the cache is
   * cleared so getQuestion reads the new one, and then checkFragments shows it.
   */
  fun changeQuestion(animated: Boolean = false) {
    getCurrentFragment()?.onQuestionPaused()
    GameManager.replaceQuestion()
    _question = null
    hasUsedShowCorrectAnswer = false
    checkFragments(animated)
  }

  /**
   * Quitting always ends the game. A wrong answer, reaching the question total or the one-answer
   * cheat ends it and logs the level. Otherwise only this activity finishes.
   */
  fun goToNextQuestion(success: Boolean) {
    if (_isQuitter) {
      GameManager.endTheGame(true)
      tryToEndGame()
    } else if (!success || GameManager.currentQuestionIndex >= GameManager.totalNumberOfQuestions() ||
      (Constants.CHEATS_ACTIVATED && Constants.CHEATS_ONE_ANSWER_TO_WIN)
    ) {
      GameManager.endTheGame(false)
      WMAnalyticsManager.logLevelEnd(App.user.level.toString(), GameManager.getScore().toInt(), true, false, null)
      tryToEndGame()
    } else {
      supportFinishAfterTransition()
    }
  }

  /**
   * The fullscreen ad is tried only when none of the earlier conditions hold, because ||
   * short-circuits. If showFullscreenAd returns false, endGame runs at once; if not, it runs from
   * onFullscreenAdHide or onFullscreenAdError.
   */
  private fun tryToEndGame() {
    if ((_isQuitter && GameManager.answers.size <= 1) ||
      GameManager.isBonus() || PreferencesManager.isPremium() ||
      WMAdManager.isPremium() ||
      !WMAdManager.showFullscreenAd(this, this)
    ) {
      endGame()
    }
  }

  /**
   * A quitter with at most one recorded answer gets no result screen; the activity just finishes.
   * In bonus rounds the first answer picks between the success and fail screens.
   */
  private fun endGame() {
    if (!_isQuitter || (_isQuitter && GameManager.answers.size > 1)) {
      if (GameManager.isBonus()) {
        if (GameManager.answers.isEmpty() || !GameManager.answers[0]) {
          startActivity(FailDailyBonusActivity::class.java)
        } else {
          startActivity(DailyBonusActivity::class.java)
        }
      } else {
        startActivity(FinalActivity::class.java)
      }
    }
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    finish()
  }

  /**
   * Logs the quit with the question number it was on, for example "4" at index 3. It then drives
   * the fragment's wrong-answer path with a throwaway TextView.
   */
  private fun finishQuit() {
    val eventInfo: MutableMap<String, String> = HashMap()
    eventInfo["Left on "] = "" + (GameManager.currentQuestionIndex + 1)
    WMAnalyticsManager.logLevelEnd(App.user.level.toString(), GameManager.getScore().toInt(), false, true, eventInfo)
    getCurrentFragment()?.continueWrongQuestion(TextView(this), true, true)
  }

  /**
   * Only works while input is on. It turns input off first, so repeated back presses cannot open
   * more than one pause dialog.
   */
  override fun doButtonBack() {
    if (isGameUserInteractionOn) {
      isGameUserInteractionOn = false
      pauseGameTime()
      getCurrentFragment()?.onQuestionPaused()
      PauseDialog(this)
        .showDialog(this)
    }
  }

  private var didChangeQuestion = false
  /**
   * Plays the lifeline sound and replaces the question with the animated fragment transition.
   */
  private fun finalChangeQuestion() {
    didChangeQuestion = true

    MediaUtils.play("useLifeline")

    changeQuestion(true)
  }

  /**
   * Hides the first one or two entries of the list, in list order. A null list is rebuilt from the
   * visible wrong answers, and the list must hold at least one entry.
   */
  private fun finalRemoveAnswers(answersToRemove: MutableList<TextView>?) {
    var answersToRemove = answersToRemove
    if (answersToRemove == null) {
      answersToRemove = mutableListOf()
      for (i in 0 until getQuestion().originalAnswers.size) {
        if (i != getQuestion().originalCorrectAnswerIndex && getQuestion().isAnswerVisible(i)) {
          when (i) {
            0 -> answersToRemove.add(findViewById<View>(R.id.answerATextView) as TextView)
            1 -> answersToRemove.add(findViewById<View>(R.id.answerBTextView) as TextView)
            2 -> answersToRemove.add(findViewById<View>(R.id.answerCTextView) as TextView)
            3 -> answersToRemove.add(findViewById<View>(R.id.answerDTextView) as TextView)
          }
        }
      }
    }
    // Only the first removal's animation gets FinalRemoveAnswersResume, which receives this
    // activity; the second only hides its view.
    val toRemove = answersToRemove[0]

    MediaUtils.play("useLifeline")

    getQuestion().hideAnswer(toRemove.text.toString())
    YoYo.with(Techniques.ZoomOutRight)
      .duration(500)
      .withListener(
        DefaultAnimatorListener(null, FinalRemoveAnswersResume(toRemove, this))
      )
      .playOn(toRemove)
    if (answersToRemove.size > 1) {
      val toRemove2 = answersToRemove[1]
      getQuestion().hideAnswer(toRemove2.text.toString())
      YoYo.with(Techniques.ZoomOutRight)
        .duration(500)
        .withListener(
          DefaultAnimatorListener(null, FinalRemoveAnswersHide(toRemove2))
        )
        .playOn(toRemove2)
    }
  }

  /**
   * An index other than 0 to 2 falls through to answer D. Only the fromBonus path turns input back
   * on and resumes the timer.
   */
  private fun finalShowCorrectAnswer(fromBonus: Boolean) {
    hasUsedShowCorrectAnswer = true
    MediaUtils.play("useLifeline")

    val answerToAnimate: TextView = when (getQuestion().originalCorrectAnswerIndex) {
      0 -> findViewById<View>(R.id.answerATextView) as TextView
      1 -> findViewById<View>(R.id.answerBTextView) as TextView
      2 -> findViewById<View>(R.id.answerCTextView) as TextView
      else -> findViewById<View>(R.id.answerDTextView) as TextView
    }
    ColorPulseAnimationUpdateListener.doAnimation(
      answerToAnimate,
      SuperQuestionFragment.ANSWER_BACKGROUND_CORRECT_ALPHA,
      1000
    )

    if (fromBonus) {
      isGameUserInteractionOn = true
      resumeGameTime()
    }
  }

  /**
   * Pauses and blocks input before the gold check, so the shop opened for missing gold is called
   * with canCancel false and does not pause again.
   */
  private fun doButtonChangeQuestion() {
    pauseGameTime()
    isGameUserInteractionOn = false
    // Example: with 20 gold, 15 is taken and 5 remains; with 10 gold the shop opens instead.
    if (App.user.goldBars >= 15L) {
      App.user.addGold(-15L, "LIFELINE: CHANGE QUESTION")
      App.user.update()
      refreshView()

      YoYo.with(PopAnimator(500, 1.5f)).duration(500).playOn(binding.userTotalGoldTextView)

      finalChangeQuestion()

      WMAnalyticsManager.sendEvent("Lifeline", "ChangeQuestion")
    } else {
      doButtonBuyGold(canCancel = false)
    }
  }

  /**
   * Does nothing while the heart is already available. A purchase makes it available and refreshes
   * the heart display once.
   */
  private fun doButtonBuyExtraLife() {
    if (PreferencesManager.canUseHeartLifeline()) return
    if (App.user.goldBars >= 100L) {
      App.user.addGold(-100L, "LIFELINE: EXTRA LIFE")
      refreshView()

      YoYo.with(PopAnimator(500, 1.5f)).duration(500).playOn(binding.userTotalGoldTextView)

      PreferencesManager.setCanUseHeartLifeline()
      checkHeartLifelineStatus(recurrent = false)

      WMAnalyticsManager.sendEvent("Lifeline", "ExtraLife")
    } else {
      doButtonBuyGold()
    }
  }

  /**
   * Collects the views of visible wrong answers, up to four slots mapped to A to D.
   */
  private fun doButtonRemoveAnswer() {
    val answersToRemove: MutableList<TextView> = mutableListOf()
    for (i in 0 until getQuestion().originalAnswers.size) {
      if (i != getQuestion().originalCorrectAnswerIndex && getQuestion().isAnswerVisible(i)) {
        when (i) {
          0 -> answersToRemove.add(findViewById<View>(R.id.answerATextView) as TextView)
          1 -> answersToRemove.add(findViewById<View>(R.id.answerBTextView) as TextView)
          2 -> answersToRemove.add(findViewById<View>(R.id.answerCTextView) as TextView)
          3 -> answersToRemove.add(findViewById<View>(R.id.answerDTextView) as TextView)
        }
      }
    }

    // With no wrong answer left to hide, the button wobbles and no gold is spent.
    if (answersToRemove.isEmpty()) {
      YoYo.with(Techniques.Wobble).duration(500).playOn(binding.helpRemoveAnswerButton)
      return
    }

    pauseGameTime()
    isGameUserInteractionOn = false
    if (App.user.goldBars >= 30L) {
      WMAnalyticsManager.sendEvent("Lifeline", "RemoveAnswers")
      App.user.addGold(-30L, "LIFELINE: 5050")
      refreshView()

      YoYo.with(PopAnimator(500, 1.5f)).duration(500).playOn(binding.userTotalGoldTextView)

      // Shuffling picks which wrong answers go. With four answers, the correct one at index 2 and
      // all visible, the candidates are A, B and D; two are hidden and one wrong answer stays.
      Collections.shuffle(answersToRemove)
      finalRemoveAnswers(answersToRemove)
    } else {
      doButtonBuyGold(canCancel = false)
    }
  }

  /**
   * After one use on this question the button only wobbles. Unlike the other lifelines, this one
   * does not pause the timer.
   */
  private fun doButtonShowCorrectAnswer() {
    if (hasUsedShowCorrectAnswer) {
      YoYo.with(Techniques.Wobble).duration(500).playOn(binding.helpShowCorrectAnswerButton)
      return
    }
    if (App.user.goldBars >= 50L) {
      WMAnalyticsManager.sendEvent("Lifeline", "ShowCorrectAnswer")
      hasUsedShowCorrectAnswer = true
      App.user.addGold(-50L, "LIFELINE: CORRECT ANSWER")
      refreshView()

      YoYo.with(PopAnimator(500, 1.5f)).duration(500).playOn(binding.userTotalGoldTextView)

      finalShowCorrectAnswer(false)
    } else {
      doButtonBuyGold()
    }
  }

  /**
   * canCancel true pauses and blocks input here; false is used by callers that have already done
   * so.
   */
  private fun doButtonBuyGold(canCancel: Boolean = true) {
    if (canCancel) {
      pauseGameTime()
      isGameUserInteractionOn = false
    }
    InAppDialog(this).showDialog(this)
  }

  private var _wrongAnswerButton: TextView? = null
  /**
   * Keeps the wrong-answer button so onWatchVideoClosed can hand it back to the fragment if no
   * life is gained.
   */
  fun watchVideo(btn: TextView, force: Boolean, quitGame: Boolean) {
    _wrongAnswerButton = btn
    watchVideoDialog = WatchVideoDialog(this)
    watchVideoDialog?.showDialog(this)
  }

  /**
   * Resume turns input back on and continues the fragment and timer; quit marks the player as a
   * quitter and runs the quit flow.
   */
  override fun onPauseClosed(action: PauseDialog.PauseAction) {
    when (action) {
      PauseDialog.PauseAction.RESUME -> {
        isGameUserInteractionOn = true
        getCurrentFragment()?.onQuestionResumed()
        resumeGameTime()
      }
      PauseDialog.PauseAction.QUIT -> {
        _isQuitter = true
        finishQuit()
      }
      else -> Unit
    }
  }

  /**
   * Always hides both score overlays. On the first question with start false it stops there;
   * otherwise it resets the timer and, if starting, enables input and starts the timer after 600
   * or 1000 ms.
   */
  fun rotateTimer(start: Boolean, rotateInstant: Boolean = false) {
    binding.animatedPointsTextView.alpha = 0f
    binding.questionScoreBonusTextView.alpha = 0f
    if (GameManager.currentQuestionIndex == 0 && !start) {
      return
    }
    binding.timerProgressBar.progress = totalTime.toInt()
    setTimeTrial()
    if (start) {
      binding.timerTextView.postDelayed({
        isGameUserInteractionOn = true
        startTimer()
      }, (if (rotateInstant) 600 else 1000).toLong())
    }
  }

  /**
   * Reacts only when the finished half-animation ran on the fragment container, then gives the
   * current fragment the question that getQuestion now returns.
   */
  @SuppressLint("SetTextI18n")
  fun onHalfAnimationCompleted(vg: View?) {
    runOnUiThread {
      if (vg == binding.fragmentContainer) {
        binding.fragmentContainer.post {
          getCurrentFragment()?.replaceQuestion(getQuestion())
        }
      }
    }
  }

  /**
   * The end of a question replacement: input comes back on and the paused countdown resumes.
   */
  fun endedReplaceQuestion() {
    isGameUserInteractionOn = true
    resumeGameTime()
  }

  /**
   * Shows a speed banner outside bonus rounds when the answer came within 6000 of the 30000 scale:
   * 3000 or less reads "excellent", more reads "great". It then makes the score text grow and fade
   * from the tapped button.
   */
  fun animatePoints(questionContainer: ViewGroup, btn: View, score: Long) {
    val elapsed = getTimeElapsed()
    val isBonus = GameManager.isBonus()
    if (!isBonus && elapsed <= 6000) {
      var offY = questionContainer.y
      var offX = questionContainer.x
      var parent: View = questionContainer.parent as View
      // Adds up parent offsets until it reaches the banner's parent, so offY is in that parent's
      // coordinates; the container must be a descendant of it.
      while (parent != binding.questionScoreBonusTextView.parent) {
        offY += parent.y
        offX += parent.x
        parent = parent.parent as View
      }
      binding.questionScoreBonusTextView.text = if (elapsed <= 3000) localize("excellent").uppercase(Locale.ENGLISH) else localize(R.string.great).uppercase(Locale.ENGLISH)
      binding.questionScoreBonusTextView.forceLayout()
      binding.questionScoreBonusTextView.post {
        binding.questionScoreBonusTextView.x = 0f
        binding.questionScoreBonusTextView.y = offY
        binding.questionScoreBonusTextView.invalidate()
        binding.questionScoreBonusTextView.alpha = 1f
        binding.questionScoreBonusTextView.animate()
          .setDuration(500)
          .setInterpolator(EaseInInterpolator())
          .alpha(0f)
          .yBy(-offY * 0.4f)
          .setListener(object : AnimatorListenerAdapter() {})
          .start()
      }
    }
    // Assumes the button sits exactly three ViewGroup levels below the layer that holds
    // animatedPointsTextView.
    var top = btn.y
    top += (btn.parent as ViewGroup).y
    top += (btn.parent.parent as ViewGroup).y
    top += (btn.parent.parent.parent as ViewGroup).y
    var left = btn.x
    left += (btn.parent as ViewGroup).x
    left += (btn.parent.parent as ViewGroup).x
    left += (btn.parent.parent.parent as ViewGroup).x
    // Places the text 85% across the spare width and centered vertically on the button.
    val ox = (btn.width - binding.animatedPointsTextView.width) * 0.85f
    val oy = (btn.height - binding.animatedPointsTextView.height) / 2
    binding.animatedPointsTextView.text = if (GameManager.isBonus()) localize(R.string.great).uppercase(Locale.ENGLISH) else formatPoints(score, false)
    binding.animatedPointsTextView.x = left + ox
    binding.animatedPointsTextView.y = top + oy
    binding.animatedPointsTextView.scaleX = 1f
    binding.animatedPointsTextView.scaleY = 1f
    binding.animatedPointsTextView.alpha = 1f
    binding.animatedPointsTextView.invalidate()
    // Grows tenfold while fading; it is hidden on both end and cancel, so an interrupted animation
    // leaves nothing on screen.
    binding.animatedPointsTextView.animate()
      .setDuration(1000)
      .scaleX(10f)
      .scaleY(10f)
      .alpha(0f)
      .setInterpolator(EaseOutInterpolator())
      .setListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
          doNextAnimation()
        }

        override fun onAnimationCancel(animation: Animator) {
          doNextAnimation()
        }

        override fun onAnimationRepeat(animation: Animator) {}
        private fun doNextAnimation() {
          binding.animatedPointsTextView.alpha = 0f
        }
      }).start()
  }

  /**
   * A purchase outside the video dialog ends the shop pause. Inside that dialog, only the gold
   * label is refreshed and the dialog keeps control.
   */
  override fun onPurchaseComplete() {
    if (watchVideoDialog == null) {
      isGameUserInteractionOn = true
      resumeGameTime()
    } else {
      binding.userTotalGoldTextView.text = formatNumber(App.user.goldBars)
    }
  }

  /**
   * While the video dialog is open, its gold views are used when it has them, so gold animations
   * target what is on top.
   */
  override fun goldView(): ImageView {
    if (watchVideoDialog != null) {
      val resp = watchVideoDialog!!.goldImageView()
      if (resp != null) return resp
    }
    return binding.userTotalGoldImageView
  }

  override fun goldTextView(): TextView {
    if (watchVideoDialog != null) {
      val resp = watchVideoDialog!!.goldTextView()
      if (resp != null) return resp
    }
    return binding.userTotalGoldTextView
  }

  /**
   * Animations play on the dialog's window while it is open, otherwise on the activity's window.
   */
  override fun animationWindow(): Window {
    return watchVideoDialog?.window ?: window
  }

  override fun onFullscreenAdShow() { }

  /**
   * A closed or failed fullscreen ad finishes the flow that tryToEndGame started.
   */
  override fun onFullscreenAdHide() {
    endGame()
  }

  override fun onFullscreenAdError() {
    endGame()
  }

  /**
   * The error popup appears only while the video dialog exists and has not yet marked success.
   */
  override fun onRewardedAdError() {
    if (watchVideoDialog != null && !watchVideoDialog!!.isSuccess()) {
      val popUp = PopUp.show(this)
      popUp.setMessage(localize(R.string.generalError))
      popUp.setButtonTextAndListener(localize(R.string.ok), { popUp.hide() }, 1)
    }
  }

  /**
   * Background music stops while the rewarded ad plays.
   */
  override fun onRewardedAdShow() { MediaUtils.stopBg() }

  override fun onRewardedAdRewardGiven() { watchVideoDialog?.success(true) }

  /**
   * After a reward the dialog is cancelled once the ad closes.
   */
  override fun onRewardedAdHide() {
    if (watchVideoDialog != null && watchVideoDialog!!.isSuccess()) {
      watchVideoDialog?.cancel()
    }
  }

  /**
   * Without success, the stored wrong-answer button goes back to the fragment to finish the wrong
   * answer. With success, or with no dialog, the extra life is applied. Clearing the dialog
   * reference restores normal onPurchaseComplete behaviour.
   */
  override fun onWatchVideoClosed() {
    if (watchVideoDialog != null && !watchVideoDialog!!.isSuccess()) {
      if (getCurrentFragment() != null) {
        getCurrentFragment()?.continueWrongQuestion(_wrongAnswerButton, true)
        _wrongAnswerButton = null
      }
    } else {
      usedExtraLife()
    }
    watchVideoDialog = null
  }

  /**
   * With usingVideo the heart lifeline is marked used and its display refreshed once. Setting
   * isPaused lets a later resumeGameTime pass its isPaused check, and the skipped question is
   * recorded as NO_ANSWER before it is replaced.
   */
  fun usedExtraLife(usingVideo: Boolean = false) {
    if (usingVideo) {
      PreferencesManager.usedHeartLifeline()
      checkHeartLifelineStatus(recurrent = false)
    }
    MediaUtils.play("heartUsed")

    isPaused = true
    App.DB().updateQuestionStats(getQuestion(), Question.QuestionResult.NO_ANSWER)
    changeQuestion(true)
  }

  override val activityContext: Activity get() { return this }

  private var watchVideoDialog: WatchVideoDialog? = null
  /**
   * WATCH_VIDEO starts a rewarded video. BUY grants a life through GameManager, marks success and
   * closes the dialog, which leads to usedExtraLife in onWatchVideoClosed. NEED_GOLD opens the
   * shop on top.
   */
  override fun onWatchVideoAction(action: WatchVideoDialog.WatchVideoAction) {
    when (action) {
      WatchVideoDialog.WatchVideoAction.WATCH_VIDEO -> {
        VideoManager.watchVideo(this, "GameActivity")
      }
      WatchVideoDialog.WatchVideoAction.BUY -> {
        binding.userTotalGoldTextView.text = formatNumber(App.user.goldBars)
        GameManager.gainLife()
        watchVideoDialog?.success(true)
        watchVideoDialog?.cancel()
      }
      WatchVideoDialog.WatchVideoAction.NEED_GOLD -> {
        InAppDialog(this).showDialog(this)
      }
      else -> Unit
    }
  }
}
