/*
 * Runs one quiz question screen. It fills the question and up to four answer buttons from a
 * Question and fades them in with staggered YoYo animations. It then reacts to an answer tap or a
 * timeout by colouring the buttons and reporting the result to GameManager, the stats database and
 * GameActivity. Setup flows from the lifecycle and the question setter into doInterfaceChanges,
 * then setQuestionText, realSetQuestionText, finishInitialAnimation and doRealStartGame, which
 * enables the buttons; a tap goes through doButtonAnswer, beginBlinking and showCorrectAnswer,
 * which ends in continueWrongQuestion or changeScreen. Flags such as hasInited, hasStarted,
 * shouldFade, doRealStart and _finishInitialAnimation carry state between these steps, so work
 * deferred while the fragment is not resumed is redone in onResume.
 */
package pt.wm.pyramidquiz.views.fragments

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.daimajia.androidanimations.library.YoYo

import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.resId
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.supers.BaseApp
import pt.synotor.walkmebase.utils.Log
import pt.synotor.walkmebase.utils.MediaUtils
import pt.synotor.walkmebase.utils.Utils
import pt.synotor.walkmebase.views.dialogs.PopUp
import pt.wm.pyramidquiz.GameActivity
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.canUseHeartLifeline
import pt.wm.pyramidquiz.managers.GameManager
import pt.wm.pyramidquiz.managers.db.models.Question
import pt.wm.pyramidquiz.managers.db.models.Question.QuestionResult
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.utils.Constants
import pt.wm.pyramidquiz.views.animation.AlphaWithBaseAnimator
import pt.wm.pyramidquiz.views.binding.FragmentSuperQuestionBinding

/**
 * Base fragment for a question. Subclasses supply the layout id and nameTag and may override the
 * open template hooks. The host activity must be a GameActivity, since it is cast to one without a
 * check in most paths.
 */
