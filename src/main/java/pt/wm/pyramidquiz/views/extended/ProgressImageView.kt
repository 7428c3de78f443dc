/*
 * Overlays a second image on the view's main drawable, clipped from the bottom up by a progress
 * fraction, so it can show a fill level. The `progressImage` and `progress` attributes set the
 * initial state, and `setProgress` redraws. The overlay is aligned with the base image through the
 * same bounds, padding and image matrix.
 */
package pt.wm.pyramidquiz.views.extended

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.roundToInt

import pt.wm.pyramidquiz.R

class ProgressImageView : AppCompatImageView {

    /**
     * A fraction where 0 shows none of the overlay and 1 shows all of it.
     */
    private var progress: Float = 0f
    private var progressImage: Drawable? = null
    private var animatedRect: Rect = Rect(0, 0, 0, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        initAttrs(context, attrs, defStyle)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?, defStyle: Int) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressImageView)

            if (typedArray.hasValue(R.styleable.ProgressImageView_progressImage)) {
                val progressImg = typedArray.getDrawable(R.styleable.ProgressImageView_progressImage)
                // With bottom gravity and vertical clipping, the bottom part of the image stays
                // visible: level 0 hides it and level 10000 shows it whole.
                progressImage = ClipDrawable(progressImg, Gravity.BOTTOM, ClipDrawable.VERTICAL)
            }

            if (typedArray.hasValue(R.styleable.ProgressImageView_progress)) {
                progress = typedArray.getFloat(R.styleable.ProgressImageView_progress, 0f)
                // Values above 1 are read as percentages
                if (progress > 1f) {
                    // For example, 75 becomes 0.75; exactly 1 is not divided and means full.
                    progress /= 100f
                }
            }

            typedArray.recycle()
        }
    }

    /**
     * Unlike the attribute, this value is not converted from a percentage or clamped.
     */
    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Without an overlay image, only the normal image is drawn.
        if (canvas == null || progressImage == null) {
            return
        }

        // The overlay needs a base image with a non-zero intrinsic size, since it borrows that
        // image's bounds.
        if (drawable == null || drawable.intrinsicWidth == 0 || drawable.intrinsicHeight == 0) {
            return
        }

        val imgTop = drawable.bounds.top
        val imgHeight = drawable.bounds.bottom - imgTop

        animatedRect.left = drawable.bounds.left
        animatedRect.bottom = drawable.bounds.bottom
        animatedRect.right = drawable.bounds.right
        // With bounds top 0 and bottom 200 and progress 0.25, top = 200 - 50 = 150, so the
        // rectangle covers the bottom 50 px.
        animatedRect.top = (imgHeight - ((imgHeight - imgTop) * progress).toInt())

        if (imageMatrix == null && paddingTop == 0 && paddingLeft == 0) {
            progressImage.also {
                (it as BitmapDrawable).let { bitmapDrawable ->
                    canvas.drawBitmap(bitmapDrawable.bitmap, animatedRect, animatedRect, bitmapDrawable.paint)
                }
            }
        } else {
            // The saved count lets `restoreToCount` undo the clip, translate and concat in one
            // step.
            val saveCount = canvas.saveCount
            canvas.save()

            // Matches `ImageView`'s own clipping when `cropToPadding` is set.
            if (cropToPadding) {
                canvas.clipRect(scrollX + paddingLeft, scrollY + paddingTop,
                    scrollX + right - left - paddingRight,
                    scrollY + bottom - top - paddingBottom)
            }

            // Applies the same padding offset and image matrix as the base image, so the overlay
            // lines up with it.
            canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
            if (imageMatrix != null) {
                canvas.concat(imageMatrix)
            }

            progressImage?.bounds = drawable.bounds
            // For example, progress 0.25 gives level 2500, which shows the bottom quarter of the
            // overlay.
            progressImage?.level = (progress * 10000).roundToInt()
            progressImage?.draw(canvas)

            canvas.restoreToCount(saveCount)
        }
    }
}
