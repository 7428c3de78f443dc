/*
 * Shows the ten-level quiz pyramid between questions and moves the player on to the next question.
 * On creation it registers itself with GameManager and hides the levels, and each resume of an
 * unfinished game runs updateLevels. That method waits for layout, fades the levels in once, then
 * colours every level from GameManager's question index, answers and gold data. It pops the
 * current level and pays out its gold, then pops the next level. A callback from one of these
 * animations calls doButtonPlay, which opens GameActivity with shared-element transitions.
 */
package pt.wm.pyramidquiz

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import com.daimajia.androidanimations.library.YoYo
import pt.synotor.walkmebase.colorForId
import pt.synotor.walkmebase.formatNumber
import pt.synotor.walkmebase.formatPoints
import pt.synotor.walkmebase.resId
import pt.synotor.walkmebase.startActivity
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.utils.DefaultAnimatorListener
import pt.synotor.walkmebase.utils.MediaUtils
import pt.wm.pyramidquiz.databinding.ActivityPyramidBinding
import pt.wm.pyramidquiz.managers.GameManager
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.supers.SuperActivity
import pt.wm.pyramidquiz.views.animation.PopAnimator
import pt.wm.pyramidquiz.views.extended.ShapeButton
import pt.wm.pyramidquiz.views.extended.ShapeContainer

class PyramidActivity : SuperActivity() {

    private lateinit var binding: ActivityPyramidBinding
    /**
     * Set on the first full pass of updateLevels, so the fade-in runs once per activity instance;
     * a recreated activity fades in again.
     */
    private var didAnimateStart = false
    /**
     * True from the start of the fade until it ends. While it is set, updateLevels returns early,
     * so a resume during the fade does not start a second colouring pass; the fade's end listener
     * runs that pass instead.
     */
    private var isFadingIn = false

    @SuppressLint("SetTextI18n")
    override fun doPostCreateInit(savedInstanceState: Bundle?) {
        super.doPostCreateInit(savedInstanceState)

        binding = ActivityPyramidBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Hands this instance to GameManager before any level pass reads its state.
        GameManager.setPyramidActivity(this)

        // Levels start fully transparent so the fade-in in updateLevels can reveal them.
        binding.pyramidLevel10ShapeButton.alpha = 0f
        binding.pyramidLevel9ShapeButton.alpha = 0f
        binding.pyramidLevel8ShapeButton.alpha = 0f
        binding.pyramidLevel7ShapeButton.alpha = 0f
        binding.pyramidLevel6ShapeButton.alpha = 0f
        binding.pyramidLevel5ShapeButton.alpha = 0f
        binding.pyramidLevel4ShapeButton.alpha = 0f
        binding.pyramidLevel3ShapeButton.alpha = 0f
        binding.pyramidLevel2ShapeButton.alpha = 0f
        binding.pyramidLevel1ShapeButton.alpha = 0f

        // The levels take no taps. The screen moves on only when an animation callback calls
        // doButtonPlay.
        binding.pyramidLevel10ShapeButton.isClickable = false
        binding.pyramidLevel9ShapeButton.isClickable = false
        binding.pyramidLevel8ShapeButton.isClickable = false
        binding.pyramidLevel7ShapeButton.isClickable = false
        binding.pyramidLevel6ShapeButton.isClickable = false
        binding.pyramidLevel5ShapeButton.isClickable = false
        binding.pyramidLevel4ShapeButton.isClickable = false
        binding.pyramidLevel3ShapeButton.isClickable = false
        binding.pyramidLevel2ShapeButton.isClickable = false
        binding.pyramidLevel1ShapeButton.isClickable = false
    }

    override fun doPostResumeInit() {
        super.doPostResumeInit()

        // For an ended game no level pass runs, so no animation plays and doButtonPlay is never
        // reached from this screen.
        if (GameManager.hasEnded().not()) {
            updateLevels()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun refreshView() {
        super.refreshView()

        binding.pointsTextView.text = formatPoints(GameManager.getScore(), false)
        binding.userTotalGoldTextView.text = formatNumber(App.user.goldBars)
        // The index is shown one-based, so index 3 displays "4/10".
        binding.questionsAnswered1ImageView.text = "${GameManager.currentQuestionIndex + 1}/10"

        val selectedCategory = PreferencesManager.getSelectedGameCategory()

        // A value of -1 means no category is chosen. INVISIBLE hides the row but keeps its space
        // in the layout.
        if (selectedCategory == -1) {
            binding.categoryTableRow.visibility = View.INVISIBLE
        } else {
            // Update name & icon
            binding.categoryTextView.text = GameManager.nameForCategoryWithThemes(selectedCategory)
            binding.categoryImageView.setImageResource(GameManager.imageForCategory(selectedCategory))
        }
    }

    private fun updateLevels() {
        // Wait until the pyramid has been laid out
        if (binding.pyramidLevel10ShapeButton.width == 0 || binding.pyramidLevel10ShapeButton.height == 0) {
            binding.pyramidLevel10ShapeButton.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Global layout can fire before the view has a positive size, so the listener
                    // stays registered until it does.
                    if (binding.pyramidLevel10ShapeButton.width <= 0 || binding.pyramidLevel10ShapeButton.height <= 0) {
                        return
                    }

                    // Removing the listener first makes it fire only once, and the rerun then
                    // passes the size check at the top.
                    binding.pyramidLevel10ShapeButton.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    runOnUiThread { updateLevels() }
                }
            })
            return
        }

