package pt.synotor.walkmebase.utils

import android.animation.Animator

class DefaultAnimatorListener(
  private val onAnimationStart: ((Animator) -> Unit)? = null,
  private val onAnimationEnd: ((Animator) -> Unit)? = null,
  private val onAnimationCancel: ((Animator) -> Unit)? = null,
  private val onAnimationRepeat: ((Animator) -> Unit)? = null
) : Animator.AnimatorListener {

  override fun onAnimationStart(animation: Animator) { onAnimationStart?.invoke(animation) }

  override fun onAnimationEnd(animation: Animator) { onAnimationEnd?.invoke(animation) }

  override fun onAnimationCancel(animation: Animator) {
    // With no cancel handler, a cancel is treated as an end. Animator calls onAnimationEnd
    // after a cancel, so the end handler runs once from there.
    if (onAnimationCancel == null) return
    else onAnimationCancel.invoke(animation)
  }

  override fun onAnimationRepeat(animation: Animator) { onAnimationRepeat?.invoke(animation) }
}
