/*
 * Draws a four-cornered shape behind a ConstraintLayout's children, with each corner placed as a
 * fraction of the view's width and height taken from XML attributes. commonInit converts those
 * attributes once, at inflation. drawBackground rebuilds the path from the current size on every
 * draw, so the shape scales with the layout. Corners with a positive radius are rounded with
 * quadratic curves whose end points come from pointInLine. setPressed and the fillColor setter
 * change wm_currentColor, the color used for the fill, and then call invalidate.
 */
package pt.wm.pyramidquiz.views.extended

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pt.wm.pyramidquiz.R
import kotlin.math.pow
import kotlin.math.sqrt

class ShapeContainer : ConstraintLayout {
    /**
     * Corner positions are fractions of width (X) and height (Y). The defaults trace the full
     * rectangle, for example top-right at (1, 0).
     */
    internal var wm_topRightXPercentage = 1f
    internal var wm_topRightYPercentage = 0f
    internal var wm_topLeftXPercentage = 0f
    internal var wm_topLeftYPercentage = 0f
    internal var wm_bottomRightXPercentage = 1f
    internal var wm_bottomRightYPercentage = 1f
    internal var wm_bottomLeftXPercentage = 0f
    internal var wm_bottomLeftYPercentage = 1f
    /**
     * Radii come from integer attributes unchanged and are used directly as pixel offsets in the
     * path.
     */
    internal var wm_topRightCornerRadius = 0f
    internal var wm_topLeftCornerRadius = 0f
    internal var wm_bottomRightCornerRadius = 0f
    internal var wm_bottomLeftCornerRadius = 0f
    internal var wm_fillColor = 0
    internal var wm_pressedFillColor = 0
    internal var wm_strokeColor = 0
    internal var wm_strokeWidth = 0f
    /**
     * This is the fill color actually painted, switched between wm_fillColor and
     * wm_pressedFillColor. It starts at 0 because commonInit has not run yet.
     */
    internal var wm_currentColor = wm_fillColor

    /**
     * Setting this replaces both the unpressed color and the color shown now, but leaves
     * wm_pressedFillColor unchanged.
     */
    var fillColor : Int = wm_currentColor
        set (value) {
            field = value
            wm_fillColor = value
            wm_currentColor = value
            invalidate()
        }

    private var initialPadding : Rect = Rect(-1, -1, -1, -1)

    /**
     * Only the XML-inflation constructor exists, so attrs always reaches commonInit.
     */
    constructor (context: Context, attrs: AttributeSet) : super(context, attrs){
        commonInit(context, attrs)
    }

