/*
 * At the end of an animation, posts to the fragment container and loads the fragment held in the
 * Ref. It marks the fragment to skip its animations, gives it the question and replaces the
 * container's contents with it under its name tag. It then plays a 500 ms fade-in-left whose end
 * resumes the game through ResumeGameAfterFragmentSwap.
 */
package pt.wm.pyramidquiz

import android.animation.Animator
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import kotlin.jvm.internal.Ref
import pt.synotor.walkmebase.utils.DefaultAnimatorListener
import pt.wm.pyramidquiz.managers.db.models.Question
import pt.wm.pyramidquiz.views.fragments.SuperQuestionFragment

internal class ReplaceFragmentOnAnimationEnd(
    private val activity: GameActivity,
    private val fragment: Ref.ObjectRef<SuperQuestionFragment>,
    private val question: Question,
) : (Animator) -> Unit {

    override fun invoke(animator: Animator) {
        activity.binding.fragmentContainer.post {
            // The Ref is read when the post runs, so it uses whatever fragment it holds at that
            // moment.
            fragment.element.skipAnimations = true
            fragment.element.question = question
            activity.supportFragmentManager.beginTransaction().replace(
                R.id.fragmentContainer,
                fragment.element,
                fragment.element.nameTag
            ).commit()
            YoYo.with(Techniques.FadeInLeft).duration(
                500
            ).withListener(
                DefaultAnimatorListener(onAnimationEnd = ResumeGameAfterFragmentSwap(activity))
            ).playOn(activity.binding.fragmentContainer)
        }
    }
}
