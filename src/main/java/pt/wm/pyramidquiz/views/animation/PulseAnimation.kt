/*
 * Gives a view one gentle pulse, scaling both axes from 1 to 1.05 and back around its center.
 */
package pt.wm.pyramidquiz.views.animation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import com.daimajia.androidanimations.library.BaseViewAnimator
import com.daimajia.easing.linear.Linear

class PulseAnimation(private val duration: Float) : BaseViewAnimator() {

    override fun prepare(target: View) {
        // The pivot sits at the view's current center so the pulse grows evenly outward; width and
        // height are still 0 before layout.
        target.pivotX = target.width / 2f
        target.pivotY = target.height / 2f
        val animatorX: ValueAnimator = ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.05f, 1f)
        val animatorY: ValueAnimator = ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.05f, 1f)
        animatorX.setEvaluator(Linear(duration))
        animatorY.setEvaluator(Linear(duration))

        animatorAgent.playTogether(animatorY, animatorX)
    }
}