    private fun commonInit (context: Context, attrs: AttributeSet?, defStyle: Int = 0, defStyleRes: Int = 0){
        if (attrs != null){
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.ShapeContainer, defStyle, defStyleRes)

            // Attributes are whole percentages: 25 becomes 0.25, which puts the corner at x = 50
            // on a 200 px wide view.
            wm_topRightXPercentage = attributes.getInteger(R.styleable.ShapeContainer_wm_topRightXPercentage, 100) / 100f
            wm_topRightYPercentage = attributes.getInteger(R.styleable.ShapeContainer_wm_topRightYPercentage, 0) / 100f

            wm_topLeftXPercentage = attributes.getInteger(R.styleable.ShapeContainer_wm_topLeftXPercentage, 0) / 100f
            wm_topLeftYPercentage = attributes.getInteger(R.styleable.ShapeContainer_wm_topLeftYPercentage, 0) / 100f

            wm_bottomRightXPercentage = attributes.getInteger(R.styleable.ShapeContainer_wm_bottomRightXPercentage, 100) / 100f
            wm_bottomRightYPercentage = attributes.getInteger(R.styleable.ShapeContainer_wm_bottomRightYPercentage, 100) / 100f

            wm_bottomLeftXPercentage = attributes.getInteger(R.styleable.ShapeContainer_wm_bottomLeftXPercentage, 0) / 100f
            wm_bottomLeftYPercentage = attributes.getInteger(R.styleable.ShapeContainer_wm_bottomLeftYPercentage, 100) / 100f

            var globalCornerRadius = attributes.getInteger(R.styleable.ShapeContainer_wm_cornerRadius, 0).toFloat()
            if (globalCornerRadius < 0f)
                globalCornerRadius = 0f

            // The default of -1 marks an unset radius, and any negative value falls back to the
            // global radius. With wm_cornerRadius 12 and only wm_topLeftRadius 0, the top-left
            // corner is square and the other three use 12.
            val topLeftRadiusAttr = attributes.getInteger(R.styleable.ShapeContainer_wm_topLeftRadius, -1).toFloat()
            val topRightRadiusAttr = attributes.getInteger(R.styleable.ShapeContainer_wm_topRightRadius, -1).toFloat()
            val bottomLeftRadiusAttr = attributes.getInteger(R.styleable.ShapeContainer_wm_bottomLeftRadius, -1).toFloat()
            val bottomRightRadiusAttr = attributes.getInteger(R.styleable.ShapeContainer_wm_bottomRightRadius, -1).toFloat()

            wm_topLeftCornerRadius = if (topLeftRadiusAttr >= 0f) topLeftRadiusAttr else globalCornerRadius
            wm_topRightCornerRadius = if (topRightRadiusAttr >= 0f) topRightRadiusAttr else globalCornerRadius
            wm_bottomLeftCornerRadius = if (bottomLeftRadiusAttr >= 0f) bottomLeftRadiusAttr else globalCornerRadius
            wm_bottomRightCornerRadius = if (bottomRightRadiusAttr >= 0f) bottomRightRadiusAttr else globalCornerRadius

            wm_fillColor = attributes.getColor(R.styleable.ShapeContainer_wm_fillColor, Color.TRANSPARENT)
            wm_currentColor = wm_fillColor
            // The pressed color defaults to the fill color, so leaving it unset gives no visible
            // press feedback.
            wm_pressedFillColor = attributes.getColor(R.styleable.ShapeContainer_wm_pressedFillColor, wm_fillColor)
            wm_strokeColor = attributes.getColor(R.styleable.ShapeContainer_wm_strokeColor, Color.TRANSPARENT)
            wm_strokeWidth = attributes.getDimensionPixelSize(R.styleable.ShapeContainer_wm_strokeWidth, 0).toFloat()

            attributes.recycle()
        }
    }

    /**
     * Painting before super.dispatchDraw puts the shape beneath the child views.
     */
    override fun dispatchDraw(canvas: Canvas) {
        drawBackground(canvas)
        super.dispatchDraw(canvas)
    }

    /**
     * When onDraw also runs, the same path is painted a second time in the same color.
     */
    override fun onDraw(canvas: Canvas) {
        drawBackground(canvas)
        super.onDraw(canvas)
    }

    /**
     * Press feedback applies only to clickable containers.
     */
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        if (this.isClickable)
        {
            this.wm_currentColor = if (pressed) wm_pressedFillColor else wm_fillColor
            invalidate()
        }
    }

    private fun drawBackground(canvas: Canvas){
        // Before layout, width and height can be 0, so the measured sizes are used instead. If
        // either is still 0, nothing is drawn.
        val rect = RectF(0f, 0f, if (width > 0) width.toFloat() else measuredWidth.toFloat(), if (height > 0) height.toFloat() else measuredHeight.toFloat())
        if (rect.right == 0f || rect.bottom == 0f)
            return

        val topRight = Pair(rect.right * wm_topRightXPercentage, rect.bottom * wm_topRightYPercentage)
        val topLeft = Pair(rect.right * wm_topLeftXPercentage, rect.bottom * wm_topLeftYPercentage)
        val bottomRight = Pair(rect.right * wm_bottomRightXPercentage, rect.bottom * wm_bottomRightYPercentage)
        val bottomLeft = Pair(rect.right * wm_bottomLeftXPercentage, rect.bottom * wm_bottomLeftYPercentage)

        val path = Path()
        // The path starts one radius right of topLeft, which is where the top-left curve ends, so
        // close() meets it.
        path.moveTo(topLeft.first + wm_topLeftCornerRadius, topLeft.second)
        path.lineTo(topRight.first - wm_topRightCornerRadius, topRight.second)

        if (wm_topRightCornerRadius > 0f){
            // This is the point one radius down the right edge from topRight, with topRight as the
            // curve's control point.
            val newPoint = pointInLine(Pair(bottomRight.first, bottomRight.second), Pair(topRight.first, topRight.second), wm_topRightCornerRadius)
            path.quadTo(topRight.first, topRight.second, newPoint.first, newPoint.second)
        }

        if (wm_bottomRightCornerRadius > 0f){
            // A negative distance gives the point one radius from bottomRight back toward
            // topRight. The curve then ends one radius to the left, measured horizontally rather
            // than along the bottom edge.
            val newPoint = pointInLine(Pair(topRight.first, topRight.second), Pair(bottomRight.first, bottomRight.second), -wm_bottomRightCornerRadius)
            path.lineTo(newPoint.first, newPoint.second)
            path.quadTo(bottomRight.first, bottomRight.second, bottomRight.first - wm_bottomRightCornerRadius, bottomRight.second)
        }
        else
            path.lineTo(bottomRight.first, bottomRight.second)

        path.lineTo(bottomLeft.first + wm_bottomLeftCornerRadius, bottomLeft.second)

        if (wm_bottomLeftCornerRadius > 0f){
            val newPoint = pointInLine(Pair(topLeft.first, topLeft.second), Pair(bottomLeft.first, bottomLeft.second), -wm_bottomLeftCornerRadius)
            path.quadTo(bottomLeft.first, bottomLeft.second, newPoint.first, newPoint.second)
        }

        if (wm_topLeftCornerRadius > 0f) {
            // The line runs to the point one radius down the left edge from topLeft, and the curve
            // returns to the path's starting point.
            val newPoint = pointInLine(Pair(bottomLeft.first, bottomLeft.second), Pair(topLeft.first, topLeft.second), -wm_topLeftCornerRadius)
            path.lineTo(newPoint.first, newPoint.second)
            path.quadTo(topLeft.first, topLeft.second, topLeft.first + wm_topLeftCornerRadius, topLeft.second)
        }
        path.close()

        val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        bgPaint.color = if (this.wm_currentColor == 0) 0 else this.wm_currentColor

        bgPaint.style = Paint.Style.FILL
        canvas.drawPath(path, bgPaint)

        // The border strokes the same path, so it follows the rounded corners.
        if (wm_strokeWidth > 0f){
            val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            borderPaint.color = if (this.wm_strokeColor == 0) 0 else this.wm_strokeColor
            borderPaint.strokeWidth = wm_strokeWidth
            borderPaint.style = Paint.Style.STROKE

            canvas.drawPath(path, borderPaint)
        }
    }

    /**
     * Returns the point at distance from p2 toward p1, weighting p1 by distance / |p1p2| and p2 by
     * the rest. For p1 (0,0), p2 (10,0) and distance 2, the weights are 0.2 and 0.8, giving (8,
     * 0).
     */
    private fun pointInLine(p1 : Pair<Float, Float>, p2 : Pair<Float, Float>, distance : Float) : Pair<Float, Float>{
        val distanceP1P2 = sqrt((p1.first - p2.first).toDouble().pow(2.0) + (p1.second - p2.second).toDouble().pow(2.0))
        // A negative distance becomes |p1p2| + |distance|, and the wrap below reduces that back to
        // |distance|. In the example, -2 gives 12, then 12 % 10 = 2, the same (8, 0) as +2.
        var distanceP1N = if (distance < 0) (distanceP1P2 - distance).toFloat().toDouble() else distance.toDouble()

        var percentFromP1 = distanceP1N / distanceP1P2
        // Distances longer than the segment wrap to the remainder instead of landing past p1. A
        // distance of 15 on a segment of length 10 gives 5, the midpoint.
        if (percentFromP1 > 1){
            // Way too far
            distanceP1N %= distanceP1P2
            percentFromP1 = distanceP1N / distanceP1P2
        }
        // The two weights sum to 1, so the result lies on the segment between p1 and p2.
        val percentFromP2 = 1.0 - percentFromP1
        return Pair(
            (p1.first * percentFromP1 + p2.first * percentFromP2).toFloat(),
            (p1.second * percentFromP1 + p2.second * percentFromP2).toFloat()
        )
    }
}
