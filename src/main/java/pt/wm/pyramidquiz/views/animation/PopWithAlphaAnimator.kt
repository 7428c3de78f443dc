/*
 * Pops a view in from invisible: it fades in while growing to 1.8 times its size, then shrinks
 * back to its starting scale, each half taking innerDuration / 2.
 */
package pt.wm.pyramidquiz.views.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.daimajia.androidanimations.library.BaseViewAnimator

class PopWithAlphaAnimator(private val innerDuration: Long) : BaseViewAnimator() {
    private val maxScale: Float = 1.8f

    override fun prepare(target: View) {
        val startScaleX = target.scaleX
        val startScaleY = target.scaleY
        val animatorX = ObjectAnimator.ofFloat(target, "scaleX", startScaleX, maxScale)
        val animatorY = ObjectAnimator.ofFloat(target, "scaleY", startScaleY, maxScale)
        // Alpha always restarts at 0, whatever the view's current alpha is.
        val alpha = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f)
        val finalAnimatorX = ObjectAnimator.ofFloat(target, "scaleX", maxScale, startScaleX)
        val finalAnimatorY = ObjectAnimator.ofFloat(target, "scaleY", maxScale, startScaleY)

        val firstPart = AnimatorSet()
        firstPart.playTogether(animatorX, animatorY, alpha)
        // Fast start and slow arrival at the peak, then a slow start and fast finish on the way
        // back, both on cubic curves.
        firstPart.interpolator = EaseOutInterpolator()
        firstPart.duration = innerDuration / 2

        val secondPart = AnimatorSet()
        secondPart.playTogether(finalAnimatorX, finalAnimatorY)
        secondPart.interpolator = EaseInInterpolator()
        secondPart.duration = innerDuration / 2

        animatorAgent.playSequentially(firstPart, secondPart)
    }

    override fun start() {
        animatorAgent.start()
    }
}
