/*
 * Cubic ease-in curve: the input cubed, so 0.5 gives 0.125.
 */
package pt.wm.pyramidquiz.views.animation

import android.view.animation.Interpolator

class EaseInInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return Math.pow(input.toDouble(), 3.0).toFloat()
    }
}
