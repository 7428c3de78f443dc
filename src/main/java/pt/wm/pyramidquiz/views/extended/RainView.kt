/*
 * A ConstraintLayout that drops drawable-filled holders in from above its top edge and animates
 * each one down with accelerating motion; tapping a drop explodes it through ExplosionField and
 * invokes the registered callback. start resets speed and spawn interval and begins a chain of
 * spawns in which each one schedules the next. tick, called from outside, shortens both values
 * toward their floors at most every 500 ms. stop explodes every tracked drop and removes it a
 * second later. viewList holds weak references to live drops and is shared by the overlap check,
 * the touch handler, animation end and stop.
 */
package pt.wm.pyramidquiz.views.extended

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import java.lang.ref.WeakReference

import kotlin.math.roundToInt

import pt.synotor.walkmebase.drawable
import pt.synotor.walkmebase.randomFloat
import pt.synotor.walkmebase.utils.Log
import pt.synotor.walkmebase.utils.Utils
import pt.wm.pyramidquiz.R

import tyrantgit.explosionfield.ExplosionField

class RainView : ConstraintLayout {
    companion object {
        /**
         * Fraction of the view height covered per second at top speed.
         */
        private var maxSpeedPercentage = 0.7f
        /**
         * Shortest fall duration in ms. The screen height cancels out: 1000 / 0.7 ≈ 1428.6 ms to
         * cross the view. Smaller values fall faster.
         */
        private val minFallDuration = Resources.getSystem().displayMetrics.heightPixels * 1000L / (Resources.getSystem().displayMetrics.heightPixels * maxSpeedPercentage)
        /**
         * Floor for the spawn interval in ms; tick only subtracts while the result stays at or
         * above it, so from 750 in steps of 15 the last value reached is 180.
         */
        private var minSpawnRate = 175L

        private var baseSpeedPercentage = 0.5f
        /**
         * 1000 / 0.5 = 2000 ms to cross the view, the value start resets to.
         */
        private val baseFallDuration = Resources.getSystem().displayMetrics.heightPixels * 1000L / (Resources.getSystem().displayMetrics.heightPixels * baseSpeedPercentage)
        private var baseSpawnRate = 750L

        private var speedIncrementPercentage = 0.001f
        /**
         * Per-tick reduction in ms: 2000 - 1000 / 0.501 ≈ 2000 - 1996.0 ≈ 3.99, so about 143 ticks
         * take the duration from 2000 down to about 1428.6.
         */
        private val fallDurationStep = (baseFallDuration) - (Resources.getSystem().displayMetrics.heightPixels * 1000L / (Resources.getSystem().displayMetrics.heightPixels * (baseSpeedPercentage + speedIncrementPercentage)))
        private var spawnRateIncrement = 15L
    }

    /**
     * Only one callback is kept; a later addCallback replaces the earlier one.
     */
    private var callback: (() -> Unit)? = null
    private var isAnimating = false
    /**
     * Incremented by each start, so a spawn still pending from an earlier chain sees a mismatch
     * and does not spawn.
     */
    private var spawnGeneration = 0
    /**
     * Time of the last start or accepted tick, used to throttle tick.
     */
    private var lastTick = 0L

    private var defaultDropDrawable = drawable(android.R.drawable.btn_plus)!!
    private var dropDrawable = defaultDropDrawable

