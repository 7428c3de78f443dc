/*
 * Runs the end-of-round results screen. It shows the gold won and the score, drops the ten pyramid
 * level views in from above the window, and colours them from GameManager's answers, all before
 * any input is accepted. Control passes from updateLevels to animateDrop for each level, then to
 * the end of level 10's star animation, then doWinnerAnimation, checkUnlocked and
 * animateProgressBar. animateProgressBar recurses once per level gained and finally calls
 * checkUnlocked again, which enables clicks, reveals the double-gold button and may show the
 * unlock dialog. The one-shot flags didAnimate and didCheckUnlock keep each stage from running
 * twice. Doubling the gold goes through a rewarded video whose callbacks on this class decide
 * whether the gold animation runs.
 */
package pt.wm.pyramidquiz

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator
import com.synotor.wmads.interfaces.IWMRewardedAd

import kotlin.math.abs
import kotlin.math.ceil

import pt.synotor.walkmebase.colorForId
import pt.synotor.walkmebase.formatNumber
import pt.synotor.walkmebase.formatPoints
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.pixelSize
import pt.synotor.walkmebase.resId
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.managers.misc.VideoManager
import pt.synotor.walkmebase.utils.Log
import pt.synotor.walkmebase.utils.MediaUtils
import pt.synotor.walkmebase.views.dialogs.PopUp
import pt.wm.pyramidquiz.databinding.ActivityPyramidWithPointsBinding
import pt.wm.pyramidquiz.managers.GameManager
import pt.wm.pyramidquiz.managers.db.models.User
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.supers.SuperActivity
import pt.wm.pyramidquiz.tasks.SyncUserTask
import pt.wm.pyramidquiz.views.animation.PopAnimator
import pt.wm.pyramidquiz.views.animation.PulseAnimation
import pt.wm.pyramidquiz.views.dialogs.InAppDialog
import pt.wm.pyramidquiz.views.dialogs.UnlockedDialog
import pt.wm.pyramidquiz.views.dialogs.WatchVideoDialog
import pt.wm.pyramidquiz.views.extended.ShapeButton
import pt.wm.pyramidquiz.views.extended.ShapeContainer
import pt.wm.pyramidquiz.views.extended.ShapeView

/**
 * Acts as its own click listener, unlock and in-app dialog delegate, and rewarded-ad callback
 * receiver. The ad callbacks are what connect the double-gold button to doDoubleGoldAnimation.
 */
class FinalActivity : SuperActivity(), View.OnClickListener, UnlockedDialog.UnlockedDelegate, InAppDialog.InAppDelegate, IWMRewardedAd {

    /**
     * Set once the pyramid drop has started, so a second layout pass cannot start it again.
     */
    private var didAnimate = false
    /**
     * Becomes true in the second branch of checkUnlocked; after that, checkUnlocked only does the
     * optional sync.
     */
    private var didCheckUnlock = false
    /**
     * Read by animationWindow; while it is null, gold animations use the activity window.
     */
    private var watchVideoDialog: WatchVideoDialog? = null
    /**
     * Gold earned up to the last question counted in doPostCreateInit. It is also the amount
     * doDoubleGoldAnimation moves again, and a value of zero keeps the double-gold button hidden.
     */
    private var goldWon: Long = 0
    /**
     * Set only by onRewardedAdRewardGiven. onRewardedAdHide runs the double-gold animation only
     * when this is true, so hiding a video that gave no reward grants nothing.
     */
    private var didWatchVideo = false

    lateinit var binding: ActivityPyramidWithPointsBinding

    /**
     * Infinite pulse on the double-gold button, started in checkUnlocked and stopped when the
     * reward is given or the activity is destroyed.
     */
    private var pulseAnimation: YoYo.YoYoString? = null

