/*
 * Holds typed references to the views of the activity_categories layout, so callers reach each
 * view through a field and skip repeated id lookups. An instance comes from one of two paths.
 * inflate builds the view tree from the layout resource and hands its root to bind, or a caller
 * passes an already inflated root straight to bind. bind looks up every listed child by id in a
 * fixed order and builds the object through the private constructor only when all of them are
 * found. The first missing id stops the lookup with a NullPointerException that names that id.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

/**
 * All public fields are final and are set once in the private constructor, so no reference can be
 * swapped after bind returns. Callers read the fields directly, and getRoot is the only accessor.
 */
public final class ActivityCategoriesBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed only through getRoot to meet the ViewBinding
   * interface. It is the same object the caller gave to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline fields give callers runtime access to the layout's guides. Like every field here it
   * is never null, because bind throws before constructing if any id is absent.
   */
  @NonNull
  public final Guideline bottomDecorationGuideline;

  @NonNull
  public final Guideline bottomImageViewGuideline;

  /**
   * The three TableRow fields are found independently by id. Their declaration order (One, Three,
   * Two) is alphabetical by name and has no effect on how the rows are laid out.
   */
  @NonNull
  public final TableRow categoriesContainerRowOne;

  @NonNull
  public final TableRow categoriesContainerRowThree;

  @NonNull
  public final TableRow categoriesContainerRowTwo;

  /**
   * Each category ImageButton has a matching AppCompatTextView field. The declared type must match
   * the class the layout creates for that id, otherwise the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final ImageButton categoryArtButton;

  @NonNull
  public final AppCompatTextView categoryArtTextView;

  @NonNull
  public final ImageButton categoryEntertainmentButton;

  @NonNull
  public final AppCompatTextView categoryEntertainmentTextView;

  @NonNull
  public final ImageButton categoryFootballButton;

  /**
   * Only football, movies and music have a RelativeLayout button container. These are also the
   * only three entries with gold text, gold-bar, lock, lock-circle and unlock views among the
   * fields below.
   */
  @NonNull
  public final RelativeLayout categoryFootballButtonContainer;

  @NonNull
  public final AppCompatTextView categoryFootballTextView;

  @NonNull
  public final ImageButton categoryGeographyButton;

  @NonNull
  public final AppCompatTextView categoryGeographyTextView;

  @NonNull
  public final ImageButton categoryHistoryButton;

  @NonNull
  public final AppCompatTextView categoryHistoryTextView;

  @NonNull
  public final ImageButton categoryMoviesButton;

  @NonNull
  public final RelativeLayout categoryMoviesButtonContainer;

  @NonNull
  public final AppCompatTextView categoryMoviesTextView;

  @NonNull
  public final ImageButton categoryMusicButton;

  @NonNull
  public final RelativeLayout categoryMusicButtonContainer;

  @NonNull
  public final AppCompatTextView categoryMusicTextView;

  @NonNull
  public final ImageButton categoryScienceButton;

  @NonNull
  public final AppCompatTextView categoryScienceTextView;

  @NonNull
  public final ImageButton categorySportButton;

  @NonNull
  public final AppCompatTextView categorySportTextView;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Declared as plain TextView, unlike the AppCompatTextView fields, so code using it sees only
   * TextView methods unless it casts.
   */
  @NonNull
  public final TextView footballCategorieGoldTextView;

  @NonNull
  public final ImageView goldbarsImageViewFootball;

  @NonNull
  public final ImageView goldbarsImageViewMovies;

  @NonNull
  public final ImageView goldbarsImageViewMusic;

  @NonNull
  public final Guideline leftMarginGuideline;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * The lock-circle image fields follow the same football, movies and music grouping as the
   * containers above. They are bound separately from the lock image fields, so each is its own
   * view.
   */
  @NonNull
  public final ImageView lockCircleCatFootballImageView;

  @NonNull
  public final ImageView lockCircleCatMoviesImageView;

  @NonNull
  public final ImageView lockCircleCatMusicImageView;

  @NonNull
  public final ImageView lockFootballImageView;

  @NonNull
  public final ImageView lockMoviesImageView;

  @NonNull
  public final ImageView lockMusicImageView;

  @NonNull
  public final Guideline mainButtonLeftGuideline;

  @NonNull
  public final Guideline mainButtonRightGuideline;

  @NonNull
  public final TextView moviesCategorieGoldTextView;

  @NonNull
  public final TextView musicCategorieGoldTextView;

  @NonNull
  public final AppCompatTextView popupMessageTextView;

  @NonNull
  public final AppCompatTextView popupTitleTextView;

  @NonNull
  public final Guideline rightMarginGuideline;

  @NonNull
  public final Guideline topDecorationGuideline;

  @NonNull
  public final ImageView topDecorationImageView;

  @NonNull
  public final Guideline topImageViewGuideline;

  /**
   * The unlock RelativeLayout fields cover the same three entries. Like the other fields, each one
   * must exist in the layout for bind to succeed.
   */
  @NonNull
  public final RelativeLayout unlockCategorieFootballRelativeLayout;

  @NonNull
  public final RelativeLayout unlockCategorieMoviesRelativeLayout;

  @NonNull
  public final RelativeLayout unlockCategorieMusicRelativeLayout;

  @NonNull
  public final LinearLayout userTotalGoldContainer;

  /**
   * This view is found by its own id search from the root, not through userTotalGoldContainer. Its
   * field does not depend on that container's field.
   */
  @NonNull
  public final ImageView userTotalGoldImageView;

  @NonNull
  public final AppCompatTextView userTotalGoldTextView;

  private ActivityCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomDecorationGuideline, @NonNull Guideline bottomImageViewGuideline,
      @NonNull TableRow categoriesContainerRowOne, @NonNull TableRow categoriesContainerRowThree,
      @NonNull TableRow categoriesContainerRowTwo, @NonNull ImageButton categoryArtButton,
      @NonNull AppCompatTextView categoryArtTextView,
      @NonNull ImageButton categoryEntertainmentButton,
      @NonNull AppCompatTextView categoryEntertainmentTextView,
      @NonNull ImageButton categoryFootballButton,
      @NonNull RelativeLayout categoryFootballButtonContainer,
      @NonNull AppCompatTextView categoryFootballTextView,
      @NonNull ImageButton categoryGeographyButton,
      @NonNull AppCompatTextView categoryGeographyTextView, @NonNull ImageButton categoryHistoryButton,
      @NonNull AppCompatTextView categoryHistoryTextView, @NonNull ImageButton categoryMoviesButton,
      @NonNull RelativeLayout categoryMoviesButtonContainer,
      @NonNull AppCompatTextView categoryMoviesTextView, @NonNull ImageButton categoryMusicButton,
      @NonNull RelativeLayout categoryMusicButtonContainer,
      @NonNull AppCompatTextView categoryMusicTextView, @NonNull ImageButton categoryScienceButton,
      @NonNull AppCompatTextView categoryScienceTextView, @NonNull ImageButton categorySportButton,
      @NonNull AppCompatTextView categorySportTextView, @NonNull ImageButton closeButton,
      @NonNull TextView footballCategorieGoldTextView,
      @NonNull ImageView goldbarsImageViewFootball, @NonNull ImageView goldbarsImageViewMovies,
      @NonNull ImageView goldbarsImageViewMusic, @NonNull Guideline leftMarginGuideline,
      @NonNull LinearLayout linearLayout, @NonNull ImageView lockCircleCatFootballImageView,
      @NonNull ImageView lockCircleCatMoviesImageView,
      @NonNull ImageView lockCircleCatMusicImageView, @NonNull ImageView lockFootballImageView,
      @NonNull ImageView lockMoviesImageView, @NonNull ImageView lockMusicImageView,
      @NonNull Guideline mainButtonLeftGuideline, @NonNull Guideline mainButtonRightGuideline,
      @NonNull TextView moviesCategorieGoldTextView,
      @NonNull TextView musicCategorieGoldTextView,
      @NonNull AppCompatTextView popupMessageTextView,
      @NonNull AppCompatTextView popupTitleTextView, @NonNull Guideline rightMarginGuideline,
      @NonNull Guideline topDecorationGuideline, @NonNull ImageView topDecorationImageView,
      @NonNull Guideline topImageViewGuideline,
      @NonNull RelativeLayout unlockCategorieFootballRelativeLayout,
      @NonNull RelativeLayout unlockCategorieMoviesRelativeLayout,
      @NonNull RelativeLayout unlockCategorieMusicRelativeLayout,
      @NonNull LinearLayout userTotalGoldContainer, @NonNull ImageView userTotalGoldImageView,
      @NonNull AppCompatTextView userTotalGoldTextView) {
    // These are plain field copies with no checks of their own, because bind has already checked
    // each argument for null.
    this.rootView = rootView;
    this.bottomDecorationGuideline = bottomDecorationGuideline;
    this.bottomImageViewGuideline = bottomImageViewGuideline;
    this.categoriesContainerRowOne = categoriesContainerRowOne;
    this.categoriesContainerRowThree = categoriesContainerRowThree;
    this.categoriesContainerRowTwo = categoriesContainerRowTwo;
    this.categoryArtButton = categoryArtButton;
    this.categoryArtTextView = categoryArtTextView;
    this.categoryEntertainmentButton = categoryEntertainmentButton;
    this.categoryEntertainmentTextView = categoryEntertainmentTextView;
    this.categoryFootballButton = categoryFootballButton;
    this.categoryFootballButtonContainer = categoryFootballButtonContainer;
    this.categoryFootballTextView = categoryFootballTextView;
    this.categoryGeographyButton = categoryGeographyButton;
    this.categoryGeographyTextView = categoryGeographyTextView;
    this.categoryHistoryButton = categoryHistoryButton;
    this.categoryHistoryTextView = categoryHistoryTextView;
    this.categoryMoviesButton = categoryMoviesButton;
    this.categoryMoviesButtonContainer = categoryMoviesButtonContainer;
    this.categoryMoviesTextView = categoryMoviesTextView;
    this.categoryMusicButton = categoryMusicButton;
    this.categoryMusicButtonContainer = categoryMusicButtonContainer;
    this.categoryMusicTextView = categoryMusicTextView;
    this.categoryScienceButton = categoryScienceButton;
    this.categoryScienceTextView = categoryScienceTextView;
    this.categorySportButton = categorySportButton;
    this.categorySportTextView = categorySportTextView;
    this.closeButton = closeButton;
    this.footballCategorieGoldTextView = footballCategorieGoldTextView;
    this.goldbarsImageViewFootball = goldbarsImageViewFootball;
    this.goldbarsImageViewMovies = goldbarsImageViewMovies;
    this.goldbarsImageViewMusic = goldbarsImageViewMusic;
    this.leftMarginGuideline = leftMarginGuideline;
    this.linearLayout = linearLayout;
    this.lockCircleCatFootballImageView = lockCircleCatFootballImageView;
    this.lockCircleCatMoviesImageView = lockCircleCatMoviesImageView;
    this.lockCircleCatMusicImageView = lockCircleCatMusicImageView;
    this.lockFootballImageView = lockFootballImageView;
    this.lockMoviesImageView = lockMoviesImageView;
    this.lockMusicImageView = lockMusicImageView;
    this.mainButtonLeftGuideline = mainButtonLeftGuideline;
    this.mainButtonRightGuideline = mainButtonRightGuideline;
    this.moviesCategorieGoldTextView = moviesCategorieGoldTextView;
    this.musicCategorieGoldTextView = musicCategorieGoldTextView;
    this.popupMessageTextView = popupMessageTextView;
    this.popupTitleTextView = popupTitleTextView;
    this.rightMarginGuideline = rightMarginGuideline;
    this.topDecorationGuideline = topDecorationGuideline;
    this.topDecorationImageView = topDecorationImageView;
    this.topImageViewGuideline = topImageViewGuideline;
    this.unlockCategorieFootballRelativeLayout = unlockCategorieFootballRelativeLayout;
    this.unlockCategorieMoviesRelativeLayout = unlockCategorieMoviesRelativeLayout;
    this.unlockCategorieMusicRelativeLayout = unlockCategorieMusicRelativeLayout;
    this.userTotalGoldContainer = userTotalGoldContainer;
    this.userTotalGoldImageView = userTotalGoldImageView;
    this.userTotalGoldTextView = userTotalGoldTextView;
  }

  /**
   * Returns the same stored root on every call and never inflates again, so repeated calls add no
   * cost.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach. With no parent, LayoutInflater cannot build
   * LayoutParams for the root, so the root element's layout_ attributes are not applied to the
   * returned view.
   */
  @NonNull
  public static ActivityCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to LayoutInflater only so it can build matching LayoutParams for the root.
    // Attachment is always false here and is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_categories, parent, false);
    // When attachToParent is true, parent must be non-null. With a null parent, the addView call
    // throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root whether or not it was attached, so the lookups search
    // exactly this new tree.
    return bind(root);
  }

  /**
   * Builds a binding from an existing view tree. It checks each required id in turn and returns a
   * complete instance, or throws on the first id it cannot find.
   */
  @NonNull
  public static ActivityCategoriesBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed. The error message after the block reads it.
    int id;
    // Labeled block: any failed lookup breaks out to the code after it. The success path returns
    // from inside the block, so reaching the code after the block always means some view was
    // missing.
    missingId: {
      id = R.id.bottomDecorationGuideline;
      // findChildViewById returns null when no matching view exists. Its result type is taken from
      // the variable being assigned, so a view of another class causes a ClassCastException here
      // rather than a null.
      Guideline bottomDecorationGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomDecorationGuideline == null) {
        break missingId;
      }

      // Lookups run in a fixed order, and the first failure ends the search without checking the
      // rest. For example, if both bottomImageViewGuideline and closeButton were absent, the
      // exception names bottomImageViewGuideline, because its lookup comes first.
      id = R.id.bottomImageViewGuideline;
      Guideline bottomImageViewGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomImageViewGuideline == null) {
        break missingId;
      }

      id = R.id.categoriesContainerRowOne;
      TableRow categoriesContainerRowOne = ViewBindings.findChildViewById(rootView, id);
      if (categoriesContainerRowOne == null) {
        break missingId;
      }

      id = R.id.categoriesContainerRowThree;
      TableRow categoriesContainerRowThree = ViewBindings.findChildViewById(rootView, id);
      if (categoriesContainerRowThree == null) {
        break missingId;
      }

      id = R.id.categoriesContainerRowTwo;
      TableRow categoriesContainerRowTwo = ViewBindings.findChildViewById(rootView, id);
      if (categoriesContainerRowTwo == null) {
        break missingId;
      }

      // Every step follows the same pattern: set id, look up, break on null. Adding a field means
      // adding a step in this form and passing the new local to the constructor in the matching
      // position.
      id = R.id.categoryArtButton;
      ImageButton categoryArtButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryArtButton == null) {
        break missingId;
      }

      id = R.id.categoryArtTextView;
      AppCompatTextView categoryArtTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryArtTextView == null) {
        break missingId;
      }

      id = R.id.categoryEntertainmentButton;
      ImageButton categoryEntertainmentButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryEntertainmentButton == null) {
        break missingId;
      }

      id = R.id.categoryEntertainmentTextView;
      AppCompatTextView categoryEntertainmentTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryEntertainmentTextView == null) {
        break missingId;
      }

      id = R.id.categoryFootballButton;
      ImageButton categoryFootballButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryFootballButton == null) {
        break missingId;
      }

      // The container lookup is separate from the button lookup just above. Finding the button
      // does not ensure its container was found, and the reverse is also true.
      id = R.id.categoryFootballButtonContainer;
      RelativeLayout categoryFootballButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryFootballButtonContainer == null) {
        break missingId;
      }

      id = R.id.categoryFootballTextView;
      AppCompatTextView categoryFootballTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryFootballTextView == null) {
        break missingId;
      }

      id = R.id.categoryGeographyButton;
      ImageButton categoryGeographyButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryGeographyButton == null) {
        break missingId;
      }

      id = R.id.categoryGeographyTextView;
      AppCompatTextView categoryGeographyTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryGeographyTextView == null) {
        break missingId;
      }

      id = R.id.categoryHistoryButton;
      ImageButton categoryHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryHistoryButton == null) {
        break missingId;
      }

      id = R.id.categoryHistoryTextView;
      AppCompatTextView categoryHistoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryHistoryTextView == null) {
        break missingId;
      }

      id = R.id.categoryMoviesButton;
      ImageButton categoryMoviesButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryMoviesButton == null) {
        break missingId;
      }

      id = R.id.categoryMoviesButtonContainer;
      RelativeLayout categoryMoviesButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryMoviesButtonContainer == null) {
        break missingId;
      }

      id = R.id.categoryMoviesTextView;
      AppCompatTextView categoryMoviesTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryMoviesTextView == null) {
        break missingId;
      }

      id = R.id.categoryMusicButton;
      ImageButton categoryMusicButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryMusicButton == null) {
        break missingId;
      }

      id = R.id.categoryMusicButtonContainer;
      RelativeLayout categoryMusicButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryMusicButtonContainer == null) {
        break missingId;
      }

      id = R.id.categoryMusicTextView;
      AppCompatTextView categoryMusicTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryMusicTextView == null) {
        break missingId;
      }

      id = R.id.categoryScienceButton;
      ImageButton categoryScienceButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryScienceButton == null) {
        break missingId;
      }

      id = R.id.categoryScienceTextView;
      AppCompatTextView categoryScienceTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryScienceTextView == null) {
        break missingId;
      }

      id = R.id.categorySportButton;
      ImageButton categorySportButton = ViewBindings.findChildViewById(rootView, id);
      if (categorySportButton == null) {
        break missingId;
      }

      id = R.id.categorySportTextView;
      AppCompatTextView categorySportTextView = ViewBindings.findChildViewById(rootView, id);
      if (categorySportTextView == null) {
        break missingId;
      }

      // Each failing step leaves id set to that step's resource, so at this point a missing close
      // button would produce a message naming closeButton.
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.footballCategorieGoldTextView;
      TextView footballCategorieGoldTextView = ViewBindings.findChildViewById(rootView, id);
      if (footballCategorieGoldTextView == null) {
        break missingId;
      }

      id = R.id.goldbarsImageViewFootball;
      ImageView goldbarsImageViewFootball = ViewBindings.findChildViewById(rootView, id);
      if (goldbarsImageViewFootball == null) {
        break missingId;
      }

      id = R.id.goldbarsImageViewMovies;
      ImageView goldbarsImageViewMovies = ViewBindings.findChildViewById(rootView, id);
      if (goldbarsImageViewMovies == null) {
        break missingId;
      }

      id = R.id.goldbarsImageViewMusic;
      ImageView goldbarsImageViewMusic = ViewBindings.findChildViewById(rootView, id);
      if (goldbarsImageViewMusic == null) {
        break missingId;
      }

      id = R.id.leftMarginGuideline;
      Guideline leftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.lockCircleCatFootballImageView;
      ImageView lockCircleCatFootballImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockCircleCatFootballImageView == null) {
        break missingId;
      }

      id = R.id.lockCircleCatMoviesImageView;
      ImageView lockCircleCatMoviesImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockCircleCatMoviesImageView == null) {
        break missingId;
      }

      id = R.id.lockCircleCatMusicImageView;
      ImageView lockCircleCatMusicImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockCircleCatMusicImageView == null) {
        break missingId;
      }

      id = R.id.lockFootballImageView;
      ImageView lockFootballImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockFootballImageView == null) {
        break missingId;
      }

      id = R.id.lockMoviesImageView;
      ImageView lockMoviesImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockMoviesImageView == null) {
        break missingId;
      }

      id = R.id.lockMusicImageView;
      ImageView lockMusicImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockMusicImageView == null) {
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

      id = R.id.moviesCategorieGoldTextView;
      TextView moviesCategorieGoldTextView = ViewBindings.findChildViewById(rootView, id);
      if (moviesCategorieGoldTextView == null) {
        break missingId;
      }

      id = R.id.musicCategorieGoldTextView;
      TextView musicCategorieGoldTextView = ViewBindings.findChildViewById(rootView, id);
      if (musicCategorieGoldTextView == null) {
        break missingId;
      }

      id = R.id.popupMessageTextView;
      AppCompatTextView popupMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (popupMessageTextView == null) {
        break missingId;
      }

      id = R.id.popupTitleTextView;
      AppCompatTextView popupTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (popupTitleTextView == null) {
        break missingId;
      }

      id = R.id.rightMarginGuideline;
      Guideline rightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightMarginGuideline == null) {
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

      // The three unlock lookups follow the same pattern. A layout variant lacking any one of them
      // makes bind fail for the whole screen, not only for that entry.
      id = R.id.unlockCategorieFootballRelativeLayout;
      RelativeLayout unlockCategorieFootballRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (unlockCategorieFootballRelativeLayout == null) {
        break missingId;
      }

      id = R.id.unlockCategorieMoviesRelativeLayout;
      RelativeLayout unlockCategorieMoviesRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (unlockCategorieMoviesRelativeLayout == null) {
        break missingId;
      }

      id = R.id.unlockCategorieMusicRelativeLayout;
      RelativeLayout unlockCategorieMusicRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (unlockCategorieMusicRelativeLayout == null) {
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

      // This is the last lookup. Passing it means every listed view was found, and only then does
      // bind cast the root and construct the object.
      id = R.id.userTotalGoldTextView;
      AppCompatTextView userTotalGoldTextView = ViewBindings.findChildViewById(rootView, id);
      if (userTotalGoldTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all children are found. A root of any
      // other class therefore throws a ClassCastException, not the missing-view error. Constructor
      // arguments must stay in the same order as its parameters.
      return new ActivityCategoriesBinding((ConstraintLayout) rootView, bottomDecorationGuideline,
          bottomImageViewGuideline, categoriesContainerRowOne, categoriesContainerRowThree,
          categoriesContainerRowTwo, categoryArtButton, categoryArtTextView,
          categoryEntertainmentButton, categoryEntertainmentTextView, categoryFootballButton,
          categoryFootballButtonContainer, categoryFootballTextView, categoryGeographyButton,
          categoryGeographyTextView, categoryHistoryButton, categoryHistoryTextView,
          categoryMoviesButton, categoryMoviesButtonContainer, categoryMoviesTextView,
          categoryMusicButton, categoryMusicButtonContainer, categoryMusicTextView,
          categoryScienceButton, categoryScienceTextView, categorySportButton,
          categorySportTextView, closeButton, footballCategorieGoldTextView,
          goldbarsImageViewFootball, goldbarsImageViewMovies, goldbarsImageViewMusic,
          leftMarginGuideline, linearLayout, lockCircleCatFootballImageView,
          lockCircleCatMoviesImageView, lockCircleCatMusicImageView, lockFootballImageView,
          lockMoviesImageView, lockMusicImageView, mainButtonLeftGuideline, mainButtonRightGuideline,
          moviesCategorieGoldTextView, musicCategorieGoldTextView, popupMessageTextView,
          popupTitleTextView, rightMarginGuideline, topDecorationGuideline, topDecorationImageView,
          topImageViewGuideline, unlockCategorieFootballRelativeLayout,
          unlockCategorieMoviesRelativeLayout, unlockCategorieMusicRelativeLayout,
          userTotalGoldContainer, userTotalGoldImageView, userTotalGoldTextView);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, for
    // example pt.wm.pyramidquiz:id/closeButton. The message then shows a readable name instead of
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended. This code path always
    // throws, so bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
