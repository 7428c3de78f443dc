/*
 * Wraps the pop-up layout `pop_up_daily_fail` in an object whose final fields point straight at
 * its views, so callers need no repeated `findViewById` calls. Callers enter through either
 * `inflate` overload, which builds the view tree and hands it to `bind`, or call `bind` directly
 * on a tree they already have. `bind` looks up each view by id in a fixed order and fails on the
 * first absent one. Only a binding with every view found is ever constructed.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.wm.pyramidquiz.R;

public final class PopUpDailyFailBinding implements ViewBinding {
  /**
   * The top of the inflated tree, kept private and exposed through `getRoot`, which also fixes its
   * type as `ConstraintLayout`.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomDecorationGuideline;

  @NonNull
  public final Guideline bottomImageViewGuideline;

  @NonNull
  public final ImageView characterCrashImageView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button closeButtonGreen;

  @NonNull
  public final ConstraintLayout contentContainer;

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
   * Private, so `bind` is the only way to obtain an instance; it passes only views it has already
   * checked for null.
   */
  private PopUpDailyFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomDecorationGuideline, @NonNull Guideline bottomImageViewGuideline,
      @NonNull ImageView characterCrashImageView, @NonNull ImageButton closeButton,
      @NonNull Button closeButtonGreen, @NonNull ConstraintLayout contentContainer,
      @NonNull Guideline leftMarginGuideline, @NonNull LinearLayout linearLayout,
      @NonNull AppCompatTextView popupMessageTextView,
      @NonNull AppCompatTextView popupTitleTextView, @NonNull Guideline rightMarginGuideline,
      @NonNull Guideline topDecorationGuideline, @NonNull ImageView topDecorationImageView,
      @NonNull Guideline topImageViewGuideline) {
    this.rootView = rootView;
    this.bottomDecorationGuideline = bottomDecorationGuideline;
    this.bottomImageViewGuideline = bottomImageViewGuideline;
    this.characterCrashImageView = characterCrashImageView;
    this.closeButton = closeButton;
    this.closeButtonGreen = closeButtonGreen;
    this.contentContainer = contentContainer;
    this.leftMarginGuideline = leftMarginGuideline;
    this.linearLayout = linearLayout;
    this.popupMessageTextView = popupMessageTextView;
    this.popupTitleTextView = popupTitleTextView;
    this.rightMarginGuideline = rightMarginGuideline;
    this.topDecorationGuideline = topDecorationGuideline;
    this.topDecorationImageView = topDecorationImageView;
    this.topImageViewGuideline = topImageViewGuideline;
  }

  /**
   * Returns the same view that `bind` received, so adding it to a window or dialog shows all the
   * views held in the fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent; the root gets no layout params from a parent and stays
   * detached.
   */
  @NonNull
  public static PopUpDailyFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpDailyFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with `attachToRoot` false still lets a non-null parent supply layout params, while
    // leaving the add to the explicit branch below.
    View root = inflater.inflate(R.layout.pop_up_daily_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws only once the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static PopUpDailyFailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // The labeled block acts as a forward jump: any `break` skips the constructor call and falls
    // through to the error path with `id` still set to the failed lookup.
    missingId: {
      id = R.id.bottomDecorationGuideline;
      // `findChildViewById` returns null when the root holds no matching view. The generic result
      // is cast to the declared type, so a view of another class under this id throws
      // `ClassCastException` here rather than reaching the null check.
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

      id = R.id.closeButtonGreen;
      Button closeButtonGreen = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonGreen == null) {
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

      // Reached only if all lookups succeeded. The cast requires the layout's root to be a
      // `ConstraintLayout`; any other root type throws `ClassCastException`.
      return new PopUpDailyFailBinding((ConstraintLayout) rootView, bottomDecorationGuideline,
          bottomImageViewGuideline, characterCrashImageView, closeButton, closeButtonGreen,
          contentContainer, leftMarginGuideline, linearLayout, popupMessageTextView, popupTitleTextView,
          rightMarginGuideline, topDecorationGuideline, topDecorationImageView, topImageViewGuideline);
    }
    // Turns the numeric id into the full resource name. For example, a layout lacking
    // `closeButton` passes the first three checks, breaks at the fourth, and yields a name such as
    // `pt.wm.pyramidquiz:id/closeButton`.
    String missingId = rootView.getResources().getResourceName(id);
    // The message reports only the first missing view; later ids are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
