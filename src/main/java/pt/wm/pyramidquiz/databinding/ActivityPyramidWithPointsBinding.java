/*
 * Collects typed references to the views of the pyramid-with-points screen so callers don't repeat
 * id lookups. Both inflate overloads build the tree from R.layout.activity_pyramid_with_points and
 * pass its root to bind. bind looks up each required child id in a fixed order, then hands all the
 * results to the private constructor. bind is the only place an instance is created, so a binding
 * exists only when every listed view was found with the expected type; otherwise bind throws,
 * naming the first missing id. getRoot returns the top ConstraintLayout, which the caller must put
 * on screen when inflate did not attach it.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import pt.wm.pyramidquiz.views.extended.StarAnimation;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every view field is
 * public and final, assigned once in the constructor, so a binding always points at views of the
 * single tree it was built from. Because the constructor is private and called only from bind,
 * which rejects any null lookup, none of these fields is null on a constructed instance.
 */
public final class ActivityPyramidWithPointsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is not looked up by id: it is the View passed to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields, constructor parameters, lookups and constructor arguments all follow one
   * case-sensitive name order. That is why this capitalised name comes before every lowercase one.
   * Keep new views in the same position in all four places.
   */
  @NonNull
  public final Guideline BottomCategorieGuideline;

  @NonNull
  public final Guideline bottomBarGoldGuideline;

  @NonNull
  public final Guideline bottomDecorationGuideline;

  @NonNull
  public final ImageView categoryImageView;

  @NonNull
  public final TableRow categoryTableRow;

  /**
   * Typed as AppCompatTextView. If the layout gives this id to a different view type, the
   * assignment in bind throws ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final AppCompatTextView categoryTextView;

  @NonNull
  public final ImageButton closeButton;

  /**
   * constraintLayout and contentContainer are nested ConstraintLayouts found by id. They are
   * distinct from rootView even though they share its type.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final Button doubleGoldButton;

  @NonNull
  public final ImageView goldWonImageView;

  /**
   * A plain TextView, unlike the AppCompatTextView fields. A layout view of either kind satisfies
   * this type at the assignment in bind.
   */
  @NonNull
  public final TextView goldWonTextView;

  /**
   * The numbered guidelines are tied to their exact ids. Renaming one in the layout changes the
   * generated R.id name that bind uses.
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
  public final Guideline leftMarginGuideline;

  @NonNull
  public final ProgressBar levelFinalProgressBarView;

  /**
   * Typed Button despite the ProgressBar in its name; only levelFinalProgressBarView is a
   * ProgressBar.
   */
  @NonNull
  public final Button levelProgressBarButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button playButton;

  @NonNull
  public final AppCompatTextView pointsDecorationView;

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
   * Holds a ShapeContainer, not a ShapeButton, despite the suffix. The same holds for levels 3, 6
   * and 9, while levels 1, 2, 4, 5, 7 and 8 are ShapeButton. Code that walks all levels therefore
   * handles two types.
   */
  @NonNull
  public final ShapeContainer pyramidLevel10ShapeButton;

  /**
   * Levels 3, 6, 9 and 10 each pair their ShapeContainer with an AppCompatTextView. The
   * ShapeButton levels have no text view field here.
   */
  @NonNull
  public final AppCompatTextView pyramidLevel10TextView;

  /**
   * Level 10 has top, top-left, top-right, bottom, left and right guidelines. Levels 3 and 6 have
   * only left and right, and level 9 has only left.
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
   * Gold bar image views exist for levels 3, 6 and 9, plus topPyramidGoldBarImageView further
   * down.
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

  /**
   * Only the StarAnimation type matters to this class. bind checks that the view exists and can be
   * assigned to that type, and nothing more.
   */
  @NonNull
  public final StarAnimation pyramidStarAnimation;

  @NonNull
  public final Guideline pyramidTopGuideline;

  @NonNull
  public final Guideline rightMarginGuideline;

  @NonNull
  public final Guideline scoreBottomGuideline;

  @NonNull
  public final Guideline starAnimationLeftGuideline;

  @NonNull
  public final Guideline starAnimationRightGuideline;

  @NonNull
  public final Guideline topDecorationGuideline;

  @NonNull
  public final ImageView topDecorationImageView;

  @NonNull
  public final Guideline topImageViewGuideline;

  @NonNull
  public final ImageView topPyramidGoldBarImageView;

  /**
   * The gold image and text views below are looked up from the root, not from inside this
   * container. Moving them to another parent in the layout therefore leaves bind working.
   */
  @NonNull
  public final LinearLayout userTotalGoldContainer;

  @NonNull
  public final ImageView userTotalGoldImageView;

  @NonNull
  public final TextView userTotalGoldTextView;

  /**
   * Takes every view positionally. Many neighbouring parameters share the Guideline type, so
   * swapping two arguments in bind still compiles and silently wires the wrong guideline. Match
   * names one-to-one when editing.
   */
  private ActivityPyramidWithPointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline BottomCategorieGuideline, @NonNull Guideline bottomBarGoldGuideline,
      @NonNull Guideline bottomDecorationGuideline, @NonNull ImageView categoryImageView,
      @NonNull TableRow categoryTableRow, @NonNull AppCompatTextView categoryTextView,
      @NonNull ImageButton closeButton, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout contentContainer, @NonNull Button doubleGoldButton,
      @NonNull ImageView goldWonImageView, @NonNull TextView goldWonTextView,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull Guideline leftMarginGuideline,
      @NonNull ProgressBar levelFinalProgressBarView, @NonNull Button levelProgressBarButton,
      @NonNull LinearLayout linearLayout, @NonNull Button playButton,
      @NonNull AppCompatTextView pointsDecorationView, @NonNull AppCompatTextView pointsTextView,
      @NonNull Guideline pyramidBottomGuideline, @NonNull Guideline pyramidLevel10BottomGuideline,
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
      @NonNull ShapeButton pyramidLevel4ShapeButton, @NonNull ShapeButton pyramidLevel5ShapeButton,
      @NonNull ImageView pyramidLevel6GoldBarImageView,
      @NonNull Guideline pyramidLevel6LeftGuideline,
      @NonNull Guideline pyramidLevel6RightGuideline,
      @NonNull ShapeContainer pyramidLevel6ShapeButton,
      @NonNull AppCompatTextView pyramidLevel6TextView,
      @NonNull ShapeButton pyramidLevel7ShapeButton, @NonNull ShapeButton pyramidLevel8ShapeButton,
      @NonNull ImageView pyramidLevel9GoldBarImageView,
      @NonNull Guideline pyramidLevel9LeftGuideline,
      @NonNull ShapeContainer pyramidLevel9ShapeButton,
      @NonNull AppCompatTextView pyramidLevel9TextView,
      @NonNull StarAnimation pyramidStarAnimation, @NonNull Guideline pyramidTopGuideline,
      @NonNull Guideline rightMarginGuideline, @NonNull Guideline scoreBottomGuideline,
      @NonNull Guideline starAnimationLeftGuideline,
      @NonNull Guideline starAnimationRightGuideline,
      @NonNull Guideline topDecorationGuideline, @NonNull ImageView topDecorationImageView,
      @NonNull Guideline topImageViewGuideline, @NonNull ImageView topPyramidGoldBarImageView,
      @NonNull LinearLayout userTotalGoldContainer, @NonNull ImageView userTotalGoldImageView,
      @NonNull TextView userTotalGoldTextView) {
    // Stores the root first. Each following assignment copies the parameter of the same name, with
    // no checks, because bind has already rejected nulls.
    this.rootView = rootView;
    this.BottomCategorieGuideline = BottomCategorieGuideline;
    this.bottomBarGoldGuideline = bottomBarGoldGuideline;
    this.bottomDecorationGuideline = bottomDecorationGuideline;
    this.categoryImageView = categoryImageView;
    this.categoryTableRow = categoryTableRow;
    this.categoryTextView = categoryTextView;
    this.closeButton = closeButton;
    this.constraintLayout = constraintLayout;
    this.contentContainer = contentContainer;
    this.doubleGoldButton = doubleGoldButton;
    this.goldWonImageView = goldWonImageView;
    this.goldWonTextView = goldWonTextView;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.leftMarginGuideline = leftMarginGuideline;
    this.levelFinalProgressBarView = levelFinalProgressBarView;
    this.levelProgressBarButton = levelProgressBarButton;
    this.linearLayout = linearLayout;
    this.playButton = playButton;
    this.pointsDecorationView = pointsDecorationView;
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
    this.pyramidStarAnimation = pyramidStarAnimation;
    this.pyramidTopGuideline = pyramidTopGuideline;
    this.rightMarginGuideline = rightMarginGuideline;
    this.scoreBottomGuideline = scoreBottomGuideline;
    this.starAnimationLeftGuideline = starAnimationLeftGuideline;
    this.starAnimationRightGuideline = starAnimationRightGuideline;
    this.topDecorationGuideline = topDecorationGuideline;
    this.topDecorationImageView = topDecorationImageView;
    this.topImageViewGuideline = topImageViewGuideline;
    this.topPyramidGoldBarImageView = topPyramidGoldBarImageView;
    this.userTotalGoldContainer = userTotalGoldContainer;
    this.userTotalGoldImageView = userTotalGoldImageView;
    this.userTotalGoldTextView = userTotalGoldTextView;
  }

  /**
   * Returns the same ConstraintLayout object that was passed into bind, which is the inflated
   * layout root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The root therefore gets no layout params from a parent and is
   * not attached. The caller must place it, for example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityPyramidWithPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent.
   */
  @NonNull
  public static ActivityPyramidWithPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater, so the call returns the layout root itself rather
    // than the parent. A non-null parent still supplies the root's layout params; attaching is
    // left to the step below.
    View root = inflater.inflate(R.layout.activity_pyramid_with_points, parent, false);
    // With attachToParent true and a null parent, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after attaching. If a lookup fails, the exception is thrown with the root already added
    // to the parent.
    return bind(root);
  }

  /**
   * Accepts any already-inflated root. It searches below that root with
   * ViewBindings.findChildViewById and builds the binding only if all 65 lookups succeed. On a
   * missing id it throws NullPointerException naming the resource. The root must be a
   * ConstraintLayout, which the cast at the end checks only after all lookups pass.
   */
  @NonNull
  public static ActivityPyramidWithPointsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each null check breaks out of this labelled block, and the success path returns from inside
    // it. Code after the block therefore runs only on failure, with id holding the failing id.
    // Example: with categoryTableRow absent, the first four lookups pass, id becomes
    // R.id.categoryTableRow, the check breaks, and no later view is looked up.
    missingId: {
      // id is set before each lookup so a break carries the id that failed, not the previous one.
      id = R.id.BottomCategorieGuideline;
      // The generic return is cast to the declared variable type here. A view of the wrong type
      // raises ClassCastException at this line; only an absent id reaches the null check.
      Guideline BottomCategorieGuideline = ViewBindings.findChildViewById(rootView, id);
      if (BottomCategorieGuideline == null) {
        break missingId;
      }

      id = R.id.bottomBarGoldGuideline;
      Guideline bottomBarGoldGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarGoldGuideline == null) {
        break missingId;
      }

      id = R.id.bottomDecorationGuideline;
      Guideline bottomDecorationGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomDecorationGuideline == null) {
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

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // Found anywhere under the root, like every lookup here. Nesting this container inside
      // another view in the layout does not break it.
      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.doubleGoldButton;
      Button doubleGoldButton = ViewBindings.findChildViewById(rootView, id);
      if (doubleGoldButton == null) {
        break missingId;
      }

      id = R.id.goldWonImageView;
      ImageView goldWonImageView = ViewBindings.findChildViewById(rootView, id);
      if (goldWonImageView == null) {
        break missingId;
      }

      id = R.id.goldWonTextView;
      TextView goldWonTextView = ViewBindings.findChildViewById(rootView, id);
      if (goldWonTextView == null) {
        break missingId;
      }

      // The unnumbered guideline must sort before guideline2, so its lookup comes first. Order
      // only changes which id is reported when several are missing.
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

      id = R.id.leftMarginGuideline;
      Guideline leftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.levelFinalProgressBarView;
      ProgressBar levelFinalProgressBarView = ViewBindings.findChildViewById(rootView, id);
      if (levelFinalProgressBarView == null) {
        break missingId;
      }

      id = R.id.levelProgressBarButton;
      Button levelProgressBarButton = ViewBindings.findChildViewById(rootView, id);
      if (levelProgressBarButton == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.playButton;
      Button playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.pointsDecorationView;
      AppCompatTextView pointsDecorationView = ViewBindings.findChildViewById(rootView, id);
      if (pointsDecorationView == null) {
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

      // Assigned to a ShapeContainer, so the layout view with this id must be a ShapeContainer or
      // a subclass, even though its id says ShapeButton.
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

      // Level 1 comes after all level 10 entries because the character 0 sorts before S in this
      // name order.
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

      // Level 6 follows the same pattern as level 3: gold bar, left and right guidelines,
      // container, text view.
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

      // Level 9 checks a left guideline only. Removing or adding a level guideline here needs the
      // matching field and constructor parameter.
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

      // A failure here reports pyramidStarAnimation, and the guidelines after it are never looked
      // up.
      id = R.id.pyramidStarAnimation;
      StarAnimation pyramidStarAnimation = ViewBindings.findChildViewById(rootView, id);
      if (pyramidStarAnimation == null) {
        break missingId;
      }

      id = R.id.pyramidTopGuideline;
      Guideline pyramidTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (pyramidTopGuideline == null) {
        break missingId;
      }

      id = R.id.rightMarginGuideline;
      Guideline rightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightMarginGuideline == null) {
        break missingId;
      }

      id = R.id.scoreBottomGuideline;
      Guideline scoreBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (scoreBottomGuideline == null) {
        break missingId;
      }

      id = R.id.starAnimationLeftGuideline;
      Guideline starAnimationLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (starAnimationLeftGuideline == null) {
        break missingId;
      }

      id = R.id.starAnimationRightGuideline;
      Guideline starAnimationRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (starAnimationRightGuideline == null) {
        break missingId;
      }

      id = R.id.topDecorationGuideline;
      Guideline topDecorationGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topDecorationGuideline == null) {
        break missingId;
      }

      id = R.id.topDecorationImageView;
      ImageView topDecorationImageView = ViewBindings.findChildViewById(rootView, id);
      if (topDecorationImageView == null) {
        break missingId;
      }

      id = R.id.topImageViewGuideline;
      Guideline topImageViewGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topImageViewGuideline == null) {
        break missingId;
      }

      id = R.id.topPyramidGoldBarImageView;
      ImageView topPyramidGoldBarImageView = ViewBindings.findChildViewById(rootView, id);
      if (topPyramidGoldBarImageView == null) {
        break missingId;
      }

      // Looked up independently of its children. The binding holds the container and its image and
      // text as separate references.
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

      // Last lookup. Once it passes, all 65 views are non-null and the method returns.
      id = R.id.userTotalGoldTextView;
      TextView userTotalGoldTextView = ViewBindings.findChildViewById(rootView, id);
      if (userTotalGoldTextView == null) {
        break missingId;
      }

      // Casts the root only after every child was found, so a root of another type fails with
      // ClassCastException, not the missing-view message.
      return new ActivityPyramidWithPointsBinding((ConstraintLayout) rootView,
          BottomCategorieGuideline, bottomBarGoldGuideline, bottomDecorationGuideline,
          categoryImageView, categoryTableRow, categoryTextView, closeButton, constraintLayout,
          contentContainer, doubleGoldButton, goldWonImageView, goldWonTextView, guideline,
          guideline2, guideline3, guideline4, leftMarginGuideline, levelFinalProgressBarView,
          levelProgressBarButton, linearLayout, playButton, pointsDecorationView, pointsTextView,
          pyramidBottomGuideline, pyramidLevel10BottomGuideline, pyramidLevel10LeftGuideline,
          pyramidLevel10RightGuideline, pyramidLevel10ShapeButton, pyramidLevel10TextView,
          pyramidLevel10TopGuideline, pyramidLevel10TopLeftGuideline, pyramidLevel10TopRightGuideline,
          pyramidLevel1ShapeButton, pyramidLevel2ShapeButton, pyramidLevel3GoldBarImageView,
          pyramidLevel3LeftGuideline, pyramidLevel3RightGuideline, pyramidLevel3ShapeButton,
          pyramidLevel3TextView, pyramidLevel4ShapeButton, pyramidLevel5ShapeButton,
          pyramidLevel6GoldBarImageView, pyramidLevel6LeftGuideline, pyramidLevel6RightGuideline,
          pyramidLevel6ShapeButton, pyramidLevel6TextView, pyramidLevel7ShapeButton,
          pyramidLevel8ShapeButton, pyramidLevel9GoldBarImageView, pyramidLevel9LeftGuideline,
          pyramidLevel9ShapeButton, pyramidLevel9TextView, pyramidStarAnimation,
          pyramidTopGuideline, rightMarginGuideline, scoreBottomGuideline,
          starAnimationLeftGuideline, starAnimationRightGuideline, topDecorationGuideline,
          topDecorationImageView, topImageViewGuideline, topPyramidGoldBarImageView,
          userTotalGoldContainer, userTotalGoldImageView, userTotalGoldTextView);
    }
    // Reached only after a break. getResourceName turns the integer id into its full resource
    // name, so the message shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