    /**
     * When positive it fixes the image size; at 0 the size is 15% of the width.
     */
    private var viewSize = 0F

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        commonInit(context, attrs, 0, 0)
    }

    private fun commonInit(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.RainView, defStyle, defStyleRes)
            dropDrawable = array.getDrawable(R.styleable.RainView_rv_drawable) ?: defaultDropDrawable
            array.recycle()
        }
    }

    private var explosionField: ExplosionField? = null

    /**
     * Attached only once; the casts require an Activity context and a ViewGroup parent.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (explosionField == null) {
            explosionField = ExplosionField.attach2View(context as Activity, parent as ViewGroup)
        }
    }

    /**
     * Does nothing while already running. If the view has no size yet, the first spawn waits for a
     * global layout with nonzero width and height, because spawn derives sizes and positions from
     * them.
     */
    @Synchronized
    fun start() {
        if (isAnimating) {
            return
        }
        lastTick = System.currentTimeMillis()
        fallDuration = baseFallDuration
        spawnRate = baseSpawnRate
        isAnimating = true
        spawnGeneration++
        if (width == 0 || height == 0) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (width > 0 && height > 0) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        doAnimation()
                    }
                }
            })
        } else {
            doAnimation()
        }
    }

    /**
     * Marks each drop inactive so the touch handler ignores it, then explodes it and removes it
     * after 1000 ms so the explosion can play. Animators still running hide their drops through
     * the update listener, because isAnimating is now false.
     */
    @Synchronized
    fun stop() {
        if (!isAnimating) return
        isAnimating = false
        viewList.forEach {
            val view = it.get()
            view?.isActive = false
            view?.let { drop ->
                try {
                    explosionField?.explode(drop, 0L, false)
                } catch (e: Exception) {
                }

                Utils.runAfterDelay(1000L) {
                    try {
                        removeView(drop)
                    } catch (e: Exception) {
                    }
                }
            }
        }
        viewList.clear()
    }

    /**
     * Returns early unless running and at least 500 ms have passed since the last accepted call,
     * so calling it more often does not speed up the ramp.
     */
    @Synchronized
    fun tick() {
        if (!isAnimating || System.currentTimeMillis() - lastTick < 500) {
            return
        }
        lastTick = System.currentTimeMillis()
        if (spawnRate - spawnRateIncrement >= minSpawnRate) {
            spawnRate -= spawnRateIncrement
        }
        if (fallDuration - fallDurationStep >= minFallDuration) {
            fallDuration -= fallDurationStep
        }
    }

    /**
     * Weak references, so the list does not keep removed views alive; an entry leaves on animation
     * end, on tap, or on stop.
     */
    internal val viewList = mutableListOf<WeakReference<DropHolder>>()

    private var fallDuration = baseFallDuration

    private var spawnRate = baseSpawnRate

    fun addCallback(callback: () -> Unit) {
        this.callback = callback
    }

    private fun doAnimation() {
        if (!isAnimating) return
        spawn()
    }

    private fun dropClicked() {
        Log.e("GoldRain", "Callback")
        callback?.invoke()
    }

    /**
     * Builds one drop above the top edge, moves it clear of existing drops horizontally, animates
     * it past the bottom and wires tap handling.
     */
    private fun spawn() {
        val dropHolder = DropHolder(context, true)
        // Example: width 1000 gives size 150 and a holder of 225, so the image sits centered with
        // a margin.
        val size = (if (viewSize > 0F) viewSize else (width * 0.15f)).roundToInt()

        val finalHolderSize = (size * 1.5f).roundToInt()
        val layoutParams = LayoutParams(finalHolderSize, finalHolderSize)
        dropHolder.layoutParams = layoutParams


        val drawable = dropDrawable.mutate()

        dropHolder.setImage(drawable, size)
        // Keeps a 1% margin on both sides: with width 1000 and holder 225, x lies in [10, 765].
        val x = randomFloat(width * 0.01f, width - width * 0.01f - finalHolderSize)
        dropHolder.x = x
        // Starts fully above the top edge: -225 - 10 = -235 in that example.
        dropHolder.y = (-(finalHolderSize).toFloat()) - width * 0.01f

        // Pick a new x position until the drop no longer overlaps an existing one
        while (viewList.any { view ->
                val viewFound = view.get()
                viewFound != null && dropHolder.isOverlap(viewFound)
            }) {
            dropHolder.x = randomFloat(width * 0.01f, width - width * 0.01f - finalHolderSize)
        }
        val dropRef = WeakReference<DropHolder>(dropHolder)
        viewList.add(dropRef)
        addView(dropHolder)
        dropHolder.isActive = true

        // Ends 1.05 holder sizes below the bottom, so the drop has fully left the view before it
        // is removed.
        val animator = ValueAnimator.ofFloat(dropHolder.y, height.toFloat() + (finalHolderSize * 1.05f))
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            dropRef.get()?.let { drop ->
                drop.y = value
            }
            // After stop, drops still falling are made invisible and untappable.
            if (!isAnimating) {
                dropRef.get()?.alpha = 0f
                dropRef.get()?.isActive = false
            }
        }
        animator.interpolator = AccelerateInterpolator()

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // ValueAnimator.cancel also triggers onAnimationEnd, so a tapped drop arrives here
                // too; didClick leaves its removal to the delayed call in the touch handler.
                if (dropRef.get()?.let { !it.didClick } == true) {
                    dropRef.get()?.isActive = false
                    dropRef.get()?.let { removeView(it) }
                }
                viewList.remove(dropRef)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        // Consumes every touch event. On ACTION_DOWN of an active drop while running, it marks the
        // drop clicked and inactive, cancels the fall, explodes it, fires the callback and removes
        // it after 1000 ms.
        dropHolder.setOnTouchListener { v, event ->
            if (isAnimating && dropHolder.isActive) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    Log.e("GoldRain", "Click")
                    dropRef.get()?.setOnClickListener(null)
                    dropRef.get()?.didClick = true
                    dropRef.get()?.isActive = false
                    animator.cancel()
                    dropRef.get()?.let {
                        it.isActive = false
                        Log.e("GoldRain", "Explode")
                        explosionField?.explode(it, 0L, false)
                        dropClicked()
                        Utils.runAfterDelay(1000L) {
                            removeView(it)
                        }
                    }
                    viewList.remove(dropRef)
                }
            }
            true
        }

        // fallDuration is a Float and is truncated to whole milliseconds.
        animator.duration = fallDuration.toLong()
        animator.start()
        // Each spawn schedules the next one. The chain ends when doAnimation sees isAnimating is
        // false, or when a later start has begun a new chain.
        val generation = spawnGeneration
        Utils.runAfterDelay(spawnRate) {
            if (generation == spawnGeneration) doAnimation()
        }
    }


    /**
     * Wraps a single centered image; isActive decides whether a tap still counts.
     */
    internal class DropHolder(context: Context, var isActive: Boolean) : RelativeLayout(context) {
        /**
         * Compares hit rectangles in parent coordinates; Rect.intersect returns whether they
         * overlap and changes only the local aRect.
         */
        fun isOverlap(view: DropHolder): Boolean {
            val aRect = Rect()
            val bRect = Rect()
            this.getHitRect(aRect)
            view.getHitRect(bRect)
            return aRect.intersect(bRect)
        }

        /**
         * Created and added as a child on first access; the 100x100 params are replaced by
         * setImage.
         */
        private var imageView: AppCompatImageView? = null
            get() {
                if (field == null) {
                    val imageView = AppCompatImageView(context).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        val layoutParams = LayoutParams(100, 100)
                        layoutParams.addRule(CENTER_IN_PARENT)
                        this.layoutParams = layoutParams
                    }
                    addView(imageView)
                    field = imageView
                }
                return field
            }

        /**
         * Set on tap so onAnimationEnd does not remove the view before its explosion finishes.
         */
        var didClick = false
        fun setImage(drawable: Drawable, size: Int) {
            imageView?.let {
                val layoutParams = LayoutParams(size, size).apply {
                    addRule(CENTER_IN_PARENT)
                }
                it.layoutParams = layoutParams
                it.setImageDrawable(drawable)
            }
        }
    }
}
