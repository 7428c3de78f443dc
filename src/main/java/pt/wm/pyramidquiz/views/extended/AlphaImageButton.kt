/*
 * Gives pressed feedback from `setPressed` rather than from touch events. With an image, the
 * drawable's alpha switches between 127 and 255. With no image, the whole view's alpha switches
 * between 0.5 and 1.
 */
package pt.wm.pyramidquiz.views.extended

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageButton

class AlphaImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatImageButton(context, attrs, defStyle) {

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)

        if (isClickable) {
            if (drawable == null) {
                alpha = if (pressed) 0.5f else 1.0f
            } else {
                // `mutate` keeps the alpha change from spreading to other drawables that share the
                // same constant state.
                drawable.mutate().alpha = if (pressed) 127 else 255
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }
}
