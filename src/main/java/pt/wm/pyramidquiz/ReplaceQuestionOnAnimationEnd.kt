/*
 * At the end of an animation, posts to the fragment container and passes the question to the
 * existing fragment held in the Ref, without a fragment transaction. It then plays a 500 ms
 * fade-in-left whose end resumes the game through ResumeGameAfterQuestionReplace.
 */
package pt.wm.pyramidquiz

import android.animation.Animator
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import kotlin.jvm.internal.Ref
import pt.synotor.walkmebase.utils.DefaultAnimatorListener
import pt.wm.pyramidquiz.managers.db.models.Question
import pt.wm.pyramidquiz.views.fragments.SuperQuestionFragment

internal class ReplaceQuestionOnAnimationEnd(
    private val activity: GameActivity,
    private val fragment: Ref.ObjectRef<SuperQuestionFragment>,
    private val question: Question
) : (Animator) -> Unit {

    override fun invoke(animator: Animator) {
        activity.binding.fragmentContainer.post {
            fragment.element.replaceQuestion(question)
            YoYo.with(Techniques.FadeInLeft).duration(
                500
            ).withListener(
                DefaultAnimatorListener(onAnimationEnd = ResumeGameAfterQuestionReplace(activity))
            ).playOn(activity.binding.fragmentContainer)
        }
    }
}
