/*
 * An animation-end callback that posts to the fragment container, turns user interaction back on
 * and resumes the activity's game time.
 */
package pt.wm.pyramidquiz

import android.animation.Animator

internal class ResumeGameAfterFragmentSwap(private val activity: GameActivity) : (Animator) -> Unit
{

    override fun invoke(animator: Animator)
    {
        activity.binding.fragmentContainer.post()
        {
            activity.isGameUserInteractionOn = true
            activity.resumeGameTime()
        }
    }
}
