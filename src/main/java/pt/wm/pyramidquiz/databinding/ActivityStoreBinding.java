/*
 * Binds the store screen's layout to typed view references. Either inflate method builds the view
 * tree from R.layout.activity_store and hands its root to bind. bind looks up thirty child views
 * by ID and passes them, with the root, to the private constructor. The result holds one final
 * reference per view, so callers read views from fields instead of searching the tree themselves.
 * bind either returns a complete binding or throws, naming the first ID it could not find.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.wm.pyramidquiz.views.extended.FixedRecyclerView;
import pt.wm.pyramidquiz.R;

public final class ActivityStoreBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout so
   * callers can pass it straight to setContentView or a parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once in the constructor and never reassigned; it is non-null because
   * bind stops before construction if any lookup fails.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Guideline bottomBarGoldGuideline;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final RelativeLayout freeGoldButtonContainer;

  @NonNull
  public final TextView freeGoldLabel;

  @NonNull
  public final AppCompatTextView freeGoldValueLabel;

  @NonNull
  public final ImageView goldBarsImageView;

  @NonNull
  public final ConstraintLayout inAppContainer;

  @NonNull
  public final FixedRecyclerView inAppGridView;

  @NonNull
  public final TextView inAppSubtitleTextView;

  @NonNull
  public final TextView inAppTitleTextView;

  @NonNull
  public final Guideline leftMarginGuideline;

  @NonNull
  public final ImageView noAdsImageView;

  @NonNull
  public final AppCompatTextView noAdsTitleTextView;

  @NonNull
  public final AppCompatTextView notificationVideosAvailableTextView;

  @NonNull
  public final Button removeAdsButton;

  @NonNull
  public final RelativeLayout removeAdsContainer;

  @NonNull
  public final LinearLayout removeAdsContentContainer;

  @NonNull
  public final Guideline rightMarginGuideline;

  @NonNull
  public final TextView screenTitleTextView;

  @NonNull
  public final ConstraintLayout scrollContentContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Guideline storeTopMarginGuideline;

  @NonNull
  public final TableRow topBarContainer;

  @NonNull
  public final Guideline topDecorationGuideline;

  @NonNull
  public final ImageView topDecorationImageView;

  @NonNull
  public final LinearLayout userTotalGoldContainer;

  @NonNull
  public final ImageView userTotalGoldImageView;

  @NonNull
  public final TextView userTotalGoldTextView;

  @NonNull
  public final ConstraintLayout watchVideoContainer;

  /**
   * Private so that the only way to get an instance is through bind, which has already checked
   * every argument for null.
   */
  private ActivityStoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull Guideline bottomBarGoldGuideline, @NonNull ConstraintLayout contentContainer,
      @NonNull RelativeLayout freeGoldButtonContainer, @NonNull TextView freeGoldLabel,
      @NonNull AppCompatTextView freeGoldValueLabel, @NonNull ImageView goldBarsImageView,
      @NonNull ConstraintLayout inAppContainer, @NonNull FixedRecyclerView inAppGridView,
      @NonNull TextView inAppSubtitleTextView, @NonNull TextView inAppTitleTextView,
      @NonNull Guideline leftMarginGuideline, @NonNull ImageView noAdsImageView,
      @NonNull AppCompatTextView noAdsTitleTextView,
      @NonNull AppCompatTextView notificationVideosAvailableTextView,
      @NonNull Button removeAdsButton, @NonNull RelativeLayout removeAdsContainer,
      @NonNull LinearLayout removeAdsContentContainer, @NonNull Guideline rightMarginGuideline,
      @NonNull TextView screenTitleTextView, @NonNull ConstraintLayout scrollContentContainer,
      @NonNull NestedScrollView scrollView, @NonNull Guideline storeTopMarginGuideline,
      @NonNull TableRow topBarContainer, @NonNull Guideline topDecorationGuideline,
      @NonNull ImageView topDecorationImageView, @NonNull LinearLayout userTotalGoldContainer,
      @NonNull ImageView userTotalGoldImageView, @NonNull TextView userTotalGoldTextView,
      @NonNull ConstraintLayout watchVideoContainer) {
    // Plain assignments with no validation; the null checks all happen in bind before this runs.
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomBarGoldGuideline = bottomBarGoldGuideline;
    this.contentContainer = contentContainer;
    this.freeGoldButtonContainer = freeGoldButtonContainer;
    this.freeGoldLabel = freeGoldLabel;
    this.freeGoldValueLabel = freeGoldValueLabel;
    this.goldBarsImageView = goldBarsImageView;
    this.inAppContainer = inAppContainer;
    this.inAppGridView = inAppGridView;
    this.inAppSubtitleTextView = inAppSubtitleTextView;
    this.inAppTitleTextView = inAppTitleTextView;
    this.leftMarginGuideline = leftMarginGuideline;
    this.noAdsImageView = noAdsImageView;
    this.noAdsTitleTextView = noAdsTitleTextView;
    this.notificationVideosAvailableTextView = notificationVideosAvailableTextView;
    this.removeAdsButton = removeAdsButton;
    this.removeAdsContainer = removeAdsContainer;
    this.removeAdsContentContainer = removeAdsContentContainer;
    this.rightMarginGuideline = rightMarginGuideline;
    this.screenTitleTextView = screenTitleTextView;
    this.scrollContentContainer = scrollContentContainer;
    this.scrollView = scrollView;
    this.storeTopMarginGuideline = storeTopMarginGuideline;
    this.topBarContainer = topBarContainer;
    this.topDecorationGuideline = topDecorationGuideline;
    this.topDecorationImageView = topDecorationImageView;
    this.userTotalGoldContainer = userTotalGoldContainer;
    this.userTotalGoldImageView = userTotalGoldImageView;
    this.userTotalGoldTextView = userTotalGoldTextView;
    this.watchVideoContainer = watchVideoContainer;
  }

  /**
   * Returns the same root view that was passed to bind or created by inflate, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attach, so the inflated root gets
   * no layout parameters from a container and the caller must add it somewhere, typically with
   * setContentView.
   */
  @NonNull
  public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. Passing parent still lets the inflater build layout
    // parameters that suit that container. Returning the inflated view itself, rather than the
    // parent, is what bind needs as its root.
    View root = inflater.inflate(R.layout.activity_store, parent, false);
    // Attaching is done by hand after inflation so that root stays the layout's own top view,
    // which bind then casts to ConstraintLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view surfaces here as an exception from bind, after the view may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * rootView must be the top view of the store layout: it is searched for each ID and finally cast
   * to ConstraintLayout, which throws ClassCastException if the root is some other type.
   */
  @NonNull
  public static ActivityStoreBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the ID that failed is still readable after a break
    // jumps out of it.
    int id;
    // The labelled block gives a single failure path: any null lookup breaks out, skipping the
    // constructor call and falling through to the throw below.
    missingId: {
      // id is assigned before each lookup, so at a break it always holds the ID of the view just
      // found missing.
      id = R.id.backButton;
      // findChildViewById searches the children of rootView, not rootView itself. If the view
      // found under this ID is not an ImageButton, the assignment throws ClassCastException
      // instead of breaking out.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomBarGoldGuideline;
      Guideline bottomBarGoldGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarGoldGuideline == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.freeGoldButtonContainer;
      RelativeLayout freeGoldButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (freeGoldButtonContainer == null) {
        break missingId;
      }

      id = R.id.freeGoldLabel;
      TextView freeGoldLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeGoldLabel == null) {
        break missingId;
      }

      id = R.id.freeGoldValueLabel;
      AppCompatTextView freeGoldValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeGoldValueLabel == null) {
        break missingId;
      }

      id = R.id.goldBarsImageView;
      ImageView goldBarsImageView = ViewBindings.findChildViewById(rootView, id);
      if (goldBarsImageView == null) {
        break missingId;
      }

      id = R.id.inAppContainer;
      ConstraintLayout inAppContainer = ViewBindings.findChildViewById(rootView, id);
      if (inAppContainer == null) {
        break missingId;
      }

      id = R.id.inAppGridView;
      // Same check as the others; the lookup only confirms a view with this ID exists, and the
      // assignment fails if it is not a FixedRecyclerView.
      FixedRecyclerView inAppGridView = ViewBindings.findChildViewById(rootView, id);
      if (inAppGridView == null) {
        break missingId;
      }

      id = R.id.inAppSubtitleTextView;
      TextView inAppSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (inAppSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.inAppTitleTextView;
      TextView inAppTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (inAppTitleTextView == null) {
        break missingId;
      }

      id = R.id.leftMarginGuideline;
      Guideline leftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.noAdsImageView;
      ImageView noAdsImageView = ViewBindings.findChildViewById(rootView, id);
      if (noAdsImageView == null) {
        break missingId;
      }

      id = R.id.noAdsTitleTextView;
      AppCompatTextView noAdsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (noAdsTitleTextView == null) {
        break missingId;
      }

      id = R.id.notificationVideosAvailableTextView;
      AppCompatTextView notificationVideosAvailableTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationVideosAvailableTextView == null) {
        break missingId;
      }

      id = R.id.removeAdsButton;
      Button removeAdsButton = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsButton == null) {
        break missingId;
      }

      id = R.id.removeAdsContainer;
      RelativeLayout removeAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsContainer == null) {
        break missingId;
      }

      id = R.id.removeAdsContentContainer;
      LinearLayout removeAdsContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsContentContainer == null) {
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

      id = R.id.scrollContentContainer;
      ConstraintLayout scrollContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.storeTopMarginGuideline;
      Guideline storeTopMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (storeTopMarginGuideline == null) {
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

      id = R.id.userTotalGoldTextView;
      TextView userTotalGoldTextView = ViewBindings.findChildViewById(rootView, id);
      if (userTotalGoldTextView == null) {
        break missingId;
      }

      // Last of the thirty checks. Lookups run in field order, so when several views are missing
      // only the first in this sequence is reported. For example, if backButton and scrollView are
      // both absent, the message names backButton.
      id = R.id.watchVideoContainer;
      ConstraintLayout watchVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (watchVideoContainer == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null. The cast of rootView happens here,
      // after the lookups, so a layout with the wrong root type fails with ClassCastException
      // rather than the missing-ID message.
      return new ActivityStoreBinding((ConstraintLayout) rootView, backButton, bottomBarGoldGuideline,
          contentContainer, freeGoldButtonContainer, freeGoldLabel, freeGoldValueLabel,
          goldBarsImageView, inAppContainer, inAppGridView, inAppSubtitleTextView,
          inAppTitleTextView, leftMarginGuideline, noAdsImageView, noAdsTitleTextView,
          notificationVideosAvailableTextView, removeAdsButton, removeAdsContainer,
          removeAdsContentContainer, rightMarginGuideline, screenTitleTextView,
          scrollContentContainer, scrollView, storeTopMarginGuideline, topBarContainer,
          topDecorationGuideline, topDecorationImageView, userTotalGoldContainer,
          userTotalGoldImageView, userTotalGoldTextView, watchVideoContainer);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form, e.g.
    // pt.wm.pyramidquiz:id/backButton, so the message is readable. getResourceName throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required view; callers get a NullPointerException carrying the
    // ID's name instead of a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
