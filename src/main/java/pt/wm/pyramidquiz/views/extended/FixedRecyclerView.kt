/*
 * A `RecyclerView` whose touch handling can be switched off with `setScrollEnabled`. When
 * disabled, both interception and dispatch return false, so neither the list nor its children
 * receive the touch.
 */
package pt.wm.pyramidquiz.views.extended

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class FixedRecyclerView(context: Context, attributeSet: AttributeSet?) : RecyclerView(context, attributeSet) {

    private var _scrollEnabled: Boolean = true

    override fun onAttachedToWindow() {
        // Skipped in the layout editor preview
        if (!isInEditMode)
            super.onAttachedToWindow()
    }

    /**
     * The `&&` short-circuits, so the superclass is not consulted at all while scrolling is
     * disabled.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = _scrollEnabled && super.onInterceptTouchEvent(e)

    override fun dispatchTouchEvent(e: MotionEvent): Boolean = _scrollEnabled && super.dispatchTouchEvent(e)

    /**
     * Enables/Disables the scrollability of your RecyclerView
     * @param scroll Enables/Disables
     */
    fun setScrollEnabled(scroll: Boolean) {
        _scrollEnabled = scroll
    }
}
