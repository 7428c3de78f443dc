/*
 * Gives typed, named access to the views of the settings layout, R.layout.activity_settings, so
 * callers need no id lookups of their own. An instance is created only by bind: either overload of
 * inflate inflates the layout and passes its root to bind, or a caller hands bind an already
 * inflated root. bind looks each required child up by id in a fixed order and throws at the first
 * one it can't find; otherwise it hands them all to the private constructor. The root view must be
 * a ConstraintLayout, and every field refers into that single view tree for the binding's whole
 * life.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.wm.pyramidquiz.R;
import pt.wm.pyramidquiz.views.extended.FixedRecyclerView;
import pt.wm.pyramidquiz.views.extended.StatefulImageButton;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it has no public field and is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the constructor, and bind guarantees it is
   * non-null.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final LinearLayout countryContainer;

  @NonNull
  public final ImageView countryFlagEditImageView;

  @NonNull
  public final ImageView countryFlagSelectedImageView;

  @NonNull
  public final TableRow countrySelectedContainer;

  @NonNull
  public final AppCompatTextView countrySelectedTextView;

  @NonNull
  public final AppCompatTextView countryTitleTextView;

  @NonNull
  public final AppCompatButton dataPreferencesButton;

  @NonNull
  public final TableRow feedbackButtonsContainer;

  @NonNull
  public final LinearLayout feedbackContainer;

  @NonNull
  public final AppCompatTextView feedbackTitleTextView;

  @NonNull
  public final TableRow gameOptionsContainer;

  @NonNull
  public final LinearLayout languageContainer;

  /**
   * Typed to the project's own FixedRecyclerView, so the layout must declare that class, or a
   * subclass, at this id or the typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final FixedRecyclerView languageGridView;

  /**
   * A Guideline draws nothing, but because it has an id in the layout it is required and bound
   * like any visible view; bind throws if it is absent.
   */
  @NonNull
  public final Guideline leftMarginGuideline;

  /**
   * One of three StatefulImageButton fields, together with soundsButton and vibrationButton; each
   * id must map to that class in the layout.
   */
  @NonNull
  public final StatefulImageButton musicButton;

  @NonNull
  public final LinearLayout questionsWithImagesContainer;

  /**
   * Typed as plain Button, while rateButton, supportButton and dataPreferencesButton are
   * AppCompatButton; an AppCompatButton in the layout also fits this field because it extends
   * Button, but the reverse would fail the typed assignment in bind.
   */
  @NonNull
  public final Button questionsWithImagesNoButton;

  @NonNull
  public final AppCompatTextView questionsWithImagesTitleTextView;

  @NonNull
  public final Button questionsWithImagesYesButton;

  @NonNull
  public final AppCompatButton rateButton;

  @NonNull
  public final Guideline rightMarginGuideline;

  @NonNull
  public final AppCompatTextView screenTitleTextView;

  @NonNull
  public final StatefulImageButton soundsButton;

  @NonNull
  public final AppCompatButton supportButton;

  @NonNull
  public final TableRow topBarContainer;

  @NonNull
  public final StatefulImageButton vibrationButton;

  /**
   * Private, so bind is its only caller; that is what lets every field be declared non-null, since
   * bind returns here only after all 28 lookups have succeeded.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull ConstraintLayout contentContainer,
      @NonNull LinearLayout countryContainer, @NonNull ImageView countryFlagEditImageView,
      @NonNull ImageView countryFlagSelectedImageView, @NonNull TableRow countrySelectedContainer,
      @NonNull AppCompatTextView countrySelectedTextView,
      @NonNull AppCompatTextView countryTitleTextView,
      @NonNull AppCompatButton dataPreferencesButton,
      @NonNull TableRow feedbackButtonsContainer, @NonNull LinearLayout feedbackContainer,
      @NonNull AppCompatTextView feedbackTitleTextView, @NonNull TableRow gameOptionsContainer,
      @NonNull LinearLayout languageContainer, @NonNull FixedRecyclerView languageGridView,
      @NonNull Guideline leftMarginGuideline, @NonNull StatefulImageButton musicButton,
      @NonNull LinearLayout questionsWithImagesContainer, @NonNull Button questionsWithImagesNoButton,
      @NonNull AppCompatTextView questionsWithImagesTitleTextView,
      @NonNull Button questionsWithImagesYesButton, @NonNull AppCompatButton rateButton,
      @NonNull Guideline rightMarginGuideline, @NonNull AppCompatTextView screenTitleTextView,
      @NonNull StatefulImageButton soundsButton, @NonNull AppCompatButton supportButton,
      @NonNull TableRow topBarContainer, @NonNull StatefulImageButton vibrationButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentContainer = contentContainer;
    this.countryContainer = countryContainer;
    this.countryFlagEditImageView = countryFlagEditImageView;
    this.countryFlagSelectedImageView = countryFlagSelectedImageView;
    this.countrySelectedContainer = countrySelectedContainer;
    this.countrySelectedTextView = countrySelectedTextView;
    this.countryTitleTextView = countryTitleTextView;
    this.dataPreferencesButton = dataPreferencesButton;
    this.feedbackButtonsContainer = feedbackButtonsContainer;
    this.feedbackContainer = feedbackContainer;
    this.feedbackTitleTextView = feedbackTitleTextView;
    this.gameOptionsContainer = gameOptionsContainer;
    this.languageContainer = languageContainer;
    this.languageGridView = languageGridView;
    this.leftMarginGuideline = leftMarginGuideline;
    this.musicButton = musicButton;
    this.questionsWithImagesContainer = questionsWithImagesContainer;
    this.questionsWithImagesNoButton = questionsWithImagesNoButton;
    this.questionsWithImagesTitleTextView = questionsWithImagesTitleTextView;
    this.questionsWithImagesYesButton = questionsWithImagesYesButton;
    this.rateButton = rateButton;
    this.rightMarginGuideline = rightMarginGuideline;
    this.screenTitleTextView = screenTitleTextView;
    this.soundsButton = soundsButton;
    this.supportButton = supportButton;
    this.topBarContainer = topBarContainer;
    this.vibrationButton = vibrationButton;
  }

  /**
   * Satisfies ViewBinding with the return type narrowed to ConstraintLayout, so callers get the
   * root's concrete type without a cast, for example when passing it to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, which suits an activity that then calls
   * setContentView(getRoot()). With a null parent, LayoutInflater does not turn the root element's
   * layout_ attributes into LayoutParams.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given it supplies the LayoutParams for the root even if attachToParent is
   * false. Passing attachToParent as true requires a non-null parent.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and does any attaching itself below, so the same root
    // view object reaches bind whether or not it was attached.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // Runs before bind, so if a required view is missing the root has already been added to
      // parent when bind throws.
      parent.addView(root);
    }
    // The lookups in bind run only after inflation, so a layout without one of the required ids
    // fails here instead of later, when the field is used.
    return bind(root);
  }

  /**
   * Accepts any inflated root, not only one from inflate, as long as it contains every required id
   * and is itself a ConstraintLayout. No field or partial binding is created on failure: the
   * method either returns a complete binding or throws.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Looks up every required view in order; the first missing one is reported by its id.
    int id;
    // Breaking out of this labeled block skips the constructor call and continues at the error
    // path below, with id still holding the id of the lookup that failed.
    missingId: {
      // id is assigned before each lookup so that, on a break, it names exactly the view that was
      // not found.
      id = R.id.backButton;
      // findChildViewById searches the root's descendants and returns null when nothing has this
      // id; the root view itself is not a candidate.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.countryContainer;
      LinearLayout countryContainer = ViewBindings.findChildViewById(rootView, id);
      if (countryContainer == null) {
        break missingId;
      }

      id = R.id.countryFlagEditImageView;
      ImageView countryFlagEditImageView = ViewBindings.findChildViewById(rootView, id);
      if (countryFlagEditImageView == null) {
        break missingId;
      }

      id = R.id.countryFlagSelectedImageView;
      ImageView countryFlagSelectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (countryFlagSelectedImageView == null) {
        break missingId;
      }

      id = R.id.countrySelectedContainer;
      TableRow countrySelectedContainer = ViewBindings.findChildViewById(rootView, id);
      if (countrySelectedContainer == null) {
        break missingId;
      }

      id = R.id.countrySelectedTextView;
      AppCompatTextView countrySelectedTextView = ViewBindings.findChildViewById(rootView, id);
      if (countrySelectedTextView == null) {
        break missingId;
      }

      id = R.id.countryTitleTextView;
      AppCompatTextView countryTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryTitleTextView == null) {
        break missingId;
      }

      id = R.id.dataPreferencesButton;
      AppCompatButton dataPreferencesButton = ViewBindings.findChildViewById(rootView, id);
      if (dataPreferencesButton == null) {
        break missingId;
      }

      id = R.id.feedbackButtonsContainer;
      TableRow feedbackButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButtonsContainer == null) {
        break missingId;
      }

      id = R.id.feedbackContainer;
      LinearLayout feedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContainer == null) {
        break missingId;
      }

      id = R.id.feedbackTitleTextView;
      AppCompatTextView feedbackTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitleTextView == null) {
        break missingId;
      }

      id = R.id.gameOptionsContainer;
      TableRow gameOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameOptionsContainer == null) {
        break missingId;
      }

      id = R.id.languageContainer;
      LinearLayout languageContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageContainer == null) {
        break missingId;
      }

      id = R.id.languageGridView;
      FixedRecyclerView languageGridView = ViewBindings.findChildViewById(rootView, id);
      if (languageGridView == null) {
        break missingId;
      }

      id = R.id.leftMarginGuideline;
      Guideline leftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.musicButton;
      StatefulImageButton musicButton = ViewBindings.findChildViewById(rootView, id);
      if (musicButton == null) {
        break missingId;
      }

      id = R.id.questionsWithImagesContainer;
      LinearLayout questionsWithImagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionsWithImagesContainer == null) {
        break missingId;
      }

      id = R.id.questionsWithImagesNoButton;
      Button questionsWithImagesNoButton = ViewBindings.findChildViewById(rootView, id);
      if (questionsWithImagesNoButton == null) {
        break missingId;
      }

      id = R.id.questionsWithImagesTitleTextView;
      AppCompatTextView questionsWithImagesTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionsWithImagesTitleTextView == null) {
        break missingId;
      }

      id = R.id.questionsWithImagesYesButton;
      Button questionsWithImagesYesButton = ViewBindings.findChildViewById(rootView, id);
      if (questionsWithImagesYesButton == null) {
        break missingId;
      }

      id = R.id.rateButton;
      AppCompatButton rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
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

      id = R.id.soundsButton;
      StatefulImageButton soundsButton = ViewBindings.findChildViewById(rootView, id);
      if (soundsButton == null) {
        break missingId;
      }

      id = R.id.supportButton;
      AppCompatButton supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.topBarContainer;
      TableRow topBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBarContainer == null) {
        break missingId;
      }

      // Last of the 28 lookups; reaching the constructor call means every one of them returned a
      // view.
      id = R.id.vibrationButton;
      StatefulImageButton vibrationButton = ViewBindings.findChildViewById(rootView, id);
      if (vibrationButton == null) {
        break missingId;
      }

      // The cast runs only after all lookups have passed, so a root that is not a ConstraintLayout
      // throws ClassCastException here, not the missing-view exception.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, backButton, contentContainer,
          countryContainer, countryFlagEditImageView, countryFlagSelectedImageView,
          countrySelectedContainer, countrySelectedTextView, countryTitleTextView,
          dataPreferencesButton, feedbackButtonsContainer, feedbackContainer,
          feedbackTitleTextView, gameOptionsContainer, languageContainer, languageGridView,
          leftMarginGuideline, musicButton, questionsWithImagesContainer,
          questionsWithImagesNoButton, questionsWithImagesTitleTextView,
          questionsWithImagesYesButton, rateButton, rightMarginGuideline, screenTitleTextView,
          soundsButton, supportButton, topBarContainer, vibrationButton);
    }
    // Only the first missing id in lookup order is reported: if rateButton and vibrationButton
    // were both absent, the message names rateButton, because it is looked up first.
    // getResourceName returns the full package:type/entry form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with a message rather than returning null, which keeps the
    // method's @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
