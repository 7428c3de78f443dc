/*
 * Dims itself to half opacity while a touch is down and restores full opacity on up or cancel, but
 * only when clickable. The touch is still handled by `ConstraintLayout`, so click listeners keep
 * working.
 */
package pt.wm.pyramidquiz.views.extended

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

open class AlphaConstraintLayout : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A non-clickable layout keeps whatever alpha it already has.
        if (isClickable) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                alpha = 0.5f
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                alpha = 1.0f
            }
        }
        return super.onTouchEvent(event)
    }
}