    @SuppressLint("SetTextI18n")
    override fun doPostCreateInit(savedInstanceState: Bundle?) {

        // Background and game music are stopped first; the final music starts in doPostResumeInit.
        MediaUtils.stopBg()
        MediaUtils.stopGameMusic()

        super.doPostCreateInit(savedInstanceState)

        binding = ActivityPyramidWithPointsBinding.inflate(this.layoutInflater)
        this.setContentView(binding.root)

        // Must run after binding is assigned, because setListeners reads views from it.
        setListeners()

        binding.userTotalGoldTextView.text = formatNumber(App.user.goldBars)

        // On this first call the level 10 view normally has no size yet, so updateLevels only
        // registers a layout listener. The loop below therefore hides the levels before the drop
        // actually runs.
        updateLevels()

        // Blocks onClick until checkUnlocked turns interaction back on at the end of the animation
        // chain.
        userInteractionOn = false

        for (i in 1..10) {
            // Levels start almost transparent and unclickable. animateDrop moves each one above
            // the window before updateLevels sets its alpha back to 1.
            this.findViewById<View>("pyramidLevel${i}ShapeButton".resId("id")).alpha = 0.0001f
            this.findViewById<View>("pyramidLevel${i}ShapeButton".resId("id")).isClickable = false
        }

        val userLevel = App.user.currentLevel
        val score = App.user.currentLevelPoints

        // Level 1 starts at zero points; every other level starts at pointsForLevel(level).
        // Example: if pointsForLevel(3) is 300, pointsForLevel(4) is 500 and the score is 400 at
        // level 3, the bar gets max 200 and progress 100, and the label reads 50%.
        var userLevelPoints = if (userLevel == 1L) 0L else User.pointsForLevel(userLevel)
        val nextLevelPoints = User.pointsForLevel(userLevel + 1L)
        var userPointsNormalized = score.toFloat() - userLevelPoints
        var maxProgress = nextLevelPoints.toFloat() - userLevelPoints

        val progress: Int = Math.round(100 * (userPointsNormalized / maxProgress))
        binding.levelProgressBarButton.text = "${localize(R.string.level)}: $userLevel (${progress}%)"

        binding.levelFinalProgressBarView.max = Math.round(maxProgress)
        binding.levelFinalProgressBarView.progress = ceil(Math.round(userPointsNormalized).toDouble()).toInt()

        // currentQuestion is one less than currentQuestionIndex when the player quit or the last
        // answer was wrong. answers must not be empty unless didQuit() is true, because last()
        // throws on an empty list.
        val currentQuestion: Int = run {
            if (GameManager.didQuit() || !GameManager.answers.last()) {
                GameManager.currentQuestionIndex - 1
            } else {
                GameManager.currentQuestionIndex
            }
        }
        goldWon = GameManager.totalGoldForIndex(currentQuestion)
        binding.goldWonTextView.text = "+"+ formatNumber(goldWon)

        // Stays hidden and disabled until checkUnlocked fades it in, which happens only if goldWon
        // is above zero.
        binding.doubleGoldButton.isEnabled = false
        binding.doubleGoldButton.alpha = 0.0f

    }

    /**
     * Final music plays while the screen is resumed and stops on pause. The close, play and
     * double-gold buttons also stop it when clicked.
     */
    override fun doPostResumeInit() {
        super.doPostResumeInit()
        MediaUtils.playFinalMusic()
    }

    override fun doPostPauseInit() {
        super.doPostPauseInit()
        MediaUtils.stopFinalMusic()
    }

    override fun onDestroy() {

        // Stops the infinite pulse so it does not keep running on the button after the activity is
        // gone.
        pulseAnimation?.stop()
        pulseAnimation = null

        super.onDestroy()

    }

    /**
     * Only these four views get listeners. onClick dispatches them by id and ignores all of them
     * while userInteractionOn is false.
     */
    private fun setListeners() {

        binding.closeButton.setOnClickListener(this)

        /** BOTTOM BUTTONS */
        binding.playButton.setOnClickListener(this)
        binding.userTotalGoldContainer.setOnClickListener(this)

        binding.doubleGoldButton.setOnClickListener(this)

    }

