/*
 * Inflates the layout resource popup_gold_rain_final, or wraps a view already inflated from it,
 * and binds fourteen of its child views to typed public fields beside the ConstraintLayout root.
 * Each inflate overload funnels into bind, which checks the required ids one after another and
 * constructs the binding only when none is missing. A missing view ends the search at once and is
 * reported by resource name in a NullPointerException. The fields are final and set once, so a
 * binding always reflects the view tree it was created from.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * The private constructor means bind is the only way to obtain an instance, which keeps the
 * all-views-present rule in one place.
 */
public final class PopupGoldRainFinalBinding implements ViewBinding {
  /**
   * Holds the root exactly as passed to bind after the cast; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomBarGoldGuideline;

  @NonNull
  public final Guideline bottomButtonTopGuideline;

  @NonNull
  public final ImageView characterCrashImageView;

  @NonNull
  public final Guideline leftMarginGuideline;

  /**
   * Like every other field, this must be present under an id of the same name or bind fails.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatButton notNow;

  @NonNull
  public final AppCompatTextView popupMessageTextView;

  @NonNull
  public final AppCompatTextView popupTitleTextView;

  @NonNull
  public final Guideline rightMarginGuideline;

  @NonNull
  public final Guideline topContentGuideline;

  @NonNull
  public final LinearLayout userTotalGoldContainer;

  @NonNull
  public final ImageView userTotalGoldImageView;

  @NonNull
  public final TextView userTotalGoldTextView;

  @NonNull
  public final AppCompatButton watchVideoButton;

  /**
   * Performs plain assignments with no checks; non-null values are guaranteed only because bind
   * calls it after all fourteen lookups succeed.
   */
  private PopupGoldRainFinalBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomBarGoldGuideline, @NonNull Guideline bottomButtonTopGuideline,
      @NonNull ImageView characterCrashImageView, @NonNull Guideline leftMarginGuideline,
      @NonNull LinearLayout linearLayout, @NonNull AppCompatButton notNow,
      @NonNull AppCompatTextView popupMessageTextView,
      @NonNull AppCompatTextView popupTitleTextView, @NonNull Guideline rightMarginGuideline,
      @NonNull Guideline topContentGuideline, @NonNull LinearLayout userTotalGoldContainer,
      @NonNull ImageView userTotalGoldImageView, @NonNull TextView userTotalGoldTextView,
      @NonNull AppCompatButton watchVideoButton) {
    this.rootView = rootView;
    this.bottomBarGoldGuideline = bottomBarGoldGuideline;
    this.bottomButtonTopGuideline = bottomButtonTopGuideline;
    this.characterCrashImageView = characterCrashImageView;
    this.leftMarginGuideline = leftMarginGuideline;
    this.linearLayout = linearLayout;
    this.notNow = notNow;
    this.popupMessageTextView = popupMessageTextView;
    this.popupTitleTextView = popupTitleTextView;
    this.rightMarginGuideline = rightMarginGuideline;
    this.topContentGuideline = topContentGuideline;
    this.userTotalGoldContainer = userTotalGoldContainer;
    this.userTotalGoldImageView = userTotalGoldImageView;
    this.userTotalGoldTextView = userTotalGoldTextView;
    this.watchVideoButton = watchVideoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attaching, so the root gets no
   * LayoutParams from a container.
   */
  @NonNull
  public static PopupGoldRainFinalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because parent is used to add the view.
   */
  @NonNull
  public static PopupGoldRainFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root that bind needs; a
    // supplied parent only supplies LayoutParams at this step.
    View root = inflater.inflate(R.layout.popup_gold_rain_final, parent, false);
    // Attaching comes before binding, so a missing view still leaves the new view inside parent
    // when the exception propagates.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in alphabetical order, from bottomBarGoldGuideline to watchVideoButton; a
   * layout lacking notNow and watchVideoButton is reported as missing notNow. The search covers
   * only views beneath rootView, and rootView must be a ConstraintLayout for the final cast to
   * succeed.
   */
  @NonNull
  public static PopupGoldRainFinalBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Breaking out of this block bypasses the constructor call and leads to the exception, with id
    // holding the id that failed.
    missingId: {
      id = R.id.bottomBarGoldGuideline;
      // A view found under this id but of another class throws ClassCastException on this
      // assignment instead of reaching the missing-view message.
      Guideline bottomBarGoldGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarGoldGuideline == null) {
        break missingId;
      }

      id = R.id.bottomButtonTopGuideline;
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

      id = R.id.notNow;
      AppCompatButton notNow = ViewBindings.findChildViewById(rootView, id);
      if (notNow == null) {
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

      id = R.id.topContentGuideline;
      Guideline topContentGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topContentGuideline == null) {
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

      id = R.id.watchVideoButton;
      AppCompatButton watchVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (watchVideoButton == null) {
        break missingId;
      }

      // Runs only after every lookup has produced a view.
      return new PopupGoldRainFinalBinding((ConstraintLayout) rootView, bottomBarGoldGuideline,
          bottomButtonTopGuideline, characterCrashImageView, leftMarginGuideline, linearLayout,
          notNow, popupMessageTextView, popupTitleTextView, rightMarginGuideline,
          topContentGuideline, userTotalGoldContainer, userTotalGoldImageView, userTotalGoldTextView,
          watchVideoButton);
    }
    // Converts the failing id into its full resource name, such as pt.wm.pyramidquiz:id/notNow,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partially filled binding is ever returned; the caller gets either all fourteen views or
    // this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