        // The fade-in plays once per activity instance. Later resumes go straight to the level
        // pass once the fade has ended. With a 500 ms delay and 1000 ms duration, levels are
        // coloured about 1.5 s after layout.
        if (didAnimateStart.not()) {
            didAnimateStart = true
            isFadingIn = true

            val animator = ValueAnimator.ofFloat(0f, 1f)

            animator.addUpdateListener { valueAnimator ->
                val v = valueAnimator.animatedValue as Float
                binding.pyramidLevel10ShapeButton.alpha = v
                binding.pyramidLevel9ShapeButton.alpha = v
                binding.pyramidLevel8ShapeButton.alpha = v
                binding.pyramidLevel7ShapeButton.alpha = v
                binding.pyramidLevel6ShapeButton.alpha = v
                binding.pyramidLevel5ShapeButton.alpha = v
                binding.pyramidLevel4ShapeButton.alpha = v
                binding.pyramidLevel3ShapeButton.alpha = v
                binding.pyramidLevel2ShapeButton.alpha = v
                binding.pyramidLevel1ShapeButton.alpha = v
            }

            // Run the level update once the fade-in is done
            animator.addListener(DefaultAnimatorListener(onAnimationEnd = {
                isFadingIn = false
                updateLevels()
            }))

            animator.duration = 1000
            animator.startDelay = 500
            animator.start()

            return
        }

        if (isFadingIn) {
            return
        }

        // Level i is compared directly with this index. With index 3, levels 1 and 2 get the
        // complete colour and level 3 the play colour. Levels 4 to 9 get the normal colour, or the
        // special colour when they have gold, and level 10 gets the top colour when it has gold.
        val currentQuestionIndex = GameManager.currentQuestionIndex

        // Start delay in ms for the first pop. It grows only after the current level is scheduled,
        // so the next level pops 900 ms after it.
        var lastDelay: Long = 600

