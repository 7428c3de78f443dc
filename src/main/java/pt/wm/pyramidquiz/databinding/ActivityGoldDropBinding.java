/*
 * Gives typed access to the eleven child views with IDs in the activity_gold_drop layout, among
 * them the RainView, the timer text and the current-gold display. inflate builds the hierarchy and
 * passes it to bind, and bind can also wrap a hierarchy inflated elsewhere. In both cases bind
 * checks each child before constructing the binding, so an instance never holds a null field.
 * contentContainer is a second ConstraintLayout found under the root, so it is a separate view
 * from rootView.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.wm.pyramidquiz.R;
import pt.wm.pyramidquiz.views.extended.RainView;

public final class ActivityGoldDropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final LinearLayout currentGoldContainer;

  /**
   * Typed as RainView, so a view of another class under goldDropView makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final RainView goldDropView;

  @NonNull
  public final TextView screenTitleTextView;

  @NonNull
  public final TextView timerTextView;

  /**
   * Both TableRow fields are required; a layout that drops either one makes bind throw.
   */
  @NonNull
  public final TableRow topBarContainer;

  @NonNull
  public final TableRow topBarOverlay;

  @NonNull
  public final ImageView userCurrentGoldImageView;

  @NonNull
  public final TextView userCurrentGoldTextView;

  /**
   * Only bind calls this. The three TextView and two TableRow parameters share types, so swapping
   * arguments compiles but binds the wrong views.
   */
  private ActivityGoldDropBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull ImageView backgroundImageView, @NonNull ConstraintLayout contentContainer,
      @NonNull LinearLayout currentGoldContainer, @NonNull RainView goldDropView,
      @NonNull TextView screenTitleTextView, @NonNull TextView timerTextView,
      @NonNull TableRow topBarContainer, @NonNull TableRow topBarOverlay,
      @NonNull ImageView userCurrentGoldImageView, @NonNull TextView userCurrentGoldTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backgroundImageView = backgroundImageView;
    this.contentContainer = contentContainer;
    this.currentGoldContainer = currentGoldContainer;
    this.goldDropView = goldDropView;
    this.screenTitleTextView = screenTitleTextView;
    this.timerTextView = timerTextView;
    this.topBarContainer = topBarContainer;
    this.topBarOverlay = topBarOverlay;
    this.userCurrentGoldImageView = userCurrentGoldImageView;
    this.userCurrentGoldTextView = userCurrentGoldTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, which is the view to set as content or add to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityGoldDropBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoldDropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind requires;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_gold_drop, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoldDropBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id holding that child's ID. For example, if timerTextView is
    // absent, six lookups succeed and the seventh breaks with id equal to R.id.timerTextView.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.currentGoldContainer;
      LinearLayout currentGoldContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentGoldContainer == null) {
        break missingId;
      }

      id = R.id.goldDropView;
      RainView goldDropView = ViewBindings.findChildViewById(rootView, id);
      if (goldDropView == null) {
        break missingId;
      }

      id = R.id.screenTitleTextView;
      TextView screenTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (screenTitleTextView == null) {
        break missingId;
      }

      id = R.id.timerTextView;
      TextView timerTextView = ViewBindings.findChildViewById(rootView, id);
      if (timerTextView == null) {
        break missingId;
      }

      id = R.id.topBarContainer;
      TableRow topBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBarContainer == null) {
        break missingId;
      }

      id = R.id.topBarOverlay;
      TableRow topBarOverlay = ViewBindings.findChildViewById(rootView, id);
      if (topBarOverlay == null) {
        break missingId;
      }

      id = R.id.userCurrentGoldImageView;
      ImageView userCurrentGoldImageView = ViewBindings.findChildViewById(rootView, id);
      if (userCurrentGoldImageView == null) {
        break missingId;
      }

      id = R.id.userCurrentGoldTextView;
      TextView userCurrentGoldTextView = ViewBindings.findChildViewById(rootView, id);
      if (userCurrentGoldTextView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityGoldDropBinding((ConstraintLayout) rootView, backButton, backgroundImageView,
          contentContainer, currentGoldContainer, goldDropView, screenTitleTextView, timerTextView,
          topBarContainer, topBarOverlay, userCurrentGoldImageView, userCurrentGoldTextView);
    }
    // The integer ID is turned into its resource name so the exception says which child the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
