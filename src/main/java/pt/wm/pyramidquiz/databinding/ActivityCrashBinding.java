/*
 * Holds the crash screen's layout and its one text view. inflate builds the layout from
 * activity_crash and hands the root to bind. bind looks up the text view by id and wraps it with
 * the root, or throws when the view is absent.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.wm.pyramidquiz.R;

/**
 * Typed reference to the single view in the activity_crash layout. Its root must be a
 * ConstraintLayout.
 */
public final class ActivityCrashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView test;

  private ActivityCrashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView test) {
    this.rootView = rootView;
    this.test = test;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrashBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a view with no parent, for the caller to set as the screen's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root that parent's layout params, but it is added
    // only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.activity_crash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrashBinding bind(@NonNull View rootView) {
    int id;
    // A missing text view breaks to the error below, so no binding exists without it.
    missingId: {
      id = R.id.test;
      TextView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      return new ActivityCrashBinding((ConstraintLayout) rootView, test);
    }
    // The message names the id as a full resource name, such as "pt.wm.pyramidquiz:id/test",
    // rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
