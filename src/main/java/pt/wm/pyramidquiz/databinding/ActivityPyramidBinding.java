/*
 * Holds typed references to the views of the activity_pyramid layout, so callers can reach them
 * without their own findViewById calls. A binding comes from one of the inflate overloads, which
 * inflate the layout and hand its root to bind, or from bind called directly on a tree that is
 * already inflated. bind looks up every required id below the root and stops at the first one that
 * is absent, throwing with that id's resource name. Otherwise it passes the root and every found
 * view to the private constructor, which stores them in final fields. The instance keeps no other
 * state, so each field points into the one view tree it was bound to, and getRoot returns that
 * tree's top ConstraintLayout.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.wm.pyramidquiz.R;
import pt.wm.pyramidquiz.views.extended.ShapeButton;
import pt.wm.pyramidquiz.views.extended.ShapeContainer;

/**
 * Instances are built only through bind, because the constructor is private. Every field is final
 * and set once, so a binding stays tied to a single inflated tree, and a freshly inflated tree
 * needs a new binding rather than a reassignment.
 */
public final class ActivityPyramidBinding implements ViewBinding {
  /**
   * The top view of the tree, kept private and exposed through getRoot. bind fills it with the
   * same View it was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each Guideline field here and below is only held by the binding. Moving one is up to the
   * caller through the Guideline or ConstraintLayout APIs; nothing in this class changes
   * positions.
   */
  @NonNull
  public final Guideline bottomBarGoldGuideline;

  @NonNull
  public final Guideline bottomDecorationGuideline;

  @NonNull
  public final ImageView bottomDecorationImageView;

  @NonNull
  public final Guideline bottomElementsGuideline;

  /**
   * categoryImageView, categoryTableRow and categoryTextView are three separate fields, so callers
   * can change the image, the row and the text each on its own.
   */
  @NonNull
  public final ImageView categoryImageView;

  @NonNull
  public final TableRow categoryTableRow;

  @NonNull
  public final AppCompatTextView categoryTextView;

  /**
   * This field and contentContainer share rootView's type, but both are found by searching below
   * the root, so each is a descendant view and never the root object itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * guideline through guideline4 are told apart only by their ids in the layout. They are all
   * Guideline, so mixing them up in the constructor call would still compile.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline leftGuideline;

  /**
   * Three LinearLayout fields with numbered names. Each is bound to its own id, so code that walks
   * them by number must name each field explicitly.
   */
  @NonNull
  public final LinearLayout levelProgressContainer1;

  @NonNull
  public final LinearLayout levelProgressContainer2;

  @NonNull
  public final LinearLayout levelProgressContainer3;

  @NonNull
  public final Guideline mainButtonLeftGuideline;

  @NonNull
  public final Guideline mainButtonRightGuideline;

  /**
   * pointsContainer is a LinearLayout and pointsTextView is a separate AppCompatTextView, so the
   * group and its text can be changed independently.
   */
  @NonNull
  public final LinearLayout pointsContainer;

  @NonNull
  public final AppCompatTextView pointsTextView;

  @NonNull
  public final Guideline pyramidBottomGuideline;

  @NonNull
  public final Guideline pyramidLevel10BottomGuideline;

  @NonNull
  public final Guideline pyramidLevel10LeftGuideline;

  @NonNull
  public final Guideline pyramidLevel10RightGuideline;

  /**
   * Levels 3, 6, 9 and 10 are held as ShapeContainer, each paired with its own AppCompatTextView
   * field, while levels 1, 2, 4, 5, 7 and 8 are ShapeButton. Code that handles every level alike
   * must allow for these two types, despite the shared ShapeButton suffix in the names.
   */
  @NonNull
  public final ShapeContainer pyramidLevel10ShapeButton;

  @NonNull
  public final AppCompatTextView pyramidLevel10TextView;

  /**
   * Level 10 has six Guideline fields: top, bottom, left, right, top-left and top-right. Levels 3
   * and 6 have left and right, and level 9 has only left, so per-level guideline code cannot
   * assume the same set for each level.
   */
  @NonNull
  public final Guideline pyramidLevel10TopGuideline;

  @NonNull
  public final Guideline pyramidLevel10TopLeftGuideline;

  @NonNull
  public final Guideline pyramidLevel10TopRightGuideline;

  @NonNull
  public final ShapeButton pyramidLevel1ShapeButton;

