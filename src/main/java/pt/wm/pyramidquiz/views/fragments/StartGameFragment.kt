/*
 * Plays a one-time intro animation, with the "start" sound at its start, then hands over to
 * GameActivity for the first question. doAnimation is called from both onViewCreated and onResume,
 * but it only plays once the fragment is resumed and has a view. hasInited limits it to one play
 * per view.
 */
package pt.wm.pyramidquiz.views.fragments

import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import pt.synotor.walkmebase.utils.MediaUtils
import pt.wm.pyramidquiz.GameActivity
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.databinding.FragmentQuestionStartBinding

class StartGameFragment : Fragment(), Animator.AnimatorListener {

    private var hasInited: Boolean = false
    private lateinit var binding: FragmentQuestionStartBinding
    private val layoutId: Int = R.layout.fragment_question_start

    override fun onResume() {
        super.onResume()

        if (!hasInited) {
            doAnimation()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without the container, so the root is not attached here.
        binding = FragmentQuestionStartBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset for each new view, so a recreated view plays the intro again.
        hasInited = false
        binding.startAnimationView.addAnimatorListener(this)

        doAnimation()
    }

    @SuppressLint("RestrictedApi")
    private fun doAnimation() {
        if (isResumed && !hasInited && this.view != null) {
            hasInited = true
            binding.startAnimationView.speed = 1.2f
            binding.startAnimationView.playAnimation()
        }
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    /**
     * doFirstQuestion is called through runOnUiThread, and nothing happens if no activity is
     * attached.
     */
    override fun onAnimationEnd(animation: Animator) {
        (activity)?.runOnUiThread {
            (activity as GameActivity?)?.doFirstQuestion()
        }
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {
        MediaUtils.play("start")
    }

    companion object
}
