/*
 * Pulses a view's background tint: doAnimation runs an endlessly reversing 0-to-1 animator whose
 * listener repaints the background through SuperQuestionFragment using the base color at a varying
 * alpha.
 */
package pt.wm.pyramidquiz.views.animation

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import com.daimajia.easing.linear.Linear
import pt.wm.pyramidquiz.views.fragments.SuperQuestionFragment

class ColorPulseAnimationUpdateListener(private val target: View, private val baseColor: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Halving keeps alpha between 0 and 127: at value 1, 255 * 0.5 gives 127.
        val valAlpha = (animation.animatedValue as Float? ?: 0f) / 2f

        SuperQuestionFragment.changeBackgroundColor(target, SuperQuestionFragment.ANSWER_BACKGROUND_NORMAL, SuperQuestionFragment.ANSWER_BACKGROUND_SHADOW, Color.argb((255 * valAlpha).toInt(), Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor)))
    }

    companion object {

        fun doAnimation(target: View, baseColor: Int, animDuration: Long) {
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            valueAnimator.setEvaluator(Linear(animDuration.toFloat()))
            valueAnimator.addUpdateListener(ColorPulseAnimationUpdateListener(target, baseColor))
            valueAnimator.duration = animDuration
            valueAnimator.repeatCount = ValueAnimator.INFINITE
            valueAnimator.repeatMode = ValueAnimator.REVERSE
            // The running animator is kept in the view's tag; with infinite repeats it stops only
            // when cancelled.
            target.tag = valueAnimator
            valueAnimator.start()
        }
    }
}
