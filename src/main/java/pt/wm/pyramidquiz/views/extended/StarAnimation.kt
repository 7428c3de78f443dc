/*
 * Animates a field of star drawables behind this image view's own image while animating is on.
 * setAnimating starts an endlessly repeating ValueAnimator whose frames only call invalidate; each
 * onDraw lazily runs init, tops the star list up to mMaxStarCount, then draws every star. Each
 * Star first flies out from the view centre over 500 ms, then drifts, bounces off the limits set
 * by setup, rotates and pulses its alpha. Stars read the view size and setup values when built, so
 * setup and layout should come before animating starts.
 */
package pt.wm.pyramidquiz.views.extended

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import pt.synotor.walkmebase.colorForId
import pt.synotor.walkmebase.drawable
import pt.synotor.walkmebase.randomFloat
import pt.synotor.walkmebase.utils.DefaultAnimatorListener
import pt.synotor.walkmebase.utils.MediaUtils
import pt.wm.pyramidquiz.R
import java.util.Random

class StarAnimation(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr)
{
	/**
	 * Gives the two-argument constructor used when the view is inflated from XML.
	 */
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	/**
	 * One star: a fly-out phase that positions its drawable directly, then a drift phase driven by
	 * draw and dim on every frame.
	 */
	inner class Star internal constructor(x: Float, y: Float)
	{
		// Each star loads its own drawable copy, and the !! throws if the resource cannot be
		// resolved.
		private val drawable: Drawable = drawable(R.drawable.icn_star_decoration)!!

		//for initial animation
		private var initialAnimationOn = false
		fun setInitialAnimationOn(initialAnimationOn: Boolean)
		{
			this.initialAnimationOn = initialAnimationOn
		}

		//for normal animation
		private var dirX: Float
		private var dirY: Float
		private var dirAlpha: Int
		private var x: Float
		private var y: Float
		private var alpha: Int
		private var delta: Float
		private var rotation = 0f

		init
		{
			// Each axis gets a random direction of +1 or -1.
			dirX = if (Math.random() > 0.5) 1.0f else -1.0f
			dirY = if (Math.random() > 0.5) 1.0f else -1.0f
			// Alpha first counts down in dim.
			dirAlpha = -1
			initialAnimationOn = true
			this.x = x
			this.y = y
			// Alpha starts in 230..254. Size scales with it: base 45..74 * alpha/200 *
			// starSizeRatio, e.g. 60 * 240/200 = 72 at ratio 1.
			alpha = (Math.random() * 25).toInt() + 230
			delta = ((Math.random() * 30).toInt() + 45).toFloat() * alpha.toFloat() / 200 * starSizeRatio
			// Widens the limits past the view: for width 1000 and height 500 with full setup
			// fractions, left is -200, right 1200, top -75 and bottom 500, with no margin added
			// below.
			val extraw = (width.toFloat() * 1.4f - width) * 0.5f
			val extrah = height.toFloat() * 1.15f - height
			val leftbounds = width.toFloat() * minX - extraw
			val rightbounds = width.toFloat() * maxX + extraw
			val upbounds = height.toFloat() * minY - extrah
			val downbounds = height.toFloat() * maxY
			val extra = delta * 2.0f
			// A square of side 2*delta centred in the view, where the fly-out begins.
			val fixedBounds = Rect(
					((width.toFloat() - extra) / 2.0f).toInt(),
					((height.toFloat() - extra) / 2.0f).toInt(),
						((width.toFloat() - extra) / 2.0f + extra).toInt(),
						((height.toFloat() - extra) / 2.0f + extra).toInt())
			val r = Random()
			// Subtracting extra keeps the whole square inside the right and bottom limits.
			val startX = randomFloat(r, leftbounds, rightbounds - extra).toInt()
			val startY = randomFloat(r, upbounds, downbounds - extra).toInt()
			val va = ValueAnimator.ofFloat(0f, 1f)
			val star = this
			va.addUpdateListener { animation: ValueAnimator ->
				val curleft = (fixedBounds.left + (startX - fixedBounds.left) * animation.animatedValue as Float).toInt()
				val curTop = (fixedBounds.top + (startY - fixedBounds.top) * animation.animatedValue as Float).toInt()
				// x and y become the square's centre and replace the constructor arguments from
				// the first frame on.
				star.x = curleft.toFloat() + star.delta
				star.y = curTop.toFloat() + star.delta
				star.drawable.setBounds(curleft, curTop, (curleft.toFloat() + extra).toInt(), (curTop.toFloat() + extra).toInt())
			}
			// The first callback plays the star sound once per view through the shared
			// didDoStarSound flag; the second ends the fly-out so draw switches to drifting.
			va.addListener(DefaultAnimatorListener(
					{ _: Animator ->
						if (!didDoStarSound)
						{
							didDoStarSound = true
							post { MediaUtils.play("stars") }
						}
					}
			) { _: Animator -> setInitialAnimationOn(false) }
			)
			va.duration = 500
			va.start()
		}

		// While flying out the drawable keeps its animated bounds; afterwards it is redrawn as a
		// 2*delta square around x, y, rotated, then moved 0.4 px per axis per frame.
		fun draw(canvas: Canvas, paint: Paint?)
		{
			if (initialAnimationOn)
			{
				drawable.draw(canvas)
				return
			}
			val extraw = (width.toFloat() * 1.4f - width) * 0.5f
			val extrah = height.toFloat() * 1.15f - height
			val leftbounds = width.toFloat() * minX - extraw
			val rightbounds = width.toFloat() * maxX + extraw
			val upbounds = height.toFloat() * minY - extrah
			val downbounds = height.toFloat() * maxY
			// With a null paint a drifting star is neither drawn nor moved.
			if (paint != null)
			{
				paint.alpha = alpha
				canvas.save()
				canvas.rotate(rotation, x, y)
				drawable.setBounds((x - delta).toInt(), (y - delta).toInt(), (x + delta).toInt(), (y + delta).toInt())
				drawable.alpha = alpha
				drawable.draw(canvas)
				canvas.restore()
				val bounds = drawable.bounds
				// The bounce test uses the unrotated bounds just set, and only flips direction, so
				// a star may sit slightly outside for a frame.
				if (bounds.left < leftbounds || bounds.right > rightbounds) dirX *= -1.0f
				if (bounds.top < upbounds || bounds.bottom > downbounds) dirY *= -1.0f
				x += dirX * 0.4f
				y += dirY * 0.4f
				rotation += Math.random().toFloat() * 1.0f
			}
		}

		// Pulses alpha one step per call between 230 and 255, reversing at each end, so a full
		// cycle takes about 50 frames. Every branch returns false.
		fun dim(): Boolean
		{
			if (initialAnimationOn) return false
			if (dirAlpha < 0)
			{
				if (--alpha < 230)
				{
					alpha = 230
					dirAlpha = 1
				}
			}
			else
			{
				if (++alpha > 255)
				{
					alpha = 255
					dirAlpha = -1
				}
			}
			return false
		}
	}

