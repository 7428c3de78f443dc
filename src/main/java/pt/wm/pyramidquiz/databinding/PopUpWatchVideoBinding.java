/*
 * Binds the popup_announcement layout to typed, non-null references for the root ConstraintLayout
 * and 21 identified child views. Both inflate methods build the view tree from the layout resource
 * and pass its root to bind. bind resolves every child by ID and hands them all to the private
 * constructor in one call. Code that already holds an inflated tree calls bind directly. Every
 * field is final and set once, and a missing child stops construction with an exception, so a
 * returned instance never carries a null view.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot. The individual views are read from the public fields, which have no getters.
 */
public final class PopUpWatchVideoBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, returned by getRoot. bind casts it to ConstraintLayout,
   * so the layout's root element has to be a ConstraintLayout or a subclass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are zero-size positioning helpers inside a ConstraintLayout. They are bound like
   * any other child, so deleting one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline bottomBarGoldGuideline;

  @NonNull
  public final Guideline bottomDecorationGuideline;

  @NonNull
  public final Guideline bottomImageViewGuideline;

  @NonNull
  public final ImageView characterCrashImageView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout dummyContainer;

  @NonNull
  public final TextView getExtraChanceLabel;

  @NonNull
  public final TextView getExtraChancePriceLabel;

  @NonNull
  public final LinearLayout goldCostContainer;

  @NonNull
  public final Guideline leftMarginGuideline;

  @NonNull
  public final LinearLayout linearLayout;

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
   * Declared as a ConstraintLayout, so the view carrying this ID must be a ConstraintLayout or a
   * subclass. Any other class makes the lookup in bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout useGoldButton;

  @NonNull
  public final LinearLayout userTotalGoldVideoContainer;

  @NonNull
  public final ImageView userTotalGoldVideoImageView;

  @NonNull
  public final TextView userTotalGoldVideoTextView;

  @NonNull
  public final AppCompatButton watchVideoButton;

  /**
   * Private, so instances come only from bind, and each argument has already been found there. The
   * constructor only stores references and checks nothing.
   */
  private PopUpWatchVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomBarGoldGuideline, @NonNull Guideline bottomDecorationGuideline,
      @NonNull Guideline bottomImageViewGuideline, @NonNull ImageView characterCrashImageView,
      @NonNull ImageButton closeButton, @NonNull LinearLayout dummyContainer,
      @NonNull TextView getExtraChanceLabel, @NonNull TextView getExtraChancePriceLabel,
      @NonNull LinearLayout goldCostContainer, @NonNull Guideline leftMarginGuideline,
      @NonNull LinearLayout linearLayout, @NonNull AppCompatTextView popupMessageTextView,
      @NonNull AppCompatTextView popupTitleTextView, @NonNull Guideline rightMarginGuideline,
      @NonNull Guideline topDecorationGuideline, @NonNull ImageView topDecorationImageView,
      @NonNull Guideline topImageViewGuideline, @NonNull ConstraintLayout useGoldButton,
      @NonNull LinearLayout userTotalGoldVideoContainer,
      @NonNull ImageView userTotalGoldVideoImageView, @NonNull TextView userTotalGoldVideoTextView,
      @NonNull AppCompatButton watchVideoButton) {
    this.rootView = rootView;
    this.bottomBarGoldGuideline = bottomBarGoldGuideline;
    this.bottomDecorationGuideline = bottomDecorationGuideline;
    this.bottomImageViewGuideline = bottomImageViewGuideline;
    this.characterCrashImageView = characterCrashImageView;
    this.closeButton = closeButton;
    this.dummyContainer = dummyContainer;
    this.getExtraChanceLabel = getExtraChanceLabel;
    this.getExtraChancePriceLabel = getExtraChancePriceLabel;
    this.goldCostContainer = goldCostContainer;
    this.leftMarginGuideline = leftMarginGuideline;
    this.linearLayout = linearLayout;
    this.popupMessageTextView = popupMessageTextView;
    this.popupTitleTextView = popupTitleTextView;
    this.rightMarginGuideline = rightMarginGuideline;
    this.topDecorationGuideline = topDecorationGuideline;
    this.topDecorationImageView = topDecorationImageView;
    this.topImageViewGuideline = topImageViewGuideline;
    this.useGoldButton = useGoldButton;
    this.userTotalGoldVideoContainer = userTotalGoldVideoContainer;
    this.userTotalGoldVideoImageView = userTotalGoldVideoImageView;
    this.userTotalGoldVideoTextView = userTotalGoldVideoTextView;
    this.watchVideoButton = watchVideoButton;
  }

  /**
   * Returns the same ConstraintLayout instance on every call. Adding it to a window or container
   * is what puts the views held by the fields on screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout parameters from the XML are not applied and nothing
   * is attached. The caller must add getRoot to a container itself.
   */
  @NonNull
  public static PopUpWatchVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the popup layout and binds it. When a parent is given, it supplies the root's layout
   * parameters. attachToParent only decides whether the root is also added to that parent. Passing
   * true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static PopUpWatchVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout's own root rather than the
    // parent. bind has to search beneath that root to find the children.
    View root = inflater.inflate(R.layout.pop_up_watch_video, parent, false);
    // Attaching happens here by hand after inflation, and addView appends the root as the parent's
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpWatchVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and its ID is reported.
    int id;
    // The block's last statement returns, so execution never falls off its end. The code after the
    // block runs only after a break, and at that point id holds the ID whose lookup failed.
    missingId: {
      // Lookups run in a fixed order. If several views are missing, only the first one in this
      // order is reported, starting with bottomBarGoldGuideline and ending with watchVideoButton.
      id = R.id.bottomBarGoldGuideline;
      // findChildViewById is generic, so assigning its result casts the found view to the declared
      // type. A view with this ID but an incompatible class throws ClassCastException instead of
      // breaking out.
      Guideline bottomBarGoldGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarGoldGuideline == null) {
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

      id = R.id.characterCrashImageView;
      ImageView characterCrashImageView = ViewBindings.findChildViewById(rootView, id);
      if (characterCrashImageView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dummyContainer;
      LinearLayout dummyContainer = ViewBindings.findChildViewById(rootView, id);
      if (dummyContainer == null) {
        break missingId;
      }

      id = R.id.getExtraChanceLabel;
      TextView getExtraChanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (getExtraChanceLabel == null) {
        break missingId;
      }

      id = R.id.getExtraChancePriceLabel;
      TextView getExtraChancePriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (getExtraChancePriceLabel == null) {
        break missingId;
      }

      id = R.id.goldCostContainer;
      LinearLayout goldCostContainer = ViewBindings.findChildViewById(rootView, id);
      if (goldCostContainer == null) {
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

      id = R.id.useGoldButton;
      ConstraintLayout useGoldButton = ViewBindings.findChildViewById(rootView, id);
      if (useGoldButton == null) {
        break missingId;
      }

      id = R.id.userTotalGoldVideoContainer;
      LinearLayout userTotalGoldVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userTotalGoldVideoContainer == null) {
        break missingId;
      }

      id = R.id.userTotalGoldVideoImageView;
      ImageView userTotalGoldVideoImageView = ViewBindings.findChildViewById(rootView, id);
      if (userTotalGoldVideoImageView == null) {
        break missingId;
      }

      id = R.id.userTotalGoldVideoTextView;
      TextView userTotalGoldVideoTextView = ViewBindings.findChildViewById(rootView, id);
      if (userTotalGoldVideoTextView == null) {
        break missingId;
      }

      id = R.id.watchVideoButton;
      AppCompatButton watchVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (watchVideoButton == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded. The cast requires the passed view to be a
      // ConstraintLayout, and any other root throws ClassCastException here even though every
      // child was found.
      return new PopUpWatchVideoBinding((ConstraintLayout) rootView, bottomBarGoldGuideline,
          bottomDecorationGuideline, bottomImageViewGuideline, characterCrashImageView, closeButton,
          dummyContainer, getExtraChanceLabel, getExtraChancePriceLabel, goldCostContainer,
          leftMarginGuideline, linearLayout, popupMessageTextView, popupTitleTextView,
          rightMarginGuideline, topDecorationGuideline, topDecorationImageView,
          topImageViewGuideline, useGoldButton, userTotalGoldVideoContainer,
          userTotalGoldVideoImageView, userTotalGoldVideoTextView, watchVideoButton);
    }
    // getResourceName turns the numeric ID into package:type/name form. For example, if the close
    // button was the first view missing, the result is pt.wm.pyramidquiz:id/closeButton.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning a binding with a null field, which
    // keeps the @NonNull declarations true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
