/*
 * Gives typed, non-null access to the twenty-one child views with IDs in the activity_edit_profile
 * layout that the code reads, so callers skip repeated findViewById calls. Callers either use one
 * of the two inflate methods, which build the hierarchy and then call bind, or call bind on a
 * hierarchy they inflated themselves. bind resolves every child under the root and constructs the
 * binding only after all of them are found. The root must itself be a ConstraintLayout, because
 * bind casts it before calling the private constructor.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.synotor.walkmebase.views.extended.LetterImageView;
import pt.synotor.walkmebase.views.extended.RoundedImageView;
import pt.wm.pyramidquiz.R;

/**
 * Implementing ViewBinding lets code that handles any binding reach the root view through getRoot
 * without knowing this class.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Holds the same view that was passed to bind, after the cast; it is exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor, each holding the child found
   * under the R.id of the same name.
   */
  @NonNull
  public final LinearLayout LinearTextBox;

  /**
   * The Guideline fields are bound like any other child, so a layout without one of them makes
   * bind throw, even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline bottomDecorationGuideline;

  @NonNull
  public final Guideline bottomImageViewGuideline;

  @NonNull
  public final ImageButton closeButton;

  /**
   * findChildViewById returns whatever type the field asks for, so a view with this ID that is not
   * a RoundedImageView fails with ClassCastException at assignment rather than with the
   * missing-view exception.
   */
  @NonNull
  public final RoundedImageView femaleImageView;

  @NonNull
  public final Guideline leftMarginGuideline;

  @NonNull
  public final Guideline leftMarginUserImageGuideline;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayoutButton;

  @NonNull
  public final RoundedImageView maleImageView;

  @NonNull
  public final RoundedImageView neutralImageView;

  @NonNull
  public final TextView popupTitleTextView;

  @NonNull
  public final Guideline rightMarginGuideline;

  @NonNull
  public final Guideline rightMarginUserImageGuideline;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TableRow tableRowUserImage;

  @NonNull
  public final Guideline topDecorationGuideline;

  @NonNull
  public final ImageView topDecorationImageView;

  @NonNull
  public final Guideline topImageViewGuideline;

  @NonNull
  public final LetterImageView userLetterImageView;

  @NonNull
  public final EditText userNameEditText;

  /**
   * Private, so bind is the only caller, and it only gets here after every lookup returned
   * non-null.
   */
  private ActivityEditProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LinearTextBox, @NonNull Guideline bottomDecorationGuideline,
      @NonNull Guideline bottomImageViewGuideline, @NonNull ImageButton closeButton,
      @NonNull RoundedImageView femaleImageView, @NonNull Guideline leftMarginGuideline,
      @NonNull Guideline leftMarginUserImageGuideline, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayoutButton, @NonNull RoundedImageView maleImageView,
      @NonNull RoundedImageView neutralImageView, @NonNull TextView popupTitleTextView,
      @NonNull Guideline rightMarginGuideline, @NonNull Guideline rightMarginUserImageGuideline,
      @NonNull Button saveButton, @NonNull TableRow tableRowUserImage,
      @NonNull Guideline topDecorationGuideline, @NonNull ImageView topDecorationImageView,
      @NonNull Guideline topImageViewGuideline, @NonNull LetterImageView userLetterImageView,
      @NonNull EditText userNameEditText) {
    this.rootView = rootView;
    this.LinearTextBox = LinearTextBox;
    this.bottomDecorationGuideline = bottomDecorationGuideline;
    this.bottomImageViewGuideline = bottomImageViewGuideline;
    this.closeButton = closeButton;
    this.femaleImageView = femaleImageView;
    this.leftMarginGuideline = leftMarginGuideline;
    this.leftMarginUserImageGuideline = leftMarginUserImageGuideline;
    this.linearLayout = linearLayout;
    this.linearLayoutButton = linearLayoutButton;
    this.maleImageView = maleImageView;
    this.neutralImageView = neutralImageView;
    this.popupTitleTextView = popupTitleTextView;
    this.rightMarginGuideline = rightMarginGuideline;
    this.rightMarginUserImageGuideline = rightMarginUserImageGuideline;
    this.saveButton = saveButton;
    this.tableRowUserImage = tableRowUserImage;
    this.topDecorationGuideline = topDecorationGuideline;
    this.topDecorationImageView = topDecorationImageView;
    this.topImageViewGuideline = topImageViewGuideline;
    this.userLetterImageView = userLetterImageView;
    this.userNameEditText = userNameEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets no layout params from a container and is not attached
   * anywhere, so the caller must place it, for example as the activity content.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater would return the parent rather
    // than the inflated root, and bind needs the root itself; parent is still passed so the root
    // gets matching layout params.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves this block with id still set to the lookup that failed, skipping the return
    // at its end. For example, if closeButton is absent, the first three lookups succeed, the
    // fourth breaks with id equal to R.id.closeButton, and the thrown message names that ID.
    missingId: {
      id = R.id.LinearTextBox;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the ID.
      LinearLayout LinearTextBox = ViewBindings.findChildViewById(rootView, id);
      if (LinearTextBox == null) {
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

      id = R.id.femaleImageView;
      RoundedImageView femaleImageView = ViewBindings.findChildViewById(rootView, id);
      if (femaleImageView == null) {
        break missingId;
      }

      id = R.id.leftMarginGuideline;
      Guideline leftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.leftMarginUserImageGuideline;
      Guideline leftMarginUserImageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftMarginUserImageGuideline == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayoutButton;
      LinearLayout linearLayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutButton == null) {
        break missingId;
      }

      id = R.id.maleImageView;
      RoundedImageView maleImageView = ViewBindings.findChildViewById(rootView, id);
      if (maleImageView == null) {
        break missingId;
      }

      id = R.id.neutralImageView;
      RoundedImageView neutralImageView = ViewBindings.findChildViewById(rootView, id);
      if (neutralImageView == null) {
        break missingId;
      }

      id = R.id.popupTitleTextView;
      TextView popupTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (popupTitleTextView == null) {
        break missingId;
      }

      id = R.id.rightMarginGuideline;
      Guideline rightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightMarginGuideline == null) {
        break missingId;
      }

      id = R.id.rightMarginUserImageGuideline;
      Guideline rightMarginUserImageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightMarginUserImageGuideline == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tableRowUserImage;
      TableRow tableRowUserImage = ViewBindings.findChildViewById(rootView, id);
      if (tableRowUserImage == null) {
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

      id = R.id.userLetterImageView;
      LetterImageView userLetterImageView = ViewBindings.findChildViewById(rootView, id);
      if (userLetterImageView == null) {
        break missingId;
      }

      id = R.id.userNameEditText;
      EditText userNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (userNameEditText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. Arguments must
      // follow the constructor's parameter order: the seven Guideline and three LinearLayout
      // arguments share types, so swapping two of them still compiles but binds the wrong views.
      return new ActivityEditProfileBinding((ConstraintLayout) rootView, LinearTextBox,
          bottomDecorationGuideline, bottomImageViewGuideline, closeButton, femaleImageView,
          leftMarginGuideline, leftMarginUserImageGuideline, linearLayout, linearLayoutButton,
          maleImageView, neutralImageView, popupTitleTextView, rightMarginGuideline,
          rightMarginUserImageGuideline, saveButton, tableRowUserImage, topDecorationGuideline,
          topDecorationImageView, topImageViewGuideline, userLetterImageView, userNameEditText);
    }
    // getResourceName turns the integer ID into its full name, such as the package, then ":id/",
    // then the entry name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers that do not catch it crash while
    // inflating.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
