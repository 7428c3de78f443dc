/*
 * Turns the ranking screen's layout into one object with a typed, non-null reference for each
 * named view it needs. The two inflate methods create the view tree and hand it to bind, which
 * looks up every view by id in a fixed order and builds the object only if all twelve are found.
 * If one is missing, bind stops at that view and throws with its resource name. The instance keeps
 * only final view references, so it stays valid as long as the tree it came from.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.wm.pyramidquiz.R;
import pt.wm.pyramidquiz.views.extended.FixedRecyclerView;

public final class ActivityRankingBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it is given to
   * ConstraintLayout to fill this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final Guideline leftMarginGuideline;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final Button rankingAlwaysButton;

  @NonNull
  public final TableRow rankingButtonsContainer;

  /**
   * Held as the project's FixedRecyclerView type, so callers get its own members without a cast.
   */
  @NonNull
  public final FixedRecyclerView rankingListView;

  @NonNull
  public final Button rankingPodiumButton;

  @NonNull
  public final Button rankingWeekButton;

  @NonNull
  public final Guideline rightMarginGuideline;

  @NonNull
  public final TextView screenTitleTextView;

  @NonNull
  public final TableRow topBarContainer;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only once every lookup
   * has returned non-null.
   */
  private ActivityRankingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull ConstraintLayout contentContainer, @NonNull Guideline leftMarginGuideline,
      @NonNull FrameLayout loadingView, @NonNull Button rankingAlwaysButton,
      @NonNull TableRow rankingButtonsContainer, @NonNull FixedRecyclerView rankingListView,
      @NonNull Button rankingPodiumButton, @NonNull Button rankingWeekButton,
      @NonNull Guideline rightMarginGuideline, @NonNull TextView screenTitleTextView,
      @NonNull TableRow topBarContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentContainer = contentContainer;
    this.leftMarginGuideline = leftMarginGuideline;
    this.loadingView = loadingView;
    this.rankingAlwaysButton = rankingAlwaysButton;
    this.rankingButtonsContainer = rankingButtonsContainer;
    this.rankingListView = rankingListView;
    this.rankingPodiumButton = rankingPodiumButton;
    this.rankingWeekButton = rankingWeekButton;
    this.rightMarginGuideline = rightMarginGuideline;
    this.screenTitleTextView = screenTitleTextView;
    this.topBarContainer = topBarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view passed to bind, not a copy or a new inflation.
    return rootView;
  }

  @NonNull
  public static ActivityRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, while
    // the parent still supplies layout parameters; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_ranking, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached; the lookups only search below the root.
    return bind(root);
  }

  @NonNull
  public static ActivityRankingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labelled block lets each failed lookup jump past the return to the error code with id
    // still holding the view that was not found.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.leftMarginGuideline;
      Guideline leftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rankingAlwaysButton;
      Button rankingAlwaysButton = ViewBindings.findChildViewById(rootView, id);
      if (rankingAlwaysButton == null) {
        break missingId;
      }

      id = R.id.rankingButtonsContainer;
      TableRow rankingButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankingButtonsContainer == null) {
        break missingId;
      }

      id = R.id.rankingListView;
      // The lookup is generic, so if the view with this id is not a FixedRecyclerView, the
      // assignment throws ClassCastException rather than returning null.
      FixedRecyclerView rankingListView = ViewBindings.findChildViewById(rootView, id);
      if (rankingListView == null) {
        break missingId;
      }

      id = R.id.rankingPodiumButton;
      Button rankingPodiumButton = ViewBindings.findChildViewById(rootView, id);
      if (rankingPodiumButton == null) {
        break missingId;
      }

      id = R.id.rankingWeekButton;
      Button rankingWeekButton = ViewBindings.findChildViewById(rootView, id);
      if (rankingWeekButton == null) {
        break missingId;
      }

      id = R.id.rightMarginGuideline;
      Guideline rightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightMarginGuideline == null) {
        break missingId;
      }

      id = R.id.screenTitleTextView;
      TextView screenTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (screenTitleTextView == null) {
        break missingId;
      }

      id = R.id.topBarContainer;
      TableRow topBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBarContainer == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other view type fails this cast.
      return new ActivityRankingBinding((ConstraintLayout) rootView, backButton, contentContainer,
          leftMarginGuideline, loadingView, rankingAlwaysButton, rankingButtonsContainer,
          rankingListView, rankingPodiumButton, rankingWeekButton, rightMarginGuideline,
          screenTitleTextView, topBarContainer);
    }
    // Example: with backButton, contentContainer and leftMarginGuideline found but loadingView
    // absent, id is R.id.loadingView here, so the message names loadingView and the later views
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the id as package:type/entry, which is appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
