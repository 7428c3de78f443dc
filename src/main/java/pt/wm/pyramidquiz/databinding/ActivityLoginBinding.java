/*
 * Holds typed references to every widget of the login screen laid out in activity_login. Either
 * inflate method inflates that layout, attaches it to a parent only when asked, and hands the root
 * to bind. bind looks up each required child by id and either builds the binding or throws with
 * the name of the first id it could not find. Callers then reach widgets through the public final
 * fields and the root through getRoot, and none of these references change after construction.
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

import pt.wm.pyramidquiz.R;

/**
 * Instances come only from bind, so once one exists, all eighteen child fields and the root are
 * non-null and fixed for its lifetime.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the passed view to ConstraintLayout
   * before storing it here.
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
  public final Button createUserButton;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final Button facebookLoginButton;

  @NonNull
  public final Guideline leftMarginGuideline;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final Button recoverPasswordButton;

  @NonNull
  public final Guideline rightMarginGuideline;

  @NonNull
  public final TextView screenTitleTextView;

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
   * Private so that bind, after its null checks, is the only caller; it stores each reference
   * exactly as passed.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull Guideline bottomDecorationGuideline, @NonNull Guideline bottomImageViewGuideline,
      @NonNull ConstraintLayout contentContainer, @NonNull Button createUserButton,
      @NonNull EditText emailEditText, @NonNull Button facebookLoginButton,
      @NonNull Guideline leftMarginGuideline, @NonNull Button loginButton,
      @NonNull EditText passwordEditText, @NonNull Button recoverPasswordButton,
      @NonNull Guideline rightMarginGuideline, @NonNull TextView screenTitleTextView,
      @NonNull TableRow topBarContainer, @NonNull Guideline topDecorationGuideline,
      @NonNull ImageView topDecorationImageView, @NonNull Guideline topImageViewGuideline,
      @NonNull LinearLayout userDataContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomDecorationGuideline = bottomDecorationGuideline;
    this.bottomImageViewGuideline = bottomImageViewGuideline;
    this.contentContainer = contentContainer;
    this.createUserButton = createUserButton;
    this.emailEditText = emailEditText;
    this.facebookLoginButton = facebookLoginButton;
    this.leftMarginGuideline = leftMarginGuideline;
    this.loginButton = loginButton;
    this.passwordEditText = passwordEditText;
    this.recoverPasswordButton = recoverPasswordButton;
    this.rightMarginGuideline = rightMarginGuideline;
    this.screenTitleTextView = screenTitleTextView;
    this.topBarContainer = topBarContainer;
    this.topDecorationGuideline = topDecorationGuideline;
    this.topDecorationImageView = topDecorationImageView;
    this.topImageViewGuideline = topImageViewGuideline;
    this.userDataContainer = userDataContainer;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers that need the concrete
   * layout can use it without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view is not attached and the inflater has no parent
   * from which to build layout params for the root.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent serves only to build layout params,
    // and attaching is done separately below. When attachToParent is true, parent must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view tree is already complete here, so bind only has to find the children; a missing one
    // fails at this point rather than later in the caller.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing all eighteen ids; otherwise this throws, either
   * the exception below or a ClassCastException at the final cast.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, when a break leaves the block, it still holds the id
      // that failed. The order of the checks decides which name is reported: if both backButton
      // and loginButton are absent, only backButton is named.
      id = R.id.backButton;
      // ViewBindings.findChildViewById searches the children of rootView by id and gives null when
      // none matches, which is the only case the check below handles.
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

      id = R.id.createUserButton;
      Button createUserButton = ViewBindings.findChildViewById(rootView, id);
      if (createUserButton == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.facebookLoginButton;
      Button facebookLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookLoginButton == null) {
        break missingId;
      }

      id = R.id.leftMarginGuideline;
      Guideline leftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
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
      TextView screenTitleTextView = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when every lookup returned non-null.
      return new ActivityLoginBinding((ConstraintLayout) rootView, backButton,
          bottomDecorationGuideline, bottomImageViewGuideline, contentContainer, createUserButton,
          emailEditText, facebookLoginButton, leftMarginGuideline, loginButton, passwordEditText,
          recoverPasswordButton, rightMarginGuideline, screenTitleTextView, topBarContainer,
          topDecorationGuideline, topDecorationImageView, topImageViewGuideline, userDataContainer);
    }
    // getResourceName turns the numeric id into its readable resource name, for example
    // pt.wm.pyramidquiz:id/loginButton when loginButton is missing, so the message names the view
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the non-null return contract of bind and of
    // both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
