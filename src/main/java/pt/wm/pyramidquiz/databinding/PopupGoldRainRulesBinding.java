/*
 * Inflates the layout resource popup_gold_rain_rules, or wraps a view already inflated from it,
 * and binds eleven child views, including a LottieAnimationView and a start button, to typed
 * public fields. Both inflate overloads pass the inflated root to bind, which checks every
 * required id in turn and builds the binding only when all are present. The first absent view
 * aborts the search with a NullPointerException carrying its resource name.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pt.wm.pyramidquiz.R;

/**
 * Instances come only from bind, since the constructor is private; getRoot serves the ViewBinding
 * contract.
 */
public final class PopupGoldRainRulesBinding implements ViewBinding {
  /**
   * The view passed to bind, after the cast; getRoot returns this same reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomButtonTopGuideline;

  @NonNull
  public final ImageView characterCrashImageView;

  @NonNull
  public final Guideline leftMarginGuideline;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final AppCompatTextView popupMessage2TextView;

  @NonNull
  public final AppCompatTextView popupMessageTextView;

  @NonNull
  public final AppCompatTextView popupTitleTextView;

  @NonNull
  public final Guideline rightMarginGuideline;

  @NonNull
  public final AppCompatButton startButton;

  @NonNull
  public final Guideline topContentGuideline;

  /**
   * Just stores the eleven views and the root; the guarantee that none is null rests on bind
   * calling it only after every lookup has succeeded.
   */
  private PopupGoldRainRulesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomButtonTopGuideline, @NonNull ImageView characterCrashImageView,
      @NonNull Guideline leftMarginGuideline, @NonNull LinearLayout linearLayout,
      @NonNull LottieAnimationView lottieAnimationView,
      @NonNull AppCompatTextView popupMessage2TextView,
      @NonNull AppCompatTextView popupMessageTextView,
      @NonNull AppCompatTextView popupTitleTextView, @NonNull Guideline rightMarginGuideline,
      @NonNull AppCompatButton startButton, @NonNull Guideline topContentGuideline) {
    this.rootView = rootView;
    this.bottomButtonTopGuideline = bottomButtonTopGuideline;
    this.characterCrashImageView = characterCrashImageView;
    this.leftMarginGuideline = leftMarginGuideline;
    this.linearLayout = linearLayout;
    this.lottieAnimationView = lottieAnimationView;
    this.popupMessage2TextView = popupMessage2TextView;
    this.popupMessageTextView = popupMessageTextView;
    this.popupTitleTextView = popupTitleTextView;
    this.rightMarginGuideline = rightMarginGuideline;
    this.startButton = startButton;
    this.topContentGuideline = topContentGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with no parent and no attaching, so the caller must add
   * getRoot to a container itself.
   */
  @NonNull
  public static PopupGoldRainRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, since parent is then dereferenced.
   */
  @NonNull
  public static PopupGoldRainRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it hands back the layout root that bind expects; a parent,
    // if given, only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.popup_gold_rain_rules, parent, false);
    // The view is added to parent before bind, so it stays added even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in alphabetical order, and popupMessage2TextView sorts before popupMessageTextView,
   * so if both are absent the message names popupMessage2TextView. Only descendants of rootView
   * are searched, and rootView must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static PopupGoldRainRulesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A break here skips construction and leads to the exception, with id still set to the lookup
    // that failed.
    missingId: {
      id = R.id.bottomButtonTopGuideline;
      // A view of the wrong class under this id throws ClassCastException on this assignment, not
      // the missing-view exception.
      Guideline bottomButtonTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonTopGuideline == null) {
        break missingId;
      }

      id = R.id.characterCrashImageView;
      ImageView characterCrashImageView = ViewBindings.findChildViewById(rootView, id);
      if (characterCrashImageView == null) {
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

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.popupMessage2TextView;
      AppCompatTextView popupMessage2TextView = ViewBindings.findChildViewById(rootView, id);
      if (popupMessage2TextView == null) {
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

      id = R.id.startButton;
      AppCompatButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.topContentGuideline;
      Guideline topContentGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topContentGuideline == null) {
        break missingId;
      }

      // Reached only after all eleven lookups have returned views.
      return new PopupGoldRainRulesBinding((ConstraintLayout) rootView, bottomButtonTopGuideline,
          characterCrashImageView, leftMarginGuideline, linearLayout, lottieAnimationView,
          popupMessage2TextView, popupMessageTextView, popupTitleTextView, rightMarginGuideline,
          startButton, topContentGuideline);
    }
    // Turns the failing numeric id into its full name, for example
    // pt.wm.pyramidquiz:id/startButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either a fully populated binding or this exception, never null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
