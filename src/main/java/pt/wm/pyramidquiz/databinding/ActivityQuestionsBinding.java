/*
 * Binds the activity_questions layout to typed fields, so calling code can reach each of its views
 * without searching for them itself. There are two ways in: inflate builds the layout from
 * R.layout.activity_questions and then passes its root to bind, or code that already has the view
 * tree calls bind directly. bind looks up every required id under that root in a fixed order and
 * passes all the results to the private constructor, so no instance ever holds a null field. If
 * any id has no matching view, bind throws a NullPointerException that names that id, and no
 * binding is returned. Once built, the binding only hands out its references and never changes
 * which views they point to.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.wm.pyramidquiz.R;
import pt.wm.pyramidquiz.views.extended.OutlineTextView;
import pt.wm.pyramidquiz.views.extended.ProgressBarInverted;
import pt.wm.pyramidquiz.views.extended.ProgressImageView;

/**
 * Every field is final and set once by the private constructor. Only bind calls that constructor,
 * so the set of views is fixed for the life of the binding, and each field refers to a view inside
 * the tree that getRoot returns.
 */
public final class ActivityQuestionsBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the view it receives to that class. It is
     * private and reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView animatedPointsTextView;

    @NonNull
    public final Guideline bottomBarGoldGuideline;

    @NonNull
    public final Guideline bottomElementsGuideline;

    @NonNull
    public final ConstraintLayout contentContainer;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ImageView goldTimeImageView;

    /**
     * This is one of three fields, along with questionScoreBonusTextView and timerProgressBar,
     * whose type is one of the app's own classes from views.extended. The assignment in bind
     * checks that class, so a layout that puts a different view class under one of these ids fails
     * with a ClassCastException rather than a null.
     */
    @NonNull
    public final ProgressImageView heartButton;

    @NonNull
    public final LinearLayout heartPriceContainer;

    @NonNull
    public final TextView heatTextView;

    @NonNull
    public final TableRow helpBoxTable;

    @NonNull
    public final TextView helpChangeGoldPrice;

    @NonNull
    public final AppCompatButton helpChangeQuestionButton;

    @NonNull
    public final LinearLayout helpChangeQuestionContainer;

    @NonNull
    public final LinearLayout helpIncreaseTimeContainer;

    @NonNull
    public final AppCompatButton helpRemoveAnswerButton;

    @NonNull
    public final LinearLayout helpRemoveAnswerContainer;

    @NonNull
    public final TextView helpRemoveGoldPrice;

    @NonNull
    public final AppCompatButton helpShowCorrectAnswerButton;

    @NonNull
    public final LinearLayout helpShowCorrectAnswerContainer;

    @NonNull
    public final TextView helpShowCorrectAnswerGoldPrice;

    @NonNull
    public final Guideline leftGuideline;

    @NonNull
    public final LinearLayout levelProgressContainer1;

    @NonNull
    public final LinearLayout levelProgressContainer2;

    @NonNull
    public final LinearLayout levelProgressContainer3;

    @NonNull
    public final ImageButton pauseImageButton;

    @NonNull
    public final LinearLayout pointsContainer;

    @NonNull
    public final AppCompatTextView pointsTextView;

    @NonNull
    public final OutlineTextView questionScoreBonusTextView;

    /**
     * Declared as AppCompatTextView, a narrower type than the plain TextView used for the
     * questionsAnswered fields that follow. Callers can therefore use AppCompat-specific methods
     * on this one without a cast, and bind requires the view under this id to be at least that
     * class.
     */
    @NonNull
    public final AppCompatTextView questionsAnswered1ImageView;

    @NonNull
    public final TextView questionsAnswered4ImageView;

    @NonNull
    public final TextView questionsAnswered5ImageView;

    @NonNull
    public final TextView questionsAnswered6ImageView;

    @NonNull
    public final TextView questionsAnswered7ImageView;

    @NonNull
    public final TextView questionsAnswered8ImageView;

    @NonNull
    public final TextView questionsAnswered9ImageView;

    @NonNull
    public final LinearLayout questionsAnsweredContainer;

    @NonNull
    public final Guideline rightGuideline;

    /**
     * The Java name is tableTimer, but bind finds this view by the id table_timer. A search for
     * the field's own spelling in the layout resources will not lead to its view, and renaming one
     * side does not rename the other.
     */
    @NonNull
    public final TableRow tableTimer;

    @NonNull
    public final RelativeLayout timeContainer;

    @NonNull
    public final TextView timeTextView;

    @NonNull
    public final ProgressBarInverted timerProgressBar;

    @NonNull
    public final TextView timerTextView;

    @NonNull
    public final Guideline topElementsGuideline;

    @NonNull
    public final LinearLayout userTotalGoldContainer;

    @NonNull
    public final ImageView userTotalGoldImageView;

    @NonNull
    public final TextView userTotalGoldTextView;

    /**
     * Private, so the only way to obtain an instance is bind, whether called directly or through
     * inflate. The constructor stores each argument as given and does no checking of its own; it
     * relies on bind having already rejected every null.
     */
    private ActivityQuestionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView animatedPointsTextView, @NonNull Guideline bottomBarGoldGuideline,
            @NonNull Guideline bottomElementsGuideline, @NonNull ConstraintLayout contentContainer,
            @NonNull FrameLayout fragmentContainer, @NonNull ImageView goldTimeImageView,
            @NonNull ProgressImageView heartButton, @NonNull LinearLayout heartPriceContainer,
            @NonNull TextView heatTextView, @NonNull TableRow helpBoxTable,
            @NonNull TextView helpChangeGoldPrice, @NonNull AppCompatButton helpChangeQuestionButton,
            @NonNull LinearLayout helpChangeQuestionContainer,
            @NonNull LinearLayout helpIncreaseTimeContainer,
            @NonNull AppCompatButton helpRemoveAnswerButton,
            @NonNull LinearLayout helpRemoveAnswerContainer, @NonNull TextView helpRemoveGoldPrice,
            @NonNull AppCompatButton helpShowCorrectAnswerButton,
            @NonNull LinearLayout helpShowCorrectAnswerContainer,
            @NonNull TextView helpShowCorrectAnswerGoldPrice, @NonNull Guideline leftGuideline,
            @NonNull LinearLayout levelProgressContainer1,
            @NonNull LinearLayout levelProgressContainer2,
            @NonNull LinearLayout levelProgressContainer3, @NonNull ImageButton pauseImageButton,
            @NonNull LinearLayout pointsContainer, @NonNull AppCompatTextView pointsTextView,
            @NonNull OutlineTextView questionScoreBonusTextView,
            @NonNull AppCompatTextView questionsAnswered1ImageView,
            @NonNull TextView questionsAnswered4ImageView,
            @NonNull TextView questionsAnswered5ImageView,
            @NonNull TextView questionsAnswered6ImageView,
            @NonNull TextView questionsAnswered7ImageView,
            @NonNull TextView questionsAnswered8ImageView,
            @NonNull TextView questionsAnswered9ImageView,
            @NonNull LinearLayout questionsAnsweredContainer, @NonNull Guideline rightGuideline,
            @NonNull TableRow tableTimer, @NonNull RelativeLayout timeContainer,
            @NonNull TextView timeTextView, @NonNull ProgressBarInverted timerProgressBar,
            @NonNull TextView timerTextView, @NonNull Guideline topElementsGuideline,
            @NonNull LinearLayout userTotalGoldContainer, @NonNull ImageView userTotalGoldImageView,
            @NonNull TextView userTotalGoldTextView) {
        // The parameter order must match the argument order in bind's return statement. Several
        // adjacent parameters share a type, such as the runs of TextView, LinearLayout and
        // Guideline. Swapping two of them would still compile and would quietly point a field at
        // the wrong view.
        this.rootView = rootView;
        this.animatedPointsTextView = animatedPointsTextView;
        this.bottomBarGoldGuideline = bottomBarGoldGuideline;
        this.bottomElementsGuideline = bottomElementsGuideline;
        this.contentContainer = contentContainer;
        this.fragmentContainer = fragmentContainer;
        this.goldTimeImageView = goldTimeImageView;
        this.heartButton = heartButton;
        this.heartPriceContainer = heartPriceContainer;
        this.heatTextView = heatTextView;
        this.helpBoxTable = helpBoxTable;
        this.helpChangeGoldPrice = helpChangeGoldPrice;
        this.helpChangeQuestionButton = helpChangeQuestionButton;
        this.helpChangeQuestionContainer = helpChangeQuestionContainer;
        this.helpIncreaseTimeContainer = helpIncreaseTimeContainer;
        this.helpRemoveAnswerButton = helpRemoveAnswerButton;
        this.helpRemoveAnswerContainer = helpRemoveAnswerContainer;
        this.helpRemoveGoldPrice = helpRemoveGoldPrice;
        this.helpShowCorrectAnswerButton = helpShowCorrectAnswerButton;
        this.helpShowCorrectAnswerContainer = helpShowCorrectAnswerContainer;
        this.helpShowCorrectAnswerGoldPrice = helpShowCorrectAnswerGoldPrice;
        this.leftGuideline = leftGuideline;
        this.levelProgressContainer1 = levelProgressContainer1;
        this.levelProgressContainer2 = levelProgressContainer2;
        this.levelProgressContainer3 = levelProgressContainer3;
        this.pauseImageButton = pauseImageButton;
        this.pointsContainer = pointsContainer;
        this.pointsTextView = pointsTextView;
        this.questionScoreBonusTextView = questionScoreBonusTextView;
        this.questionsAnswered1ImageView = questionsAnswered1ImageView;
        this.questionsAnswered4ImageView = questionsAnswered4ImageView;
        this.questionsAnswered5ImageView = questionsAnswered5ImageView;
        this.questionsAnswered6ImageView = questionsAnswered6ImageView;
        this.questionsAnswered7ImageView = questionsAnswered7ImageView;
        this.questionsAnswered8ImageView = questionsAnswered8ImageView;
        this.questionsAnswered9ImageView = questionsAnswered9ImageView;
        this.questionsAnsweredContainer = questionsAnsweredContainer;
        this.rightGuideline = rightGuideline;
        this.tableTimer = tableTimer;
        this.timeContainer = timeContainer;
        this.timeTextView = timeTextView;
        this.timerProgressBar = timerProgressBar;
        this.timerTextView = timerTextView;
        this.topElementsGuideline = topElementsGuideline;
        this.userTotalGoldContainer = userTotalGoldContainer;
        this.userTotalGoldImageView = userTotalGoldImageView;
        this.userTotalGoldTextView = userTotalGoldTextView;
    }

    /**
     * Overrides ViewBinding's View-returning method with the narrower ConstraintLayout type.
     * Callers can use constraint-specific methods on the root without a cast, and the object
     * returned is the same one bind received.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false. The root is not attached anywhere, and with no parent to
     * build them from, the layout_* attributes on the layout's root element produce no
     * LayoutParams. Whoever later adds the root to a container decides its params.
     */
    @NonNull
    public static ActivityQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot set to false and attaches by hand. That way
     * inflater.inflate returns the layout's own root rather than the parent, and the layout's root
     * is what bind needs as its starting point. A non-null parent still lets the inflater turn the
     * root element's layout_* attributes into LayoutParams of the parent's type.
     */
    @NonNull
    public static ActivityQuestionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_questions, parent, false);
        // A non-null parent is required whenever attachToParent is true, because it is
        // dereferenced here. The root is added before bind runs, so if bind later throws for a
        // missing view, the root has already been placed in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding starts from the inflated root, not from parent. The lookups therefore search
        // only this layout's views, even when the parent holds other children.
        return bind(root);
    }

    /**
     * Accepts any view tree built from this layout, whoever inflated it. Each found view must be
     * of its field's declared class, or the assignment throws ClassCastException. The root itself
     * must be a ConstraintLayout, but that cast only runs after every lookup has succeeded.
     */
    @NonNull
    public static ActivityQuestionsBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view can be reported by name.
        final Guideline topElementsGuideline;
        // These Guideline locals, together with topElementsGuideline declared just above, live
        // outside the labeled block but are assigned only inside it. They can stay final because
        // each is assigned exactly once, and they are read only on the path where every lookup has
        // succeeded.
        final Guideline bottomElementsGuideline;
        final Guideline leftGuideline;
        final Guideline rightGuideline;
        final Guideline bottomBarGoldGuideline;
        // Left unassigned here. The compiler still accepts its use after the block, because the
        // first statement inside assigns it before any break can happen, and the block's only
        // normal exit is the return.
        int id;
        // A labeled block rather than a loop. break missingId jumps straight to the error code
        // below the block, while success leaves bind through the return, so the code after the
        // block runs only when a lookup has failed.
        missingId: {
            // Lookups run in character-code order of the id names. When several views are missing,
            // the error names whichever comes first in that order. For example, if both
            // heartButton and timerTextView are absent, the exception names heartButton, and the
            // check for timerTextView never runs.
            id = R.id.animatedPointsTextView;
            // findChildViewById returns null when no view with this id is found under rootView,
            // and null is the only condition this block tests. A view that carries the id but is
            // of another class does not yield null; it fails the assignment's cast with a
            // ClassCastException.
            TextView animatedPointsTextView = ViewBindings.findChildViewById(rootView, id);
            if (animatedPointsTextView == null) {
                break missingId;
            }

            id = R.id.bottomBarGoldGuideline;
            // This fills the outer final local declared before the block rather than a new
            // variable in the block, unlike the TextView lookup just above it.
            bottomBarGoldGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarGoldGuideline == null) {
                break missingId;
            }

            id = R.id.bottomElementsGuideline;
            bottomElementsGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomElementsGuideline == null) {
                break missingId;
            }

            id = R.id.contentContainer;
            ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.goldTimeImageView;
            ImageView goldTimeImageView = ViewBindings.findChildViewById(rootView, id);
            if (goldTimeImageView == null) {
                break missingId;
            }

            id = R.id.heartButton;
            ProgressImageView heartButton = ViewBindings.findChildViewById(rootView, id);
            if (heartButton == null) {
                break missingId;
            }

            id = R.id.heartPriceContainer;
            LinearLayout heartPriceContainer = ViewBindings.findChildViewById(rootView, id);
            if (heartPriceContainer == null) {
                break missingId;
            }

            id = R.id.heatTextView;
            TextView heatTextView = ViewBindings.findChildViewById(rootView, id);
            if (heatTextView == null) {
                break missingId;
            }

            id = R.id.helpBoxTable;
            TableRow helpBoxTable = ViewBindings.findChildViewById(rootView, id);
            if (helpBoxTable == null) {
                break missingId;
            }

            id = R.id.helpChangeGoldPrice;
            TextView helpChangeGoldPrice = ViewBindings.findChildViewById(rootView, id);
            if (helpChangeGoldPrice == null) {
                break missingId;
            }

            id = R.id.helpChangeQuestionButton;
            AppCompatButton helpChangeQuestionButton = ViewBindings.findChildViewById(rootView, id);
            if (helpChangeQuestionButton == null) {
                break missingId;
            }

            id = R.id.helpChangeQuestionContainer;
            LinearLayout helpChangeQuestionContainer = ViewBindings.findChildViewById(rootView, id);
            if (helpChangeQuestionContainer == null) {
                break missingId;
            }

            id = R.id.helpIncreaseTimeContainer;
            LinearLayout helpIncreaseTimeContainer = ViewBindings.findChildViewById(rootView, id);
            if (helpIncreaseTimeContainer == null) {
                break missingId;
            }

            id = R.id.helpRemoveAnswerButton;
            AppCompatButton helpRemoveAnswerButton = ViewBindings.findChildViewById(rootView, id);
            if (helpRemoveAnswerButton == null) {
                break missingId;
            }

            id = R.id.helpRemoveAnswerContainer;
            LinearLayout helpRemoveAnswerContainer = ViewBindings.findChildViewById(rootView, id);
            if (helpRemoveAnswerContainer == null) {
                break missingId;
            }

            id = R.id.helpRemoveGoldPrice;
            TextView helpRemoveGoldPrice = ViewBindings.findChildViewById(rootView, id);
            if (helpRemoveGoldPrice == null) {
                break missingId;
            }

            id = R.id.helpShowCorrectAnswerButton;
            AppCompatButton helpShowCorrectAnswerButton = ViewBindings.findChildViewById(rootView, id);
            if (helpShowCorrectAnswerButton == null) {
                break missingId;
            }

            id = R.id.helpShowCorrectAnswerContainer;
            LinearLayout helpShowCorrectAnswerContainer = ViewBindings.findChildViewById(rootView, id);
            if (helpShowCorrectAnswerContainer == null) {
                break missingId;
            }

            id = R.id.helpShowCorrectAnswerGoldPrice;
            TextView helpShowCorrectAnswerGoldPrice = ViewBindings.findChildViewById(rootView, id);
            if (helpShowCorrectAnswerGoldPrice == null) {
                break missingId;
            }

            id = R.id.leftGuideline;
            leftGuideline = ViewBindings.findChildViewById(rootView, id);
            if (leftGuideline == null) {
                break missingId;
            }

            id = R.id.levelProgressContainer1;
            LinearLayout levelProgressContainer1 = ViewBindings.findChildViewById(rootView, id);
            if (levelProgressContainer1 == null) {
                break missingId;
            }

            id = R.id.levelProgressContainer2;
            LinearLayout levelProgressContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (levelProgressContainer2 == null) {
                break missingId;
            }

            id = R.id.levelProgressContainer3;
            LinearLayout levelProgressContainer3 = ViewBindings.findChildViewById(rootView, id);
            if (levelProgressContainer3 == null) {
                break missingId;
            }

            id = R.id.pauseImageButton;
            ImageButton pauseImageButton = ViewBindings.findChildViewById(rootView, id);
            if (pauseImageButton == null) {
                break missingId;
            }

            id = R.id.pointsContainer;
            LinearLayout pointsContainer = ViewBindings.findChildViewById(rootView, id);
            if (pointsContainer == null) {
                break missingId;
            }

            id = R.id.pointsTextView;
            AppCompatTextView pointsTextView = ViewBindings.findChildViewById(rootView, id);
            if (pointsTextView == null) {
                break missingId;
            }

            id = R.id.questionScoreBonusTextView;
            OutlineTextView questionScoreBonusTextView = ViewBindings.findChildViewById(rootView, id);
            if (questionScoreBonusTextView == null) {
                break missingId;
            }

            // Assigned to an AppCompatTextView local, so the cast here is narrower than for the
            // TextView lookups that follow. A plain TextView placed under this id would be
            // rejected with a ClassCastException, not a missing-view error.
            id = R.id.questionsAnswered1ImageView;
            AppCompatTextView questionsAnswered1ImageView = ViewBindings.findChildViewById(rootView, id);
            if (questionsAnswered1ImageView == null) {
                break missingId;
            }

            id = R.id.questionsAnswered4ImageView;
            TextView questionsAnswered4ImageView = ViewBindings.findChildViewById(rootView, id);
            if (questionsAnswered4ImageView == null) {
                break missingId;
            }

            id = R.id.questionsAnswered5ImageView;
            TextView questionsAnswered5ImageView = ViewBindings.findChildViewById(rootView, id);
            if (questionsAnswered5ImageView == null) {
                break missingId;
            }

            id = R.id.questionsAnswered6ImageView;
            TextView questionsAnswered6ImageView = ViewBindings.findChildViewById(rootView, id);
            if (questionsAnswered6ImageView == null) {
                break missingId;
            }

            id = R.id.questionsAnswered7ImageView;
            TextView questionsAnswered7ImageView = ViewBindings.findChildViewById(rootView, id);
            if (questionsAnswered7ImageView == null) {
                break missingId;
            }

            id = R.id.questionsAnswered8ImageView;
            TextView questionsAnswered8ImageView = ViewBindings.findChildViewById(rootView, id);
            if (questionsAnswered8ImageView == null) {
                break missingId;
            }

            id = R.id.questionsAnswered9ImageView;
            TextView questionsAnswered9ImageView = ViewBindings.findChildViewById(rootView, id);
            if (questionsAnswered9ImageView == null) {
                break missingId;
            }

            id = R.id.questionsAnsweredContainer;
            LinearLayout questionsAnsweredContainer = ViewBindings.findChildViewById(rootView, id);
            if (questionsAnsweredContainer == null) {
                break missingId;
            }

            id = R.id.rightGuideline;
            rightGuideline = ViewBindings.findChildViewById(rootView, id);
            if (rightGuideline == null) {
                break missingId;
            }

            // table_timer sorts before timeContainer, and timeTextView sorts before
            // timerProgressBar, because the ordering compares character codes, in which uppercase
            // T comes before lowercase r. This is the one lookup whose id differs in spelling from
            // the local it fills.
            id = R.id.table_timer;
            TableRow tableTimer = ViewBindings.findChildViewById(rootView, id);
            if (tableTimer == null) {
                break missingId;
            }

            id = R.id.timeContainer;
            RelativeLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
            if (timeContainer == null) {
                break missingId;
            }

            id = R.id.timeTextView;
            TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
            if (timeTextView == null) {
                break missingId;
            }

            id = R.id.timerProgressBar;
            ProgressBarInverted timerProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (timerProgressBar == null) {
                break missingId;
            }

            id = R.id.timerTextView;
            TextView timerTextView = ViewBindings.findChildViewById(rootView, id);
            if (timerTextView == null) {
                break missingId;
            }

            id = R.id.topElementsGuideline;
            // The last of the five outer Guideline locals to be assigned. Once this check passes,
            // all five hold views, which the constructor call below relies on.
            topElementsGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topElementsGuideline == null) {
                break missingId;
            }

            id = R.id.userTotalGoldContainer;
            LinearLayout userTotalGoldContainer = ViewBindings.findChildViewById(rootView, id);
            if (userTotalGoldContainer == null) {
                break missingId;
            }

            id = R.id.userTotalGoldImageView;
            ImageView userTotalGoldImageView = ViewBindings.findChildViewById(rootView, id);
            if (userTotalGoldImageView == null) {
                break missingId;
            }

            // The final check. If it passes, control falls through to the return, and the error
            // code after the block is skipped.
            id = R.id.userTotalGoldTextView;
            TextView userTotalGoldTextView = ViewBindings.findChildViewById(rootView, id);
            if (userTotalGoldTextView == null) {
                break missingId;
            }

            // Reached only after every lookup has returned non-null. The root cast is the last
            // step. If the root is not a ConstraintLayout and a child is also missing, the missing
            // child is reported first; the ClassCastException appears only once every child id has
            // been found.
            return new ActivityQuestionsBinding((ConstraintLayout) rootView, animatedPointsTextView,
                    bottomBarGoldGuideline, bottomElementsGuideline, contentContainer,
                    fragmentContainer, goldTimeImageView, heartButton, heartPriceContainer,
                    heatTextView, helpBoxTable, helpChangeGoldPrice, helpChangeQuestionButton,
                    helpChangeQuestionContainer, helpIncreaseTimeContainer, helpRemoveAnswerButton,
                    helpRemoveAnswerContainer, helpRemoveGoldPrice, helpShowCorrectAnswerButton,
                    helpShowCorrectAnswerContainer, helpShowCorrectAnswerGoldPrice, leftGuideline,
                    levelProgressContainer1, levelProgressContainer2, levelProgressContainer3,
                    pauseImageButton, pointsContainer, pointsTextView, questionScoreBonusTextView,
                    questionsAnswered1ImageView, questionsAnswered4ImageView,
                    questionsAnswered5ImageView, questionsAnswered6ImageView,
                    questionsAnswered7ImageView, questionsAnswered8ImageView,
                    questionsAnswered9ImageView, questionsAnsweredContainer, rightGuideline,
                    tableTimer, timeContainer, timeTextView, timerProgressBar, timerTextView,
                    topElementsGuideline, userTotalGoldContainer, userTotalGoldImageView,
                    userTotalGoldTextView);
        }
        // getResourceName turns the numeric id into its full name in the package:type/entry form.
        // The message then reads with an id/heartButton style entry rather than a bare integer,
        // which helps match it against the layout file.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is thrown rather than returned as null, so callers never receive a partly
        // bound object. The message is the fixed prefix followed by the resolved name, for example
        // Missing required view with ID: followed by the package and id/heartButton.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
