/*
 * As an animation callback, posts to the text view's queue to set its alpha almost to zero. It
 * then turns user interaction back on and resumes the game time.
 */
package pt.wm.pyramidquiz

import android.animation.Animator
import android.widget.TextView

internal class FinalRemoveAnswersResume(
    private val view: TextView,
    private val activity: GameActivity
) : (Animator) -> Unit {

    override fun invoke(animator: Animator) {
        view.post {
            view.alpha = 0.0001f
            activity.isGameUserInteractionOn = true
            activity.resumeGameTime()
        }
    }
}