    /**
     * Fills the progress bar from GameManager's previous level and score, the state before this
     * round, so animateProgressBar can animate from there to the user's current points.
     * doPostCreateInit computes the same values from the current level, and whichever runs last
     * sets the bar.
     */
    @SuppressLint("SetTextI18n")
    override fun refreshView() {
        super.refreshView()

        // Play button
        binding.playButton.text = localize(R.string.play)

        // Points
        binding.pointsTextView.text = formatPoints(GameManager.getScore(), false)

        // Double gold
        binding.doubleGoldButton.text = localize(R.string.doubleGold)

        // update category button and category name
        val cat = getSelectedGameCategory(PreferencesManager)

        // A category of -1 hides the category row instead of filling in a name and image.
        if (cat == -1) {
            binding.categoryTableRow.visibility = View.INVISIBLE
        } else {
            binding.categoryTextView.text = GameManager.nameForCategoryWithThemes(cat)
            binding.categoryImageView.setImageResource(GameManager.imageForCategory(cat))
        }

        // Progress bar
        val userLevel = GameManager.previousLevel()
        val score = GameManager.previousScore()

        val userLevelPoints = if (userLevel == 1L) 0L else User.pointsForLevel(userLevel)
        val nextLevelPoints = User.pointsForLevel(userLevel + 1L)
        val userPointsNormalized = score.toFloat() - userLevelPoints
        val maxProgress = nextLevelPoints.toFloat() - userLevelPoints

        val progress: Int = Math.round(100 * (userPointsNormalized / maxProgress))
        binding.levelProgressBarButton.text = "${localize(R.string.level)}: $userLevel (${progress}%)"

        binding.levelFinalProgressBarView.max = Math.round(maxProgress)
        binding.levelFinalProgressBarView.progress = ceil(Math.round(userPointsNormalized).toDouble()).toInt()

    }

    override fun onClick(v: View?) {

        // Every click is dropped until checkUnlocked has run its second branch.
        if (!userInteractionOn) {
            return
        }

        when (v?.id) {

            R.id.closeButton -> {
                doButtonBack()
                MediaUtils.stopFinalMusic()
            }
            R.id.playButton -> {
                doButtonPlay()
                MediaUtils.stopFinalMusic()
            }
            R.id.doubleGoldButton -> {
                doButtonDoubleGold()
                MediaUtils.stopFinalMusic()
            }
            // The total gold container opens the in-app dialog and, unlike the other buttons,
            // leaves the music playing.
            R.id.userTotalGoldContainer -> {
                InAppDialog(this).showDialog(this)
            }

        }

    }

