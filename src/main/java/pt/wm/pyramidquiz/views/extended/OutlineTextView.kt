/*
 * Draws its text twice to give it an outline: first filled in the normal text colour, then stroked
 * in `strokeColor`. Colour and width come from the `OutlineTextView` styleable attributes or from
 * the setters. A width of 0 draws plain text.
 */
package pt.wm.pyramidquiz.views.extended

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import pt.wm.pyramidquiz.R

class OutlineTextView : AppCompatTextView {
    /**
     * Falls back to the current text colour when no attribute supplies one.
     */
    private var strokeColor = 0
    private var strokeWidth = 0f

    /**
     * This constructor skips `initAttrs`, so the width stays 0 and no outline appears until
     * `setStrokeWidth` is called.
     */
    constructor(context: Context) : super(context) {}

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initAttrs(context, attrs, defStyleAttr)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?, defStyle: Int) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs,
                R.styleable.OutlineTextView)
            strokeColor = a.getColor(
                R.styleable.OutlineTextView_strokeColor,
                currentTextColor)
            // The width is read as a pixel size, with a default of 0.
            strokeWidth =
                a.getDimensionPixelSize(R.styleable.OutlineTextView_strokeWidth, 0)
                    .toFloat()
            a.recycle()
        } else {
            strokeColor = currentTextColor
            strokeWidth = 0f
        }
    }

    /**
     * Neither setter calls `invalidate`, so the change appears on the next redraw.
     */
    fun setStrokeColor(strokeColor: Int) {
        this.strokeColor = strokeColor
    }

    fun setStrokeWidth(strokeWidth: Float) {
        this.strokeWidth = strokeWidth
    }

    override fun onDraw(canvas: Canvas) {
        if (strokeWidth > 0f) {
            val textPaint = paint
            // The style is set back to `FILL` on every draw, because the previous outlined draw
            // left the paint in `STROKE`.
            textPaint.style = Paint.Style.FILL
            // The fill pass comes first so the stroke is drawn on top of it.
            super.onDraw(canvas)
            val textColor = currentTextColor
            textPaint.style = Paint.Style.STROKE
            textPaint.strokeWidth = strokeWidth
            // The colour swap is temporary. Restoring it afterwards keeps `currentTextColor` as
            // the fill colour for the next draw.
            setTextColor(strokeColor)
            super.onDraw(canvas)
            setTextColor(textColor)
        } else {
            super.onDraw(canvas)
        }
    }

    companion object
}
