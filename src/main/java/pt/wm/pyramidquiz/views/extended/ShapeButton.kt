/*
 * Draws a button whose background is a four-cornered shape with optionally rounded corners, filled
 * and optionally stroked, behind the normal button text. Corner positions, radii and colors are
 * read once from XML attributes in commonInit and kept in the wm_ fields. onDraw paints the shape
 * through drawBackground before the superclass draws the text. On the first draw with a nonzero
 * size, drawBackground also widens the padding so the text sits inside the shape, remembering the
 * original padding in initialPadding. setPressed and the fillColor setter change wm_currentColor
 * and invalidate, so the next draw uses the new fill.
 */
package pt.wm.pyramidquiz.views.extended

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import pt.wm.pyramidquiz.R
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class ShapeButton : AppCompatButton {

    /**
     * Corner positions as fractions of the view's width (X) and height (Y); the defaults describe
     * the full rectangle.
     */
    internal var wm_topLeftXPercentage: Float = 0f
    internal var wm_topLeftYPercentage: Float = 0f
    internal var wm_topRightXPercentage: Float = 1f
    internal var wm_topRightYPercentage: Float = 0f
    internal var wm_bottomRightXPercentage: Float = 1f
    internal var wm_bottomRightYPercentage: Float = 1f
    internal var wm_bottomLeftXPercentage: Float = 0f
    internal var wm_bottomLeftYPercentage: Float = 1f

    /**
     * Corner radii in pixels; drawBackground rounds a corner only when its radius is above zero.
     */
    internal var wm_topLeftCornerRadius: Float = 0f
    internal var wm_topRightCornerRadius: Float = 0f
    internal var wm_bottomRightCornerRadius: Float = 0f
    internal var wm_bottomLeftCornerRadius: Float = 0f

    internal var wm_fillColor = 0
    internal var wm_pressedFillColor = 0
    internal var wm_strokeColor = 0
    internal var wm_strokeWidth = 0f
    /**
     * Color used by the next draw; it starts at 0 and is switched between wm_fillColor and
     * wm_pressedFillColor.
     */
    internal var wm_currentColor = wm_fillColor

    /**
     * Holds -1 on every side until the first sized draw copies the original padding here; left ==
     * -1 is the test for whether padding has been adjusted yet.
     */
    private var initialPadding: Rect = Rect(-1, -1, -1, -1)

    /**
     * Only the XML-inflation constructor exists, and it passes no default style attribute or
     * resource to commonInit.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        commonInit(context, attrs, 0, 0)
    }

    private fun commonInit(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        if (attrs != null) {
            // attributes are read through the generated R.styleable.ShapeButton_* index constants
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeButton, defStyleAttr, defStyleRes)

            // Percent attributes are integers scaled to fractions, e.g. 75 becomes 0.75; values
            // are not clamped, so numbers outside 0..100 put a corner outside the view.
            wm_topRightXPercentage = typedArray.getInteger(R.styleable.ShapeButton_wm_topRightXPercentage, 100) / 100f
            wm_topRightYPercentage = typedArray.getInteger(R.styleable.ShapeButton_wm_topRightYPercentage, 0) / 100f

            wm_topLeftXPercentage = typedArray.getInteger(R.styleable.ShapeButton_wm_topLeftXPercentage, 0) / 100f
            wm_topLeftYPercentage = typedArray.getInteger(R.styleable.ShapeButton_wm_topLeftYPercentage, 0) / 100f

            wm_bottomRightXPercentage = typedArray.getInteger(R.styleable.ShapeButton_wm_bottomRightXPercentage, 100) / 100f
            wm_bottomRightYPercentage = typedArray.getInteger(R.styleable.ShapeButton_wm_bottomRightYPercentage, 100) / 100f

            wm_bottomLeftXPercentage = typedArray.getInteger(R.styleable.ShapeButton_wm_bottomLeftXPercentage, 0) / 100f
            wm_bottomLeftYPercentage = typedArray.getInteger(R.styleable.ShapeButton_wm_bottomLeftYPercentage, 100) / 100f

            // The shared radius is clamped to at least 0, while each per-corner radius defaults to
            // -1 to mark it as unset, so any negative per-corner value falls back to the shared
            // one.
            val cornerRadius = typedArray.getInteger(R.styleable.ShapeButton_wm_cornerRadius, 0).toFloat().let { if (it < 0) 0f else it }
            var topLeftCornerRadius = typedArray.getInteger(R.styleable.ShapeButton_wm_topLeftCornerRadius, -1).toFloat()
            var topRightCornerRadius = typedArray.getInteger(R.styleable.ShapeButton_wm_topRightCornerRadius, -1).toFloat()
            var bottomLeftCornerRadius = typedArray.getInteger(R.styleable.ShapeButton_wm_bottomLeftCornerRadius, -1).toFloat()
            var bottomRightCornerRadius = typedArray.getInteger(R.styleable.ShapeButton_wm_bottomRightCornerRadius, -1).toFloat()

            if (topLeftCornerRadius < 0)
                topLeftCornerRadius = cornerRadius
            if (topRightCornerRadius < 0)
                topRightCornerRadius = cornerRadius
            if (bottomLeftCornerRadius < 0)
                bottomLeftCornerRadius = cornerRadius
            if (bottomRightCornerRadius < 0)
                bottomRightCornerRadius = cornerRadius

            wm_topLeftCornerRadius = topLeftCornerRadius
            wm_topRightCornerRadius = topRightCornerRadius
            wm_bottomLeftCornerRadius = bottomLeftCornerRadius
            wm_bottomRightCornerRadius = bottomRightCornerRadius

            // The fill also seeds wm_currentColor, and the pressed fill defaults to it, so without
            // wm_pressedFillColor pressing shows no change.
            wm_fillColor = typedArray.getColor(R.styleable.ShapeButton_wm_fillColor, 0).also { wm_currentColor = it }
            wm_pressedFillColor = typedArray.getColor(R.styleable.ShapeButton_wm_pressedFillColor, wm_fillColor)
            wm_strokeColor = typedArray.getColor(R.styleable.ShapeButton_wm_strokeColor, 0)
            // Radii are raw integers used as pixels, while the stroke width is read as a dimension
            // and converted to pixels.
            wm_strokeWidth = typedArray.getDimensionPixelSize(R.styleable.ShapeButton_wm_strokeWidth, 0).toFloat()

            // Recycling hands the TypedArray back to the framework, so it must come after the last
            // read.
            typedArray.recycle()
        }
    }

    /**
     * The shape is painted first so the text drawn by super.onDraw lands on top of it.
     */
    override fun onDraw(canvas: Canvas) {
        drawBackground(canvas)
        super.onDraw(canvas)
    }

    /**
     * The setter overwrites both the resting and the current fill, so a change made while pressed
     * shows at once and stays after release.
     */
    var fillColor: Int = wm_currentColor
        set(color) {
            wm_fillColor = color
            wm_currentColor = color
            invalidate()
        }

    /**
     * Only clickable buttons swap colors, and the swap is redone on every press state change, so
     * the fill follows the latest state.
     */
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        if (isClickable) {
            wm_currentColor = if (pressed) wm_pressedFillColor else wm_fillColor
            invalidate()
        }
    }

    private fun drawBackground(canvas: Canvas) {

        // Before layout has assigned a size, the measured size is used instead.
        val rectF = RectF(0f, 0f, if (width > 0) width.toFloat() else measuredWidth.toFloat(),
                if (height > 0) height.toFloat() else measuredHeight.toFloat())

        val width = rectF.right
        val height = rectF.bottom

        // Nothing is drawn and padding stays unadjusted until both sides are nonzero, so the
        // one-time padding step waits for a real size.
        if (width == 0f || height == 0f)
            return

        // Fractions become pixels, e.g. width 200 with wm_topLeftXPercentage 0.25 puts topLeftX at
        // 50.
        val topLeftX = wm_topLeftXPercentage * width
        val topLeftY = wm_topLeftYPercentage * height

        val topRightX = wm_topRightXPercentage * width
        val topRightY = wm_topRightYPercentage * height

        val bottomLeftX = wm_bottomLeftXPercentage * width
        val bottomLeftY = wm_bottomLeftYPercentage * height

        val bottomRightX = wm_bottomRightXPercentage * width
        val bottomRightY = wm_bottomRightYPercentage * height

        // Runs once per view: afterwards initialPadding.left is no longer -1, so later size or
        // shape changes do not recompute padding.
        if (initialPadding.left == -1) {
            run {
                initialPadding.left = paddingLeft
                initialPadding.top = paddingTop
                initialPadding.right = paddingRight
                initialPadding.bottom = paddingBottom

                // Each side is padded out to the innermost corner on it. Left takes the larger of
                // the two left X values and right the larger inset of the two right corners, while
                // top and bottom take the smallest offset among all four corners. E.g. a 200×100
                // view with top corners at 25% and 75%, bottom corners at 0% and 100%, and zero
                // padding gives 50, 0, 50, 0.
                val spaceLeft = paddingLeft + max(bottomLeftX, topLeftX)
                val spaceTop = paddingTop + min(min(bottomLeftY, topLeftY), min(bottomRightY, topRightY))
                val spaceRight = paddingRight + max(rectF.right - topRightX, rectF.right - bottomRightX)
                val spaceBottom = paddingBottom + min(min(rectF.bottom - topRightY, rectF.bottom - bottomRightY), min(rectF.bottom - topLeftY, rectF.bottom - bottomLeftY))

                setPadding(spaceLeft.toInt(), spaceTop.toInt(), spaceRight.toInt(), spaceBottom.toInt())

                // the shape leaves no room for the text: fall back to the initial padding plus an extra space derived from the slope
                if (paddingLeft + paddingRight >= this.width - 2) {
                    // tan(atan2(dx, dy)) equals dx / dy for positive dy, so spaceExtraLeft comes
                    // to dx * 0.05. Tracing that triangle at height 100 with bottom corners at 0%
                    // and 100%: dy 100, dx 200, spaceExtra 5, spaceExtraLeft 10. Over zero initial
                    // padding, this gives left and right padding 10 and bottom 5.
                    val dy = (bottomLeftY - topLeftY).toDouble()
                    val dx = (bottomRightX - bottomLeftX).toDouble()
                    val angle = Math.atan2(dx, dy) // in radians
                    val spaceExtra = dy * 0.1 * .5
                    val spaceExtraLeft = Math.tan(angle) * spaceExtra
                    val spaceExtraRight = spaceExtraLeft
                    val spaceLeft = initialPadding.left + bottomLeftX + spaceExtraLeft
                    // The top inset is spaceExtra times a fixed factor and the system display
                    // density, so unlike the other sides it grows with screen density.
                    val spaceTop = initialPadding.top + 1.1428571428571428 * spaceExtra * Resources.getSystem().displayMetrics.density
                    val spaceRight = initialPadding.right + spaceExtraRight + (rectF.right - bottomRightX)
                    val spaceBottom = initialPadding.bottom + spaceExtra
                    setPadding(spaceLeft.toInt(), spaceTop.toInt(), spaceRight.toInt(), spaceBottom.toInt())
                }
            }
        }

        // The outline runs from just right of the top-left corner. Each rounded corner is a
        // quadratic curve with the corner itself as control point, going from a point the radius
        // before the corner to a point the radius after it.
        val roundRectPath = Path()
        roundRectPath.moveTo(topLeftX + wm_topLeftCornerRadius, topLeftY)   // start path at top left (with corner)
        roundRectPath.lineTo(topRightX - wm_topRightCornerRadius, topRightY)     // line to top right (with corner)

        var crossPointInLine: PointF
        if (wm_topRightCornerRadius > 0) {
            // The curve ends wm_topRightCornerRadius pixels from the top-right corner along the
            // edge toward the bottom-right corner.
            crossPointInLine = pointInLine(PointF(bottomRightX, bottomRightY), PointF(topRightX, topRightY), wm_topRightCornerRadius)
            roundRectPath.quadTo(topRightX, topRightY, crossPointInLine.x, crossPointInLine.y) // top right corner
        }
        if (wm_bottomRightCornerRadius > 0) {
            // A negative distance still yields a point the radius away from otherPoint, here from
            // the bottom-right corner back toward the top-right one.
            crossPointInLine = pointInLine(PointF(topRightX, topRightY), PointF(bottomRightX, bottomRightY), -wm_bottomRightCornerRadius)
            roundRectPath.lineTo(crossPointInLine.x, crossPointInLine.y) // line to (with corner)
            // This curve ends the radius to the left of the corner horizontally rather than along
            // the bottom edge; the following lineTo joins it to the bottom-left corner.
            roundRectPath.quadTo(bottomRightX, bottomRightY, bottomRightX - wm_bottomRightCornerRadius, bottomRightY) // bottom right corner
        } else {
            roundRectPath.lineTo(bottomRightX, bottomRightY)
        }

        roundRectPath.lineTo(bottomLeftX + wm_bottomLeftCornerRadius, bottomLeftY) // line bottom left (with corner)

        if (wm_bottomLeftCornerRadius > 0) {
            crossPointInLine =
                    pointInLine(PointF(topLeftX, topLeftY), PointF(bottomLeftX, bottomLeftY), -wm_bottomLeftCornerRadius)
            roundRectPath.quadTo(bottomLeftX, bottomLeftY, crossPointInLine.x, crossPointInLine.y) // bottom left corner
        }

        if (wm_topLeftCornerRadius > 0) {
            // When the top-left radius is zero, close() draws the left edge straight back to the
            // start point instead.
            crossPointInLine = pointInLine(PointF(bottomLeftX, bottomLeftY), PointF(topLeftX, topLeftY), -wm_topLeftCornerRadius)
            roundRectPath.lineTo(crossPointInLine.x, crossPointInLine.y) // line to top left (with corner)
            roundRectPath.quadTo(topLeftX, topLeftY, topLeftX + wm_topLeftCornerRadius, topLeftY) // top left corner
        }

        roundRectPath.close()

        val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        // A zero color is drawn as Color.TRANSPARENT, and a new Paint is built on every draw.
        fillPaint.color = wm_currentColor.let { if (it == 0) Color.TRANSPARENT else it }
        fillPaint.style = Paint.Style.FILL
        canvas.drawPath(roundRectPath, fillPaint)

        // The outline is stroked over the fill only for a positive width; the stroke is centred on
        // the path, so half of it falls outside the shape.
        if (wm_strokeWidth > 0f) {
            val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
            strokePaint.color = wm_strokeColor.let { if (it == 0) Color.TRANSPARENT else it }
            strokePaint.strokeWidth = wm_strokeWidth
            strokePaint.style = Paint.Style.STROKE
            canvas.drawPath(roundRectPath, strokePaint)
        }
    }

    /**
     * Returns the point on the line through both points that lies |radiusDistanceFromA| from
     * otherPoint toward centerPoint. For a negative distance, factor first exceeds 1 and the
     * modulo reduces it: with distance 100 and radius -10, (100 + 10) % 100 / 100 = 0.1, the same
     * factor a radius of 10 gives directly. Distances longer than the segment wrap around the same
     * way instead of stopping at its end.
     */
    private fun pointInLine(centerPoint: PointF, otherPoint: PointF, radiusDistanceFromA: Float): PointF {
        val distance = sqrt((centerPoint.x - otherPoint.x).toDouble().pow(2.0) + (centerPoint.y - otherPoint.y).toDouble().pow(2.0))
        var factor = (if (radiusDistanceFromA < 0) (distance - radiusDistanceFromA).toFloat() else radiusDistanceFromA).toDouble() / distance
        if (factor > 1) {
            factor = (if (radiusDistanceFromA < 0) (distance - radiusDistanceFromA).toFloat() else radiusDistanceFromA).toDouble() % distance / distance
        }
        val factor2 = 1 - factor
        return PointF((factor * centerPoint.x + factor2 * otherPoint.x).toFloat(),
                (factor * centerPoint.y + factor2 * otherPoint.y).toFloat())
    }

}
