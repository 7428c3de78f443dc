/*
 * Gives typed, named access to the views of the sign-up layout, R.layout.activity_sign_up. Both
 * inflate overloads inflate that layout and pass its root to bind, which looks up each required
 * child by id in a fixed order. bind either returns a binding in which all fields are set, or
 * throws naming the first id it could not find. The root must be a ConstraintLayout; the binding
 * holds references to views and not their contents, so text and checked state are always read live
 * from the views.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class ActivitySignUpBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it has no public field and is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout acceptTermsContainer;

  @NonNull
  public final ImageButton backButton;

  /**
   * Guidelines draw nothing, but because each has an id in the layout it is required here; bind
   * throws if any one is absent.
   */
  @NonNull
  public final Guideline bottomDecorationGuideline;

  @NonNull
  public final Guideline bottomImageViewGuideline;

  /**
   * One of four EditText fields, with emailEditText, nameEditText and passwordEditText. bind only
   * checks that they exist; their text is not read or checked anywhere in this class.
   */
  @NonNull
  public final EditText confirmPasswordEditText;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final AppCompatTextView emptyTermsAndConditionsTextView;

  @NonNull
  public final Guideline leftMarginGuideline;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final Guideline rightMarginGuideline;

  @NonNull
  public final AppCompatTextView screenTitleTextView;

  @NonNull
  public final Button signUpButton;

  /**
   * Its checked state lives in the view itself; the binding stores only the reference, so callers
   * read isChecked() at the moment they need it.
   */
  @NonNull
  public final CheckBox termsAndConditionsCheckBox;

  @NonNull
  public final AppCompatTextView termsAndConditionsTextView;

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
   * Private, so bind is its only caller, and it runs only after all 21 lookups have succeeded,
   * which is what makes every non-null field hold.
   */
  private ActivitySignUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout acceptTermsContainer, @NonNull ImageButton backButton,
      @NonNull Guideline bottomDecorationGuideline, @NonNull Guideline bottomImageViewGuideline,
      @NonNull EditText confirmPasswordEditText, @NonNull ConstraintLayout contentContainer,
      @NonNull EditText emailEditText, @NonNull AppCompatTextView emptyTermsAndConditionsTextView,
      @NonNull Guideline leftMarginGuideline, @NonNull EditText nameEditText,
      @NonNull EditText passwordEditText, @NonNull Guideline rightMarginGuideline,
      @NonNull AppCompatTextView screenTitleTextView, @NonNull Button signUpButton,
      @NonNull CheckBox termsAndConditionsCheckBox,
      @NonNull AppCompatTextView termsAndConditionsTextView, @NonNull TableRow topBarContainer,
      @NonNull Guideline topDecorationGuideline, @NonNull ImageView topDecorationImageView,
      @NonNull Guideline topImageViewGuideline, @NonNull LinearLayout userDataContainer) {
    this.rootView = rootView;
    this.acceptTermsContainer = acceptTermsContainer;
    this.backButton = backButton;
    this.bottomDecorationGuideline = bottomDecorationGuideline;
    this.bottomImageViewGuideline = bottomImageViewGuideline;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.contentContainer = contentContainer;
    this.emailEditText = emailEditText;
    this.emptyTermsAndConditionsTextView = emptyTermsAndConditionsTextView;
    this.leftMarginGuideline = leftMarginGuideline;
    this.nameEditText = nameEditText;
    this.passwordEditText = passwordEditText;
    this.rightMarginGuideline = rightMarginGuideline;
    this.screenTitleTextView = screenTitleTextView;
    this.signUpButton = signUpButton;
    this.termsAndConditionsCheckBox = termsAndConditionsCheckBox;
    this.termsAndConditionsTextView = termsAndConditionsTextView;
    this.topBarContainer = topBarContainer;
    this.topDecorationGuideline = topDecorationGuideline;
    this.topDecorationImageView = topDecorationImageView;
    this.topImageViewGuideline = topImageViewGuideline;
    this.userDataContainer = userDataContainer;
  }

  /**
   * Satisfies ViewBinding with the return type narrowed to ConstraintLayout, so callers get the
   * root's concrete type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the root element's layout_ attributes are not turned into
   * LayoutParams; suited to setContentView(getRoot()).
   */
  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches manually below, so bind receives the same
    // root view object in both cases.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true needs a non-null parent; the root is added before bind
      // runs, so it stays attached even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated root that contains every required id and is a ConstraintLayout. It
   * returns a complete binding or throws; no partial binding exists.
   */
  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    // Looks up every required view in order; the first missing one is reported by its id.
    int id;
    // A break leaves this block with id set to the id that failed, skipping the constructor call
    // and falling through to the error path.
    missingId: {
      // Lookups follow the order of the fields, so when several views are missing, the one
      // reported is the first in this sequence, here starting with acceptTermsContainer.
      id = R.id.acceptTermsContainer;
      LinearLayout acceptTermsContainer = ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsContainer == null) {
        break missingId;
      }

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

      id = R.id.confirmPasswordEditText;
      EditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emptyTermsAndConditionsTextView;
      AppCompatTextView emptyTermsAndConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTermsAndConditionsTextView == null) {
        break missingId;
      }

      id = R.id.leftMarginGuideline;
      Guideline leftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.rightMarginGuideline;
      Guideline rightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightMarginGuideline == null) {
        break missingId;
      }

      id = R.id.screenTitleTextView;
      AppCompatTextView screenTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (screenTitleTextView == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsCheckBox;
      CheckBox termsAndConditionsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsCheckBox == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsTextView;
      AppCompatTextView termsAndConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsTextView == null) {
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

      // Last of the 21 lookups; getting past it means every required view was found.
      id = R.id.userDataContainer;
      LinearLayout userDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (userDataContainer == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all lookups have passed, so a root of another
      // type throws ClassCastException here instead of the missing-view exception.
      return new ActivitySignUpBinding((ConstraintLayout) rootView, acceptTermsContainer, backButton,
          bottomDecorationGuideline, bottomImageViewGuideline, confirmPasswordEditText,
          contentContainer, emailEditText, emptyTermsAndConditionsTextView, leftMarginGuideline,
          nameEditText, passwordEditText, rightMarginGuideline, screenTitleTextView, signUpButton,
          termsAndConditionsCheckBox, termsAndConditionsTextView, topBarContainer,
          topDecorationGuideline, topDecorationImageView, topImageViewGuideline, userDataContainer);
    }
    // Converts the numeric id into its full package:type/entry name for the message; for example,
    // if both nameEditText and userDataContainer were missing, nameEditText would be named,
    // because it is looked up earlier.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with a message instead of returning null, which keeps the
    // @NonNull return contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
