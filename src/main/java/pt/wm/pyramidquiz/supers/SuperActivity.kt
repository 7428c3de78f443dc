/*
 * Base activity for the quiz screens: it locks portrait orientation, runs the question-update
 * flow, shows queued podium awards and plays gold-bar fly-in animations. shouldCheckForUpdate
 * either starts an Update task, which calls back onUpdateExists and onUpdateFinished, or goes
 * straight to checkPodiums. Each update PopUp stops and drops _update in its button handler, then
 * calls checkPodiums, which takes podium ids one at a time from the _podiums list saved by
 * onUpdateExists. Both gold animations turn off user interaction and add bar views to the window's
 * decor view. Interaction comes back on only when the bar tagged as last finishes.
 */
package pt.wm.pyramidquiz.supers

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Point
import android.graphics.PointF
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

import java.util.Random

import pt.synotor.api.apis.GlobalAPI
import pt.synotor.walkmebase.colorForId
import pt.synotor.walkmebase.drawable
import pt.synotor.walkmebase.formatNumber
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.randomFloat
import pt.synotor.walkmebase.startActivity
import pt.synotor.walkmebase.supers.BaseSuperActivity
import pt.synotor.walkmebase.utils.DefaultAnimatorListener
import pt.synotor.walkmebase.views.dialogs.PopUp
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.SettingsActivity
import pt.wm.pyramidquiz.managers.inapp.GoldInApp
import pt.wm.pyramidquiz.managers.inapp.GoldManager
import pt.wm.pyramidquiz.managers.notifications.WMNotificationManager
import pt.wm.pyramidquiz.tasks.Update
import pt.wm.pyramidquiz.views.animation.EaseOutInterpolator
import pt.wm.pyramidquiz.views.animation.PopAnimator
import pt.wm.pyramidquiz.views.dialogs.DailyBonusDialog
import pt.wm.pyramidquiz.views.dialogs.PodiumAwardDialog
import pt.wm.pyramidquiz.views.extended.OutlineTextView

@SuppressLint("Registered")
open class SuperActivity: BaseSuperActivity(), Update.IUpdateTaskDelegate, PodiumAwardDialog.PodiumAwardDelegate {

    /**
     * Current update task. It is stopped and set to null in onDestroy and in each dialog handler
     * that ends the flow, but stays set while a DB download runs.
     */
    internal var _update: Update? = null
    /**
     * Set while a PodiumAwardDialog is being shown by checkPodiums and cleared when a call finds
     * nothing to show.
     */
    private var isCheckingPodiums: Boolean = false
    /**
     * Podium ids from the last onUpdateExists, used as a queue: checkPodiums removes from the
     * front. It is null until an update reports some.
     */
    private var _podiums: ArrayList<Int>? = null

    /**
     * Hands the base class this activity as its Activity context.
     */
    override val activityContext: Activity get() {
        return this
    }

