/*
 * Binds the question-start layout, whose only required child is a Lottie animation view. inflate
 * creates the tree from R.layout.fragment_question_start and passes its root to bind. bind checks
 * that the child exists, then wraps it and the root in an instance, or throws naming the missing
 * ID.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pt.wm.pyramidquiz.R;

public final class FragmentQuestionStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView startAnimationView;

  private FragmentQuestionStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView startAnimationView) {
    this.rootView = rootView;
    this.startAnimationView = startAnimationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned root is the layout's own top view; parent
    // only supplies layout parameters, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_question_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionStartBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor and falls to the throw, with id still set to the failed
    // lookup.
    missingId: {
      id = R.id.startAnimationView;
      LottieAnimationView startAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (startAnimationView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentQuestionStartBinding((ConstraintLayout) rootView, startAnimationView);
    }
    // Produces a name such as pt.wm.pyramidquiz:id/startAnimationView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