	private var mMaxStarCount = 18
	private var isAnimating = false
	private var mPaint: Paint? = null
	private var mStars: MutableList<Star>? = null
	/**
	 * Set when animating was requested before the view had a size or an animator.
	 */
	private var waitingForSize = false
	/**
	 * Fractions of the view width and height that bound where stars start and drift.
	 */
	private var minX = 0f
	private var minY = 0f
	private var maxX = 1.0f
	private var maxY = 1.0f
	private var starSizeRatio = 1.0f
	private var mStarsDisappearAnim: ValueAnimator? = null

	private var STARS_DISAPPEAR_TIME: Long = 500

	/**
	 * init runs lazily on the first onDraw, so mStarsDisappearAnim stays null until the view has
	 * drawn once.
	 */
	private var hasInited = false

	private fun init()
	{
		hasInited = true
		mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
		mPaint!!.color = if (isInEditMode) Color.YELLOW else colorForId(R.color.categoryHistoryButtonColor)
		mPaint!!.strokeWidth = 2f
		mStars = ArrayList()
		mStarsDisappearAnim = ValueAnimator.ofFloat(0f, 1f).setDuration(STARS_DISAPPEAR_TIME)
		mStarsDisappearAnim!!.repeatCount = ValueAnimator.INFINITE
		mStarsDisappearAnim!!.repeatMode = ValueAnimator.REVERSE

		// Only the frame callback matters here; the animated value is never read.
		mStarsDisappearAnim!!.addUpdateListener { invalidate() }
	}