    /**
     * Runs the base init first, then forces portrait for every screen that extends this class.
     */
    override fun doPostCreateInit(savedInstanceState: Bundle?) {
        super.doPostCreateInit(savedInstanceState)

        // Allow only portrait mode
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Stops and drops any pending update task before the base teardown runs.
     */
    override fun onDestroy() {
        _update?.stop()
        _update = null

        super.onDestroy()
    }

    /**
     * Opens the settings screen through the walkmebase startActivity extension.
     */
    protected fun doButtonSettings() {
        startActivity(SettingsActivity::class.java)
    }

    /**
     * Podiums are shown directly only when Update says no check is due. Otherwise they come later
     * through onUpdateExists and are shown once the update dialogs are dismissed.
     */
    open fun shouldCheckForUpdate(){
        if (Update.checkIfShouldDoUpdateCheck()) {
            startUpdateCheck(false)
        } else {
            checkPodiums()
        }
    }

    /* Update Manager */
    protected open fun startUpdateCheck(asMaintenanceOnly: Boolean) {
        // Any previous task is stopped first, and its exceptions are only printed so a failing
        // stop cannot block the new check. A fresh Update with this activity as delegate then
        // replaces it.
        try {
            _update?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        _update = null
        _update = Update(this, asMaintenanceOnly)
        _update?.startUpdateCheck()
    }

    /**
     * Shows the first queued podium and returns, leaving the flag set. If the flag is already set
     * and forceOverlap is false, it shows nothing and just clears the flag. For example, with [3,
     * 7]: the first call shows 3, a second call while the flag is set clears it, and a third call
     * shows 7.
     */
    private fun checkPodiums(forceOverlap: Boolean = false) {
        if (!this.isCheckingPodiums || forceOverlap) {
            if (this._podiums != null) {
                this.isCheckingPodiums = true
                if (this._podiums != null) {
                    if (this._podiums!!.size > 0) {
                        // Podiums are taken in list order, and each one is removed before its
                        // dialog opens, so it is shown only once.
                        val podium = this._podiums!![0]
                        this._podiums!!.removeAt(0)
                        // Show the podium
                        PodiumAwardDialog(this, podium.toLong()).showDialog(this)
                        return
                    }
                }
            }
        }

        // Reached when the list is null or empty, or when a check is already running without
        // forceOverlap.
        this.isCheckingPodiums = false
    }

    /* Update Manager delegate */
    override fun onUpdateExists(downloadNewQuestions: Boolean, showNoNewQuestions: Boolean, podiums: ArrayList<Int>?) {
        // The podiums are stored before the visibility check so a later checkPodiums call can
        // still show them.
        _podiums = podiums

        // Check if activity is visible
        if (!isRunning() || DailyBonusDialog.isOpen()) {
            // Returns without stopping _update or showing anything while the activity is not
            // running or the daily bonus dialog is open.
            return
        }

        // There are three outcomes: a yes/no download prompt, a silent stop when no message is
        // wanted, or an informational OK popup.
        if (downloadNewQuestions) {
            // Every popup here is lock-hidden while shown, and each button handler unlocks it
            // before calling hide().
            PopUp.lockHide(true)
            PopUp.show(this)
            PopUp.message = localize(R.string.downloadNewQuestions)
            PopUp.setButtonTextAndListener(localize(R.string.yes), {
                try {
                    PopUp.lockHide(false)
                    PopUp.hide()
                    // _update is kept here, because the DB download reports back through
                    // onUpdateFinished.
                    _update?.startDBUpdate()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 1)

            // Declining stops the task and moves on to podiums; _update is cleared even if stop
            // throws.
            PopUp.setButtonTextAndListener(localize(R.string.no), {
                PopUp.lockHide(false)
                PopUp.hide()
                try {
                    _update?.stop()

                    checkPodiums()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                _update = null
            }, 2)
        } else if (!showNoNewQuestions) {
            // Stop update because we are not updating DB
            try {
                // The task stops because no DB update will follow, then podiums are shown.
                _update?.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            checkPodiums()
            _update = null
        } else {
            PopUp.lockHide(true)
            PopUp.show(this)
            // String keys are looked up by name here, unlike the resource ids used elsewhere. The
            // maintenance state from GlobalAPI decides which message is shown.
            PopUp.message = localize(if (GlobalAPI.isOnMaintenance()) "underMaintenance" else "noNewQuestions")
            PopUp.setButtonTextAndListener(localize(R.string.ok), {
                // Stop update and maybe check for podiums
                try {
                    _update?.stop()

                    checkPodiums()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                _update = null
                PopUp.lockHide(false)
                PopUp.hide()
            }, 1)
        }
    }

    /**
     * Called by Update after a DB download; it always stops and drops the task when the activity
     * is running.
     */
    override fun onUpdateFinished(success: Boolean) {
        // When not running, the task is left for onDestroy to stop, and no popup or podium is
        // shown.
        if (!isRunning()) {
            return
        }

        // Stop update
        try {
            _update?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        _update = null


        if (success) {
            PopUp.lockHide(true)
            PopUp.show(this)
            PopUp.message = localize(R.string.questionsSuccess)
            PopUp.setButtonTextAndListener(localize(R.string.ok), {
                PopUp.lockHide(false)
                // hide(true) is used only on this success path.
                PopUp.hide(true)
                // Sends the app-defined "killGlobal" broadcast after new questions are stored,
                // before podiums are checked.
                sendBroadcast(Intent("killGlobal"))

                checkPodiums()
            }, 1)
        } else {
            PopUp.lockHide(true)
            PopUp.show(this)
            // On failure, the message is the maintenance notice if GlobalAPI reports maintenance,
            // otherwise the general error.
            PopUp.message = localize(if (GlobalAPI.isOnMaintenance()) R.string.underMaintenance else R.string.generalError)
            PopUp.setButtonTextAndListener(localize(R.string.ok), {
                PopUp.lockHide(false)
                PopUp.hide()
                checkPodiums()
            }, 1)
        }
    }


    /**
     * Credits inApp.amount to the user at once, then flies one bar per increment from random
     * points on the lower part of the screen to target. The text view counts up by one increment
     * as each bar arrives.
     */
    fun doGoldAnimation(
        target: ImageView, targetTextView: TextView, inApp: GoldInApp,
        showAnimation: Boolean = true, onFinish: (() -> Unit)? = null,
        onAnimationStarted: (() -> Unit)? = null, onUpdate: ((currentGold: Long) -> Unit)? = null,
        window: Window? = null, analyticsString: String = ""
    ) {
        val location = PointF()

        // Interaction is turned back on only by the end callback of the bar tagged as last.
        this.setUserInteractionOn(false)

        // Uses the given window if passed, such as a dialog's, otherwise the activity's own.
        val _window: Window = window ?: this.window
        val root = _window.decorView as ViewGroup

        location.x = target.x
        location.y = target.y

        // Convert the target position to root coordinates
        var parentView = target.parent as ViewGroup
        // Adds each ancestor's x and y until the decor view is reached, so location ends up in
        // root coordinates. For example, target x 20 inside a parent at x 100 gives 120. Target
        // must sit under this root.
        while (parentView != root) {
            location.x += parentView.x
            location.y += parentView.y
            parentView = parentView.parent as ViewGroup
        }

        // Integer division: amount 1000 with increments of 100 gives 10 bars. Any remainder gets
        // no bar of its own.
        val goldBarsCount = inApp.amount / inApp.animationIncrements

        // Subtract half the icon size
        val windowSize = Point()
        windowManager.defaultDisplay.getSize(windowSize)
        // Centred top-left for a large icon. Only its y is used, as the lowest start height for
        // the bars.
        val minPoint = PointF(windowSize)

        val maxIconSize = resources.getDimensionPixelSize(R.dimen.imageGoldenBarsSizeLarge).toFloat()
        val minIconSize = resources.getDimensionPixelSize(R.dimen.imageGoldenBarsSizeSmall).toFloat()


        // Bars shrink from the large to the small icon size: for example, 48 px over 96 px gives a
        // scale of 0.5.
        val targetScale = minIconSize / maxIconSize
        minPoint.x = (minPoint.x - maxIconSize) / 2
        minPoint.y = (minPoint.y - maxIconSize) / 2
        // Shifts the end point so the large icon is centred on target: a 96 px wide target with a
        // 64 px icon adds 16.
        location.x = location.x + (target.width - maxIconSize) / 2
        location.y = location.y + (target.height - maxIconSize) / 2
        val imgGoldBar = drawable(R.drawable.icn_gold_bars)!!
        var delay = 0

        // Read before addGold, so the text counts up from the old balance.
        var currentGold = App.user.goldBars

        // The balance is credited right away, before any bar moves.
        App.user.addGold(inApp.amount, analyticsString)

        val random = Random()
        for (i in 0 until goldBarsCount) {
            val imageView = ImageView(this)
            val params = FrameLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.imageGoldenBarsSizeLarge),
                    resources.getDimensionPixelSize(R.dimen.imageGoldenBarsSizeLarge))

            // Pick a random edge
            val fromPoint = PointF(minPoint.x, minPoint.y)
            // The start y is random between the centred point and the screen bottom. The start x
            // is random from one icon width off the left edge to the right edge.
            fromPoint.y = randomFloat(random, minPoint.y, windowSize.y.toFloat())
            fromPoint.x = randomFloat(random, -maxIconSize, windowSize.x.toFloat())

            imageView.layoutParams = params
            imageView.x = fromPoint.x
            imageView.y = fromPoint.y
            // The tag is true only for the last bar created; its end callback turns interaction
            // back on.
            imageView.tag = (i == goldBarsCount - 1)
            // mutate() keeps each bar's fade from changing the drawable's shared constant state.
            imageView.setImageDrawable(imgGoldBar.mutate())

            // delay is 0 only in the first pass, so onAnimationStarted fires once, before any bar
            // is posted.
            if (delay == 0 && onAnimationStarted != null) {
                onAnimationStarted.invoke()
            }


            // Bars are added 50 ms apart: bar i appears at i × 50 ms, so 10 bars span 450 ms.
            root.postDelayed({
                root.addView(imageView)
                // Posting waits for the view to be attached before it animates.
                imageView.post {
                    imageView.animate()
                            .x(location.x)
                            .y(location.y)
                            .scaleX(targetScale)
                            .scaleY(targetScale)
                            .setDuration(500)
                            .setInterpolator(EaseOutInterpolator())
                            .setListener(DefaultAnimatorListener({
                                // This callback starts a 150 ms fade 350 ms after it fires.
                                imageView.postDelayed({
                                    YoYo.with(Techniques.FadeOut).duration(150).playOn(imageView)
                                }, 350)
                            }, {
                                root.removeView(imageView)

                                // Each arriving bar adds one increment, so 10 bars of 100 end at
                                // the old balance plus 1000.
                                currentGold += inApp.animationIncrements

                                if (onUpdate != null) {
                                    onUpdate.invoke(currentGold)
                                }

                                targetTextView.text = formatNumber(currentGold)

                                YoYo.with(PopAnimator(500, 1.5f)).duration(500).playOn(targetTextView)

                                // Intermediate bars set interaction off again; only the tagged bar
                                // turns it on.
                                setUserInteractionOn(imageView.tag as Boolean)

                                // onFinish runs 500 ms later, matching the 500 ms pop on the text
                                // view.
                                if (getUserInteractionOn()) {
                                    // Call delegate
                                    if (onFinish != null) {
                                        // Fire animation ends
                                        targetTextView.postDelayed({ this@SuperActivity.runOnUiThread { onFinish() } }, 500)
                                    }
                                }
                            })).start()
                }
            }, delay.toLong())
            delay += 50
        }
    }

    /**
     * Shows a floating "+amount" label, then curves bars from a source rectangle to target. The
     * label's wobble and swap options set when the bars start. Unlike doGoldAnimation, the whole
     * amount is added to the display once, when the last bar lands.
     */
    @SuppressLint("SetTextI18n")
    fun doGoldAnimationFromPoint(window: Window, target: ImageView,
                         fromPointX: Float, fromPointY: Float, fromWidth: Float, fromHeight: Float, targetTextView: TextView,
                         goldAmount: Long, onFinish: (() -> Unit)? = null,
                         onUpdate: ((currentGold: Long) -> Unit)? = null, onAnimationStarted: (() -> Unit)? = null,
                         useTextViewPosition: Boolean = false, aboveUserGold: Boolean = false,
                         showFloatingValue: Long = -1, shouldAnimateFloatingAmount: Boolean = false,
                         shouldAddToDB: Boolean = true, updateTextView: Boolean = true,
                         analyticsString: String = "", autoDeductFromTarget: Boolean = false,
                         targetGold: Long = App.user.goldBars,
                         onGoldMove: (() -> Unit)? = null) {

        this.setUserInteractionOn(false)

        // The default targetGold is read at call time, before addGold. With autoDeductFromTarget,
        // targetGold 500 and goldAmount 50 start at 450 and end at 500.
        var currentGold: Long = if (autoDeductFromTarget) {
            targetGold - goldAmount
        } else {
            targetGold
        }

        if (shouldAddToDB) {
            App.user.addGold(goldAmount, analyticsString)
        }

        // The bar count comes from GoldManager rather than from an increment size.
        val goldBarsCount = GoldManager.incrementForAmount(goldAmount)
        val location = PointF()

        val root = window.decorView as ViewGroup

        location.x = target.x
        location.y = target.y

        // Convert the target position to root coordinates
        var parentView = target.parent as ViewGroup
        // Same ancestor walk as doGoldAnimation, which turns target's position into decor-view
        // coordinates.
        while (parentView != root) {
            location.x += parentView.x
            location.y += parentView.y
            parentView = parentView.parent as ViewGroup
        }


        // GETTING COORDINATES ON ABSOLUTE CENTER
        val origin = PointF(fromPointX, fromPointY)


        // Subtract half the icon size
        val maxIconSize = resources.getDimensionPixelSize(R.dimen.imageGoldenBarsSizeLarge).toFloat()
        // Bars shrink to target's own width, not to the small icon size.
        val targetScale = target.width / maxIconSize

        // Centres the icon on the source rectangle. aboveUserGold moves the start one icon height
        // further down.
        origin.x += (fromWidth - maxIconSize) / 2
        origin.y += (fromHeight - maxIconSize) / 2 + (if (aboveUserGold) maxIconSize else 0f)

        location.x += (target.width - maxIconSize) / 2
        location.y += (target.height - maxIconSize) / 2
        val imgGoldBar = drawable(R.drawable.icn_gold_bars)!!
        var delay = 0

        // Create layout
        val pointContainer = RelativeLayout(this)
        // Full-screen overlay holding only the floating label. It is removed when the label's exit
        // animation ends.
        pointContainer.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

        // Create text view with the value.
        val pointTextView = OutlineTextView(this)
        val relParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        pointTextView.typeface = ResourcesCompat.getFont(this, R.font.avenir_next_heavy)
        pointTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (resources.getDimensionPixelSize(R.dimen.textSizeExtraLarge)).toFloat())
        pointTextView.setTextColor(colorForId(R.color.whiteColor))
        // Shows showFloatingValue when one is given, meaning not -1; otherwise it shows
        // goldAmount.
        pointTextView.text = if (showFloatingValue == -1L) "+$goldAmount" else "+$showFloatingValue"
        // Starts almost invisible and near zero scale so the ZoomIn below grows it into view.
        pointTextView.alpha = 0.00001f
        pointTextView.scaleX = 0.001f
        pointTextView.scaleY = 0.001f
        pointTextView.gravity = Gravity.CENTER
        // The outline is 10% of the text size.
        pointTextView.setStrokeWidth(pointTextView.textSize * 0.1f)
        pointTextView.setStrokeColor(colorForId(R.color.goldValueStrokeColor))
        pointTextView.layoutParams = relParams
        pointTextView.setSingleLine()
        pointTextView.maxLines = 1

        // Positions the label by hand over the source rectangle, measured within the root's size.
        // The top margin uses 1.5 times the height, so fromPointY 200, fromHeight 100 and height
        // 40 give 220 rather than the centred 230.
        if (useTextViewPosition) {
            pointTextView.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.AT_MOST))
            relParams.leftMargin = (fromPointX + ((fromWidth - pointTextView.measuredWidth) / 2)).toInt()
            relParams.topMargin = ((fromPointY + ((fromHeight - pointTextView.measuredHeight * 1.5f) / 2))).toInt()
        } else {
            relParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        pointTextView.layoutParams = relParams
        pointContainer.addView(pointTextView)
        root.addView(pointContainer)

        // Runs after the overlay is posted, so the label is attached; the bars are only created
        // once ZoomIn ends.
        pointTextView.post {
            onAnimationStarted?.invoke()

            // Animate in
            YoYo.with(Techniques.ZoomIn).onEnd { animator ->
                if (showFloatingValue != -1L && shouldAnimateFloatingAmount) {
                    // The floating value is shown first. About 100 ms after the wobble's start
                    // delay, it is replaced by the real amount, then the label fades upward.
                    YoYo.with(Techniques.Wobble).duration(500).delay(250).onStart {
                        // Set value
                        pointTextView.postDelayed({ pointTextView.text = "+$goldAmount" }, (it.startDelay + 100))
                    }.onEnd {
                        YoYo.with(Techniques.FadeOutUp).duration(500).onEnd {
                            root.removeView(pointContainer)
                        }.playOn(pointTextView)
                    }.playOn(pointTextView)
                } else if (shouldAnimateFloatingAmount) {
                    // Wobbles the label without changing its text before fading it.
                    YoYo.with(Techniques.Wobble).duration(500).delay(250).onEnd {
                        YoYo.with(Techniques.FadeOutUp).duration(500).onEnd {
                            root.removeView(pointContainer)
                        }.playOn(pointTextView)
                    }.playOn(pointTextView)
                } else {
                    // Without a wobble, the label just fades upward over 750 ms.
                    YoYo.with(Techniques.FadeOutUp).duration(750).onEnd {
                        root.removeView(pointContainer)
                    }.playOn(pointTextView)
                }

                // Bars start 300 ms after ZoomIn when the label wobbles or shows a floating value,
                // otherwise at once, then 50 ms apart.
                delay = if (showFloatingValue == -1L && !shouldAnimateFloatingAmount) 0 else 300

                val random = Random()

                // For each gold bar to display.
                for (i in 0 until goldBarsCount) {
                    // Each bar starts at the source point, with up to 5 px of random x jitter when
                    // aboveUserGold is set.
                    val imageView = ImageView(this)
                    val params = FrameLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.imageGoldenBarsSizeLarge),
                            resources.getDimensionPixelSize(R.dimen.imageGoldenBarsSizeLarge))

                    // Pick a random edge
                    val randomPosition = if (aboveUserGold) PointF(origin.x + randomFloat(random, -5f, 5f), origin.y) else PointF(origin.x, origin.y)
                    // The curve's control point has a random x across the window and a y between a
                    // quarter and three quarters of the vertical gap. For origin y 800 and target
                    // y 100, the bounds are 625 and 275.
                    val randomMiddlePoint = PointF(
                            randomFloat(random, 0f, window.decorView.width.toFloat() - maxIconSize),
                            randomFloat(random, origin.y + (location.y - origin.y) / 4, origin.y + 3 * (location.y - origin.y) / 4))

                    imageView.layoutParams = params
                    imageView.x = randomPosition.x
                    imageView.y = randomPosition.y
                    // Only the last bar is tagged true, for the interaction and finish logic on
                    // its end.
                    imageView.tag = (i == goldBarsCount - 1)
                    imageView.setImageDrawable(imgGoldBar.mutate())

                    root.postDelayed({
                        root.addView(imageView)
                        imageView.post {
                            // A quadratic curve from the start point through the random control
                            // point to the target.
                            val path = Path()
                            path.moveTo(randomPosition.x, randomPosition.y)
                            path.quadTo(randomMiddlePoint.x, randomMiddlePoint.y, location.x, location.y)
                            val pathMeasure = PathMeasure(path, false)
                            // Actual animation
                            imageView.animate()
                                    .scaleX(targetScale)
                                    .scaleY(targetScale)
                                    .setDuration(1000)
                                    .setInterpolator(LinearInterpolator())
                                    .setUpdateListener { valueAnimator ->
                                        val position = FloatArray(2)
                                        // Position is read from the path at fraction × length.
                                        // With a linear interpolator, each bar moves at a steady
                                        // speed along the curve while only scale is animated by
                                        // the property animator.
                                        pathMeasure.getPosTan((valueAnimator.animatedFraction) * pathMeasure.length, position, null)
                                        imageView.x = position[0]
                                        imageView.y = position[1]
                                    }
                                    .setListener(object : Animator.AnimatorListener {
                                        override fun onAnimationStart(animation: Animator) {
                                            // onGoldMove fires once per bar as it begins moving.
                                            // The fade starts 900 ms into the 1000 ms move.
                                            onGoldMove?.invoke()
                                            imageView.postDelayed({
                                                YoYo.with(Techniques.FadeOut).duration(150).playOn(imageView)
                                            }, 900)
                                        }

                                        override fun onAnimationRepeat(animation: Animator) = Unit

                                        override fun onAnimationEnd(animation: Animator) {
                                            root.removeView(imageView)

                                            // Only the bar tagged true turns interaction back on,
                                            // and only then is currentGold updated.
                                            setUserInteractionOn(imageView.tag as Boolean)

                                            if (getUserInteractionOn()) {
                                                // The whole goldAmount is added in one step when the
                                                // last bar lands.
                                                currentGold += goldAmount

                                                // If the gold was stored, the text shows
                                                // currentGold. Otherwise it can show the stored
                                                // balance, or skip the text and finish at once.
                                                if (shouldAddToDB) {
                                                    targetTextView.text = formatNumber(currentGold)
                                                    onUpdate?.invoke(currentGold)
                                                    YoYo.with(PopAnimator(500, 1.5f)).duration(500).onEnd {
                                                        this@SuperActivity.runOnUiThread { onFinish?.invoke() }
                                                    }.playOn(targetTextView)
                                                } else if (updateTextView) {
                                                    // This branch displays the stored balance, not
                                                    // currentGold.
                                                    targetTextView.text = formatNumber(App.user.goldBars)
                                                    onUpdate?.invoke(currentGold)
                                                    YoYo.with(PopAnimator(500, 1.5f)).duration(500).onEnd {
                                                        this@SuperActivity.runOnUiThread { onFinish?.invoke() }
                                                    }.playOn(targetTextView)
                                                } else {
                                                    // No text change or pop animation: onFinish is
                                                    // called straight away.
                                                    onUpdate?.invoke(currentGold)
                                                    onFinish?.invoke()
                                                }
                                            }
                                        }

                                        override fun onAnimationCancel(animation: Animator) = Unit
                                    }).start()
                        }
                    }, delay.toLong())

                    delay += 50
                }

            }.duration(750).playOn(pointTextView)
        }
    }

    /**
     * Permission results go to the base class first, then to the notification manager.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        WMNotificationManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
