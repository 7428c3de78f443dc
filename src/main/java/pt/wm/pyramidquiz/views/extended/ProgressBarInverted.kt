/*
 * Mirrors a `ProgressBar` vertically by flipping the canvas around the view's centre before the
 * normal drawing, so the bar appears upside down.
 */
package pt.wm.pyramidquiz.views.extended

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ProgressBar

class ProgressBarInverted : ProgressBar {
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    override fun onDraw(canvas: Canvas?) {

        // A view with no measured size yet is drawn unflipped.
        if (measuredWidth > 0 && measuredHeight > 0) {
            canvas?.save()
            canvas?.scale(1.0f, -1.0f, (this.measuredWidth / 2.0f), (this.measuredHeight / 2.0f))
            super.onDraw(canvas)
            // Restoring undoes the flip so it doesn't affect anything drawn afterwards.
            canvas?.restore()
        } else {
            super.onDraw(canvas)
        }
    }
}