	override fun onAttachedToWindow()
	{
		super.onAttachedToWindow()
		// Re-arms a start that will happen in the next onDraw after reattaching.
		if (isAnimating) waitingForSize = true
	}

	override fun onDetachedFromWindow()
	{
		mStarsDisappearAnim?.cancel()
		super.onDetachedFromWindow()
	}

	@Synchronized
	override fun onDraw(canvas: Canvas)
	{
		if (!hasInited)
		{
			init()
		}
		// Starts animating that was requested before the view had a size or its animator.
		if(width > 0 && height > 0 && isAnimating && waitingForSize) {
			waitingForSize = false
			mStarsDisappearAnim?.start()
		}
		drawStars(canvas)
		// Stars are drawn before super, so the image appears over them.
		super.onDraw(canvas)
	}

	fun setAnimating(animating: Boolean)
	{
		if (isAnimating == animating) return
		isAnimating = animating

		if (animating)
		{
			if (width == 0 || height == 0 || mStarsDisappearAnim == null) {
				waitingForSize = true
				return
			}

			waitingForSize = false
			mStarsDisappearAnim?.start()
		}
		else
		{
			// Stops the redraw loop; drawStars then draws nothing, and existing stars are kept.
			mStarsDisappearAnim?.cancel()
		}
	}

    private var didDoStarSound = false
    var count = 0
    /**
     * Ignores the call once the list holds mMaxStarCount stars.
     */
    protected fun makeStar(x: Float, y: Float) {
        if ((mStars?.size ?: 0) < mMaxStarCount) {
            mStars?.add(Star(x, y))
        }
    }

	fun setup(mMaxStarCount: Int, starSizeRatio: Float, minX: Float, maxX: Float, minY: Float, maxY: Float)
	{
		this.mMaxStarCount = mMaxStarCount
		this.starSizeRatio = starSizeRatio
		this.minX = minX
		this.minY = minY
		this.maxX = maxX
		this.maxY = maxY
	}

    protected fun drawStars(canvas: Canvas) {
        if (isAnimating && width != 0 && height != 0) {
			// Tops the list up to the cap in one pass; the random points passed in are only kept
			// until each star's first animation frame.
			if ((mStars?.size ?: 0) < mMaxStarCount)
			{
				val extraw = (width.toFloat() * 1.4f - width) * 0.5f
				val extrah = height.toFloat() * 1.15f - height

				val leftbounds = width.toFloat() * minX - extraw
				val rightbounds = width.toFloat() * maxX + extraw
				val upbounds = height.toFloat() * minY - extrah
				val downbounds = height.toFloat() * maxY
				val r = Random()
				while ((mStars?.size ?: 0) < mMaxStarCount) makeStar(randomFloat(r, leftbounds, rightbounds), randomFloat(r, upbounds, downbounds))
			}

			// Index loop so a removed star does not skip its successor.
			var i = 0
			while (i < (mStars?.size ?: 0)) {
				val star = mStars!![i]
				star.draw(canvas, mPaint)
				if (star.dim()) {
					mStars!!.removeAt(i)
					--i
				}
				i++
			}
		}
	}
}
