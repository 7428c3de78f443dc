/*
 * Pops a view by scaling it up to maxScale and then back down, in two equal halves of
 * innerDuration played one after the other in the base animator set.
 */
package pt.wm.pyramidquiz.views.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import com.daimajia.androidanimations.library.BaseViewAnimator

class PopAnimator(private val innerDuration: Long, private val maxScale: Float, private val minScale: Float? = null, private val finalScale: Float? = null) : BaseViewAnimator() {

    override fun prepare(target: View) {
        // Without minScale, the pop starts from the view's current scale on each axis.
        val startScaleX = if (minScale == null) target.scaleX else minScale
        val startScaleY = if (minScale == null) target.scaleY else minScale
        val animatorX = ObjectAnimator.ofFloat(target, "scaleX", startScaleX, maxScale)
        val animatorY = ObjectAnimator.ofFloat(target, "scaleY", startScaleY, maxScale)
        // The second half ends at finalScale when one is given, otherwise at the start scale.
        val finalAnimatorX = ObjectAnimator.ofFloat(target, "scaleX", maxScale, finalScale ?: startScaleX)
        val finalAnimatorY = ObjectAnimator.ofFloat(target, "scaleY", maxScale, finalScale ?: startScaleY)

        val firstPart = AnimatorSet()
        firstPart.playTogether(animatorX, animatorY)
        firstPart.interpolator = AccelerateInterpolator()
        // Integer halving drops an odd millisecond: 501 gives two halves of 250.
        firstPart.duration = innerDuration / 2

        val secondPart = AnimatorSet()
        secondPart.playTogether(finalAnimatorX, finalAnimatorY)
        secondPart.interpolator = EaseOutInterpolator()
        secondPart.duration = innerDuration / 2

        animatorAgent.playSequentially(firstPart, secondPart)
    }

    override fun start() {
        animatorAgent.start()
    }
}
