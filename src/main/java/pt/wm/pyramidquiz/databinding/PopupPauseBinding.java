/*
 * Gives typed, non-null access to the child views of the popup_pause layout, including three
 * toggle buttons typed as the app's StatefulImageButton. The inflate methods create the view tree
 * and hand it to bind. bind checks all thirteen child ids in a fixed order and constructs the
 * binding only when every one is found. Otherwise it throws with the name of the first missing id,
 * so a layout edit that drops or renames a view fails at bind time rather than later at use.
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
import pt.wm.pyramidquiz.views.extended.StatefulImageButton;

public final class PopupPauseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomDecorationGuideline;

  @NonNull
  public final ImageView characterCrashImageView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button leaveTheGameButton;

  @NonNull
  public final Guideline leftMarginGuideline;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * musicButton, soundsButton and vibrationButton are the only StatefulImageButton fields. The
   * layout must declare these ids with that class, or the typed local assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final StatefulImageButton musicButton;

  @NonNull
  public final AppCompatTextView popupTitleTextView;

  @NonNull
  public final Guideline rightMarginGuideline;

  @NonNull
  public final StatefulImageButton soundsButton;

  @NonNull
  public final Guideline topDecorationGuideline;

  @NonNull
  public final ImageView topDecorationImageView;

  @NonNull
  public final StatefulImageButton vibrationButton;

  /**
   * Private so instances come only from bind, which supplies every argument non-null after all
   * lookups succeed.
   */
  private PopupPauseBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomDecorationGuideline, @NonNull ImageView characterCrashImageView,
      @NonNull ImageButton closeButton, @NonNull Button leaveTheGameButton,
      @NonNull Guideline leftMarginGuideline, @NonNull LinearLayout linearLayout,
      @NonNull StatefulImageButton musicButton, @NonNull AppCompatTextView popupTitleTextView,
      @NonNull Guideline rightMarginGuideline, @NonNull StatefulImageButton soundsButton,
      @NonNull Guideline topDecorationGuideline, @NonNull ImageView topDecorationImageView,
      @NonNull StatefulImageButton vibrationButton) {
    this.rootView = rootView;
    this.bottomDecorationGuideline = bottomDecorationGuideline;
    this.characterCrashImageView = characterCrashImageView;
    this.closeButton = closeButton;
    this.leaveTheGameButton = leaveTheGameButton;
    this.leftMarginGuideline = leftMarginGuideline;
    this.linearLayout = linearLayout;
    this.musicButton = musicButton;
    this.popupTitleTextView = popupTitleTextView;
    this.rightMarginGuideline = rightMarginGuideline;
    this.soundsButton = soundsButton;
    this.topDecorationGuideline = topDecorationGuideline;
    this.topDecorationImageView = topDecorationImageView;
    this.vibrationButton = vibrationButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPauseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller decides where the returned root is
    // placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the popup's own top view, not the parent. bind then
    // searches the right tree, and the parent, if present, still provides layout params.
    View root = inflater.inflate(R.layout.popup_pause, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPauseBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.bottomDecorationGuideline;
      // Lookups run alphabetically by field name. When several ids are missing, only the first in
      // this order is reported, e.g. bottomDecorationGuideline before vibrationButton.
      Guideline bottomDecorationGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomDecorationGuideline == null) {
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

      id = R.id.leaveTheGameButton;
      Button leaveTheGameButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveTheGameButton == null) {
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

      id = R.id.musicButton;
      // A view with this id that is not a StatefulImageButton fails the implicit cast on
      // assignment rather than returning null.
      StatefulImageButton musicButton = ViewBindings.findChildViewById(rootView, id);
      if (musicButton == null) {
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

      id = R.id.soundsButton;
      StatefulImageButton soundsButton = ViewBindings.findChildViewById(rootView, id);
      if (soundsButton == null) {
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

      id = R.id.vibrationButton;
      StatefulImageButton vibrationButton = ViewBindings.findChildViewById(rootView, id);
      if (vibrationButton == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views. The root must be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new PopupPauseBinding((ConstraintLayout) rootView, bottomDecorationGuideline,
          characterCrashImageView, closeButton, leaveTheGameButton, leftMarginGuideline,
          linearLayout, musicButton, popupTitleTextView, rightMarginGuideline, soundsButton,
          topDecorationGuideline, topDecorationImageView, vibrationButton);
    }
    // Turns the numeric id of the failed lookup into its resource name so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
