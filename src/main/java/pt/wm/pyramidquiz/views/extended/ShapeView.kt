/*
 * Draws a quadrilateral background whose four corners are placed as fractions of the view's size,
 * with optional per-corner rounding, a fill that can switch to a pressed color, and an optional
 * stroke. The constructor reads the settings from XML attributes once, through commonInit.
 * setPressed and the fillColor setter only change wm_currentColor and request a redraw. onDraw
 * paints the shape first and then lets the base view draw. On the first draw, drawBackground also
 * widens the padding from the corner positions so content stays inside the shape, and pointInLine
 * supplies the endpoints of each rounded corner along the slanted edges.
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
import android.view.View
import pt.wm.pyramidquiz.R
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.math.tan

class ShapeView : View
{
    // MARK: Properties

    // Attribute-backed vars
    internal var wm_topLeftXPercentage: Float = 0f
    // Corner positions are fractions of the width (X) and height (Y), set from integer percentages
    // divided by 100; the defaults trace the full rectangle of the view.
    internal var wm_topLeftYPercentage: Float = 0f
    internal var wm_topRightXPercentage: Float = 1.0f
    internal var wm_topRightYPercentage: Float = 0f
    internal var wm_bottomRightXPercentage: Float = 1.0f
    internal var wm_bottomRightYPercentage: Float = 1.0f
    internal var wm_bottomLeftXPercentage: Float = 0f
    internal var wm_bottomLeftYPercentage: Float = 1.0f
    // Radii are the raw integers from XML, used directly as pixel offsets along each edge with no
    // density scaling; 0 draws a sharp corner.
    internal var wm_topLeftCornerRadius: Float = 0f
    internal var wm_topRightCornerRadius: Float = 0f
    internal var wm_bottomRightCornerRadius: Float = 0f
    internal var wm_bottomLeftCornerRadius: Float = 0f
    internal var wm_fillColor: Int = 0
    internal var wm_pressedFillColor: Int = 0
    internal var wm_strokeColor: Int = 0
    internal var wm_strokeWidth: Float = 0f
    // Color currently displayed.
    internal var wm_currentColor: Int  = wm_fillColor

    // A -1 in left marks that the padding has not yet been adapted; drawBackground stores the
    // original padding here on its first run so the fallback can start again from it.
    private val initialPadding      = Rect(-1, -1, -1, -1)// Used only on padding adaptation calculations

    // The setter writes both the base and the displayed color, so the new color shows at once even
    // while pressed; the getter returns only what was last assigned through this property.
    var fillColor = wm_currentColor
        set(newValue) {
            wm_fillColor = newValue
            wm_currentColor  = newValue
            invalidate()
        }

    // Passes 0 for both style defaults, so only attributes set on the element or its style apply.
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        commonInit(context, attrs, 0, 0)
    }

    // With null attrs, every property keeps its initializer value.
    private fun commonInit(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) {
        if (attrs != null) {
            // Percent attributes are not clamped, so 150 places a corner half a width beyond the
            // right edge; 25 on a 200 px wide view gives 0.25 and later 50 px.
            val a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView, defStyle, defStyleRes)

            // Ratio vars
            wm_topLeftXPercentage         = ((a.getInteger(R.styleable.ShapeView_wm_topLeftXPercentage, 0))).toFloat() / 100f
            wm_topLeftYPercentage         = ((a.getInteger(R.styleable.ShapeView_wm_topLeftYPercentage, 0))).toFloat() / 100f
            wm_topRightXPercentage        = ((a.getInteger(R.styleable.ShapeView_wm_topRightXPercentage, 100))).toFloat() / 100f
            wm_topRightYPercentage        = ((a.getInteger(R.styleable.ShapeView_wm_topRightYPercentage, 0))).toFloat() / 100f
            wm_bottomLeftXPercentage      = ((a.getInteger(R.styleable.ShapeView_wm_bottomLeftXPercentage, 0))).toFloat() / 100f
            wm_bottomLeftYPercentage      = ((a.getInteger(R.styleable.ShapeView_wm_bottomLeftYPercentage, 100))).toFloat() / 100f
            wm_bottomRightXPercentage     = ((a.getInteger(R.styleable.ShapeView_wm_bottomRightXPercentage, 100))).toFloat() / 100f
            wm_bottomRightYPercentage     = ((a.getInteger(R.styleable.ShapeView_wm_bottomRightYPercentage, 100))).toFloat() / 100f

            // Corner radii
            var cornerRadius              = ((a.getInteger(R.styleable.ShapeView_wm_cornerRadius, 0)).toFloat())
            // A negative value from XML would push path points outward, so the uniform radius is
            // floored at 0.
            if (cornerRadius < 0) { // Fail-safe
                cornerRadius            = 0f
            }

            // Override uniform value settings with custom setting for each corner
            var topLeftRadius           = ((a.getInteger(R.styleable.ShapeView_wm_topLeftCornerRadius, -1)).toFloat())
            var topRightRadius          = ((a.getInteger(R.styleable.ShapeView_wm_topRightCornerRadius, -1)).toFloat())
            var bottomLeftRadius        = ((a.getInteger(R.styleable.ShapeView_wm_bottomLeftCornerRadius, -1)).toFloat())
            var bottomRightRadius       = ((a.getInteger(R.styleable.ShapeView_wm_bottomRightCornerRadius, -1)).toFloat())

            // A per-corner attribute wins whenever it is 0 or more, and its default of -1 falls
            // back to the uniform value. Example: cornerRadius 12 with topLeft 0 gives a sharp
            // top-left corner and radius 12 on the other three.
            wm_topLeftCornerRadius        = if (topLeftRadius >= 0)      topLeftRadius     else cornerRadius
            wm_topRightCornerRadius       = if (topRightRadius >= 0)     topRightRadius    else cornerRadius
            wm_bottomRightCornerRadius    = if (bottomRightRadius >= 0)  bottomRightRadius else cornerRadius
            wm_bottomLeftCornerRadius     = if (bottomLeftRadius >= 0)   bottomLeftRadius  else cornerRadius

            wm_fillColor                  = a.getColor(R.styleable.ShapeView_wm_fillColor, Color.TRANSPARENT)
            wm_currentColor               = wm_fillColor
            // Without a pressed color the fill is reused, so pressing changes nothing visible.
            wm_pressedFillColor           = a.getColor(R.styleable.ShapeView_wm_pressedFillColor, wm_fillColor)

            wm_strokeColor                = a.getColor(R.styleable.ShapeView_wm_strokeColor, Color.TRANSPARENT)
            // Unlike the radii, stroke width is a dimension converted to pixels for the current
            // density.
            wm_strokeWidth                = a.getDimensionPixelSize(R.styleable.ShapeView_wm_strokeWidth, 0)
                .toFloat()

            // The TypedArray must be released after the last read.
            a.recycle()
        }
    }

    // The background is drawn first so anything the base class draws lands on top of the shape.
    override fun onDraw(canvas: Canvas) {
        drawBackground(canvas)
        super.onDraw(canvas)
    }

    // Non-clickable views keep their color while pressed.
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        if (isClickable) {
            this.wm_currentColor  = if (pressed)  wm_pressedFillColor else wm_fillColor
           invalidate()
        }
    }

    private fun drawBackground(canvas: Canvas)  {
        // Falls back to the measured size when layout has not yet assigned a width or height.
        val rect: RectF         = RectF(0f, 0f, (if (width > 0) width else measuredWidth).toFloat(), (if (height > 0) height else measuredHeight).toFloat())

        // If frame has a size of zero don't draw anything
        if ((rect.right == 0f) || (rect.bottom == 0f)) {
            return
        }

        // Get ratio values
        val topLeftX: Float         = (wm_topLeftXPercentage * rect.right)
        // Example: on a 200 x 100 view, a top-left corner at 25% / 0% lands at (50, 0).
        val topLeftY: Float         = (wm_topLeftYPercentage * rect.bottom)
        val topRightX: Float        = (wm_topRightXPercentage * rect.right)
        val topRightY: Float        = (wm_topRightYPercentage * rect.bottom)
        val bottomLeftX: Float      = (wm_bottomLeftXPercentage * rect.right)
        val bottomLeftY: Float      = (wm_bottomLeftYPercentage * rect.bottom)
        val bottomRightX: Float     = (wm_bottomRightXPercentage * rect.right)
        val bottomRightY: Float     = (wm_bottomRightYPercentage * rect.bottom)

        // Adjust padding so that children stay inside the shape
        if (initialPadding.left == -1) { // initialPadding is set only on first run
            // Remember the padding from XML, then add insets. Left grows by the larger X of the
            // two left corners, and right by the larger gap between a right corner and the right
            // edge. Top grows by the smallest of the four corner Ys, and bottom by the smallest
            // distance from a corner to the bottom edge. Example: a 200 px wide pyramid with both
            // top corners at 50% adds 100 px on each side.
            initialPadding.left         = paddingLeft
            initialPadding.top          = paddingTop
            initialPadding.right        = paddingRight
            initialPadding.bottom       = paddingBottom

            // Default padding for all shapes to avoid vertices from clipping children.
            setPadding((paddingLeft + Math.max(bottomLeftX, topLeftX)).toInt(),
                (paddingTop + Math.min(Math.min(bottomLeftY, topLeftY),
                    Math.min(bottomRightY, topRightY))).toInt(),
                (paddingRight + Math.max(rect.right - topRightX,
                    rect.right - bottomRightX)).toInt(),
                (paddingBottom + Math.min(Math.min(rect.bottom - topRightY,
                    rect.bottom - bottomRightY),
                    Math.min(rect.bottom - topLeftY,
                        rect.bottom - bottomLeftY))).toInt()
            )

            // When the horizontal padding leaves no room for the shape, derive it from the
            // slope between the bottom corners instead
            if ((paddingLeft + paddingRight) >= (width - 2)) {
                // Runs when the added side padding leaves 2 px or less of width, as in the pyramid
                // above (100 + 100 >= 198). The bottom-edge width divided by the left-edge height
                // is tan(angle), and trapezeBase is 5% of that height, so sidePadding equals 5% of
                // the bottom width. Example: bottom width 200 and height 100 give tan(angle) 2,
                // trapezeBase 5 and sidePadding 10.
                val top2Bottom: Float       = (bottomLeftY - topLeftY)
                val angle: Double           = atan2((bottomRightX - bottomLeftX).toDouble(), top2Bottom.toDouble())
                val trapezeBase: Double     = 0.5 * (top2Bottom * 0.1)
                val sidePadding: Double     = tan(angle) * trapezeBase

                // Rebuilt from the stored original padding, not the widened one. Only the top
                // inset is scaled by the system display density: trapezeBase 5 at density 2 gives
                // 8/7 * 5 * 2 ≈ 11.4, truncated to 11 px, while the bottom adds 5.
                setPadding((initialPadding.left + bottomLeftX + sidePadding).toInt(), (initialPadding.top + 8.0 / 7.0 * trapezeBase * Resources.getSystem().displayMetrics.density).toInt(), (initialPadding.right + sidePadding + (rect.right - bottomRightX)).toInt(), (initialPadding.bottom + trapezeBase).toInt())
            }
        }

        // Build the outline
        val path                    = Path()

        // Starts on the top edge one radius right of the top-left corner, so the closing curve can
        // end here; top-edge offsets are taken along X only.
        path.moveTo(topLeftX + wm_topLeftCornerRadius, topLeftY)
        path.lineTo(topRightX - wm_topRightCornerRadius, topRightY)
        if (wm_topRightCornerRadius > 0) {  // Radius of 0 means no rounded corner
            // With a positive radius, pointInLine returns the point that many pixels from the
            // top-right corner toward the bottom-right one, and the corner itself is the curve's
            // control point.
            val topRightEdge    = pointInLine(PointF(bottomRightX, bottomRightY), PointF(topRightX, topRightY), wm_topRightCornerRadius)

            path.quadTo(topRightX, topRightY, topRightEdge.x, topRightEdge.y)
        }
        if (wm_bottomRightCornerRadius > 0) {
            // With -r the offset becomes distance + r and wraps back to r / distance. For r below
            // the edge length this gives the point r pixels up the right edge from the
            // bottom-right corner. Example: edge 100 and r 10 give 110, then 0.1.
            val endTopQuadPoint = pointInLine(PointF(topRightX, topRightY), PointF(bottomRightX, bottomRightY), -wm_bottomRightCornerRadius)

            path.lineTo(endTopQuadPoint.x, endTopQuadPoint.y)
            // The curve ends one radius left of the bottom-right corner, on the bottom edge.
            path.quadTo(bottomRightX, bottomRightY, bottomRightX - wm_bottomRightCornerRadius, bottomRightY)
        } else {
            path.lineTo(bottomRightX, bottomRightY)
        }
        path.lineTo(bottomLeftX + wm_bottomLeftCornerRadius, bottomLeftY)
        if (wm_bottomLeftCornerRadius > 0) {
            // A negative offset is passed, so the radius is multiplied by -1
            val endBottomQuadPoint = pointInLine(PointF(topLeftX, topLeftY), PointF(bottomLeftX, bottomLeftY), -wm_bottomLeftCornerRadius)

            // The curve ends one radius up the left edge from the bottom-left corner.
            path.quadTo(bottomLeftX, bottomLeftY, endBottomQuadPoint.x, endBottomQuadPoint.y )
        }
        if (wm_topLeftCornerRadius > 0) {
            // Point one radius down the left edge from the top-left corner; the curve then returns
            // to the path's starting point.
            val endBottomQuadPoint = pointInLine(PointF(bottomLeftX, bottomLeftY), PointF(topLeftX, topLeftY), -wm_topLeftCornerRadius)

            path.lineTo(endBottomQuadPoint.x, endBottomQuadPoint.y)
            path.quadTo(topLeftX, topLeftY, topLeftX + wm_topLeftCornerRadius, topLeftY)
        }

        // Joins the last point back to the start; with a zero top-left radius this is a straight
        // line to the corner itself.
        path.close()

        // Fill Path
        val fillPaint               = Paint(Paint.ANTI_ALIAS_FLAG)
        val fillColor               = if (wm_currentColor == 0 ) Color.TRANSPARENT else wm_currentColor
        fillPaint.color             = fillColor
        fillPaint.style             = Paint.Style.FILL

        canvas.drawPath(path, fillPaint)

        // Stroke Path
        if (wm_strokeWidth > 0) {
            // Stroke color defaults to transparent, so a width set without a color draws nothing
            // visible.
            val strokePaint         = Paint(Paint.ANTI_ALIAS_FLAG)
            val strokeColor         = if (wm_strokeColor == 0) Color.TRANSPARENT else wm_strokeColor
            strokePaint.color       = strokeColor
            strokePaint.strokeWidth = wm_strokeWidth
            strokePaint.style       = Paint.Style.STROKE

            canvas.drawPath(path, strokePaint)
        }
    }

    // Returns a point on the segment between point1 and point2, weighting point1 by the
    // given offset relative to the segment length (wrapped when it exceeds the length)
    private fun pointInLine(point1: PointF, point2: PointF, radius: Float): PointF {
        // Length of the segment between the two points
       val distance        = sqrt((point1.x - point2.x).toDouble().pow(2.0) + (point1.y - point2.y).toDouble().pow(2.0))

        // A negative radius becomes distance plus its size, while positive values are used as is.
        // When both points coincide, distance is 0 and the resulting coordinates are NaN.
        val offset         =  if (radius < 0) (distance - radius).toFloat() else radius
        val xFraction      =  offset / distance
        // Any fraction above 1 wraps through the remainder, so radius 150 on a 100 px edge lands
        // halfway. A negative radius equal to the edge length wraps to 0 and returns point2.
        val adjustedX      =  if (xFraction > 1) offset % distance / distance else xFraction

        return PointF(((adjustedX * point1.x) + ((1 - adjustedX) * point2.x)).toFloat(),
            ((adjustedX * point1.y) + ((1 - adjustedX) * point2.y)).toFloat())
    }
}