abstract class SuperQuestionFragment
    : Fragment(), View.OnClickListener {

    companion object {

        /**
         * These colours are read once, through the application context, when the companion is
         * first used, so BaseApp.context must already be set by then.
         */
        val ANSWER_BACKGROUND_NORMAL = ContextCompat.getColor(BaseApp.context, R.color.answersButtonColor)
        private val ANSWER_BACKGROUND_CORRECT = ContextCompat.getColor(BaseApp.context, R.color.correctColor)
        val ANSWER_BACKGROUND_CORRECT_ALPHA = ContextCompat.getColor(BaseApp.context, R.color.correctColorAlpha)
        private val ANSWER_BACKGROUND_WRONG = ContextCompat.getColor(BaseApp.context, R.color.wrongColor)
        private val ANSWER_BACKGROUND_STANDBY = ContextCompat.getColor(BaseApp.context, R.color.answersButtonColorPressedV2)
        val ANSWER_BACKGROUND_SHADOW = ContextCompat.getColor(BaseApp.context, R.color.answersButtonColorPressed)

        /**
         * Recolours an answer button by reaching into its selector background. The second child of
         * the StateListDrawable must be a LayerDrawable whose layers 0, 1 and 2 are the stroke,
         * face and shadow GradientDrawables. A stroke of -1 reuses baseColor for the border. Each
         * layer is set in its own try, so a missing or differently typed layer is skipped without
         * stopping the others.
         */
        fun changeBackgroundColor(view: View?, baseColor: Int, stroke: Int = -1, shadow: Int = 0) {
            if (view == null || view.background == null) {
                return
            }
            // A shadow of 0 (the default) first stops any running animator on the view, so the
            // correct, wrong and standby colours end any animation, while the resets that pass
            // ANSWER_BACKGROUND_SHADOW leave it running.
            if (shadow == 0) {
                removeAnimations(view)
            }
            // These casts sit outside the try blocks, so the background must be a
            // StateListDrawable with at least two children or the call throws.
            val stateListDrawable = view.background as StateListDrawable
            val drawableContainerState = stateListDrawable.constantState as DrawableContainer.DrawableContainerState
            val drawables = drawableContainerState.children
            // The second state of the selector holds the layered button background
            val layeredBackground = drawables[1] as LayerDrawable
            try {
                val strokeDrawable = layeredBackground.getDrawable(0) as GradientDrawable
                strokeDrawable.setColor(if (stroke == -1) baseColor else stroke)
            } catch (ignored: Exception) {
            }
            try {
                val button = layeredBackground.getDrawable(1) as GradientDrawable
                button.setColor(baseColor)
            } catch (ignored: Exception) {
            }

            try {
                val shadowDrawable = layeredBackground.getDrawable(2) as GradientDrawable
                shadowDrawable.setColor(shadow)
            } catch (ignored: Exception) {
            }
        }

        /**
         * Clears the view animation and, when the tag holds a ValueAnimator, detaches its update
         * listeners before ending it. That way end() cannot push a last frame onto the view, and
         * the tag is freed.
         */
        private fun removeAnimations(v: View) {
            v.clearAnimation()
            if (v.tag != null && v.tag is ValueAnimator) {
                (v.tag as ValueAnimator).removeAllUpdateListeners()
                (v.tag as ValueAnimator).end()
                v.tag = null
            }
        }
    }

    // Assigned in onCreateView; any access before that throws, because the property is lateinit.
    protected lateinit var binding: FragmentSuperQuestionBinding
    abstract val nameTag: String


    @LayoutRes
    abstract fun getLayoutId(): Int
    // When true, the next question assignment only stores the value and clears this flag, skipping
    // the setter's reset; replaceQuestion relies on this.
    private var justSetQuestion = false
    // Stays false until this fragment has shown its first question; after that, each new question
    // fades the old content out first.
    private var shouldFade: Boolean = false
    // Set when doRealStartGame runs while the fragment is not resumed, so onResume repeats it.
    private var doRealStart: Boolean = false
    // Set by setQuestionText on its first run for a question and cleared when a different question
    // is assigned; while set, setQuestionText only refreshes the texts.
    protected var hasStarted: Boolean = false
        private set
    // Set when the delayed fade-in fires with no activity attached, so onResume runs
    // finishInitialAnimation instead.
    private var _finishInitialAnimation: Boolean = false
    // When set, a new question appears without fades: the setter hides the views at once, and
    // realSetQuestionText shows them, clears this flag, starts the game and calls
    // endedReplaceQuestion on GameActivity.
    var skipAnimations: Boolean = false
    // Makes doInterfaceChanges set up texts and listeners once per question; it is cleared in
    // onViewCreated and whenever a different question is assigned.
    private var hasInited = false

    // Finishes any interface setup that needed the fragment resumed, then replays a start or
    // fade-in deferred while it was not. Each flag is cleared before its action, so the action
    // runs once.
    override fun onResume() {
        super.onResume()
        doInterfaceChanges()
        if (doRealStart) {
            doRealStart = false
            doRealStartGame()
        }
        if (_finishInitialAnimation) {
            _finishInitialAnimation = false
            // Exceptions from the deferred fade-in are dropped, so onResume still completes.
            try {
                finishInitialAnimation()
            } catch (e: Exception) {
            }

        }
    }

    // Inflates the subclass layout and gives each answer button its own mutated background before
    // painting it in the normal colours. Without mutate, changeBackgroundColor would edit drawable
    // state that is shared with other views built from the same resource.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSuperQuestionBinding.inflate(layoutInflater, getLayoutId())
        val root = binding!!.root

        // Reading question here may load it from GameManager; with no question the loop runs zero
        // times. Views are found by name, e.g. i = 2 resolves answerBTextView.
        for (i in 1..(question?.originalAnswers?.size ?: 0)) {
            val aTextView = root.findViewById<View>(resId("answer" + getLetter(i) + "TextView", "id"))!!
            aTextView.background = aTextView.background.mutate()
            changeBackgroundColor(aTextView, ANSWER_BACKGROUND_NORMAL, SuperQuestionFragment.ANSWER_BACKGROUND_SHADOW)

        }

        return root
    }

    // A new view needs its texts and listeners again, so hasInited is cleared. Setup happens here
    // only if the fragment is already resumed; otherwise onResume does it.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hasInited = false
        doInterfaceChanges()
    }

    // Empty hooks that subclasses may override.
    open fun onQuestionResumed() {

    }

    open fun onQuestionPaused() {

    }

    // Answer taps are ignored while GameActivity has user interaction off, which doButtonAnswer
    // switches off after the first accepted tap; clicks on other ids are ignored.
    override fun onClick(v: View?) {
        if (v != null && activity != null) {
            if ((activity as GameActivity).isGameUserInteractionOn) {
                when (v.id) {
                    R.id.answerATextView, R.id.answerBTextView, R.id.answerCTextView, R.id.answerDTextView -> doButtonAnswer(v)
                }
            }
        }
    }


    // Holds the current question. Reading it while empty loads GameManager's current question into
    // the field. Assigning a question with a different id, or when none is held, clears hasInited
    // and hasStarted, hides the views at once if skipAnimations is set, and reruns
    // doInterfaceChanges. Assigning one with the same id leaves the field unchanged.
    var question: Question? = null
        set(value) {

            // replaceQuestion sets this flag, so its swap stores the value without the reset or a
            // second interface setup.
            if (justSetQuestion) {
                justSetQuestion = false
                field = value
                return
            }
            if (field == null || field?.id != value?.id) {

                field = value
                hasInited = false
                hasStarted = false

                if (skipAnimations) {
                    try {
                        // 0.001f is the hidden alpha used throughout, and the later fade-ins start
                        // from that same base.
                        binding!!.questionTextView.alpha = 0.001f
                        binding!!.answerATextView.alpha = 0.001f
                        binding!!.answerBTextView.alpha = 0.001f
                        binding!!.answerCTextView.alpha = 0.001f
                        binding!!.answerDTextView.alpha = 0.001f
                        // Only the image and song subclasses have extra media views; these binding
                        // fields are nullable for layouts that lack them.
                        if (this is QuestionImageFragment) {
                            binding!!.questionImageView?.clearAnimation()
                            binding!!.questionImageView?.alpha = 0.001f
                        } else if (this is QuestionSongFragment) {
                            binding!!.questionSoundAnimationView?.clearAnimation()
                            binding!!.questionSoundAnimationView?.alpha = 0.001f
                            binding!!.volumeIndicatorAnimationView?.clearAnimation()
                            binding!!.volumeIndicatorAnimationView?.alpha = 0.001f
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                doInterfaceChanges()
            }
        }
        get() {
            if (field == null) {
                field = GameManager.getCurrentQuestion()
            }
            return field
        }

    // Sets the question text and answer listeners once the fragment is resumed, has a view and has
    // a question, and only while hasInited is clear; it returns true only when it did that work.
    // It is called from onViewCreated, onResume and the question setter, so whichever of these
    // comes last does the setup.
    protected open fun doInterfaceChanges(): Boolean {
        if (isResumed && !hasInited && question != null && view != null) {
            hasInited = true
            setQuestionText()
            setListeners()
            return true
        }

        return false
    }

    // Wires all four answer views to onClick, however many answers the question has.
    private fun setListeners() {
        binding!!.answerATextView.setOnClickListener(this)
        binding!!.answerBTextView.setOnClickListener(this)
        binding!!.answerCTextView.setOnClickListener(this)
        binding!!.answerDTextView.setOnClickListener(this)
    }

    // Resets each answer button to its idle look: zero offset, unit scale and normal colours, and
    // enabled only when animate is true. Unless keepInvisible is set, answers the question hides
    // are dimmed to 0.3 and skipped, and visible ones get full alpha. For example, with
    // keepInvisible false and answer 2 hidden, B gets alpha 0.3 and its enabled state and colour
    // stay as they were.
    private fun reloadButtonState(animate: Boolean, keepInvisible: Boolean) {
        try {
            for (i in 1..question!!.originalAnswers.size) {
                val aTextView = binding!!.root.findViewById<View>(resId("answer" + getLetter(i) + "TextView", "id"))
                if (!keepInvisible) {
                    if (!question!!.isAnswerVisible(i - 1)) {
                        // Hidden answers stay faded and untouched
                        aTextView?.alpha = 0.3f
                        continue
                    }
                    aTextView?.alpha = 1f
                }

                // animate doubles as the enabled flag: it is true from replaceQuestion and false
                // during the fade sequence, after which doRealStartGame enables the buttons.
                aTextView?.isEnabled = animate
                aTextView?.translationX = 0f
                aTextView?.scaleY = 1f
                aTextView?.scaleX = 1f
                changeBackgroundColor(aTextView, ANSWER_BACKGROUND_NORMAL, SuperQuestionFragment.ANSWER_BACKGROUND_SHADOW)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    // Disables every answer view so no second answer can be tapped; a missing view throws, and the
    // exception is caught and printed.
    private fun disableButtonState() {
        try {
            val aTextViewList = ArrayList<View?>()
            for (i in 1..question!!.originalAnswers.size) {
                aTextViewList.add(binding!!.root.findViewById(resId("answer" + getLetter(i) + "TextView", "id")))
            }
            for (aTextView in aTextViewList) {
                aTextView!!.isEnabled = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Fills the question and answer texts and uses each answer as its view's content description
    // for screen readers. For the first question (index 0) or a skip, the question part is shown
    // at once. A skip also shows the answers and starts the game immediately; otherwise
    // finishInitialAnimation is posted 400 ms later for the first question or 1000 ms later for
    // the others.
    private fun realSetQuestionText() {
        try {

            doExtraInit()
            var idx = 1
            binding!!.questionTextView.text = question!!.getQuestion()
            // Answers fill the views in order from A, so a list of three leaves D's text
            // unchanged.
            for (answer in question!!.answers) {
                val aTextView = binding!!.root.findViewById<TextView>(resId("answer" + getLetter(idx) + "TextView", "id"))
                aTextView?.text = answer
                aTextView?.contentDescription = answer
                idx++
            }
            val isFirstQuestion = GameManager.currentQuestionIndex == 0

            if (isFirstQuestion || skipAnimations) {
                binding!!.questionTextView.alpha = 1f
                if (this is QuestionImageFragment) {
                    binding!!.questionImageView?.alpha = 1f
                } else if (this is QuestionSongFragment) {
                    binding!!.questionSoundAnimationView?.alpha = 1f
                    binding!!.volumeIndicatorAnimationView?.alpha = 1f
                }

                if (skipAnimations) {
                    binding!!.answerATextView.alpha = 1f
                    binding!!.answerBTextView.alpha = 1f
                    binding!!.answerCTextView.alpha = 1f
                    binding!!.answerDTextView.alpha = 1f
                }
            }
            // skipAnimations is cleared before starting, so the next question animates unless the
            // flag is set again.
            if (skipAnimations) {
                skipAnimations = false
                doRealStartGame()
                (activity as GameActivity).endedReplaceQuestion()
            } else {
                // If the fragment is detached when this fires, the flag hands the fade-in to
                // onResume.
                binding!!.root.postDelayed({
                    if (activity == null) {
                        _finishInitialAnimation = true
                    } else {
                        activity?.runOnUiThread { finishInitialAnimation() }
                    }
                }, (if (isFirstQuestion) 400 else 1000).toLong())
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    // Hook run before the texts are filled, from both realSetQuestionText and replaceQuestion.
    protected open fun doExtraInit() {
        //Template method
    }

    // Swaps in another question in place, without fades and without resetting hasStarted or
    // hasInited. The setter's reset is bypassed, the buttons are reset and enabled, the texts are
    // filled, and doRealStartGame runs at once.
    fun replaceQuestion(question: Question) {

        try {
            // Without this flag, a question with a different id would trigger the setter's reset
            // and a second setup through doInterfaceChanges.
            justSetQuestion = true
            this.question = question
            doExtraInit()


            reloadButtonState(true, false)
            binding!!.questionTextView.text = question.getQuestion()
            var idx = 1
            for (answer in question.answers) {
                val aTextView = binding!!.root.findViewById<TextView>(resId("answer" + getLetter(idx) + "TextView", "id"))
                aTextView?.text = answer
                aTextView?.contentDescription = answer
                idx++
            }

            doRealStartGame()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    // Fades the content in. For the first question the question part is already visible; for later
    // ones the question and any image or sound views fade in over 400 ms. The answers then fade in
    // for 150 ms each, one after another. For a later question, A starts at 400 ms, B at 550, C at
    // 700 and D at 850, and D's end calls startLevel. The timer rotation starts at the same time.
    private fun finishInitialAnimation() {

        try {
            val isFirstQuestion = GameManager.currentQuestionIndex == 0

            if (isFirstQuestion) {

            } else {
                binding!!.questionTextView.alpha = 0.001f
                YoYo.with(AlphaWithBaseAnimator(AlphaWithBaseAnimator.FadeDir.IN))
                        .duration(400)
                        .playOn(binding!!.questionTextView)

                if (this is QuestionImageFragment) {

                    if (binding!!.questionImageView != null) {
                        binding!!.questionImageView!!.alpha = 0.001f
                        YoYo.with(AlphaWithBaseAnimator(AlphaWithBaseAnimator.FadeDir.IN, 0.001f))
                                .duration(400)
                                .playOn(binding!!.questionImageView)
                    }

                } else if (this is QuestionSongFragment) {
                    if (binding!!.questionSoundAnimationView != null) {
                        binding!!.questionSoundAnimationView!!.alpha = 0.001f
                        YoYo.with(AlphaWithBaseAnimator(AlphaWithBaseAnimator.FadeDir.IN, 0.001f))
                                .duration(400)
                                .playOn(binding!!.questionSoundAnimationView)
                    }
                    if (binding!!.volumeIndicatorAnimationView != null) {
                        binding!!.volumeIndicatorAnimationView!!.alpha = 0.001f
                        YoYo.with(AlphaWithBaseAnimator(AlphaWithBaseAnimator.FadeDir.IN, 0.001f))
                                .duration(400)
                                .playOn(binding!!.volumeIndicatorAnimationView)
                    }

                }

            }

            // For a later question the answers wait the 400 ms the question fade takes; for the
            // first question they start at once.
            var delay: Long = (if (isFirstQuestion) 0 else 400).toLong()

            binding!!.answerATextView.alpha = 0.001f
            binding!!.answerBTextView.alpha = 0.001f
            binding!!.answerCTextView.alpha = 0.001f
            binding!!.answerDTextView.alpha = 0.001f
            YoYo.with(AlphaWithBaseAnimator(AlphaWithBaseAnimator.FadeDir.IN, 0.001f))
                    .duration((if (isFirstQuestion) 150 else 150).toLong())
                    .delay(delay)
                    .playOn(binding!!.answerATextView)


            YoYo.with(AlphaWithBaseAnimator(AlphaWithBaseAnimator.FadeDir.IN, 0.001f))
                    .duration((if (isFirstQuestion) 150 else 150).toLong())
                    .delay(delay + 150)
                    .playOn(binding!!.answerBTextView)


            YoYo.with(AlphaWithBaseAnimator(AlphaWithBaseAnimator.FadeDir.IN, 0.001f))
                    .duration((if (isFirstQuestion) 150 else 150).toLong())
                    .delay(delay + 150 + 150)
                    .playOn(binding!!.answerCTextView)




            // Only the last answer's fade starts the level, so the buttons stay disabled until all
            // four are visible.
            YoYo.with(AlphaWithBaseAnimator(AlphaWithBaseAnimator.FadeDir.IN, 0.001f))
                    .duration((if (isFirstQuestion) 150 else 150).toLong())
                    .delay(delay + 150 + 150 + 150)
                    .onEnd { startLevel() }
                    .playOn(binding!!.answerDTextView)

            if (activity is GameActivity) {
                (activity as GameActivity).rotateTimer(true, isFirstQuestion)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Entry point from doInterfaceChanges. After the first run for a question, it only rewrites
    // the texts. On the first run it sets hasStarted and calls rotateTimer(false). It then either
    // fades out the old content (500 ms after a 400 ms delay) and loads the new question when the
    // question text fade ends, or, the first time this fragment shows a question or on a skip,
    // hides everything at once and loads immediately. It returns true in every case.
    private fun setQuestionText(): Boolean {

        try {
            // Already started: only refresh the texts
            if (hasStarted) {
                binding!!.questionTextView.text = question!!.getQuestion()
                var idx = 1
                for (answer in question!!.answers) {
                    val aTextView = binding!!.root.findViewById<TextView>(resId("answer" + getLetter(idx) + "TextView", "id"))
                    aTextView?.text = answer
                    aTextView?.contentDescription = answer
                    idx++
                }
                return true
            }

            hasStarted = true
            (activity as GameActivity).rotateTimer(false)

            // Once one question has been shown here, shouldFade is true, so later questions fade
            // the old content out first.
            if (shouldFade && !skipAnimations) {

                fun showNewQuestionText() {
                    reloadButtonState(false, true)
                    realSetQuestionText()
                }

                Log.e("questionAlpha", "FadeOut")

                // Only the question text fade drives the follow-up; the other fades use the same
                // timing, so they finish together.
                YoYo.with(AlphaWithBaseAnimator(AlphaWithBaseAnimator.FadeDir.OUT, binding!!.questionTextView.alpha))
                        .duration(500)
                        .delay(400)
                        .onEnd { showNewQuestionText() }
                        .playOn(binding!!.questionTextView)

                if (this is QuestionImageFragment) {

                    if (binding!!.questionImageView != null) {
                        YoYo.with(AlphaWithBaseAnimator(AlphaWithBaseAnimator.FadeDir.OUT, binding!!.questionImageView!!.alpha))
                                .duration(500)
                                .delay(400)
                                .playOn(binding!!.questionImageView)
                    }

                } else if (this is QuestionSongFragment) {
                    if (binding!!.questionSoundAnimationView != null) {
                        YoYo.with(AlphaWithBaseAnimator(AlphaWithBaseAnimator.FadeDir.OUT, binding!!.questionSoundAnimationView!!.alpha))
                                .duration(500)
                                .delay(400)
                                .playOn(binding!!.questionSoundAnimationView)
                    }
                    if (binding!!.volumeIndicatorAnimationView != null) {
                        YoYo.with(AlphaWithBaseAnimator(AlphaWithBaseAnimator.FadeDir.OUT, binding!!.volumeIndicatorAnimationView!!.alpha))
                                .duration(500)
                                .delay(400)
                                .playOn(binding!!.volumeIndicatorAnimationView)
                    }

                }


                YoYo.with(AlphaWithBaseAnimator(AlphaWithBaseAnimator.FadeDir.OUT, binding!!.answerATextView.alpha))
                        .duration(500)
                        .delay(400)
                        .playOn(binding!!.answerATextView)


                YoYo.with(AlphaWithBaseAnimator(AlphaWithBaseAnimator.FadeDir.OUT, binding!!.answerBTextView.alpha))
                        .duration(500)
                        .delay(400)
                        .playOn(binding!!.answerBTextView)
                YoYo.with(AlphaWithBaseAnimator(AlphaWithBaseAnimator.FadeDir.OUT, binding!!.answerCTextView.alpha))
                        .duration(500)
                        .delay(400)
                        .playOn(binding!!.answerCTextView)
                YoYo.with(AlphaWithBaseAnimator(AlphaWithBaseAnimator.FadeDir.OUT, binding!!.answerDTextView.alpha))
                        .duration(500)
                        .delay(400)
                        .playOn(binding!!.answerDTextView)

            } else {
                shouldFade = true

                binding!!.questionTextView.alpha = 0.001f
                binding!!.answerATextView.alpha = 0.001f
                binding!!.answerBTextView.alpha = 0.001f
                binding!!.answerCTextView.alpha = 0.001f
                binding!!.answerDTextView.alpha = 0.001f
                // The buttons are reset disabled and left at the hidden alpha; the fade-in
                // sequence and doRealStartGame bring them back.
                reloadButtonState(false, true)

                if (this is QuestionImageFragment) {
                    binding!!.questionImageView?.alpha = 0.001f
                } else if (this is QuestionSongFragment) {
                    binding!!.questionSoundAnimationView?.alpha = 0.001f
                    binding!!.volumeIndicatorAnimationView?.alpha = 0.001f
                }
                realSetQuestionText()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return true
    }


    // pragma MARK: Game Handling

    private fun startLevel() {
        // Called when the last answer's fade-in ends.
        doRealStartGame()
    }

    // Opens the question for answering. It clears the recorded wrong result, runs
    // doExtraEndAnimation, enables every answer view and, when the cheat constants are on, marks
    // the correct one. With a screen reader active, the question text gets focus and accessibility
    // events so it is announced. If the fragment is not resumed, nothing is enabled and
    // doRealStart makes onResume retry.
    private fun doRealStartGame() {
        try {
            wrongAnswerClicked = QuestionResult.NO_ANSWER
            if (isResumed) {

                doExtraEndAnimation()

                for (i in 1..question!!.originalAnswers.size) {
                    val aTextView = binding!!.root.findViewById<View>(resId("answer" + getLetter(i) + "TextView", "id"))
                    aTextView?.isEnabled = true
                    if (Constants.CHEATS_ACTIVATED && Constants.CHEATS_SHOW_CORRECT_ANSWER) {
                        if (question!!.originalAnswers[i - 1] == question!!.correctAnswer) {
                            changeBackgroundColor(aTextView, ANSWER_BACKGROUND_CORRECT)
                        }
                    }
                }
                if (Utils.isVoiceOverActive()) {

                    binding!!.questionTextView.requestFocus()
                    binding!!.questionTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED)
                    binding!!.questionTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
                    binding!!.questionTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    binding!!.questionTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED)
                    binding!!.questionTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)

                }
            } else {
                doRealStart = true
            }
            System.gc()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Hook run when a question ends, both on timeout and on an accepted tap.
    protected open fun doExtraEndQuestion() {
        //Template method
    }

    // Hook run by doRealStartGame just before the buttons are enabled.
    protected open fun doExtraEndAnimation() {
        //Template method
    }

    // Hook run first in showCorrectAnswer, before the answer is judged.
    protected open fun closeAllPopUps() {
        //Template method
    }


    // Timeout path: it runs the end hook and judges a new, empty TextView. Its id is not positive,
    // so the always-correct cheat cannot apply, and its empty text skips the lifeline offer. It
    // matches no answer view, so continueWrongQuestion records TIME_ENDED.
    fun timeEnded() {

        doExtraEndQuestion()

        this.showCorrectAnswer(TextView(activity))
    }

    // Accepts a tap only while interaction is on and the view is enabled. It then pauses and stops
    // the timer, switches interaction off, disables the tapped view, hides any pop-up and starts
    // the standby highlight.
    private fun doButtonAnswer(v: View) {
        if ((activity as GameActivity).isGameUserInteractionOn && v.isEnabled) {
            (activity as GameActivity).pauseGameTime()
            (activity as GameActivity).isGameUserInteractionOn = false
            doExtraEndQuestion()
            (activity as GameActivity).stopTimer()
            (activity as GameActivity).isGameUserInteractionOn = false

            val chosenAnswerView = v as TextView
            chosenAnswerView.isEnabled = false
            PopUp.hide()

            beginBlinking(chosenAnswerView)
        }
    }

    // Disables all answers, paints the chosen one in the standby colour, and judges it after 1000
    // ms.
    private fun beginBlinking(chosenAnswerView: TextView) {
        disableButtonState()
        changeBackgroundColor(chosenAnswerView, ANSWER_BACKGROUND_STANDBY)
        countBlinkAnimation = 0
        Utils.runAfterDelay(1000) { showCorrectAnswer(chosenAnswerView) }
    }

    private var countBlinkAnimation = 0

    // Judges the chosen view. If correct, it colours the view, plays a sound, updates stats,
    // animates points, vibrates at 500 ms, moves on at 1000 ms and ends the question with the
    // score. If wrong, it records the tapped answer and plays the wrong sound. A real tap may then
    // be held open by a lifeline; otherwise the question ends through continueWrongQuestion.
    private fun showCorrectAnswer(chosenAnswerView: TextView) {


        try {
            closeAllPopUps()

            // Any index other than 0 to 2, including null, maps to D; that view's animator is
            // stopped before it is recoloured.
            val answerView: View = when (question?.getCorrectAnswerIndex()) {
                0 -> binding!!.answerATextView
                1 -> binding!!.answerBTextView
                2 -> binding!!.answerCTextView
                else -> binding!!.answerDTextView
            }

            removeAnimations(answerView)

            disableButtonState()

            if (question!!.isCorrectAnswer(chosenAnswerView.text.toString()) || (Constants.CHEATS_ACTIVATED && Constants.CHEATS_ALWAYS_CORRECT && chosenAnswerView.id > 0)) {
                try {
                    changeBackgroundColor(chosenAnswerView, ANSWER_BACKGROUND_CORRECT)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The score is looked up for the next index, e.g. currentQuestionIndex 4 asks for
                // scoreForIndex(5); a score of 800 or more plays the bigger sound.
                val score = GameManager.scoreForIndex(GameManager.currentQuestionIndex + 1)
                MediaUtils.play(if (score >= 800) "greatExcellent" else "correctAnswer")

                // A correct answer is stored as CORRECT only if every answer was visible. If any
                // was hidden, wrongAnswerClicked is stored instead, which is NO_ANSWER unless an
                // earlier wrong tap was recorded.
                var correct = true
                for (i in question!!.originalAnswers.indices) {
                    if (!question!!.isAnswerVisible(i)) {
                        correct = false
                    }
                }

                App.DB().updateQuestionStats(question!!, if (correct) QuestionResult.CORRECT else wrongAnswerClicked)

                (activity as GameActivity).animatePoints(binding!!.questionContainer, chosenAnswerView, score.toLong())

                val runnable = Runnable { changeScreen(NextScreenType.NEXT_QUESTION_WITH_RIGHT_ANSWER) }
                val vibrate = Runnable {
                    if (PreferencesManager.canVibrate()) {
                        try {
                            if (activity != null) {
                                (activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(500)
                            }
                        } catch (ignored: Exception) {
                        }

                    }
                }

                Utils.runAfterDelay(500) { vibrate.run() }
                Utils.runAfterDelay(1000) { runnable.run() }

                GameManager.endQuestion(score.toLong(), question!!.category.toLong(), question!!.correctAnswer)
            } else {


                // Only the first wrong tap per question is recorded; the view position is
                // converted to an answer index through getIndexForAnswer.
                if (chosenAnswerView.text != "" && wrongAnswerClicked == QuestionResult.NO_ANSWER) {
                    for (i in 1..question!!.originalAnswers.size) {
                        val currentTextView = binding!!.root.findViewById<View>(resId("answer" + getLetter(i) + "TextView", "id"))
                        if (currentTextView == chosenAnswerView) {
                            wrongAnswerClicked = QuestionResult.getResultForIndex(question!!.getIndexForAnswer(i - 1))
                        }
                    }
                }
                MediaUtils.play("wrongAnswer")
                // A real tap outside bonus questions, when a heart lifeline or a video is
                // available, leaves the question open. The heart is preferred, and the return
                // skips the wrong-answer ending.
                if (chosenAnswerView.text != "" && (GameManager.canWatchVideo() || PreferencesManager.canUseHeartLifeline()) && !GameManager.isBonus()) {
                    if (PreferencesManager.canUseHeartLifeline()) {
                        (activity as GameActivity).usedExtraLife(true)
                    } else {
                        (activity as GameActivity).watchVideo(chosenAnswerView, false, false)
                    }

                    return
                }


                continueWrongQuestion(chosenAnswerView, true)


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // First wrong answer for the current question; doRealStartGame resets it to NO_ANSWER, and the
    // stats use it on a later correct answer.
    private var wrongAnswerClicked: QuestionResult = QuestionResult.NO_ANSWER

    // Tells changeScreen and GameActivity whether the question was answered correctly.
    private enum class NextScreenType {
        NEXT_QUESTION_WITH_RIGHT_ANSWER,
        NEXT_QUESTION_WITH_WRONG_ANSWER
    }


    // Ends a question as lost. It paints the chosen view in the wrong colour and the correct view
    // in the correct colour, stores the result, vibrates twice for a real answer, moves on after
    // 1000 ms and reports zero points to GameManager. @JvmOverloads gives Java callers a
    // two-argument form with quit false.
    @JvmOverloads
    fun continueWrongQuestion(chosenAnswerView: TextView?, animate: Boolean, quit: Boolean = false) {

        Log.e("Question", "Wrong: " + (chosenAnswerView?.text?.toString() ?: "NULL") + " - Animate: " + if (animate) "true" else "false")
        try {
            changeBackgroundColor(chosenAnswerView, ANSWER_BACKGROUND_WRONG)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var answerIdxGiven: Int = -1
        // Finds the tapped view's position and converts it with getIndexForAnswer; every view
        // whose text is the correct answer gets the correct colour.
        for (i in 1..question!!.originalAnswers.size) {


            val aTextId = resId("answer" + getLetter(i) + "TextView", "id")
            val aTextView = binding!!.root.findViewById<View>(aTextId) as TextView

            if (aTextView == chosenAnswerView) {
                answerIdxGiven = question!!.getIndexForAnswer(i - 1)
            }
            if (question!!.isCorrectAnswer(aTextView.text.toString())) {
                changeBackgroundColor(aTextView, ANSWER_BACKGROUND_CORRECT)
            }

        }

        // An answer index of -1 means chosenAnswerView matched no answer view. It is then recorded
        // as QUIT when quitting, else as TIME_ENDED.
        val questionResult = if (answerIdxGiven == -1) if (quit) QuestionResult.QUIT else QuestionResult.TIME_ENDED else QuestionResult.getResultForIndex(answerIdxGiven)

        App.DB().updateQuestionStats(question!!, questionResult)

        val nextType = NextScreenType.NEXT_QUESTION_WITH_WRONG_ANSWER

        fun runNextQuestion() {
            changeScreen(nextType)
        }

        // Vibration is skipped only when quitting without a chosen answer text.
        if (!quit || chosenAnswerView != null && chosenAnswerView.text != "") {


            val runnableVibrate = object : Runnable {
                override fun run() {
                    if (PreferencesManager.canVibrate()) {
                        try {
                            if (activity != null) {
                                (activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(500)
                            }
                        } catch (ignored: Exception) {
                        }

                    }
                }
            }


            Utils.runAfterDelay(500) { runnableVibrate.run() }
            // Two 500 ms pulses, starting at 500 ms and 1100 ms.
            Utils.runAfterDelay(1100) { runnableVibrate.run() }
        }
        Utils.runAfterDelay(1000) { runNextQuestion() }
        // The reported answer is the originalAnswers entry at the converted index, or an empty
        // string when no answer view matched.
        GameManager.endQuestion(0, question!!.category.toLong(), if (answerIdxGiven != -1) question!!.originalAnswers[answerIdxGiven] else "")
    }

    // Moves on to the next question through GameActivity and does nothing once the fragment is
    // detached. With a screen reader on, a wrong answer first shows a pop-up naming the correct
    // answer; its OK button calls back with afterMessage true, so the pop-up is not shown twice.
    private fun changeScreen(type: NextScreenType, afterMessage: Boolean = false) {
        if (activity == null)
            return

        if (!afterMessage && type == NextScreenType.NEXT_QUESTION_WITH_WRONG_ANSWER && Utils.isVoiceOverActive()) {
            PopUp.show(activity)
            PopUp.setMessage(R.string.correctAnswer.localize() + " " + question!!.correctAnswer)
            PopUp.setButtonTextAndListener(R.string.ok.localize(), {
                PopUp.hide()
                changeScreen(type, true)
            }, 1)
            return
        }

        if (activity != null) {
            (activity as? GameActivity)?.goToNextQuestion(type == NextScreenType.NEXT_QUESTION_WITH_RIGHT_ANSWER)
        }
    }

    // Maps 1 to 4 onto A to D for view id names; any other value falls back to A, so a fifth
    // answer would resolve answerATextView again.
    private fun getLetter(index: Int): String {
        return when (index) {
            1 -> "A"
            2 -> "B"
            3 -> "C"
            4 -> "D"
            else -> "A"
        }
    }

}
