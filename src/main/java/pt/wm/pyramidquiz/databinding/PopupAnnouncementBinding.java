/*
 * Binds the popup_announcement layout, including a Lottie animation view, to typed references for
 * the root ConstraintLayout and 21 identified children. inflate creates the tree from the layout
 * resource and forwards its root to bind, and callers with an existing tree call bind themselves.
 * bind finds each child by ID in a set order and builds the instance through the private
 * constructor. Construction either yields a fully populated object or throws, so a caller never
 * has to null-check a field.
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
 * Implements ViewBinding so generic code can get the root view. Each child is exposed as a public
 * final field rather than through an accessor.
 */
public final class PopupAnnouncementBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it receives to ConstraintLayout, so the layout
   * file must use a ConstraintLayout or subclass at the top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomBarGoldGuideline;

  @NonNull
  public final Guideline bottomDecorationGuideline;

  @NonNull
  public final Guideline bottomImageViewGuideline;

  /**
   * Margin and decoration guidelines are bound as required views even though they draw nothing.
   * Removing any of them from the layout makes bind fail.
   */
  @NonNull
  public final Guideline bottomMarginGuideline;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Typed as RelativeLayout, so the view with this ID must be a RelativeLayout or a subclass, or
   * the lookup throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final AppCompatTextView crossPromotionTitleTextView;

  @NonNull
  public final ImageView goldWonImageView;

  @NonNull
  public final AppCompatTextView goldWonLabelTextView;

  @NonNull
  public final Guideline leftMarginGuideline;

  /**
   * View class from the Lottie library. Its ID must belong to a LottieAnimationView in the layout
   * for the typed lookup to succeed.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final AppCompatButton popupButton1;

  @NonNull
  public final Guideline rightMarginGuideline;

  @NonNull
  public final Guideline topDecorationGuideline;

  @NonNull
  public final ImageView topDecorationImageView;

  @NonNull
  public final Guideline topImageViewGuideline;

  @NonNull
  public final Guideline topMarginGuideline;

  @NonNull
  public final LinearLayout userTotalGoldContainer;

  @NonNull
  public final ImageView userTotalGoldImageView;

  @NonNull
  public final TextView userTotalGoldTextView;

  @NonNull
  public final AppCompatTextView welcomeTextView;

  /**
   * Private, so bind is the only way to create an instance, and bind has already confirmed that
   * every argument exists. The constructor just copies references.
   */
  private PopupAnnouncementBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomBarGoldGuideline, @NonNull Guideline bottomDecorationGuideline,
      @NonNull Guideline bottomImageViewGuideline, @NonNull Guideline bottomMarginGuideline,
      @NonNull ImageButton closeButton, @NonNull RelativeLayout contentContainer,
      @NonNull AppCompatTextView crossPromotionTitleTextView, @NonNull ImageView goldWonImageView,
      @NonNull AppCompatTextView goldWonLabelTextView, @NonNull Guideline leftMarginGuideline,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull AppCompatButton popupButton1,
      @NonNull Guideline rightMarginGuideline, @NonNull Guideline topDecorationGuideline,
      @NonNull ImageView topDecorationImageView, @NonNull Guideline topImageViewGuideline,
      @NonNull Guideline topMarginGuideline, @NonNull LinearLayout userTotalGoldContainer,
      @NonNull ImageView userTotalGoldImageView, @NonNull TextView userTotalGoldTextView,
      @NonNull AppCompatTextView welcomeTextView) {
    this.rootView = rootView;
    this.bottomBarGoldGuideline = bottomBarGoldGuideline;
    this.bottomDecorationGuideline = bottomDecorationGuideline;
    this.bottomImageViewGuideline = bottomImageViewGuideline;
    this.bottomMarginGuideline = bottomMarginGuideline;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.crossPromotionTitleTextView = crossPromotionTitleTextView;
    this.goldWonImageView = goldWonImageView;
    this.goldWonLabelTextView = goldWonLabelTextView;
    this.leftMarginGuideline = leftMarginGuideline;
    this.lottieAnimationView = lottieAnimationView;
    this.popupButton1 = popupButton1;
    this.rightMarginGuideline = rightMarginGuideline;
    this.topDecorationGuideline = topDecorationGuideline;
    this.topDecorationImageView = topDecorationImageView;
    this.topImageViewGuideline = topImageViewGuideline;
    this.topMarginGuideline = topMarginGuideline;
    this.userTotalGoldContainer = userTotalGoldContainer;
    this.userTotalGoldImageView = userTotalGoldImageView;
    this.userTotalGoldTextView = userTotalGoldTextView;
    this.welcomeTextView = welcomeTextView;
  }

  /**
   * Gives back the same root object each time. Showing the announcement means placing this view in
   * a window or container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach. The root's XML layout parameters are therefore not
   * applied, and the caller must attach getRoot itself.
   */
  @NonNull
  public static PopupAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if any, supplies layout parameters for the root. The root is added to that parent
   * only when attachToParent is true, and in that case a null parent throws NullPointerException
   * at addView.
   */
  @NonNull
  public static PopupAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of the parent. bind needs that
    // root as the starting point for its child lookups.
    View root = inflater.inflate(R.layout.popup_announcement, parent, false);
    // Attaching is done after inflation by appending the root to the end of the parent's children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAnnouncementBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and its ID is reported.
    int id;
    // Every path that reaches the end of this labeled block returns, so code past the block runs
    // only after a break. At that point id is the ID that could not be found.
    missingId: {
      // IDs are tried in a fixed sequence from bottomBarGoldGuideline to welcomeTextView. With
      // several views missing, the exception names only the earliest one in that sequence.
      id = R.id.bottomBarGoldGuideline;
      // The generic lookup casts its result to the declared variable type. A view with this ID but
      // of another, incompatible class throws ClassCastException instead of taking the break path.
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

      id = R.id.bottomMarginGuideline;
      Guideline bottomMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomMarginGuideline == null) {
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

      id = R.id.goldWonImageView;
      ImageView goldWonImageView = ViewBindings.findChildViewById(rootView, id);
      if (goldWonImageView == null) {
        break missingId;
      }

      id = R.id.goldWonLabelTextView;
      AppCompatTextView goldWonLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (goldWonLabelTextView == null) {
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

      id = R.id.topMarginGuideline;
      Guideline topMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topMarginGuideline == null) {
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

      // Runs only after all 21 children were found. The cast throws ClassCastException if the root
      // passed to bind is not a ConstraintLayout.
      return new PopupAnnouncementBinding((ConstraintLayout) rootView, bottomBarGoldGuideline,
          bottomDecorationGuideline, bottomImageViewGuideline, bottomMarginGuideline, closeButton,
          contentContainer, crossPromotionTitleTextView, goldWonImageView, goldWonLabelTextView,
          leftMarginGuideline, lottieAnimationView, popupButton1, rightMarginGuideline,
          topDecorationGuideline, topDecorationImageView, topImageViewGuideline,
          topMarginGuideline, userTotalGoldContainer, userTotalGoldImageView, userTotalGoldTextView,
          welcomeTextView);
    }
    // getResourceName maps the numeric ID to its package:type/name string. For example, a missing
    // lottieAnimationView is reported as pt.wm.pyramidquiz:id/lottieAnimationView.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with NullPointerException means no binding with an absent required view is ever
    // returned to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
