/*
 * Inflates the layout resource popup_announcement_no_gold, or wraps a view already inflated from
 * it, and exposes twenty of its child views as typed public fields next to the ConstraintLayout
 * root. Both inflate overloads end in bind, which looks up each required child by id beneath the
 * root and builds the object only once every lookup has succeeded. The first lookup that returns
 * null stops the search and becomes a NullPointerException naming that id, so no caller ever holds
 * a binding with a null field. An instance keeps no state beyond these final references, set once
 * in the private constructor.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot; instances come only from bind, because the constructor is private.
 */
public final class PopupAnnouncementNoGoldBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; it is the very view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six Guideline fields hold ConstraintLayout guidelines, which position other views without
   * drawing anything; they are still required, and a layout without one of them fails in bind like
   * any other missing view.
   */
  @NonNull
  public final Guideline bottomBarGoldGuideline;

  @NonNull
  public final Guideline bottomDecorationGuideline;

  @NonNull
  public final Guideline bottomImageViewGuideline;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final AppCompatTextView crossPromotionTitleTextView;

  @NonNull
  public final ImageView frameImageView;

  @NonNull
  public final Guideline leftMarginGuideline;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final AppCompatButton popupButton1;

  @NonNull
  public final AppCompatButton popupButton2;

  @NonNull
  public final Guideline rightMarginGuideline;

  @NonNull
  public final AppCompatTextView subTitleTextView;

  @NonNull
  public final Guideline topDecorationGuideline;

  @NonNull
  public final ImageView topDecorationImageView;

  @NonNull
  public final Guideline topImageViewGuideline;

  @NonNull
  public final LinearLayout userTotalGoldContainer;

  @NonNull
  public final ImageView userTotalGoldImageView;

  @NonNull
  public final TextView userTotalGoldTextView;

  @NonNull
  public final AppCompatTextView welcomeTextView;

  /**
   * Only stores references and checks nothing itself; every field's non-null guarantee comes from
   * bind, which calls this only after each lookup has returned a view.
   */
  private PopupAnnouncementNoGoldBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomBarGoldGuideline, @NonNull Guideline bottomDecorationGuideline,
      @NonNull Guideline bottomImageViewGuideline, @NonNull ImageButton closeButton,
      @NonNull RelativeLayout contentContainer,
      @NonNull AppCompatTextView crossPromotionTitleTextView, @NonNull ImageView frameImageView,
      @NonNull Guideline leftMarginGuideline, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull AppCompatButton popupButton1, @NonNull AppCompatButton popupButton2,
      @NonNull Guideline rightMarginGuideline, @NonNull AppCompatTextView subTitleTextView,
      @NonNull Guideline topDecorationGuideline, @NonNull ImageView topDecorationImageView,
      @NonNull Guideline topImageViewGuideline, @NonNull LinearLayout userTotalGoldContainer,
      @NonNull ImageView userTotalGoldImageView, @NonNull TextView userTotalGoldTextView,
      @NonNull AppCompatTextView welcomeTextView) {
    this.rootView = rootView;
    this.bottomBarGoldGuideline = bottomBarGoldGuideline;
    this.bottomDecorationGuideline = bottomDecorationGuideline;
    this.bottomImageViewGuideline = bottomImageViewGuideline;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.crossPromotionTitleTextView = crossPromotionTitleTextView;
    this.frameImageView = frameImageView;
    this.leftMarginGuideline = leftMarginGuideline;
    this.lottieAnimationView = lottieAnimationView;
    this.popupButton1 = popupButton1;
    this.popupButton2 = popupButton2;
    this.rightMarginGuideline = rightMarginGuideline;
    this.subTitleTextView = subTitleTextView;
    this.topDecorationGuideline = topDecorationGuideline;
    this.topDecorationImageView = topDecorationImageView;
    this.topImageViewGuideline = topImageViewGuideline;
    this.userTotalGoldContainer = userTotalGoldContainer;
    this.userTotalGoldImageView = userTotalGoldImageView;
    this.userTotalGoldTextView = userTotalGoldTextView;
    this.welcomeTextView = welcomeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout on every call, the one given to bind; nothing is inflated
    // again here.
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the layout's root element produce no
   * LayoutParams and the view is left unattached for the caller to place.
   */
  @NonNull
  public static PopupAnnouncementNoGoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * view.
   */
  @NonNull
  public static PopupAnnouncementNoGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the layout's own root instead of
    // the parent; a non-null parent still supplies LayoutParams for that root. For example, with a
    // FrameLayout parent and attachToParent true, the root gets FrameLayout params, is added
    // below, and then bound.
    View root = inflater.inflate(R.layout.popup_announcement_no_gold, parent, false);
    // The view is added before bind runs, so if bind throws, the view has already been added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the twenty children in alphabetical order of their ids; only the first missing one is
   * reported, so if both popupButton1 and popupButton2 are absent the message names popupButton1.
   * findChildViewById searches only beneath the root, so an id carried by the root itself does not
   * count. The root must be a ConstraintLayout, or the final cast throws ClassCastException after
   * all lookups have passed.
   */
  @NonNull
  public static PopupAnnouncementNoGoldBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any break out of this labelled block skips the return and falls to the error path, with id
    // still holding the id that failed.
    missingId: {
      id = R.id.bottomBarGoldGuideline;
      // The generic result is cast to Guideline on assignment, so a view of another type under
      // this id fails here with ClassCastException rather than being reported as missing.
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

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.crossPromotionTitleTextView;
      AppCompatTextView crossPromotionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (crossPromotionTitleTextView == null) {
        break missingId;
      }

      id = R.id.frameImageView;
      ImageView frameImageView = ViewBindings.findChildViewById(rootView, id);
      if (frameImageView == null) {
        break missingId;
      }

      id = R.id.leftMarginGuideline;
      Guideline leftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.popupButton1;
      AppCompatButton popupButton1 = ViewBindings.findChildViewById(rootView, id);
      if (popupButton1 == null) {
        break missingId;
      }

      id = R.id.popupButton2;
      AppCompatButton popupButton2 = ViewBindings.findChildViewById(rootView, id);
      if (popupButton2 == null) {
        break missingId;
      }

      id = R.id.rightMarginGuideline;
      Guideline rightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightMarginGuideline == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      AppCompatTextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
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

      id = R.id.welcomeTextView;
      AppCompatTextView welcomeTextView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTextView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups have returned views.
      return new PopupAnnouncementNoGoldBinding((ConstraintLayout) rootView,
          bottomBarGoldGuideline, bottomDecorationGuideline, bottomImageViewGuideline, closeButton,
          contentContainer, crossPromotionTitleTextView, frameImageView, leftMarginGuideline,
          lottieAnimationView, popupButton1, popupButton2, rightMarginGuideline, subTitleTextView,
          topDecorationGuideline, topDecorationImageView, topImageViewGuideline,
          userTotalGoldContainer, userTotalGoldImageView, userTotalGoldTextView, welcomeTextView);
    }
    // getResourceName turns the numeric id into package:type/entry form; a missing closeButton
    // gives the message "Missing required view with ID: pt.wm.pyramidquiz:id/closeButton".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers receive either a complete binding or an
    // exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