  @NonNull
  public final ShapeButton pyramidLevel2ShapeButton;

  /**
   * Gold bar image fields exist for levels 3, 6 and 9, plus topPyramidGoldBarImageView further
   * down. The other levels have no gold bar field in this binding.
   */
  @NonNull
  public final ImageView pyramidLevel3GoldBarImageView;

  @NonNull
  public final Guideline pyramidLevel3LeftGuideline;

  @NonNull
  public final Guideline pyramidLevel3RightGuideline;

  @NonNull
  public final ShapeContainer pyramidLevel3ShapeButton;

  @NonNull
  public final AppCompatTextView pyramidLevel3TextView;

  @NonNull
  public final ShapeButton pyramidLevel4ShapeButton;

  @NonNull
  public final ShapeButton pyramidLevel5ShapeButton;

  @NonNull
  public final ImageView pyramidLevel6GoldBarImageView;

  @NonNull
  public final Guideline pyramidLevel6LeftGuideline;

  @NonNull
  public final Guideline pyramidLevel6RightGuideline;

  @NonNull
  public final ShapeContainer pyramidLevel6ShapeButton;

  @NonNull
  public final AppCompatTextView pyramidLevel6TextView;

  @NonNull
  public final ShapeButton pyramidLevel7ShapeButton;

  @NonNull
  public final ShapeButton pyramidLevel8ShapeButton;

  @NonNull
  public final ImageView pyramidLevel9GoldBarImageView;

  @NonNull
  public final Guideline pyramidLevel9LeftGuideline;

  @NonNull
  public final ShapeContainer pyramidLevel9ShapeButton;

  @NonNull
  public final AppCompatTextView pyramidLevel9TextView;

  @NonNull
  public final Guideline pyramidTopGuideline;

  /**
   * Despite the ImageView suffix in their names, each questionsAnswered field is held as an
   * AppCompatTextView, so callers use text and drawable APIs on it, not ImageView methods. Only
   * the numbers 1 and 4 through 9 have fields.
   */
  @NonNull
  public final AppCompatTextView questionsAnswered1ImageView;

  @NonNull
  public final AppCompatTextView questionsAnswered4ImageView;

  @NonNull
  public final AppCompatTextView questionsAnswered5ImageView;

  @NonNull
  public final AppCompatTextView questionsAnswered6ImageView;

  @NonNull
  public final AppCompatTextView questionsAnswered7ImageView;

  @NonNull
  public final AppCompatTextView questionsAnswered8ImageView;

  @NonNull
  public final AppCompatTextView questionsAnswered9ImageView;

  @NonNull
  public final LinearLayout questionsAnsweredContainer;

  @NonNull
  public final Guideline rightGuideline;

  /**
   * timeContainer is the only RelativeLayout field in the binding.
   */
  @NonNull
  public final RelativeLayout timeContainer;

  @NonNull
  public final Guideline topElementsGuideline;

  @NonNull
  public final ImageView topPyramidGoldBarImageView;

  @NonNull
  public final LinearLayout userTotalGoldContainer;

  @NonNull
  public final ImageView userTotalGoldImageView;

  /**
   * Typed as plain TextView, unlike the AppCompatTextView fields, so only TextView methods are
   * available on it without a cast.
   */
  @NonNull
  public final TextView userTotalGoldTextView;

