/*
 * An animation-end callback that posts to the fragment container, turns user interaction on for
 * the game activity and then resumes its game time.
 */
package pt.wm.pyramidquiz

import android.animation.Animator

internal class ResumeGameAfterQuestionReplace(private val activity: GameActivity): (Animator) -> Unit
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
