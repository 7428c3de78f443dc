/*
 * Gives typed, non-null access to the child views of the popup_item_unlocked layout. The inflate
 * methods build the view tree and pass it to bind. bind looks up each required child by id and
 * either builds the binding or throws, naming the first id it could not find. Callers that already
 * hold the view tree can call bind directly and skip inflation.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pt.wm.pyramidquiz.R;

public final class PopupItemUnlockedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView backgroundAnimation;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Guideline leftMarginGuideline;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Guideline rightMarginGuideline;

  @NonNull
  public final Button unlockedItemButton;

  /**
   * Typed as a LottieAnimationView like backgroundAnimation, so callers give it an animation
   * rather than a plain image.
   */
  @NonNull
  public final LottieAnimationView unlockedItemImageView;

  @NonNull
  public final AppCompatTextView unlockedItemTypeTextView;

  @NonNull
  public final AppCompatTextView unlockedLabelTextView;

  /**
   * Only bind calls this, and only after every lookup has returned a view, which is what keeps the
   * NonNull annotations on the fields true.
   */
  private PopupItemUnlockedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView backgroundAnimation, @NonNull ImageButton closeButton,
      @NonNull Guideline leftMarginGuideline, @NonNull LinearLayout linearLayout,
      @NonNull Guideline rightMarginGuideline, @NonNull Button unlockedItemButton,
      @NonNull LottieAnimationView unlockedItemImageView,
      @NonNull AppCompatTextView unlockedItemTypeTextView,
      @NonNull AppCompatTextView unlockedLabelTextView) {
    this.rootView = rootView;
    this.backgroundAnimation = backgroundAnimation;
    this.closeButton = closeButton;
    this.leftMarginGuideline = leftMarginGuideline;
    this.linearLayout = linearLayout;
    this.rightMarginGuideline = rightMarginGuideline;
    this.unlockedItemButton = unlockedItemButton;
    this.unlockedItemImageView = unlockedItemImageView;
    this.unlockedItemTypeTextView = unlockedItemTypeTextView;
    this.unlockedLabelTextView = unlockedLabelTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupItemUnlockedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupItemUnlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view separately keeps root as the layout's own top view. With
    // true, inflate would return the parent instead and bind would search the wrong view. The
    // parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.popup_item_unlocked, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupItemUnlockedBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.backgroundAnimation;
      // findChildViewById searches the root's descendants; null means no view in this tree carries
      // the id.
      LottieAnimationView backgroundAnimation = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAnimation == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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

      id = R.id.rightMarginGuideline;
      Guideline rightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightMarginGuideline == null) {
        break missingId;
      }

      id = R.id.unlockedItemButton;
      Button unlockedItemButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockedItemButton == null) {
        break missingId;
      }

      id = R.id.unlockedItemImageView;
      LottieAnimationView unlockedItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (unlockedItemImageView == null) {
        break missingId;
      }

      id = R.id.unlockedItemTypeTextView;
      AppCompatTextView unlockedItemTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (unlockedItemTypeTextView == null) {
        break missingId;
      }

      id = R.id.unlockedLabelTextView;
      AppCompatTextView unlockedLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (unlockedLabelTextView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new PopupItemUnlockedBinding((ConstraintLayout) rootView, backgroundAnimation,
          closeButton, leftMarginGuideline, linearLayout, rightMarginGuideline, unlockedItemButton,
          unlockedItemImageView, unlockedItemTypeTextView, unlockedLabelTextView);
    }
    // id still holds the lookup that failed. For example, if closeButton is absent, the loop
    // breaks with id equal to R.id.closeButton and the message carries that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