        for (i in 1..10) {
            // Views are found by name, so the layout must define pyramidLevel1ShapeButton through
            // pyramidLevel10ShapeButton.
            val viewId = "pyramidLevel${i}ShapeButton".resId("id")

            val view: View = findViewById<View>(viewId)

            var animate = false
            var shouldBePlayed = false

            // Only ShapeButton and ShapeContainer are coloured. Any other view type keeps its look
            // and never animates, because both flags stay false.
            when (view) {
                is ShapeButton -> {
                    view.fillColor = when {
                        currentQuestionIndex == i -> colorForId(R.color.dailyBonusPlayButtonColor)
                        currentQuestionIndex - 1 < i && GameManager.hasGoldForIndex(i) && i == 10 -> colorForId(R.color.topLevelColor)
                        currentQuestionIndex - 1 < i && GameManager.hasGoldForIndex(i) -> colorForId(R.color.specialLevelColor)
                        currentQuestionIndex - 1 < i -> colorForId(R.color.normalLevelColor)
                        else -> colorForId(R.color.completeLevelColor)
                    }
                    shouldBePlayed = i == currentQuestionIndex + 1
                    animate = i == currentQuestionIndex
                }
                is ShapeContainer -> {
                    view.fillColor = when {
                        currentQuestionIndex == i -> colorForId(R.color.dailyBonusPlayButtonColor)
                        currentQuestionIndex - 1 < i && GameManager.hasGoldForIndex(i) && i == 10 -> colorForId(R.color.topLevelColor)
                        currentQuestionIndex - 1 < i && GameManager.hasGoldForIndex(i) -> colorForId(R.color.specialLevelColor)
                        currentQuestionIndex - 1 < i -> colorForId(R.color.normalLevelColor)
                        else -> colorForId(R.color.completeLevelColor)
                    }
                    shouldBePlayed = i == currentQuestionIndex + 1
                    animate = i == currentQuestionIndex
                }
            }

            // This covers levels up to one past the index, except level 10 and the level being
            // animated. With index 3 that means levels 1, 2 and 4. Answers are zero-based, so
            // level i reads answers[i - 1], and the size check skips levels whose answer is not
            // recorded yet.
            if (animate.not() && !(i == 10) && i - 1 <= currentQuestionIndex) {
                if (GameManager.hasGoldForIndex(i)) {
                    val index = i - 1
                    if (index < GameManager.answers.size && GameManager.answers[index]) {
                        val imageViewId = "pyramidLevel${i}GoldBarImageView".resId("id")
                        findViewById<View>(imageViewId).visibility = View.GONE
                    }
                }
            }

            if (animate) {
                // The first pop lasts 350 ms, and the second pop, started in onEnd, also lasts 350
                // ms.
                val preHighlightDuration = 350.toLong()
                val highlightDuration = 350.toLong()
                // When the pop starts, the current level turns to the complete colour after a
                // further post delay, which marks the question as done.
                YoYo.with(PopAnimator(highlightDuration, 1.2f)).delay(lastDelay).duration(preHighlightDuration).onStart {
                    view.postDelayed({
                        if (view is ShapeButton) {
                            view.fillColor = colorForId(R.color.completeLevelColor)
                            MediaUtils.play("pyramidMid")
                        } else if (view is ShapeContainer) {
                            view.fillColor = colorForId(R.color.completeLevelColor)
                            MediaUtils.play("pyramidMid")
                        }

                        if (GameManager.hasGoldForIndex(i)) {
                            // The gold animation needs the level's position in window coordinates,
                            // while getX and getY are relative to the direct parent.
                            val fromPoint = PointF(view.getX(), view.getY())

                            val rootView = window.decorView as ViewGroup
                            var parentView = view.getParent() as ViewGroup

                            // Sum the offsets of every parent up to the decor view
                            while (parentView != rootView) {
                                fromPoint.x = fromPoint.x + parentView.x
                                fromPoint.y = fromPoint.y + parentView.y

                                // Get the next parent
                                parentView = parentView.getParent() as ViewGroup
                            }

                            // The gold flies from the level's bounds to the total-gold icon. When
                            // that animation finishes, doButtonPlay runs 200 ms later. The level's
                            // own gold bar image is hidden as the flight starts, so the bar
                            // appears to leave the pyramid.
                            doGoldAnimationFromPoint(window, binding.userTotalGoldImageView, fromPoint.x, fromPoint.y, view.width.toFloat(), view.height.toFloat(), binding.userTotalGoldTextView, GameManager.goldForIndex(i), {
                                view.postDelayed({
                                    runOnUiThread {
                                        doButtonPlay()
                                    }
                                }, 200)
                            }, {
                                MediaUtils.play("winGold")
                            }, analyticsString = "PYRAMID", onAnimationStarted = {
                                val imageViewId = "pyramidLevel${i}GoldBarImageView".resId("id")
                                findViewById<View>(imageViewId).visibility = View.GONE
                            })
                        }
                    }, lastDelay)
                }.onEnd {
                    // After the first pop ends, a second pop of the same scale plays, so the level
                    // pulses twice.
                    YoYo.with(PopAnimator(highlightDuration, 1.2f)).duration(highlightDuration).playOn(view)
                }.playOn(view)

                // The index matches at most one level, so this adds 900 ms at most once per pass.
                lastDelay += 900
            } else if (shouldBePlayed) {
                // This is the next level to play. It switches to the play colour with a sound and
                // then pops a second time.
                YoYo.with(PopAnimator(350, 1.2f)).delay(lastDelay).duration(350).onStart {
                    view.postDelayed({
                        if (view is ShapeButton) {
                            view.fillColor = colorForId(R.color.dailyBonusPlayButtonColor)
                            MediaUtils.play("pyramidMid")
                        } else if (view is ShapeContainer) {
                            view.fillColor = colorForId(R.color.dailyBonusPlayButtonColor)
                            MediaUtils.play("pyramidMid")
                        }
                    }, lastDelay)
                }.onEnd {
                    YoYo.with(PopAnimator(350, 1.2f)).duration(350).onEnd {
                        // When the current level (i - 1) has gold, doButtonPlay is already called
                        // from the gold animation, so skipping it here avoids opening GameActivity
                        // twice.
                        if (GameManager.hasGoldForIndex(i - 1).not()) {
                            view.postDelayed({
                                runOnUiThread {
                                    doButtonPlay()
                                }
                            }, 200)
                        }
                    }.playOn(view)
                }.playOn(view)
            }
        }
    }

    fun doButtonPlay() {
        // Each transition name must match a view in GameActivity's layout for that view to animate
        // across the screen change.
        val sharedElements = listOf(
                Pair.create(binding.timeContainer as View, "timeContainer"),
                Pair.create(binding.questionsAnsweredContainer as View, "questionsAnsweredContainer"),
                Pair.create(binding.pointsContainer as View, "pointsContainer"),
                Pair.create(binding.userTotalGoldImageView as View, "userTotalGoldImageView"),
                Pair.create(binding.userTotalGoldTextView as View, "userTotalGoldTextView"))

        val activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this, *sharedElements.toTypedArray())

        startActivity(this, GameActivity::class.java, activityOptions.toBundle())
    }

    /**
     * The body is empty and super is not called, so the back button does nothing on this screen.
     */
    override fun onBackPressed() {
    }
}
