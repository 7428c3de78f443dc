/*
 * Binds the password recovery screen's layout to an object holding a typed, non-null reference for
 * each of its fourteen named views. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated root to bind. bind resolves the views one at a time
 * in a fixed order and calls the private constructor only after all of them are found, so a
 * half-filled binding never exists. The first id that fails to resolve ends the lookup with a
 * NullPointerException naming that id. The fields are final and set once, so the object reflects
 * exactly the tree bind was given.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.wm.pyramidquiz.R;

/**
 * Each public field names a view inside the layout; the six Guideline fields are exposed like any
 * other view and can be read or adjusted by callers.
 */
public final class ActivityRecoverPasswordBinding implements ViewBinding {
  /**
   * Private root; getRoot is the only way to reach it, and bind fills it by casting its argument
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Guideline bottomDecorationGuideline;

  @NonNull
  public final Guideline bottomImageViewGuideline;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final Guideline leftMarginGuideline;

  @NonNull
  public final Button recoverPasswordButton;

  @NonNull
  public final Guideline rightMarginGuideline;

  @NonNull
  public final AppCompatTextView screenTitleTextView;

  @NonNull
  public final TableRow topBarContainer;

  @NonNull
  public final Guideline topDecorationGuideline;

  @NonNull
  public final ImageView topDecorationImageView;

  @NonNull
  public final Guideline topImageViewGuideline;

  @NonNull
  public final LinearLayout userDataContainer;

  /**
   * Parameters arrive in the same order bind looks them up, and each is stored unchanged in the
   * field of the same name.
   */
  private ActivityRecoverPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull Guideline bottomDecorationGuideline,
      @NonNull Guideline bottomImageViewGuideline, @NonNull ConstraintLayout contentContainer,
      @NonNull EditText emailEditText, @NonNull Guideline leftMarginGuideline,
      @NonNull Button recoverPasswordButton, @NonNull Guideline rightMarginGuideline,
      @NonNull AppCompatTextView screenTitleTextView, @NonNull TableRow topBarContainer,
      @NonNull Guideline topDecorationGuideline, @NonNull ImageView topDecorationImageView,
      @NonNull Guideline topImageViewGuideline, @NonNull LinearLayout userDataContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomDecorationGuideline = bottomDecorationGuideline;
    this.bottomImageViewGuideline = bottomImageViewGuideline;
    this.contentContainer = contentContainer;
    this.emailEditText = emailEditText;
    this.leftMarginGuideline = leftMarginGuideline;
    this.recoverPasswordButton = recoverPasswordButton;
    this.rightMarginGuideline = rightMarginGuideline;
    this.screenTitleTextView = screenTitleTextView;
    this.topBarContainer = topBarContainer;
    this.topDecorationGuideline = topDecorationGuideline;
    this.topDecorationImageView = topDecorationImageView;
    this.topImageViewGuideline = topImageViewGuideline;
    this.userDataContainer = userDataContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view instance that bind received, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityRecoverPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root stands alone until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecoverPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here even when attaching is wanted, so that inflate returns the
    // layout's root and not the parent it would otherwise return.
    View root = inflater.inflate(R.layout.activity_recover_password, parent, false);
    // Reached only when attachToParent is true; a null parent at this point throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup runs on the inflated root in every case, attached or not.
    return bind(root);
  }

  @NonNull
  public static ActivityRecoverPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Breaking out of this label skips the constructor call and lands on the error code with id
    // set to the last id tried.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      // The generic lookup casts to the variable's type, so a view with this id that is not an
      // EditText causes a ClassCastException instead of the missing-view error.
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.leftMarginGuideline;
      Guideline leftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.recoverPasswordButton;
      Button recoverPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (recoverPasswordButton == null) {
        break missingId;
      }

      id = R.id.rightMarginGuideline;
      Guideline rightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightMarginGuideline == null) {
        break missingId;
      }

      id = R.id.screenTitleTextView;
      // Bound as AppCompatTextView, so the view under this id must be that class or a subclass of
      // it for the assignment to succeed.
      AppCompatTextView screenTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (screenTitleTextView == null) {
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

      id = R.id.topImageViewGuideline;
      Guideline topImageViewGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topImageViewGuideline == null) {
        break missingId;
      }

      id = R.id.userDataContainer;
      LinearLayout userDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (userDataContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a ConstraintLayout; a different root type
      // throws ClassCastException here after all lookups have passed.
      return new ActivityRecoverPasswordBinding((ConstraintLayout) rootView, backButton,
          bottomDecorationGuideline, bottomImageViewGuideline, contentContainer, emailEditText,
          leftMarginGuideline, recoverPasswordButton, rightMarginGuideline, screenTitleTextView,
          topBarContainer, topDecorationGuideline, topDecorationImageView, topImageViewGuideline,
          userDataContainer);
    }
    // Example: if every lookup up to topBarContainer succeeds but topDecorationGuideline returns
    // null, id equals R.id.topDecorationGuideline and the remaining three views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is the package:type/entry form of the id, appended to a fixed prefix so
    // the failing view can be identified from the message alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
