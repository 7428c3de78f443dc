/*
 * Holds direct references to the child views of one weekly ranking row, filled in once by the
 * static bind method. bind looks up each required child by id in a fixed order and hands all of
 * them to the private constructor, or throws naming the first id it cannot find. The root must
 * itself be a RankingListItem.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.synotor.walkmebase.views.extended.LetterImageView;
import pt.wm.pyramidquiz.R;
import pt.wm.pyramidquiz.views.lists.ranking.RankingListItem;

public final class ItemRankingWeekBinding implements ViewBinding {
  /**
   * The view passed to bind, narrowed to RankingListItem and fixed for the life of the binding.
   */
  @NonNull
  private final RankingListItem rootView;

  /**
   * Guidelines are views too, so they are looked up and required exactly like the visible
   * children; removing one from the layout makes bind throw even though it draws nothing.
   */
  @NonNull
  public final Guideline flagGuideline;

  @NonNull
  public final Guideline positionGuideline;

  @NonNull
  public final ImageView userFlagImageView;

  @NonNull
  public final Guideline userImageGuideline;

  @NonNull
  public final LetterImageView userImageView;

  @NonNull
  public final AppCompatTextView userNameTextview;

  @NonNull
  public final ImageView userPodiumPositionImageView;

  @NonNull
  public final Guideline userPointsGuideline;

  @NonNull
  public final AppCompatTextView userPointsTextview;

  @NonNull
  public final AppCompatTextView userPositionTextview;

  /**
   * Only reached from bind after every lookup succeeded, so each field it stores is non-null.
   */
  private ItemRankingWeekBinding(@NonNull RankingListItem rootView,
      @NonNull Guideline flagGuideline, @NonNull Guideline positionGuideline,
      @NonNull ImageView userFlagImageView, @NonNull Guideline userImageGuideline,
      @NonNull LetterImageView userImageView, @NonNull AppCompatTextView userNameTextview,
      @NonNull ImageView userPodiumPositionImageView, @NonNull Guideline userPointsGuideline,
      @NonNull AppCompatTextView userPointsTextview,
      @NonNull AppCompatTextView userPositionTextview) {
    this.rootView = rootView;
    this.flagGuideline = flagGuideline;
    this.positionGuideline = positionGuideline;
    this.userFlagImageView = userFlagImageView;
    this.userImageGuideline = userImageGuideline;
    this.userImageView = userImageView;
    this.userNameTextview = userNameTextview;
    this.userPodiumPositionImageView = userPodiumPositionImageView;
    this.userPointsGuideline = userPointsGuideline;
    this.userPointsTextview = userPointsTextview;
    this.userPositionTextview = userPositionTextview;
  }

  /**
   * Narrows the ViewBinding return type so callers get the RankingListItem without a cast.
   */
  @Override
  @NonNull
  public RankingListItem getRoot() {
    return rootView;
  }

  /**
   * Repeats all lookups on each call and caches nothing. A found view that does not match a
   * field's declared type, such as a plain TextView where AppCompatTextView is expected, fails
   * with ClassCastException at that assignment.
   */
  @NonNull
  public static ItemRankingWeekBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // break missingId jumps past the return to the exception code, with id holding the id of the
    // first lookup that found nothing, for example userImageGuideline when the flag views exist
    // but that guideline does not.
    missingId: {
      id = R.id.flagGuideline;
      Guideline flagGuideline = ViewBindings.findChildViewById(rootView, id);
      if (flagGuideline == null) {
        break missingId;
      }

      id = R.id.positionGuideline;
      Guideline positionGuideline = ViewBindings.findChildViewById(rootView, id);
      if (positionGuideline == null) {
        break missingId;
      }

      id = R.id.userFlagImageView;
      ImageView userFlagImageView = ViewBindings.findChildViewById(rootView, id);
      if (userFlagImageView == null) {
        break missingId;
      }

      id = R.id.userImageGuideline;
      Guideline userImageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (userImageGuideline == null) {
        break missingId;
      }

      id = R.id.userImageView;
      LetterImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      id = R.id.userNameTextview;
      AppCompatTextView userNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextview == null) {
        break missingId;
      }

      id = R.id.userPodiumPositionImageView;
      ImageView userPodiumPositionImageView = ViewBindings.findChildViewById(rootView, id);
      if (userPodiumPositionImageView == null) {
        break missingId;
      }

      id = R.id.userPointsGuideline;
      Guideline userPointsGuideline = ViewBindings.findChildViewById(rootView, id);
      if (userPointsGuideline == null) {
        break missingId;
      }

      id = R.id.userPointsTextview;
      AppCompatTextView userPointsTextview = ViewBindings.findChildViewById(rootView, id);
      if (userPointsTextview == null) {
        break missingId;
      }

      id = R.id.userPositionTextview;
      AppCompatTextView userPositionTextview = ViewBindings.findChildViewById(rootView, id);
      if (userPositionTextview == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a RankingListItem but contains every child fails
      // here with ClassCastException rather than the missing-view exception.
      return new ItemRankingWeekBinding((RankingListItem) rootView, flagGuideline,
          positionGuideline, userFlagImageView, userImageGuideline, userImageView, userNameTextview,
          userPodiumPositionImageView, userPointsGuideline, userPointsTextview,
          userPositionTextview);
    }
    // Resolves the id to its package:type/entry name, for example
    // pt.wm.pyramidquiz:id/userPositionTextview, and reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
