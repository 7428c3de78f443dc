package pt.wm.pyramidquiz.views.fragments

import pt.wm.pyramidquiz.R

/**
 * A text-only question. Everything it shows is handled by SuperQuestionFragment.
 */
class QuestionFragment : SuperQuestionFragment() {

    override val nameTag: String
        get() = TAG

    override fun getLayoutId(): Int {
        return R.layout.fragment_question
    }

    companion object {
        const val TAG = "questionFragment"
    }
}