  /**
   * Takes the root first, then one argument for each public field in the order the fields are
   * declared. bind passes them by position, so adding, removing or reordering a view means
   * changing the field, this parameter, its assignment and the call in bind together. Swapping
   * neighbouring parameters of the same type, such as the runs of Guideline arguments, still
   * compiles, so the order has to be checked by name.
   */
  private ActivityPyramidBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomBarGoldGuideline, @NonNull Guideline bottomDecorationGuideline,
      @NonNull ImageView bottomDecorationImageView, @NonNull Guideline bottomElementsGuideline,
      @NonNull ImageView categoryImageView, @NonNull TableRow categoryTableRow,
      @NonNull AppCompatTextView categoryTextView, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout contentContainer, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull Guideline leftGuideline, @NonNull LinearLayout levelProgressContainer1,
      @NonNull LinearLayout levelProgressContainer2,
      @NonNull LinearLayout levelProgressContainer3, @NonNull Guideline mainButtonLeftGuideline,
      @NonNull Guideline mainButtonRightGuideline, @NonNull LinearLayout pointsContainer,
      @NonNull AppCompatTextView pointsTextView, @NonNull Guideline pyramidBottomGuideline,
      @NonNull Guideline pyramidLevel10BottomGuideline,
      @NonNull Guideline pyramidLevel10LeftGuideline,
      @NonNull Guideline pyramidLevel10RightGuideline,
      @NonNull ShapeContainer pyramidLevel10ShapeButton,
      @NonNull AppCompatTextView pyramidLevel10TextView,
      @NonNull Guideline pyramidLevel10TopGuideline,
      @NonNull Guideline pyramidLevel10TopLeftGuideline,
      @NonNull Guideline pyramidLevel10TopRightGuideline,
      @NonNull ShapeButton pyramidLevel1ShapeButton, @NonNull ShapeButton pyramidLevel2ShapeButton,
      @NonNull ImageView pyramidLevel3GoldBarImageView,
      @NonNull Guideline pyramidLevel3LeftGuideline,
      @NonNull Guideline pyramidLevel3RightGuideline,
      @NonNull ShapeContainer pyramidLevel3ShapeButton,
      @NonNull AppCompatTextView pyramidLevel3TextView,
      @NonNull ShapeButton pyramidLevel4ShapeButton,
      @NonNull ShapeButton pyramidLevel5ShapeButton,
      @NonNull ImageView pyramidLevel6GoldBarImageView,
      @NonNull Guideline pyramidLevel6LeftGuideline,
      @NonNull Guideline pyramidLevel6RightGuideline,
      @NonNull ShapeContainer pyramidLevel6ShapeButton,
      @NonNull AppCompatTextView pyramidLevel6TextView,
      @NonNull ShapeButton pyramidLevel7ShapeButton,
      @NonNull ShapeButton pyramidLevel8ShapeButton,
      @NonNull ImageView pyramidLevel9GoldBarImageView,
      @NonNull Guideline pyramidLevel9LeftGuideline,
      @NonNull ShapeContainer pyramidLevel9ShapeButton,
      @NonNull AppCompatTextView pyramidLevel9TextView, @NonNull Guideline pyramidTopGuideline,
      @NonNull AppCompatTextView questionsAnswered1ImageView,
      @NonNull AppCompatTextView questionsAnswered4ImageView,
      @NonNull AppCompatTextView questionsAnswered5ImageView,
      @NonNull AppCompatTextView questionsAnswered6ImageView,
      @NonNull AppCompatTextView questionsAnswered7ImageView,
      @NonNull AppCompatTextView questionsAnswered8ImageView,
      @NonNull AppCompatTextView questionsAnswered9ImageView,
      @NonNull LinearLayout questionsAnsweredContainer, @NonNull Guideline rightGuideline,
      @NonNull RelativeLayout timeContainer, @NonNull Guideline topElementsGuideline,
      @NonNull ImageView topPyramidGoldBarImageView,
      @NonNull LinearLayout userTotalGoldContainer, @NonNull ImageView userTotalGoldImageView,
      @NonNull TextView userTotalGoldTextView) {
    // Only assignments happen here, with no null checks. bind has already rejected every missing
    // view before reaching this constructor, and @NonNull is an annotation, not a check at run
    // time.
    this.rootView = rootView;
    this.bottomBarGoldGuideline = bottomBarGoldGuideline;
    this.bottomDecorationGuideline = bottomDecorationGuideline;
    this.bottomDecorationImageView = bottomDecorationImageView;
    this.bottomElementsGuideline = bottomElementsGuideline;
    this.categoryImageView = categoryImageView;
    this.categoryTableRow = categoryTableRow;
    this.categoryTextView = categoryTextView;
    this.constraintLayout = constraintLayout;
    this.contentContainer = contentContainer;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.leftGuideline = leftGuideline;
    this.levelProgressContainer1 = levelProgressContainer1;
    this.levelProgressContainer2 = levelProgressContainer2;
    this.levelProgressContainer3 = levelProgressContainer3;
    this.mainButtonLeftGuideline = mainButtonLeftGuideline;
    this.mainButtonRightGuideline = mainButtonRightGuideline;
    this.pointsContainer = pointsContainer;
    this.pointsTextView = pointsTextView;
    this.pyramidBottomGuideline = pyramidBottomGuideline;
    this.pyramidLevel10BottomGuideline = pyramidLevel10BottomGuideline;
    this.pyramidLevel10LeftGuideline = pyramidLevel10LeftGuideline;
    this.pyramidLevel10RightGuideline = pyramidLevel10RightGuideline;
    this.pyramidLevel10ShapeButton = pyramidLevel10ShapeButton;
    this.pyramidLevel10TextView = pyramidLevel10TextView;
    this.pyramidLevel10TopGuideline = pyramidLevel10TopGuideline;
    this.pyramidLevel10TopLeftGuideline = pyramidLevel10TopLeftGuideline;
    this.pyramidLevel10TopRightGuideline = pyramidLevel10TopRightGuideline;
    this.pyramidLevel1ShapeButton = pyramidLevel1ShapeButton;
    this.pyramidLevel2ShapeButton = pyramidLevel2ShapeButton;
    this.pyramidLevel3GoldBarImageView = pyramidLevel3GoldBarImageView;
    this.pyramidLevel3LeftGuideline = pyramidLevel3LeftGuideline;
    this.pyramidLevel3RightGuideline = pyramidLevel3RightGuideline;
    this.pyramidLevel3ShapeButton = pyramidLevel3ShapeButton;
    this.pyramidLevel3TextView = pyramidLevel3TextView;
    this.pyramidLevel4ShapeButton = pyramidLevel4ShapeButton;
    this.pyramidLevel5ShapeButton = pyramidLevel5ShapeButton;
    this.pyramidLevel6GoldBarImageView = pyramidLevel6GoldBarImageView;
    this.pyramidLevel6LeftGuideline = pyramidLevel6LeftGuideline;
    this.pyramidLevel6RightGuideline = pyramidLevel6RightGuideline;
    this.pyramidLevel6ShapeButton = pyramidLevel6ShapeButton;
    this.pyramidLevel6TextView = pyramidLevel6TextView;
    this.pyramidLevel7ShapeButton = pyramidLevel7ShapeButton;
    this.pyramidLevel8ShapeButton = pyramidLevel8ShapeButton;
    this.pyramidLevel9GoldBarImageView = pyramidLevel9GoldBarImageView;
    this.pyramidLevel9LeftGuideline = pyramidLevel9LeftGuideline;
    this.pyramidLevel9ShapeButton = pyramidLevel9ShapeButton;
    this.pyramidLevel9TextView = pyramidLevel9TextView;
    this.pyramidTopGuideline = pyramidTopGuideline;
    this.questionsAnswered1ImageView = questionsAnswered1ImageView;
    this.questionsAnswered4ImageView = questionsAnswered4ImageView;
    this.questionsAnswered5ImageView = questionsAnswered5ImageView;
    this.questionsAnswered6ImageView = questionsAnswered6ImageView;
    this.questionsAnswered7ImageView = questionsAnswered7ImageView;
    this.questionsAnswered8ImageView = questionsAnswered8ImageView;
    this.questionsAnswered9ImageView = questionsAnswered9ImageView;
    this.questionsAnsweredContainer = questionsAnsweredContainer;
    this.rightGuideline = rightGuideline;
    this.timeContainer = timeContainer;
    this.topElementsGuideline = topElementsGuideline;
    this.topPyramidGoldBarImageView = topPyramidGoldBarImageView;
    this.userTotalGoldContainer = userTotalGoldContainer;
    this.userTotalGoldImageView = userTotalGoldImageView;
    this.userTotalGoldTextView = userTotalGoldTextView;
  }

  /**
   * Overrides the ViewBinding method with the narrower ConstraintLayout return type, so callers
   * get the layout type without a cast. It returns the same stored instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPyramidBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the parent is never dereferenced. With no
    // parent, the inflater builds no layout params for the root, and the caller attaches the root
    // itself, for example by passing getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPyramidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. Passing parent still lets
    // the inflater build layout params from it. The explicit addView below then does the
    // attaching, so the returned root is the layout's own top view and not the parent.
    View root = inflater.inflate(R.layout.activity_pyramid, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. When it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a required view is missing, the exception is thrown after
    // the root has already been added to parent, leaving it attached.
    return bind(root);
  }

  /**
   * Works on any tree inflated from activity_pyramid, not only one produced by inflate. The
   * lookups search the descendants of rootView, so the root itself is never matched by id. A
   * rootView that is not a ViewGroup finds nothing and fails on the first id.
   */
  @NonNull
  public static ActivityPyramidBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one aborts with its ID.
    int id;
    // The labeled block lets each failed check jump past the return straight to the throw at the
    // end. Because id is set before each search, it always holds the identifier of the lookup that
    // failed.
    missingId: {
      // Lookups run in the same order as the constructor parameters, and the first absent id in
      // that order is the only one reported; later ids are never searched. For example, if both
      // guideline3 and leftGuideline were absent, the exception would name guideline3 alone.
      id = R.id.bottomBarGoldGuideline;
      // findChildViewById is generic, so its result is cast to the local's declared type at this
      // assignment. If a view with this id exists but has another class, a ClassCastException is
      // thrown here instead of the missing-view exception.
      Guideline bottomBarGoldGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarGoldGuideline == null) {
        break missingId;
      }

      id = R.id.bottomDecorationGuideline;
      Guideline bottomDecorationGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomDecorationGuideline == null) {
        break missingId;
      }

      id = R.id.bottomDecorationImageView;
      ImageView bottomDecorationImageView = ViewBindings.findChildViewById(rootView, id);
      if (bottomDecorationImageView == null) {
        break missingId;
      }

      id = R.id.bottomElementsGuideline;
      Guideline bottomElementsGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomElementsGuideline == null) {
        break missingId;
      }

      id = R.id.categoryImageView;
      ImageView categoryImageView = ViewBindings.findChildViewById(rootView, id);
      if (categoryImageView == null) {
        break missingId;
      }

      id = R.id.categoryTableRow;
      TableRow categoryTableRow = ViewBindings.findChildViewById(rootView, id);
      if (categoryTableRow == null) {
        break missingId;
      }

      id = R.id.categoryTextView;
      AppCompatTextView categoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextView == null) {
        break missingId;
      }

      // Searched below the root like every other id, so the ConstraintLayout found here is a
      // distinct descendant, even if the root carries the same id.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.leftGuideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.mainButtonLeftGuideline;
      Guideline mainButtonLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonLeftGuideline == null) {
        break missingId;
      }

      id = R.id.mainButtonRightGuideline;
      Guideline mainButtonRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonRightGuideline == null) {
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

      id = R.id.pyramidBottomGuideline;
      Guideline pyramidBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (pyramidBottomGuideline == null) {
        break missingId;
      }

      id = R.id.pyramidLevel10BottomGuideline;
      Guideline pyramidLevel10BottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel10BottomGuideline == null) {
        break missingId;
      }

      id = R.id.pyramidLevel10LeftGuideline;
      Guideline pyramidLevel10LeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel10LeftGuideline == null) {
        break missingId;
      }

      id = R.id.pyramidLevel10RightGuideline;
      Guideline pyramidLevel10RightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel10RightGuideline == null) {
        break missingId;
      }

      // The layout's view for this id must be a ShapeContainer, matching the field. Changing its
      // class in the layout means changing this local, the field and the constructor parameter
      // together, or the cast at this assignment fails.
      id = R.id.pyramidLevel10ShapeButton;
      ShapeContainer pyramidLevel10ShapeButton = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel10ShapeButton == null) {
        break missingId;
      }

      id = R.id.pyramidLevel10TextView;
      AppCompatTextView pyramidLevel10TextView = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel10TextView == null) {
        break missingId;
      }

      id = R.id.pyramidLevel10TopGuideline;
      Guideline pyramidLevel10TopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel10TopGuideline == null) {
        break missingId;
      }

      id = R.id.pyramidLevel10TopLeftGuideline;
      Guideline pyramidLevel10TopLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel10TopLeftGuideline == null) {
        break missingId;
      }

      id = R.id.pyramidLevel10TopRightGuideline;
      Guideline pyramidLevel10TopRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel10TopRightGuideline == null) {
        break missingId;
      }

      // Level 10's views come before level 1's in this sequence, matching the constructor order. A
      // new level has to be inserted at the matching position in both places.
      id = R.id.pyramidLevel1ShapeButton;
      ShapeButton pyramidLevel1ShapeButton = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel1ShapeButton == null) {
        break missingId;
      }

      id = R.id.pyramidLevel2ShapeButton;
      ShapeButton pyramidLevel2ShapeButton = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel2ShapeButton == null) {
        break missingId;
      }

      id = R.id.pyramidLevel3GoldBarImageView;
      ImageView pyramidLevel3GoldBarImageView = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel3GoldBarImageView == null) {
        break missingId;
      }

      id = R.id.pyramidLevel3LeftGuideline;
      Guideline pyramidLevel3LeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel3LeftGuideline == null) {
        break missingId;
      }

      id = R.id.pyramidLevel3RightGuideline;
      Guideline pyramidLevel3RightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel3RightGuideline == null) {
        break missingId;
      }

      id = R.id.pyramidLevel3ShapeButton;
      ShapeContainer pyramidLevel3ShapeButton = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel3ShapeButton == null) {
        break missingId;
      }

      id = R.id.pyramidLevel3TextView;
      AppCompatTextView pyramidLevel3TextView = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel3TextView == null) {
        break missingId;
      }

      id = R.id.pyramidLevel4ShapeButton;
      ShapeButton pyramidLevel4ShapeButton = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel4ShapeButton == null) {
        break missingId;
      }

      id = R.id.pyramidLevel5ShapeButton;
      ShapeButton pyramidLevel5ShapeButton = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel5ShapeButton == null) {
        break missingId;
      }

      id = R.id.pyramidLevel6GoldBarImageView;
      ImageView pyramidLevel6GoldBarImageView = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel6GoldBarImageView == null) {
        break missingId;
      }

      id = R.id.pyramidLevel6LeftGuideline;
      Guideline pyramidLevel6LeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel6LeftGuideline == null) {
        break missingId;
      }

      id = R.id.pyramidLevel6RightGuideline;
      Guideline pyramidLevel6RightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel6RightGuideline == null) {
        break missingId;
      }

      id = R.id.pyramidLevel6ShapeButton;
      ShapeContainer pyramidLevel6ShapeButton = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel6ShapeButton == null) {
        break missingId;
      }

      id = R.id.pyramidLevel6TextView;
      AppCompatTextView pyramidLevel6TextView = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel6TextView == null) {
        break missingId;
      }

      id = R.id.pyramidLevel7ShapeButton;
      ShapeButton pyramidLevel7ShapeButton = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel7ShapeButton == null) {
        break missingId;
      }

      id = R.id.pyramidLevel8ShapeButton;
      ShapeButton pyramidLevel8ShapeButton = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel8ShapeButton == null) {
        break missingId;
      }

      id = R.id.pyramidLevel9GoldBarImageView;
      ImageView pyramidLevel9GoldBarImageView = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel9GoldBarImageView == null) {
        break missingId;
      }

      id = R.id.pyramidLevel9LeftGuideline;
      Guideline pyramidLevel9LeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel9LeftGuideline == null) {
        break missingId;
      }

      id = R.id.pyramidLevel9ShapeButton;
      ShapeContainer pyramidLevel9ShapeButton = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel9ShapeButton == null) {
        break missingId;
      }

      id = R.id.pyramidLevel9TextView;
      AppCompatTextView pyramidLevel9TextView = ViewBindings.findChildViewById(rootView, id);
      if (pyramidLevel9TextView == null) {
        break missingId;
      }

      id = R.id.pyramidTopGuideline;
      Guideline pyramidTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (pyramidTopGuideline == null) {
        break missingId;
      }

      // Read as AppCompatTextView to match the field. A view of another class under this id, such
      // as a plain ImageView, would fail the cast here even though the id is present.
      id = R.id.questionsAnswered1ImageView;
      AppCompatTextView questionsAnswered1ImageView = ViewBindings.findChildViewById(rootView, id);
      if (questionsAnswered1ImageView == null) {
        break missingId;
      }

      id = R.id.questionsAnswered4ImageView;
      AppCompatTextView questionsAnswered4ImageView = ViewBindings.findChildViewById(rootView, id);
      if (questionsAnswered4ImageView == null) {
        break missingId;
      }

      id = R.id.questionsAnswered5ImageView;
      AppCompatTextView questionsAnswered5ImageView = ViewBindings.findChildViewById(rootView, id);
      if (questionsAnswered5ImageView == null) {
        break missingId;
      }

      id = R.id.questionsAnswered6ImageView;
      AppCompatTextView questionsAnswered6ImageView = ViewBindings.findChildViewById(rootView, id);
      if (questionsAnswered6ImageView == null) {
        break missingId;
      }

      id = R.id.questionsAnswered7ImageView;
      AppCompatTextView questionsAnswered7ImageView = ViewBindings.findChildViewById(rootView, id);
      if (questionsAnswered7ImageView == null) {
        break missingId;
      }

      id = R.id.questionsAnswered8ImageView;
      AppCompatTextView questionsAnswered8ImageView = ViewBindings.findChildViewById(rootView, id);
      if (questionsAnswered8ImageView == null) {
        break missingId;
      }

      id = R.id.questionsAnswered9ImageView;
      AppCompatTextView questionsAnswered9ImageView = ViewBindings.findChildViewById(rootView, id);
      if (questionsAnswered9ImageView == null) {
        break missingId;
      }

      id = R.id.questionsAnsweredContainer;
      LinearLayout questionsAnsweredContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionsAnsweredContainer == null) {
        break missingId;
      }

      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.timeContainer;
      RelativeLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.topElementsGuideline;
      Guideline topElementsGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topElementsGuideline == null) {
        break missingId;
      }

      id = R.id.topPyramidGoldBarImageView;
      ImageView topPyramidGoldBarImageView = ViewBindings.findChildViewById(rootView, id);
      if (topPyramidGoldBarImageView == null) {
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

      // The last lookup. Reaching the return below means all 66 required ids were found under the
      // root.
      id = R.id.userTotalGoldTextView;
      TextView userTotalGoldTextView = ViewBindings.findChildViewById(rootView, id);
      if (userTotalGoldTextView == null) {
        break missingId;
      }

      // The cast assumes the top of the tree is a ConstraintLayout. If bind is given a root of
      // another class, a ClassCastException is thrown here, after every lookup has already
      // succeeded.
      return new ActivityPyramidBinding((ConstraintLayout) rootView, bottomBarGoldGuideline,
          bottomDecorationGuideline, bottomDecorationImageView, bottomElementsGuideline,
          categoryImageView, categoryTableRow, categoryTextView, constraintLayout,
          contentContainer, guideline, guideline2, guideline3,
          guideline4, leftGuideline, levelProgressContainer1,
          levelProgressContainer2, levelProgressContainer3, mainButtonLeftGuideline,
          mainButtonRightGuideline, pointsContainer, pointsTextView, pyramidBottomGuideline,
          pyramidLevel10BottomGuideline, pyramidLevel10LeftGuideline,
          pyramidLevel10RightGuideline, pyramidLevel10ShapeButton,
          pyramidLevel10TextView, pyramidLevel10TopGuideline, pyramidLevel10TopLeftGuideline,
          pyramidLevel10TopRightGuideline, pyramidLevel1ShapeButton,
          pyramidLevel2ShapeButton, pyramidLevel3GoldBarImageView,
          pyramidLevel3LeftGuideline, pyramidLevel3RightGuideline,
          pyramidLevel3ShapeButton, pyramidLevel3TextView,
          pyramidLevel4ShapeButton, pyramidLevel5ShapeButton,
          pyramidLevel6GoldBarImageView, pyramidLevel6LeftGuideline,
          pyramidLevel6RightGuideline, pyramidLevel6ShapeButton,
          pyramidLevel6TextView, pyramidLevel7ShapeButton,
          pyramidLevel8ShapeButton, pyramidLevel9GoldBarImageView,
          pyramidLevel9LeftGuideline, pyramidLevel9ShapeButton,
          pyramidLevel9TextView, pyramidTopGuideline, questionsAnswered1ImageView,
          questionsAnswered4ImageView, questionsAnswered5ImageView,
          questionsAnswered6ImageView, questionsAnswered7ImageView,
          questionsAnswered8ImageView, questionsAnswered9ImageView,
          questionsAnsweredContainer, rightGuideline, timeContainer,
          topElementsGuideline, topPyramidGoldBarImageView, userTotalGoldContainer,
          userTotalGoldImageView, userTotalGoldTextView);
    }
    // Reached only through a break, with id holding the identifier that failed. getResourceName
    // turns it into the full package:type/entry name, one ending in id/pointsTextView for example,
    // so the message names the view the tree lacks rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind never produces a binding with a null field. A
    // caller that wants to tolerate a layout without one of these views has to catch this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
