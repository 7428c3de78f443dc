/*
 * Cubic ease-out curve, the mirror of ease-in: 0.5 gives 1 - 0.125 = 0.875.
 */
package pt.wm.pyramidquiz.views.animation

import android.view.animation.Interpolator

class EaseOutInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return (1f - Math.pow((1 - input).toDouble(), 3.0)).toFloat()
    }
}
