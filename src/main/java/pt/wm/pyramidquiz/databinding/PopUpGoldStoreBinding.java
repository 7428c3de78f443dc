/*
 * Wraps the pop-up layout `pop_up_gold_store` in an object whose final fields point at its text
 * labels, images, containers, guidelines and a `GridView`. Callers either inflate the layout
 * through one of the two `inflate` overloads or pass an existing tree to `bind`. `bind` resolves
 * every view by id in a fixed order and throws on the first one that is absent. Only a binding
 * with every view present is ever constructed. The binding holds no state beyond these view
 * references and the root returned by `getRoot`.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Each public field is final and set once in the constructor, so a binding keeps pointing at the
 * same views for the life of the inflated tree.
 */
public final class PopUpGoldStoreBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reached only through `getRoot`.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomBarGoldGuideline;

  @NonNull
  public final ImageView characterImageView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RelativeLayout freeGoldButtonContainer;

  @NonNull
  public final TextView freeGoldLabel;

  /**
   * Declared as `AppCompatTextView` while the neighbouring labels are plain `TextView`. The lookup
   * in `bind` casts to this exact type, so the view class in the layout must match.
   */
  @NonNull
  public final AppCompatTextView freeGoldValueLabel;

  @NonNull
  public final ImageView goldBarsImageView;

  @NonNull
  public final TextView goldStoreSentence1TextView;

  @NonNull
  public final TextView goldStoreSentence2TextView;

  @NonNull
  public final TextView goldStoreSentence3TextView;

  /**
   * The only adapter-backed view in this binding. It starts with whatever adapter the layout gives
   * it; any items must be supplied by the caller.
   */
  @NonNull
  public final GridView inappGridView;

  @NonNull
  public final Guideline leftMarginGuideline;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatTextView notificationVideosAvailableTextView;

  @NonNull
  public final TextView popupTitleTextView;

  @NonNull
  public final ConstraintLayout removeAdsContainer;

  @NonNull
  public final Guideline rightMarginGuideline;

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

  private PopUpGoldStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomBarGoldGuideline, @NonNull ImageView characterImageView,
      @NonNull ImageButton closeButton, @NonNull RelativeLayout freeGoldButtonContainer,
      @NonNull TextView freeGoldLabel, @NonNull AppCompatTextView freeGoldValueLabel,
      @NonNull ImageView goldBarsImageView, @NonNull TextView goldStoreSentence1TextView,
      @NonNull TextView goldStoreSentence2TextView, @NonNull TextView goldStoreSentence3TextView,
      @NonNull GridView inappGridView, @NonNull Guideline leftMarginGuideline,
      @NonNull LinearLayout linearLayout,
      @NonNull AppCompatTextView notificationVideosAvailableTextView,
      @NonNull TextView popupTitleTextView, @NonNull ConstraintLayout removeAdsContainer,
      @NonNull Guideline rightMarginGuideline, @NonNull Guideline topDecorationGuideline,
      @NonNull ImageView topDecorationImageView, @NonNull LinearLayout userTotalGoldContainer,
      @NonNull ImageView userTotalGoldImageView, @NonNull TextView userTotalGoldTextView) {
    this.rootView = rootView;
    this.bottomBarGoldGuideline = bottomBarGoldGuideline;
    this.characterImageView = characterImageView;
    this.closeButton = closeButton;
    this.freeGoldButtonContainer = freeGoldButtonContainer;
    this.freeGoldLabel = freeGoldLabel;
    this.freeGoldValueLabel = freeGoldValueLabel;
    this.goldBarsImageView = goldBarsImageView;
    this.goldStoreSentence1TextView = goldStoreSentence1TextView;
    this.goldStoreSentence2TextView = goldStoreSentence2TextView;
    this.goldStoreSentence3TextView = goldStoreSentence3TextView;
    this.inappGridView = inappGridView;
    this.leftMarginGuideline = leftMarginGuideline;
    this.linearLayout = linearLayout;
    this.notificationVideosAvailableTextView = notificationVideosAvailableTextView;
    this.popupTitleTextView = popupTitleTextView;
    this.removeAdsContainer = removeAdsContainer;
    this.rightMarginGuideline = rightMarginGuideline;
    this.topDecorationGuideline = topDecorationGuideline;
    this.topDecorationImageView = topDecorationImageView;
    this.userTotalGoldContainer = userTotalGoldContainer;
    this.userTotalGoldImageView = userTotalGoldImageView;
    this.userTotalGoldTextView = userTotalGoldTextView;
  }

  /**
   * Returns the view passed to `bind`, so showing it shows the whole pop-up, including the views
   * referenced by the fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach; the root is returned detached and without
   * parent-derived layout params.
   */
  @NonNull
  public static PopUpGoldStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpGoldStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with `attachToRoot` false lets a non-null parent generate layout params
    // for the root, while the actual add is done explicitly below.
    View root = inflater.inflate(R.layout.pop_up_gold_store, parent, false);
    // When attaching, the root joins the parent before `bind` checks its views, so a failing bind
    // throws after the parent has changed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpGoldStoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Any `break` below leaves this block early, skipping construction and going to the error path
    // with `id` holding the id that failed.
    missingId: {
      id = R.id.bottomBarGoldGuideline;
      // `findChildViewById` searches under the root and returns null when nothing matches. The
      // result is cast to the declared type on assignment, so a view of the wrong class throws
      // `ClassCastException` here instead of being reported as missing.
      Guideline bottomBarGoldGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarGoldGuideline == null) {
        break missingId;
      }

      id = R.id.characterImageView;
      ImageView characterImageView = ViewBindings.findChildViewById(rootView, id);
      if (characterImageView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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
      // This lookup also decides whether the layout's view is acceptable: it must be an
      // `AppCompatTextView` or a subclass.
      AppCompatTextView freeGoldValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeGoldValueLabel == null) {
        break missingId;
      }

      id = R.id.goldBarsImageView;
      ImageView goldBarsImageView = ViewBindings.findChildViewById(rootView, id);
      if (goldBarsImageView == null) {
        break missingId;
      }

      id = R.id.goldStoreSentence1TextView;
      TextView goldStoreSentence1TextView = ViewBindings.findChildViewById(rootView, id);
      if (goldStoreSentence1TextView == null) {
        break missingId;
      }

      id = R.id.goldStoreSentence2TextView;
      TextView goldStoreSentence2TextView = ViewBindings.findChildViewById(rootView, id);
      if (goldStoreSentence2TextView == null) {
        break missingId;
      }

      id = R.id.goldStoreSentence3TextView;
      TextView goldStoreSentence3TextView = ViewBindings.findChildViewById(rootView, id);
      if (goldStoreSentence3TextView == null) {
        break missingId;
      }

      id = R.id.inappGridView;
      // A `GridView` found here is used as it is in the layout; no adapter or listener is set
      // during binding.
      GridView inappGridView = ViewBindings.findChildViewById(rootView, id);
      if (inappGridView == null) {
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

      id = R.id.notificationVideosAvailableTextView;
      AppCompatTextView notificationVideosAvailableTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationVideosAvailableTextView == null) {
        break missingId;
      }

      id = R.id.popupTitleTextView;
      // Looked up as a plain `TextView`, so any `TextView` subclass in the layout is accepted for
      // this id.
      TextView popupTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (popupTitleTextView == null) {
        break missingId;
      }

      id = R.id.removeAdsContainer;
      ConstraintLayout removeAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsContainer == null) {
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

      // Reached only after all lookups succeed. The cast requires the layout root to be a
      // `ConstraintLayout`, or `ClassCastException` is thrown.
      return new PopUpGoldStoreBinding((ConstraintLayout) rootView, bottomBarGoldGuideline,
          characterImageView, closeButton, freeGoldButtonContainer, freeGoldLabel,
          freeGoldValueLabel, goldBarsImageView, goldStoreSentence1TextView, goldStoreSentence2TextView,
          goldStoreSentence3TextView, inappGridView, leftMarginGuideline, linearLayout,
          notificationVideosAvailableTextView, popupTitleTextView, removeAdsContainer,
          rightMarginGuideline, topDecorationGuideline, topDecorationImageView, userTotalGoldContainer,
          userTotalGoldImageView, userTotalGoldTextView);
    }
    // Converts the failed id into its full resource name. For example, if `freeGoldLabel` is
    // absent, the first four lookups succeed, the fifth breaks, and the name looks like
    // `pt.wm.pyramidquiz:id/freeGoldLabel`.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is named, because the lookups after the failing one never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
