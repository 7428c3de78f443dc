/*
 * Fades a view to full opacity or to transparent, starting from a given alpha or, when none is
 * given, from the view's current alpha.
 */
package pt.wm.pyramidquiz.views.animation

import android.animation.ObjectAnimator
import android.view.View
import com.daimajia.androidanimations.library.BaseViewAnimator

class AlphaWithBaseAnimator @JvmOverloads constructor(private val dir: FadeDir, private var startAlpha: Float = -1f) : BaseViewAnimator() {

    enum class FadeDir {
        IN, OUT
    }

    override fun prepare(target: View) {
        // -1 means no start alpha was given; the view's current alpha is then stored, so later
        // runs reset the view to it.
        if (startAlpha == -1f) {
            startAlpha = target.alpha
        } else {
            target.alpha = startAlpha
        }
        if (dir == FadeDir.IN) {
            animatorAgent.playTogether(ObjectAnimator.ofFloat(target, "alpha", startAlpha, 1f))
        } else {
            animatorAgent.playTogether(ObjectAnimator.ofFloat(target, "alpha", startAlpha, 0f))
        }
    }
}
