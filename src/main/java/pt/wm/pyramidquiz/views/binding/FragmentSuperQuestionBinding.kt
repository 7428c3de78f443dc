/*
 * Holds typed references to the views of a super-question layout, looked up by id from an inflated
 * root. Both inflate overloads lead into bind, which resolves each view once, fails at once on a
 * missing required view and keeps missing optional views as null. The layout id is a parameter, so
 * one binding class serves several layout resources, and callers must null-check the optional
 * views before use.
 */
package pt.wm.pyramidquiz.views.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.airbnb.lottie.LottieAnimationView

import pt.wm.pyramidquiz.R

class FragmentSuperQuestionBinding(
    private val rootView: ConstraintLayout,
    val answerATextView: AppCompatTextView,
    val answerBTextView: AppCompatTextView,
    val answerCTextView: AppCompatTextView,
    val answerDTextView: AppCompatTextView,
    private val answersContainer: LinearLayout,
    val questionContainer: LinearLayout,
    private val answersGuideline: Guideline,
    val questionTextView: AppCompatTextView,
    private val answersContainer1: LinearLayout?,
    private val answersContainer2: LinearLayout?,
    private val questionGuideline: Guideline?,
    val questionImageView: AppCompatImageView?,
    val questionSoundAnimationView: LottieAnimationView?,
    val volumeIndicatorAnimationView: LottieAnimationView?
) : ViewBinding {
    /**
     * Returns the view that bind cast to ConstraintLayout, which callers use as the screen's root
     * view.
     */
    override fun getRoot() = rootView
    
    companion object {
        /**
         * Passes a null parent, so LayoutInflater has no parent to build layout params from and
         * the root's layout_ attributes are dropped until a parent assigns its own.
         */
        fun inflate(
            inflater: LayoutInflater,
            layoutId: Int
        ): FragmentSuperQuestionBinding =
            inflate(inflater, layoutId, null, false)
        
        fun inflate(
            inflater: LayoutInflater,
            layoutId: Int,
            parent: ViewGroup?,
            attachToParent: Boolean
        ): FragmentSuperQuestionBinding {
            // Always inflates with attachToParent false, so the returned View is the layout root
            // itself and not the parent; a given parent still supplies layout params.
            val view = inflater.inflate(layoutId, parent, false)
            // With attachToParent true but a null parent, the view is quietly left unattached.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
        
        // The first eight views are required; the rest only exist in some layout variants.
        fun bind(view: View): FragmentSuperQuestionBinding {
            // Each !! throws NullPointerException when the id is absent from the inflated layout,
            // so a layout that lacks a required view fails here rather than at first use.
            val answerATextView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.answerATextView)!!
            val answerBTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.answerBTextView)!!
            val answerCTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.answerCTextView)!!
            val answerDTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.answerDTextView)!!
            val answersContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.answersContainer)!!
            val questionContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.questionContainer)!!
            val answersGuideline = ViewBindings.findChildViewById<Guideline>(view, R.id.answersGuideline)!!
            val questionTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.questionTextView)!!
            // These lookups yield null when the layout variant has no view with that id.
            val answersContainer1 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.answersContainer1)
            val answersContainer2 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.answersContainer2)
            val questionGuideline = ViewBindings.findChildViewById<Guideline>(view, R.id.questionGuideline)
            val questionImageView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.questionImageView)
            val questionSoundAnimationView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.questionSoundAnimationView)
            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            // volumeIndicatorAnimationView is the last optional view and is looked up inline.
            return FragmentSuperQuestionBinding(view as ConstraintLayout, answerATextView, answerBTextView, answerCTextView, answerDTextView, answersContainer, questionContainer, answersGuideline, questionTextView, answersContainer1, answersContainer2, questionGuideline, questionImageView, questionSoundAnimationView, ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.volumeIndicatorAnimationView))
        }
    }
}
