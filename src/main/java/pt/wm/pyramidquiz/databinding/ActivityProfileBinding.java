/*
 * Gives typed access to the views of the layout R.layout.activity_profile. The two inflate methods
 * turn that layout into a view tree and hand its root to bind. bind looks up each required view by
 * id beneath the root and stops at the first id it cannot find. When every id is found, bind
 * passes all the views, in a fixed order, to the private constructor, which only stores them in
 * final fields. getRoot then returns the ConstraintLayout root, so once an instance exists, none
 * of its view fields is null.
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
import android.widget.ScrollView;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.synotor.walkmebase.views.extended.LetterImageView;
import pt.wm.pyramidquiz.R;

/**
 * Every instance is built through bind and never changes afterwards, since all fields are final.
 * Holding an instance keeps every bound view strongly reachable, so an object that keeps the
 * binding after its view tree is discarded keeps that whole tree in memory too. getRoot is the
 * only ViewBinding method it implements.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Top element of the inflated tree, stored after bind has cast it to ConstraintLayout. It is
   * private and reached only through getRoot, while the views found below it are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline fields like this one point at ConstraintLayout helpers that draw nothing and only
   * act as anchors for other views' constraints. Keeping them as fields lets code read or move an
   * anchor without a second id lookup. bind fetches this one with R.id.RightGuideLineStats, so
   * renaming the id in the layout means changing that lookup and this field together.
   */
  @NonNull
  public final Guideline RightGuideLineStats;

  /**
   * The declared type is the contract with the layout: the element carrying this id must be a
   * ConstraintLayout or a subclass. A view of another type passes the null check in bind and then
   * fails with ClassCastException at the assignment. findChildViewById is generic, so the cast to
   * the variable's type happens in bind, not inside the library.
   */
  @NonNull
  public final ConstraintLayout UserLevelContainer;

  @NonNull
  public final ConstraintLayout UserStatsContainer;

  @NonNull
  public final ImageView accuracyStatsImageView;

  /**
   * One of several LinearLayout ...StatsContainer fields, each found by its own lookup. A new
   * container added to the layout gets no field here until a field, a constructor parameter, an
   * assignment and a lookup in bind are all added together.
   */
  @NonNull
  public final LinearLayout artAndLiteratureStatsContainer;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Guideline bottomDecorationGuideline;

  @NonNull
  public final Guideline bottomImageViewGuideline;

  /**
   * Declared as a TableRow, so the element with id buttonPodiumFirst must be a TableRow or a
   * subclass. The same holds for buttonPodiumSecond and buttonPodiumThird below.
   */
  @NonNull
  public final TableRow buttonPodiumFirst;

  @NonNull
  public final TableRow buttonPodiumSecond;

  @NonNull
  public final TableRow buttonPodiumThird;

  @NonNull
  public final LinearLayout categoriesContainer;

  @NonNull
  public final Guideline categoriesContentSectionTitleLeftMarginGuideline;

  @NonNull
  public final Guideline categoriesContentSectionTitleRightMarginGuideline;

  @NonNull
  public final ConstraintLayout categoriesMainContainer;

  /**
   * Fields and lookups are ordered alphabetically (One, Three, Two), not by position on screen.
   * That order carries no layout meaning; only the order of constructor parameters, assignments
   * and the final constructor call has to agree.
   */
  @NonNull
  public final TableRow categoriesRowOne;

  @NonNull
  public final TableRow categoriesRowThree;

  @NonNull
  public final TableRow categoriesRowTwo;

  @NonNull
  public final Guideline categoriesSectionTitleLeftMarginGuideline;

  @NonNull
  public final Guideline categoriesSectionTitleRightMarginGuideline;

  @NonNull
  public final AppCompatTextView categoriesTitle;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * Label and value text views come in pairs here and for the other question and game counts. The
   * members of each pair are separate fields, and this class sets no text on either.
   */
  @NonNull
  public final AppCompatTextView correctQuestionsLabelTextView;

  @NonNull
  public final AppCompatTextView correctQuestionsValueTextView;

  /**
   * Unlike levelProgressBarButton and logOutButton, which are declared as Button, this field is an
   * AppCompatButton. The view created for the deleteAccount id must therefore be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton deleteAccount;

  @NonNull
  public final ImageView editImageView;

  @NonNull
  public final ImageView editProfileImageView;

  @NonNull
  public final LinearLayout entertainementStatsContainer;

  /**
   * First, second and third place each have an image view and a value text view. bind checks all
   * six separately, so none of them is optional.
   */
  @NonNull
  public final ImageView firstPlacePodiumImageView;

  @NonNull
  public final AppCompatTextView firstPlacePodiumValueTextView;

  @NonNull
  public final LinearLayout footballStatsContainer;

  @NonNull
  public final LinearLayout geographyStatsContainer;

  @NonNull
  public final ImageView goldbarStatsImageView;

  @NonNull
  public final LinearLayout historyStatsContainer;

  @NonNull
  public final Guideline leftGuideLineStats;

  @NonNull
  public final Guideline leftMarginGuideline;

  @NonNull
  public final Button levelProgressBarButton;

  /**
   * Plain ProgressBar reference. Its range and progress are whatever the layout and later callers
   * set, because this class never reads or writes them.
   */
  @NonNull
  public final ProgressBar levelProgressBarView;

  @NonNull
  public final Button logOutButton;

  @NonNull
  public final Guideline mainButtonLeftGuideline;

  @NonNull
  public final Guideline mainButtonRightGuideline;

  @NonNull
  public final LinearLayout moviesStatsContainer;

  @NonNull
  public final LinearLayout musicStatsContainer;

  @NonNull
  public final TableRow podiumContainer;

  @NonNull
  public final LinearLayout podiumFirstContainer;

  @NonNull
  public final LinearLayout podiumSecondContainer;

  @NonNull
  public final LinearLayout podiumThirdContainer;

  @NonNull
  public final AppCompatTextView podiumTitle;

  @NonNull
  public final ScrollView profileScrollView;

  @NonNull
  public final Guideline rightMarginGuideline;

  @NonNull
  public final Guideline rightPodiumGuideLine;

  @NonNull
  public final LinearLayout scienceAndNatureStatsContainer;

  @NonNull
  public final AppCompatTextView screenTitleTextView;

  @NonNull
  public final ImageView secondPlacePodiumImageView;

  @NonNull
  public final AppCompatTextView secondPlacePodiumValueTextView;

  @NonNull
  public final LinearLayout sportsAndLeisureStatsContainer;

  @NonNull
  public final ConstraintLayout statisticsContainer;

  @NonNull
  public final Guideline statisticsContentSectionTitleLeftMarginGuideline;

  @NonNull
  public final Guideline statisticsContentSectionTitleRightMarginGuideline;

  @NonNull
  public final Guideline statisticsSectionTitleLeftMarginGuideline;

  @NonNull
  public final Guideline statisticsSectionTitleRightMarginGuideline;

  @NonNull
  public final AppCompatTextView statisticsTitle;

  @NonNull
  public final ImageView thirdPlacePodiumImageView;

  @NonNull
  public final AppCompatTextView thirdPlacePodiumValueTextView;

  @NonNull
  public final TableRow topBarContainer;

  @NonNull
  public final Guideline topDecorationGuideline;

  @NonNull
  public final ImageView topDecorationImageView;

  @NonNull
  public final Guideline topImageViewGuideline;

  @NonNull
  public final AppCompatTextView totalGamesLabelTextView;

  @NonNull
  public final AppCompatTextView totalGamesValueTextView;

  @NonNull
  public final AppCompatTextView totalPrizeLabelTextView;

  @NonNull
  public final AppCompatTextView totalPrizeValueTextView;

  @NonNull
  public final AppCompatTextView totalQuestionsLabelTextView;

  @NonNull
  public final AppCompatTextView totalQuestionsValueTextView;

  @NonNull
  public final AppCompatTextView userAccuracyTextView;

  /**
   * Declared as LetterImageView from the imported pt.synotor.walkmebase.views.extended package.
   * The layout must produce that class for the userImageView id; otherwise bind throws
   * ClassCastException after the null check has passed.
   */
  @NonNull
  public final LetterImageView userImageView;

  @NonNull
  public final Guideline userLevelBoxLeftMarginGuideline;

  @NonNull
  public final Guideline userLevelBoxRightMarginGuideline;

  @NonNull
  public final Guideline userLevelBoxTitleLeftMarginGuideline;

  @NonNull
  public final Guideline userLevelBoxTitleRightMarginGuideline;

  @NonNull
  public final AppCompatTextView userNameTextView;

  @NonNull
  public final AppCompatTextView userPointsTextView;

  @NonNull
  public final AppCompatTextView userTotalGoldTextView;

  @NonNull
  public final AppCompatTextView wrongQuestionsLabelTextView;

  @NonNull
  public final AppCompatTextView wrongQuestionsValueTextView;

  private ActivityProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline RightGuideLineStats, @NonNull ConstraintLayout UserLevelContainer,
      @NonNull ConstraintLayout UserStatsContainer, @NonNull ImageView accuracyStatsImageView,
      @NonNull LinearLayout artAndLiteratureStatsContainer, @NonNull ImageButton backButton,
      @NonNull Guideline bottomDecorationGuideline, @NonNull Guideline bottomImageViewGuideline,
      @NonNull TableRow buttonPodiumFirst, @NonNull TableRow buttonPodiumSecond,
      @NonNull TableRow buttonPodiumThird, @NonNull LinearLayout categoriesContainer,
      @NonNull Guideline categoriesContentSectionTitleLeftMarginGuideline,
      @NonNull Guideline categoriesContentSectionTitleRightMarginGuideline,
      @NonNull ConstraintLayout categoriesMainContainer, @NonNull TableRow categoriesRowOne,
      @NonNull TableRow categoriesRowThree, @NonNull TableRow categoriesRowTwo,
      @NonNull Guideline categoriesSectionTitleLeftMarginGuideline,
      @NonNull Guideline categoriesSectionTitleRightMarginGuideline,
      @NonNull AppCompatTextView categoriesTitle, @NonNull ConstraintLayout contentContainer,
      @NonNull AppCompatTextView correctQuestionsLabelTextView,
      @NonNull AppCompatTextView correctQuestionsValueTextView,
      @NonNull AppCompatButton deleteAccount, @NonNull ImageView editImageView,
      @NonNull ImageView editProfileImageView,
      @NonNull LinearLayout entertainementStatsContainer,
      @NonNull ImageView firstPlacePodiumImageView,
      @NonNull AppCompatTextView firstPlacePodiumValueTextView,
      @NonNull LinearLayout footballStatsContainer, @NonNull LinearLayout geographyStatsContainer,
      @NonNull ImageView goldbarStatsImageView, @NonNull LinearLayout historyStatsContainer,
      @NonNull Guideline leftGuideLineStats, @NonNull Guideline leftMarginGuideline,
      @NonNull Button levelProgressBarButton, @NonNull ProgressBar levelProgressBarView,
      @NonNull Button logOutButton, @NonNull Guideline mainButtonLeftGuideline,
      @NonNull Guideline mainButtonRightGuideline, @NonNull LinearLayout moviesStatsContainer,
      @NonNull LinearLayout musicStatsContainer, @NonNull TableRow podiumContainer,
      @NonNull LinearLayout podiumFirstContainer, @NonNull LinearLayout podiumSecondContainer,
      @NonNull LinearLayout podiumThirdContainer, @NonNull AppCompatTextView podiumTitle,
      @NonNull ScrollView profileScrollView, @NonNull Guideline rightMarginGuideline,
      @NonNull Guideline rightPodiumGuideLine,
      @NonNull LinearLayout scienceAndNatureStatsContainer,
      @NonNull AppCompatTextView screenTitleTextView,
      @NonNull ImageView secondPlacePodiumImageView,
      @NonNull AppCompatTextView secondPlacePodiumValueTextView,
      @NonNull LinearLayout sportsAndLeisureStatsContainer,
      @NonNull ConstraintLayout statisticsContainer,
      @NonNull Guideline statisticsContentSectionTitleLeftMarginGuideline,
      @NonNull Guideline statisticsContentSectionTitleRightMarginGuideline,
      @NonNull Guideline statisticsSectionTitleLeftMarginGuideline,
      @NonNull Guideline statisticsSectionTitleRightMarginGuideline,
      @NonNull AppCompatTextView statisticsTitle, @NonNull ImageView thirdPlacePodiumImageView,
      @NonNull AppCompatTextView thirdPlacePodiumValueTextView,
      @NonNull TableRow topBarContainer, @NonNull Guideline topDecorationGuideline,
      @NonNull ImageView topDecorationImageView, @NonNull Guideline topImageViewGuideline,
      @NonNull AppCompatTextView totalGamesLabelTextView,
      @NonNull AppCompatTextView totalGamesValueTextView,
      @NonNull AppCompatTextView totalPrizeLabelTextView,
      @NonNull AppCompatTextView totalPrizeValueTextView,
      @NonNull AppCompatTextView totalQuestionsLabelTextView,
      @NonNull AppCompatTextView totalQuestionsValueTextView,
      @NonNull AppCompatTextView userAccuracyTextView, @NonNull LetterImageView userImageView,
      @NonNull Guideline userLevelBoxLeftMarginGuideline,
      @NonNull Guideline userLevelBoxRightMarginGuideline,
      @NonNull Guideline userLevelBoxTitleLeftMarginGuideline,
      @NonNull Guideline userLevelBoxTitleRightMarginGuideline,
      @NonNull AppCompatTextView userNameTextView, @NonNull AppCompatTextView userPointsTextView,
      @NonNull AppCompatTextView userTotalGoldTextView,
      @NonNull AppCompatTextView wrongQuestionsLabelTextView,
      @NonNull AppCompatTextView wrongQuestionsValueTextView) {
    // Plain reference assignments in parameter order. Nothing is copied, so each field is the very
    // view object inside the inflated tree, and any change made through a field is a change to
    // that tree.
    this.rootView = rootView;
    this.RightGuideLineStats = RightGuideLineStats;
    this.UserLevelContainer = UserLevelContainer;
    this.UserStatsContainer = UserStatsContainer;
    this.accuracyStatsImageView = accuracyStatsImageView;
    this.artAndLiteratureStatsContainer = artAndLiteratureStatsContainer;
    this.backButton = backButton;
    this.bottomDecorationGuideline = bottomDecorationGuideline;
    this.bottomImageViewGuideline = bottomImageViewGuideline;
    this.buttonPodiumFirst = buttonPodiumFirst;
    this.buttonPodiumSecond = buttonPodiumSecond;
    this.buttonPodiumThird = buttonPodiumThird;
    this.categoriesContainer = categoriesContainer;
    this.categoriesContentSectionTitleLeftMarginGuideline = categoriesContentSectionTitleLeftMarginGuideline;
    this.categoriesContentSectionTitleRightMarginGuideline = categoriesContentSectionTitleRightMarginGuideline;
    this.categoriesMainContainer = categoriesMainContainer;
    this.categoriesRowOne = categoriesRowOne;
    this.categoriesRowThree = categoriesRowThree;
    this.categoriesRowTwo = categoriesRowTwo;
    this.categoriesSectionTitleLeftMarginGuideline = categoriesSectionTitleLeftMarginGuideline;
    this.categoriesSectionTitleRightMarginGuideline = categoriesSectionTitleRightMarginGuideline;
    this.categoriesTitle = categoriesTitle;
    this.contentContainer = contentContainer;
    this.correctQuestionsLabelTextView = correctQuestionsLabelTextView;
    this.correctQuestionsValueTextView = correctQuestionsValueTextView;
    this.deleteAccount = deleteAccount;
    this.editImageView = editImageView;
    this.editProfileImageView = editProfileImageView;
    this.entertainementStatsContainer = entertainementStatsContainer;
    this.firstPlacePodiumImageView = firstPlacePodiumImageView;
    this.firstPlacePodiumValueTextView = firstPlacePodiumValueTextView;
    this.footballStatsContainer = footballStatsContainer;
    this.geographyStatsContainer = geographyStatsContainer;
    this.goldbarStatsImageView = goldbarStatsImageView;
    this.historyStatsContainer = historyStatsContainer;
    this.leftGuideLineStats = leftGuideLineStats;
    this.leftMarginGuideline = leftMarginGuideline;
    this.levelProgressBarButton = levelProgressBarButton;
    this.levelProgressBarView = levelProgressBarView;
    this.logOutButton = logOutButton;
    this.mainButtonLeftGuideline = mainButtonLeftGuideline;
    this.mainButtonRightGuideline = mainButtonRightGuideline;
    this.moviesStatsContainer = moviesStatsContainer;
    this.musicStatsContainer = musicStatsContainer;
    this.podiumContainer = podiumContainer;
    this.podiumFirstContainer = podiumFirstContainer;
    this.podiumSecondContainer = podiumSecondContainer;
    this.podiumThirdContainer = podiumThirdContainer;
    this.podiumTitle = podiumTitle;
    this.profileScrollView = profileScrollView;
    this.rightMarginGuideline = rightMarginGuideline;
    this.rightPodiumGuideLine = rightPodiumGuideLine;
    this.scienceAndNatureStatsContainer = scienceAndNatureStatsContainer;
    this.screenTitleTextView = screenTitleTextView;
    this.secondPlacePodiumImageView = secondPlacePodiumImageView;
    this.secondPlacePodiumValueTextView = secondPlacePodiumValueTextView;
    this.sportsAndLeisureStatsContainer = sportsAndLeisureStatsContainer;
    this.statisticsContainer = statisticsContainer;
    this.statisticsContentSectionTitleLeftMarginGuideline = statisticsContentSectionTitleLeftMarginGuideline;
    this.statisticsContentSectionTitleRightMarginGuideline = statisticsContentSectionTitleRightMarginGuideline;
    this.statisticsSectionTitleLeftMarginGuideline = statisticsSectionTitleLeftMarginGuideline;
    this.statisticsSectionTitleRightMarginGuideline = statisticsSectionTitleRightMarginGuideline;
    this.statisticsTitle = statisticsTitle;
    this.thirdPlacePodiumImageView = thirdPlacePodiumImageView;
    this.thirdPlacePodiumValueTextView = thirdPlacePodiumValueTextView;
    this.topBarContainer = topBarContainer;
    this.topDecorationGuideline = topDecorationGuideline;
    this.topDecorationImageView = topDecorationImageView;
    this.topImageViewGuideline = topImageViewGuideline;
    this.totalGamesLabelTextView = totalGamesLabelTextView;
    this.totalGamesValueTextView = totalGamesValueTextView;
    this.totalPrizeLabelTextView = totalPrizeLabelTextView;
    this.totalPrizeValueTextView = totalPrizeValueTextView;
    this.totalQuestionsLabelTextView = totalQuestionsLabelTextView;
    this.totalQuestionsValueTextView = totalQuestionsValueTextView;
    this.userAccuracyTextView = userAccuracyTextView;
    this.userImageView = userImageView;
    this.userLevelBoxLeftMarginGuideline = userLevelBoxLeftMarginGuideline;
    this.userLevelBoxRightMarginGuideline = userLevelBoxRightMarginGuideline;
    this.userLevelBoxTitleLeftMarginGuideline = userLevelBoxTitleLeftMarginGuideline;
    this.userLevelBoxTitleRightMarginGuideline = userLevelBoxTitleRightMarginGuideline;
    this.userNameTextView = userNameTextView;
    this.userPointsTextView = userPointsTextView;
    this.userTotalGoldTextView = userTotalGoldTextView;
    this.wrongQuestionsLabelTextView = wrongQuestionsLabelTextView;
    this.wrongQuestionsValueTextView = wrongQuestionsValueTextView;
  }

  /**
   * Narrows the View return type declared by ViewBinding to ConstraintLayout, so callers can use
   * constraint-specific methods without casting. It returns the exact object bind received,
   * whether or not inflate attached it to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, the inflater has nothing to
   * build layout params from, so the layout_ attributes on the layout's top element do not become
   * LayoutParams. The root is also left unattached for the caller to place.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only as the source of layout params during inflation, then attaches by hand if
   * asked. Precondition: when attachToParent is true, parent must be non-null, because the addView
   * call dereferences it.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater.inflate returns the parent, not the
    // layout's top element, when it attaches. Passing false guarantees root is the layout's own
    // top element, which bind later casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      // Adding the view after inflation places it the same way the inflater would when attaching,
      // since root already carries params generated from parent. It also keeps root pointing at
      // the layout's top element rather than at parent.
      parent.addView(root);
    }
    // Binding runs after attaching. If a view is missing, the caller gets bind's
    // NullPointerException while the inflated tree is already inside parent and stays there.
    return bind(root);
  }

  /**
   * Finds every required view beneath rootView and builds the binding, or throws when one is
   * missing. rootView can come from inflate or from any tree that already holds the
   * activity_profile views. It must itself be a ConstraintLayout, or the cast at the final
   * constructor call throws ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The only normal exit from this labeled block is the return at its end. Every failed lookup
    // breaks out and falls through to the error path below, which reads id. Declaring id before
    // the label keeps it in scope after a break.
    missingId: {
      // id is set before each lookup, so on a break it still holds the id being searched. Lookups
      // run in the written order: if the layout lacked both backButton and logOutButton, the break
      // happens at backButton and the error names only that one. logOutButton would be reported on
      // a later run, once backButton is present.
      id = R.id.RightGuideLineStats;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself. It
      // returns null when nothing below carries the id, and also when rootView is not a ViewGroup.
      // The result is cast to the declared variable type at this assignment.
      Guideline RightGuideLineStats = ViewBindings.findChildViewById(rootView, id);
      // If rootView has no children, for example a bare View, this first check already fails. The
      // exception then names RightGuideLineStats, even though every required view is absent.
      if (RightGuideLineStats == null) {
        break missingId;
      }

      id = R.id.UserLevelContainer;
      ConstraintLayout UserLevelContainer = ViewBindings.findChildViewById(rootView, id);
      if (UserLevelContainer == null) {
        break missingId;
      }

      id = R.id.UserStatsContainer;
      ConstraintLayout UserStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (UserStatsContainer == null) {
        break missingId;
      }

      id = R.id.accuracyStatsImageView;
      ImageView accuracyStatsImageView = ViewBindings.findChildViewById(rootView, id);
      if (accuracyStatsImageView == null) {
        break missingId;
      }

      id = R.id.artAndLiteratureStatsContainer;
      LinearLayout artAndLiteratureStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (artAndLiteratureStatsContainer == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomDecorationGuideline;
      Guideline bottomDecorationGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomDecorationGuideline == null) {
        break missingId;
      }

      id = R.id.bottomImageViewGuideline;
      Guideline bottomImageViewGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomImageViewGuideline == null) {
        break missingId;
      }

      // This and the next two lookups expect TableRow views. The null check only proves the id
      // exists somewhere below the root. The class is proven by the cast at the assignment, which
      // throws ClassCastException instead of taking the missing-view path.
      id = R.id.buttonPodiumFirst;
      TableRow buttonPodiumFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonPodiumFirst == null) {
        break missingId;
      }

      id = R.id.buttonPodiumSecond;
      TableRow buttonPodiumSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonPodiumSecond == null) {
        break missingId;
      }

      id = R.id.buttonPodiumThird;
      TableRow buttonPodiumThird = ViewBindings.findChildViewById(rootView, id);
      if (buttonPodiumThird == null) {
        break missingId;
      }

      // When two views below the root share an id, each lookup returns the first match the search
      // reaches, and the other view gets no field. Duplicate ids therefore pass bind without any
      // error.
      id = R.id.categoriesContainer;
      LinearLayout categoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoriesContainer == null) {
        break missingId;
      }

      id = R.id.categoriesContentSectionTitleLeftMarginGuideline;
      Guideline categoriesContentSectionTitleLeftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (categoriesContentSectionTitleLeftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.categoriesContentSectionTitleRightMarginGuideline;
      Guideline categoriesContentSectionTitleRightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (categoriesContentSectionTitleRightMarginGuideline == null) {
        break missingId;
      }

      id = R.id.categoriesMainContainer;
      ConstraintLayout categoriesMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoriesMainContainer == null) {
        break missingId;
      }

      id = R.id.categoriesRowOne;
      TableRow categoriesRowOne = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRowOne == null) {
        break missingId;
      }

      id = R.id.categoriesRowThree;
      TableRow categoriesRowThree = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRowThree == null) {
        break missingId;
      }

      id = R.id.categoriesRowTwo;
      TableRow categoriesRowTwo = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRowTwo == null) {
        break missingId;
      }

      id = R.id.categoriesSectionTitleLeftMarginGuideline;
      Guideline categoriesSectionTitleLeftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (categoriesSectionTitleLeftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.categoriesSectionTitleRightMarginGuideline;
      Guideline categoriesSectionTitleRightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (categoriesSectionTitleRightMarginGuideline == null) {
        break missingId;
      }

      id = R.id.categoriesTitle;
      AppCompatTextView categoriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoriesTitle == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.correctQuestionsLabelTextView;
      AppCompatTextView correctQuestionsLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (correctQuestionsLabelTextView == null) {
        break missingId;
      }

      id = R.id.correctQuestionsValueTextView;
      AppCompatTextView correctQuestionsValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (correctQuestionsValueTextView == null) {
        break missingId;
      }

      id = R.id.deleteAccount;
      AppCompatButton deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.editImageView;
      ImageView editImageView = ViewBindings.findChildViewById(rootView, id);
      if (editImageView == null) {
        break missingId;
      }

      id = R.id.editProfileImageView;
      ImageView editProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (editProfileImageView == null) {
        break missingId;
      }

      id = R.id.entertainementStatsContainer;
      LinearLayout entertainementStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (entertainementStatsContainer == null) {
        break missingId;
      }

      id = R.id.firstPlacePodiumImageView;
      ImageView firstPlacePodiumImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstPlacePodiumImageView == null) {
        break missingId;
      }

      id = R.id.firstPlacePodiumValueTextView;
      AppCompatTextView firstPlacePodiumValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstPlacePodiumValueTextView == null) {
        break missingId;
      }

      id = R.id.footballStatsContainer;
      LinearLayout footballStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (footballStatsContainer == null) {
        break missingId;
      }

      id = R.id.geographyStatsContainer;
      LinearLayout geographyStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (geographyStatsContainer == null) {
        break missingId;
      }

      id = R.id.goldbarStatsImageView;
      ImageView goldbarStatsImageView = ViewBindings.findChildViewById(rootView, id);
      if (goldbarStatsImageView == null) {
        break missingId;
      }

      id = R.id.historyStatsContainer;
      LinearLayout historyStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyStatsContainer == null) {
        break missingId;
      }

      id = R.id.leftGuideLineStats;
      Guideline leftGuideLineStats = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLineStats == null) {
        break missingId;
      }

      id = R.id.leftMarginGuideline;
      Guideline leftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftMarginGuideline == null) {
        break missingId;
      }

      // levelProgressBarButton and logOutButton are looked up as Button, so any Button subclass
      // satisfies them, AppCompatButton included. deleteAccount above accepts only AppCompatButton
      // or its subclasses.
      id = R.id.levelProgressBarButton;
      Button levelProgressBarButton = ViewBindings.findChildViewById(rootView, id);
      if (levelProgressBarButton == null) {
        break missingId;
      }

      id = R.id.levelProgressBarView;
      ProgressBar levelProgressBarView = ViewBindings.findChildViewById(rootView, id);
      if (levelProgressBarView == null) {
        break missingId;
      }

      id = R.id.logOutButton;
      Button logOutButton = ViewBindings.findChildViewById(rootView, id);
      if (logOutButton == null) {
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

      id = R.id.moviesStatsContainer;
      LinearLayout moviesStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (moviesStatsContainer == null) {
        break missingId;
      }

      id = R.id.musicStatsContainer;
      LinearLayout musicStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (musicStatsContainer == null) {
        break missingId;
      }

      // podiumContainer and the three podium...Container views are all looked up from rootView,
      // not from each other. bind checks only that each id exists somewhere below the root, not
      // whether the LinearLayouts sit inside this TableRow.
      id = R.id.podiumContainer;
      TableRow podiumContainer = ViewBindings.findChildViewById(rootView, id);
      if (podiumContainer == null) {
        break missingId;
      }

      id = R.id.podiumFirstContainer;
      LinearLayout podiumFirstContainer = ViewBindings.findChildViewById(rootView, id);
      if (podiumFirstContainer == null) {
        break missingId;
      }

      id = R.id.podiumSecondContainer;
      LinearLayout podiumSecondContainer = ViewBindings.findChildViewById(rootView, id);
      if (podiumSecondContainer == null) {
        break missingId;
      }

      id = R.id.podiumThirdContainer;
      LinearLayout podiumThirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (podiumThirdContainer == null) {
        break missingId;
      }

      id = R.id.podiumTitle;
      AppCompatTextView podiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (podiumTitle == null) {
        break missingId;
      }

      // The ScrollView is looked up like any other view. Views nested inside it were already found
      // by earlier lookups, because the search covers the whole subtree of every child of the root
      // and does not stop at scroll containers.
      id = R.id.profileScrollView;
      ScrollView profileScrollView = ViewBindings.findChildViewById(rootView, id);
      if (profileScrollView == null) {
        break missingId;
      }

      id = R.id.rightMarginGuideline;
      Guideline rightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightMarginGuideline == null) {
        break missingId;
      }

      id = R.id.rightPodiumGuideLine;
      Guideline rightPodiumGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightPodiumGuideLine == null) {
        break missingId;
      }

      id = R.id.scienceAndNatureStatsContainer;
      LinearLayout scienceAndNatureStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (scienceAndNatureStatsContainer == null) {
        break missingId;
      }

      id = R.id.screenTitleTextView;
      AppCompatTextView screenTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (screenTitleTextView == null) {
        break missingId;
      }

      id = R.id.secondPlacePodiumImageView;
      ImageView secondPlacePodiumImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondPlacePodiumImageView == null) {
        break missingId;
      }

      id = R.id.secondPlacePodiumValueTextView;
      AppCompatTextView secondPlacePodiumValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondPlacePodiumValueTextView == null) {
        break missingId;
      }

      id = R.id.sportsAndLeisureStatsContainer;
      LinearLayout sportsAndLeisureStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (sportsAndLeisureStatsContainer == null) {
        break missingId;
      }

      id = R.id.statisticsContainer;
      ConstraintLayout statisticsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statisticsContainer == null) {
        break missingId;
      }

      id = R.id.statisticsContentSectionTitleLeftMarginGuideline;
      Guideline statisticsContentSectionTitleLeftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (statisticsContentSectionTitleLeftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.statisticsContentSectionTitleRightMarginGuideline;
      Guideline statisticsContentSectionTitleRightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (statisticsContentSectionTitleRightMarginGuideline == null) {
        break missingId;
      }

      id = R.id.statisticsSectionTitleLeftMarginGuideline;
      Guideline statisticsSectionTitleLeftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (statisticsSectionTitleLeftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.statisticsSectionTitleRightMarginGuideline;
      Guideline statisticsSectionTitleRightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (statisticsSectionTitleRightMarginGuideline == null) {
        break missingId;
      }

      id = R.id.statisticsTitle;
      AppCompatTextView statisticsTitle = ViewBindings.findChildViewById(rootView, id);
      if (statisticsTitle == null) {
        break missingId;
      }

      id = R.id.thirdPlacePodiumImageView;
      ImageView thirdPlacePodiumImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdPlacePodiumImageView == null) {
        break missingId;
      }

      id = R.id.thirdPlacePodiumValueTextView;
      AppCompatTextView thirdPlacePodiumValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdPlacePodiumValueTextView == null) {
        break missingId;
      }

      id = R.id.topBarContainer;
      TableRow topBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBarContainer == null) {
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

      id = R.id.totalGamesLabelTextView;
      AppCompatTextView totalGamesLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalGamesLabelTextView == null) {
        break missingId;
      }

      id = R.id.totalGamesValueTextView;
      AppCompatTextView totalGamesValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalGamesValueTextView == null) {
        break missingId;
      }

      id = R.id.totalPrizeLabelTextView;
      AppCompatTextView totalPrizeLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPrizeLabelTextView == null) {
        break missingId;
      }

      id = R.id.totalPrizeValueTextView;
      AppCompatTextView totalPrizeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPrizeValueTextView == null) {
        break missingId;
      }

      id = R.id.totalQuestionsLabelTextView;
      AppCompatTextView totalQuestionsLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalQuestionsLabelTextView == null) {
        break missingId;
      }

      id = R.id.totalQuestionsValueTextView;
      AppCompatTextView totalQuestionsValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalQuestionsValueTextView == null) {
        break missingId;
      }

      id = R.id.userAccuracyTextView;
      AppCompatTextView userAccuracyTextView = ViewBindings.findChildViewById(rootView, id);
      if (userAccuracyTextView == null) {
        break missingId;
      }

      id = R.id.userImageView;
      LetterImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      id = R.id.userLevelBoxLeftMarginGuideline;
      Guideline userLevelBoxLeftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (userLevelBoxLeftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.userLevelBoxRightMarginGuideline;
      Guideline userLevelBoxRightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (userLevelBoxRightMarginGuideline == null) {
        break missingId;
      }

      id = R.id.userLevelBoxTitleLeftMarginGuideline;
      Guideline userLevelBoxTitleLeftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (userLevelBoxTitleLeftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.userLevelBoxTitleRightMarginGuideline;
      Guideline userLevelBoxTitleRightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (userLevelBoxTitleRightMarginGuideline == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      AppCompatTextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.userPointsTextView;
      AppCompatTextView userPointsTextView = ViewBindings.findChildViewById(rootView, id);
      if (userPointsTextView == null) {
        break missingId;
      }

      id = R.id.userTotalGoldTextView;
      AppCompatTextView userTotalGoldTextView = ViewBindings.findChildViewById(rootView, id);
      if (userTotalGoldTextView == null) {
        break missingId;
      }

      id = R.id.wrongQuestionsLabelTextView;
      AppCompatTextView wrongQuestionsLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (wrongQuestionsLabelTextView == null) {
        break missingId;
      }

      // Last lookup. Getting past it means every id resolved to a non-null view of its declared
      // type, which is what makes the @NonNull annotations on the constructor parameters true.
      id = R.id.wrongQuestionsValueTextView;
      AppCompatTextView wrongQuestionsValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (wrongQuestionsValueTextView == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups. A root that is not a ConstraintLayout but
      // contains every id therefore runs the full search before failing with ClassCastException.
      // The arguments follow the constructor's parameter order exactly, and that order must be
      // kept in step with it.
      return new ActivityProfileBinding((ConstraintLayout) rootView, RightGuideLineStats,
          UserLevelContainer, UserStatsContainer, accuracyStatsImageView,
          artAndLiteratureStatsContainer, backButton, bottomDecorationGuideline, bottomImageViewGuideline,
          buttonPodiumFirst, buttonPodiumSecond, buttonPodiumThird, categoriesContainer,
          categoriesContentSectionTitleLeftMarginGuideline,
          categoriesContentSectionTitleRightMarginGuideline, categoriesMainContainer, categoriesRowOne,
          categoriesRowThree, categoriesRowTwo, categoriesSectionTitleLeftMarginGuideline,
          categoriesSectionTitleRightMarginGuideline, categoriesTitle, contentContainer,
          correctQuestionsLabelTextView, correctQuestionsValueTextView, deleteAccount, editImageView,
          editProfileImageView, entertainementStatsContainer, firstPlacePodiumImageView,
          firstPlacePodiumValueTextView, footballStatsContainer, geographyStatsContainer,
          goldbarStatsImageView, historyStatsContainer, leftGuideLineStats, leftMarginGuideline,
          levelProgressBarButton, levelProgressBarView, logOutButton, mainButtonLeftGuideline,
          mainButtonRightGuideline, moviesStatsContainer, musicStatsContainer, podiumContainer,
          podiumFirstContainer, podiumSecondContainer, podiumThirdContainer, podiumTitle,
          profileScrollView, rightMarginGuideline, rightPodiumGuideLine,
          scienceAndNatureStatsContainer, screenTitleTextView, secondPlacePodiumImageView,
          secondPlacePodiumValueTextView, sportsAndLeisureStatsContainer, statisticsContainer,
          statisticsContentSectionTitleLeftMarginGuideline,
          statisticsContentSectionTitleRightMarginGuideline,
          statisticsSectionTitleLeftMarginGuideline, statisticsSectionTitleRightMarginGuideline,
          statisticsTitle, thirdPlacePodiumImageView, thirdPlacePodiumValueTextView, topBarContainer,
          topDecorationGuideline, topDecorationImageView, topImageViewGuideline,
          totalGamesLabelTextView, totalGamesValueTextView, totalPrizeLabelTextView,
          totalPrizeValueTextView, totalQuestionsLabelTextView, totalQuestionsValueTextView, userAccuracyTextView,
          userImageView, userLevelBoxLeftMarginGuideline, userLevelBoxRightMarginGuideline,
          userLevelBoxTitleLeftMarginGuideline, userLevelBoxTitleRightMarginGuideline,
          userNameTextView, userPointsTextView, userTotalGoldTextView, wrongQuestionsLabelTextView,
          wrongQuestionsValueTextView);
    }
    // Reached only through a break. getResourceName turns the int id into its full name of the
    // form package:id/entry, so a layout missing podiumTitle yields a message ending in
    // id/podiumTitle. If the id is unknown to these resources, getResourceName throws
    // Resources.NotFoundException instead. This String shares the label's name, which Java allows
    // because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException carrying the id name, so no binding
    // with a null field is ever returned. Callers that want to detect a layout mismatch must catch
    // this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
