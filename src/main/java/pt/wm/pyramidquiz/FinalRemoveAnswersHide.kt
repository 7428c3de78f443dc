/*
 * As an animation callback, posts to the text view's queue to set its alpha almost to zero.
 */
package pt.wm.pyramidquiz

import android.animation.Animator
import android.widget.TextView

internal class FinalRemoveAnswersHide(
    private val view: TextView
) : (Animator) -> Unit {

    override fun invoke(animator: Animator) {
        view.post {
            view.alpha = 0.0001f
        }
    }
}
