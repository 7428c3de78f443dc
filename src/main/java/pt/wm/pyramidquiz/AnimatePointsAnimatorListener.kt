/*
 * Implements every Animator callback with an empty body, so attaching it to an animation adds no
 * behaviour.
 */
package pt.wm.pyramidquiz

import android.animation.Animator

internal class AnimatePointsAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