    /**
     * Runs the pyramid drop once the views have real sizes. Each level gets a colour from
     * currentQuestion and the answers list, and animateDrop chains the drops so each one starts
     * halfway through the previous fall.
     */
    private fun updateLevels() {

        // Before layout the level 10 view measures zero. A global layout listener retries once
        // both sizes are positive and removes itself at that point, so the retry happens once.
        if ((binding.pyramidLevel10ShapeButton.width == 0) || (binding.pyramidLevel10ShapeButton.height == 0)) {
            binding.pyramidLevel10ShapeButton.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if ((binding.pyramidLevel10ShapeButton.width > 0) && (binding.pyramidLevel10ShapeButton.height > 0)) {
                        binding.pyramidLevel10ShapeButton.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        runOnUiThread {
                            updateLevels()
                        }
                    }
                }
            })
            return
        }

        if (didAnimate) {
            return
        }
        didAnimate = true

        val currentQuestion: Int = run {

            if (GameManager.didQuit() || !GameManager.answers.last()) {
                GameManager.currentQuestionIndex - 1
            } else {
                GameManager.currentQuestionIndex
            }

        }

        // The window position of level 1 sets the speed: velocity is the distance level 1 must
        // fall divided by 500 ms. Example: at y 1500 with height 100, velocity is 1600 / 500 = 3.2
        // px per ms. Level 1 then falls in 500 ms, and a level at y 300 with height 100 falls 400
        // px in 125 ms.
        val location = intArrayOf(0, 0)
        binding.pyramidLevel1ShapeButton.getLocationInWindow(location)

        val upperY = 0 - location[1]
        val start = 0
        val velocity = abs(upperY - binding.pyramidLevel1ShapeButton.height) / 500.0f

        // Holds the start delay for the next drop; animateDrop returns the updated value.
        var duration: Long = start.toLong()
        for (i in 1..10) {

            val view = this.findViewById<View>("pyramidLevel${i}ShapeButton".resId("id"))

            // A level counts as not reached when its number is above currentQuestion, or equals it
            // and its recorded answer is wrong.
            val levelNotReached = run {
                if (currentQuestion < i || (currentQuestion == i && GameManager.answers.size > (i - 1) && !GameManager.answers[i-1])) {
                    true
                } else {
                    false
                }
            }

            // Unreached levels with gold use the top colour on level 10 and the special colour
            // elsewhere, other unreached levels the normal colour, and reached levels the complete
            // colour. The colour is applied only in the block below.
            val backColor = if (levelNotReached && pt.wm.pyramidquiz.managers.GameManager.hasGoldForIndex(i) && i == 10) {
                R.color.topLevelColor.colorForId()
            } else if (levelNotReached && pt.wm.pyramidquiz.managers.GameManager.hasGoldForIndex(i)) {
                R.color.specialLevelColor.colorForId()
            } else if (levelNotReached) {
                R.color.normalLevelColor.colorForId()
            } else {
                R.color.completeLevelColor.colorForId()
            }

            // Hides the gold bar of levels below 10 that have gold, lie within currentQuestion + 1
            // and were answered correctly. The size check keeps answers[i - 1] in range.
            if (i != 10 && ((i - 1) <= currentQuestion) && pt.wm.pyramidquiz.managers.GameManager.hasGoldForIndex(i) && (i - 1) < pt.wm.pyramidquiz.managers.GameManager.answers.size && pt.wm.pyramidquiz.managers.GameManager.answers[i - 1]) {
                this.findViewById<View>("pyramidLevel${i}GoldBarImageView".resId("id")).visibility = View.GONE
            }

            // Only levels 1 to 9 that have an answer get the colour. The tag is true for the level
            // whose number equals the number of answers and false for the others.
            if ((i - 1) < pt.wm.pyramidquiz.managers.GameManager.answers.size && i < 10) {
                view.tag = i == pt.wm.pyramidquiz.managers.GameManager.answers.size
                when (view) {
                    is ShapeButton -> {
                        view.fillColor = backColor
                    }
                    is ShapeContainer -> {
                        view.fillColor = backColor
                    }
                }
            }

            // Alpha is restored only after animateDrop has moved the view above the window, so the
            // view is not seen at its final place before its fall.
            duration = animateDrop(i, duration, velocity)
            view.alpha = 1.0f

        }

    }

    /**
     * Starts one level's fall from just above the window to its laid-out place and returns the
     * delay for the next level. The fall lasts distance divided by velocity, and the returned
     * delay adds half of that, so two 500 ms drops start at 0 and 250 ms.
     */
    private fun animateDrop(i: Int, duration: Long, velocity: Float): Long {

        var nextDelay: Long = duration

        val view = this.findViewById<View>("pyramidLevel${i}ShapeButton".resId("id"))

        /** View to animate */
        val location = intArrayOf(0, 0)
        view.getLocationInWindow(location)
        val upperY = 0 - location[1]
        // A translation of minus (window y + height) puts the view's bottom edge at the top of the
        // window.
        view.translationY = (upperY - view.height).toFloat()

        /** Animator */
        val animator = ValueAnimator.ofFloat(view.translationY, 0.0f)
        animator.addUpdateListener { valueAnimator -> view.translationY = (valueAnimator.animatedValue as Float) }

        /** Container of the star animations, created when the drop starts */
        var outerContainer: RelativeLayout? = null

        /** Listener */
        animator.addListener(object : Animator.AnimatorListener {
            // When the fall starts, the two star positions are computed from the shape's
            // bottom-left and bottom-right percentages, each centred by half the icon size. The
            // drop sound plays for any of the three shape types; other views keep view.x for both
            // positions and play no drop sound.
            override fun onAnimationStart(animation: Animator) {

                val iconSize = R.dimen.iconSizeLarge.pixelSize()

                var leftX = view.x
                var rightX = view.x

                if (view is ShapeButton) {

                    leftX += (view.wm_bottomLeftXPercentage * view.width) - (iconSize / 2.0f)
                    rightX += (view.wm_bottomRightXPercentage * view.width) - (iconSize / 2.0f)

                    MediaUtils.play("pyramidFinal")

                } else if (view is ShapeView) {

                    leftX += (view.wm_bottomLeftXPercentage * view.width) - (iconSize / 2.0f)
                    rightX += (view.wm_bottomRightXPercentage * view.width) - (iconSize / 2.0f)

                    MediaUtils.play("pyramidFinal")

                } else if (view is ShapeContainer) {

                    leftX += (view.wm_bottomLeftXPercentage * view.width) - (iconSize / 2.0f)
                    rightX += (view.wm_bottomRightXPercentage * view.width) - (iconSize / 2.0f)

                    MediaUtils.play("pyramidFinal")

                }

                /** Create outer layout */
                val size = iconSize.toInt()
                // The star container sits directly below the level view through topToBottom, with
                // clipping turned off so the stars can spread past its bounds.
                val layoutParams = ConstraintLayout.LayoutParams(view.width, size)
                layoutParams.topToBottom = view.id

                val container = RelativeLayout(this@FinalActivity)
                container.layoutParams = layoutParams
                container.clipChildren = false
                container.clipToOutline = false
                container.clipToPadding = false

                outerContainer = container
                binding.constraintLayout.addView(container)

                /** Create inner layout */
                val childParams = RelativeLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, size)
                // The inner layout is shifted up by a quarter of the icon size; an 80 px icon
                // gives a margin of -20.
                childParams.topMargin = (-iconSize / 4.0f).toInt()

                val childContainer = ConstraintLayout(this@FinalActivity)
                childContainer.layoutParams = childParams
                container.addView(childContainer)

                /** Create left view */
                val leftParams = ConstraintLayout.LayoutParams(size, 0)
                // A height of 0 with a 1:1 ratio makes each star view a square of icon size.
                leftParams.dimensionRatio = "1:1"

                MediaUtils.play("stars")

                val leftView = LottieAnimationView(this@FinalActivity).apply {
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    setAnimation("pyramid_drop_stars.json")
                    this.layoutParams = leftParams
                    translationX = leftX
                    // Plays only frames 0 to 20 and stays nearly invisible until the delayed block
                    // below shows it.
                    setMinAndMaxFrame(0, 20)
                    clipToOutline = false
                    alpha = 0.0001f
                }

                childContainer.addView(leftView)

                /** Create right view */
                val rightParams = ConstraintLayout.LayoutParams(size, 0)
                rightParams.dimensionRatio = "1:1"

                MediaUtils.play("stars")

                val rightView = LottieAnimationView(this@FinalActivity).apply {
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    setAnimation("pyramid_drop_stars.json")
                    this.layoutParams = rightParams
                    translationX = rightX
                    setMinAndMaxFrame(0, 20)
                    clipToOutline = false
                    alpha = 0.0001f
                }

                // Only the right star view's end is handled. It removes the whole container, left
                // view included, and on level 10 starts doWinnerAnimation, which continues the
                // chain.
                rightView.addAnimatorListener(object : BaseKeyframeAnimation.AnimationListener, Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.constraintLayout.removeView(outerContainer)
                        if (i == 10) {
                            doWinnerAnimation()
                        }
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onValueChanged() {
                    }
                })

                childContainer.addView(rightView)

                /** Post delayed 80% of duration, show and animate lottie views */
                container.postDelayed({
                    // This block runs at 80% of the fall's duration. All ten level views are
                    // brought to the front of their parents, then both stars are shown and played.
                    binding.pyramidLevel1ShapeButton.bringToFront()
                    binding.pyramidLevel2ShapeButton.bringToFront()
                    binding.pyramidLevel3ShapeButton.bringToFront()
                    binding.pyramidLevel4ShapeButton.bringToFront()
                    binding.pyramidLevel5ShapeButton.bringToFront()
                    binding.pyramidLevel6ShapeButton.bringToFront()
                    binding.pyramidLevel7ShapeButton.bringToFront()
                    binding.pyramidLevel8ShapeButton.bringToFront()
                    binding.pyramidLevel9ShapeButton.bringToFront()
                    binding.pyramidLevel10ShapeButton.bringToFront()
                    leftView.alpha = 1.0f
                    rightView.alpha = 1.0f
                    leftView.playAnimation()
                    rightView.playAnimation()
                }, (animation.duration * 0.8f).toLong())

            }

            // Nothing happens at the end of the fall; the chain continues from the right star
            // view's end instead.
            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        animator.duration = (abs(view.translationY) / velocity).toLong()
        animator.startDelay = nextDelay
        nextDelay += (animator.duration / 2.0f).toLong()

        animator.interpolator = AccelerateDecelerateInterpolator()

        /** Start animation */
        animator.start()

        return nextDelay

    }

    /**
     * With fewer than 10 correct answers this goes straight to checkUnlocked. With all 10, the
     * gold for level 10 flies from the top level to the total gold icon, and checkUnlocked runs
     * only when that animation finishes.
     */
    fun doWinnerAnimation() {

        if (GameManager.correctQuestionsCount < 10) {

            checkUnlocked(true, true)

        } else {

            val view = binding.pyramidLevel10ShapeButton
            val location = PointF(view.x, view.y)

            // Adds the x and y of each ancestor up to the decor view, which turns the view's
            // position into decor-view coordinates; x and y include any translation.
            var parent: ViewGroup = view.parent as ViewGroup
            val root = window.decorView as ViewGroup

            while (parent !== root) {
                location.x += parent.x
                location.y += parent.y
                parent = parent.parent as ViewGroup
            }

            binding.pyramidStarAnimation.setAnimating(true)

            doGoldAnimationFromPoint(
                window = window,
                target = binding.userTotalGoldImageView,
                fromPointX = location.x,
                fromPointY = location.y,
                fromWidth = view.width.toFloat(),
                fromHeight = view.height.toFloat(),
                targetTextView = binding.userTotalGoldTextView,
                goldAmount = GameManager.goldForIndex(10),
                onFinish = {

                    checkUnlocked(true, true)

                    binding.userTotalGoldTextView.text = formatNumber(App.user.goldBars)

                },
                onAnimationStarted = {
                    MediaUtils.play("winGold")
                },
                onUpdate = {},
                shouldAddToDB = true,
                analyticsString = "FINAL SCREEN",
                onGoldMove = {
                    this.findViewById<View>("topPyramidGoldBarImageView".resId("id")).visibility = View.INVISIBLE
                }
            )

        }

    }

    /**
     * Follows the same path as the winner gold, but starts at the won-gold icon with goldWon as
     * the amount. When it finishes, the double-gold button fades out and is disabled, the total is
     * refreshed and the user is synced.
     */
    private fun doDoubleGoldAnimation() {

        val view = binding.goldWonImageView
        val location = PointF(view.x, view.y)

        var parent: ViewGroup = view.parent as ViewGroup
        val root = window.decorView as ViewGroup

        while (parent !== root) {
            location.x += parent.x
            location.y += parent.y
            parent = parent.parent as ViewGroup
        }

        doGoldAnimationFromPoint(
            window = window,
            target = binding.userTotalGoldImageView,
            fromPointX = location.x,
            fromPointY = location.y,
            fromWidth = view.width.toFloat(),
            fromHeight = view.height.toFloat(),
            targetTextView = binding.userTotalGoldTextView,
            goldAmount = goldWon,
            onFinish = {

                binding.doubleGoldButton.let {
                    YoYo.with(Techniques.FadeOut).duration(500).onStart { }.playOn(it)
                    it.isEnabled = false
                }

                binding.userTotalGoldTextView.text = formatNumber(App.user.goldBars)

                SyncUserTask.execute()

            },
            onAnimationStarted = {
                MediaUtils.play("winGold")
            },
            onUpdate = {},
            shouldAddToDB = true,
            analyticsString = "FINAL SCREEN DOUBLE GOLD",
            onGoldMove = {}
        )

    }

    /**
     * Re-initialises GameManager for a new round and then closes this screen.
     */
    private fun doButtonPlay() {
        GameManager.init(this, false, true)
        finish()
    }

    /**
     * The video's outcome arrives through the IWMRewardedAd callbacks below, not through a return
     * value.
     */
    private fun doButtonDoubleGold() {
        VideoManager.watchVideo(this, "Final screen")
    }

    override fun onRewardedAdShow() { }

    /**
     * Gold is doubled only when the video gave its reward before being hidden.
     */
    override fun onRewardedAdHide() {

        if (didWatchVideo) {
            doDoubleGoldAnimation()
        }

    }

    /**
     * On a video error only a message with an OK button is shown. The double-gold button keeps its
     * listener, so it can be pressed again.
     */
    override fun onRewardedAdError() {

        PopUp.apply {

            show(this@FinalActivity)

            setMessage(localize(R.string.generalError))

            setButtonTextAndListener(localize(R.string.ok),{
                hide()
            },1)

        }

    }

    /**
     * Removing the listener and disabling the button lets the reward be claimed only once; the
     * pulse stops along with it.
     */
    override fun onRewardedAdRewardGiven() {

        didWatchVideo = true

        binding.doubleGoldButton.setOnClickListener(null)
        binding.doubleGoldButton.isEnabled = false

        pulseAnimation?.stop()
        pulseAnimation = null

    }

    override val activityContext: Activity get() {
        return this
    }

    /**
     * Gold animations are drawn in the video dialog's window when that dialog exists, otherwise in
     * the activity window.
     */
    override fun animationWindow() : Window {
        return watchVideoDialog?.window ?: window
    }

    override fun goldView() : ImageView {
        return this.findViewById<View>(R.id.userTotalGoldImageView) as ImageView
    }

    override fun goldTextView() : TextView {
        return this.findViewById<View>(R.id.userTotalGoldTextView) as TextView
    }

    /**
     * Left empty, so a completed purchase changes nothing on this screen.
     */
    override fun onPurchaseComplete() {
    }

    /**
     * Works in two passes guarded by didCheckUnlock. A call with showNormalCompleted while
     * unchecked starts animateProgressBar, which calls back with the defaults once the bar has
     * caught up. That second call enables input, reveals the double-gold button and may show the
     * unlock dialog, and later calls skip both branches. The sync runs on every call with syncUser
     * when a login exists.
     */
    private fun checkUnlocked(syncUser: Boolean = false, showNormalCompleted: Boolean = false) {

        if (showNormalCompleted && !didCheckUnlock) {

            animateProgressBar()

        } else if (!didCheckUnlock) {

            userInteractionOn = true
            didCheckUnlock = true

            if (goldWon > 0) {

                binding.doubleGoldButton.isEnabled = true

                // Fades the button in over 250 ms from alpha 0, then pulses it in 2000 ms cycles
                // with no end.
                YoYo.with(FadeInAnimator()).duration(250).onStart {
                    binding.doubleGoldButton.alpha = 0.0f
                }.onEnd {
                    pulseAnimation = YoYo.with(PulseAnimation(2000.0f)).duration(2000).repeat(YoYo.INFINITE).playOn(binding.doubleGoldButton)
                }.playOn(binding.doubleGoldButton)

            }

            val userLevel = App.user.currentLevel
            val previousLevel = GameManager.previousLevel()

            Log.e("Level", "User $userLevel")
            Log.e("Level", "Previous: $previousLevel")

            // Shows the unlock dialog when this game reached or passed a multiple of 5. For
            // example, level 10 passes 3.
            if (userLevel > 1 && userLevel / 5 > previousLevel / 5 && previousLevel < userLevel) {
                // The dialog argument comes from integer division of the new level. For example,
                // going from level 4 to 6 crosses 5 and passes 6 / 5 + 1 = 2.
                UnlockedDialog(this@FinalActivity, (userLevel.toInt() / 5) + 1, true).showDialog(this@FinalActivity)
            }

        }

        if (syncUser && PreferencesManager.hasLogin()) {

            SyncUserTask.execute()

        }

    }

    /**
     * Animates the bar one level per call, with addLevel counting the levels already filled. The
     * first pass starts at the previous score, and later passes start at pointsForLevel of their
     * level.
     */
    @SuppressLint("SetTextI18n")
    private fun animateProgressBar(addLevel: Int = 0) {

        val userLevel = App.user.currentLevel
        val score = App.user.currentLevelPoints

        var previousLevel = GameManager.previousLevel() + addLevel
        var previousScore = if (addLevel == 0) {
            GameManager.previousScore()
        } else {
            User.pointsForLevel(previousLevel)
        }

        // Stops the recursion once the starting point is at or above the user's score, and hands
        // over to checkUnlocked.
        if (score <= previousScore) {
            checkUnlocked()
            return
        }

        val previousLevelPoints = if (previousLevel == 1L) 0L else User.pointsForLevel(previousLevel)

        // On the user's current level the bar starts from the previous score; on a level entered
        // by an earlier pass it restarts at 0%.
        if (userLevel == previousLevel) {

            val nextLevelPoints = User.pointsForLevel(previousLevel + 1L)
            val userPointsNormalized = previousScore.toFloat() - previousLevelPoints
            val maxProgress = nextLevelPoints.toFloat() - previousLevelPoints

            val progress: Int = Math.round(100 * (userPointsNormalized / maxProgress))
            binding.levelProgressBarButton.text = "${localize(R.string.level)}: $userLevel (${progress}%)"

            binding.levelFinalProgressBarView.setProgress(ceil(Math.round(userPointsNormalized).toDouble()).toInt())

        } else if (addLevel > 0) {

            binding.levelProgressBarButton.text = "${localize(R.string.level)}: $previousLevel (0%)"
            binding.levelFinalProgressBarView.progress = 0

        }

        // max is the point span of previousLevel. It is set before the animation is built, because
        // the duration scaling and the frame percentages both read it.
        binding.levelFinalProgressBarView.max = (User.pointsForLevel(previousLevel + 1L) - (if (previousLevel != 0L) User.pointsForLevel(previousLevel) else 0L)).toInt()

        // Animates from previousScore to the user's score on the current level, or to the end of
        // the level otherwise. Both ends are measured from pointsForLevel(previousLevel).
        binding.levelFinalProgressBarView.startAnimation(

            ProgressBarResetAnimation(
                binding.levelFinalProgressBarView,
                previousLevel,
                previousScore - User.pointsForLevel(previousLevel),
                (if (userLevel == previousLevel) score else User.pointsForLevel(previousLevel + 1L)) - User.pointsForLevel(previousLevel))
                .apply {

                    // setDuration is overridden below, so 1500 ms is the time for a full bar and
                    // is reduced by the share already filled.
                    duration = 1500

                    setAnimationListener(object : Animation.AnimationListener {

                        override fun onAnimationStart(animation: Animation?) {}

                        override fun onAnimationEnd(animation: Animation?) {

                            // When a level was passed, the level label pops. After 220 ms a sound
                            // plays and the label switches to the next level at 0%, and the next
                            // pass starts when the pop ends; otherwise the next pass starts at
                            // once.
                            runOnUiThread {

                                if (previousLevel < userLevel) {

                                    YoYo.with(PopAnimator(500, 1.5f)).duration(500).onStart {

                                        binding.levelFinalProgressBarView.postDelayed({

                                            MediaUtils.play("collect")

                                            binding.levelProgressBarButton.text = "${localize(R.string.level)}: ${previousLevel + 1L} (0%)"

                                        }, 220)

                                    }.onEnd {

                                        animateProgressBar(addLevel + 1)

                                    }.playOn(binding.levelProgressBarButton)

                                } else {

                                    animateProgressBar(addLevel + 1)

                                }

                            }

                        }

                        override fun onAnimationRepeat(animation: Animation?) {}

                    })

                })

    }

    /**
     * On each frame, sets the bar progress and label text by interpolating linearly between
     * startValue and targetValue, both in points relative to the level start. Example: from 50 to
     * 150 with max 200, half time gives progress 100 and 50%.
     */
    private inner class ProgressBarResetAnimation(private var progressBar: ProgressBar, private val level: Long, private val startValue: Long, private val targetValue: Long) : Animation() {

        @SuppressLint("SetTextI18n")
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {

            // An exception during a frame is printed and that frame's update is dropped.
            try {

                val progress = startValue + (targetValue.toFloat() - startValue) * interpolatedTime
                val percentage = Math.round(100 * (progress / progressBar.max))

                binding.levelProgressBarButton.text = "${localize(R.string.level)}: $level (${percentage}%)"
                // Progress is rounded up, so any fraction of a point already shows as a filled
                // unit.
                progressBar.progress = ceil(progress.toDouble()).toInt()

            } catch (e : Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Tells the animation framework that this animation may change the view's bounds.
         */
        override fun willChangeBounds(): Boolean {
            return true
        }

        /**
         * Scales the requested duration by the share of the bar still unfilled when it is set.
         * With max 200 and progress 50, 1500 ms becomes 1500 × 150 / 200 = 1125 ms.
         */
        override fun setDuration(durationMillis: Long) {
            super.setDuration(durationMillis * (progressBar.max - progressBar.progress) / progressBar.max)
        }

    }

}
