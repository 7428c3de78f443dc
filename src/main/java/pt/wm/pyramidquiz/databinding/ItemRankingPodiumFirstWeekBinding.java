/*
 * Holds direct references to the child views of one ranking podium row, so callers can reach them
 * without repeated lookups. The static bind method walks the inflated view tree once. It looks up
 * each required child by its resource id in a fixed order, then either passes all of them to the
 * private constructor or throws as soon as one is absent. The views form three parallel groups for
 * the first, second and third places, each with the same kinds of members, plus one week text view
 * outside those groups. The root itself must be a PodiumListItem, which getRoot then returns with
 * that type.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.synotor.walkmebase.views.extended.LetterImageView;
import pt.wm.pyramidquiz.R;
import pt.wm.pyramidquiz.views.lists.ranking.podium.PodiumListItem;

public final class ItemRankingPodiumFirstWeekBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, kept with its narrower type; it is set once in the
   * constructor and never replaced, so a binding stays tied to the one tree it was built from.
   */
  @NonNull
  private final PodiumListItem rootView;

  /**
   * Every public field is final and non-null: bind only reaches the constructor after every lookup
   * has succeeded, so callers need no null checks on any of them.
   */
  @NonNull
  public final TableRow buttonPodiumFirst;

  @NonNull
  public final TableRow buttonPodiumSecond;

  @NonNull
  public final TableRow buttonPodiumThird;

  @NonNull
  public final ImageView firstGoldImageView;

  /**
   * Declared types matter here: the lookup result is cast to this type when it is assigned in
   * bind. If the view in the tree is not an AppCompatTextView, bind fails with a
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final AppCompatTextView firstPlacePodiumValueTextView;

  @NonNull
  public final LinearLayout firstUserContainer;

  @NonNull
  public final TextView firstUserExtraGoldTextView;

  /**
   * Typed with a view class from another package; the same cast rule applies, so the layout must
   * hold a LetterImageView (or a subclass) under this id.
   */
  @NonNull
  public final LetterImageView firstUserImageView;

  @NonNull
  public final TextView firstUserNameTextview;

  @NonNull
  public final AppCompatTextView firstUserPointsTextview;

  @NonNull
  public final ImageView firstUserPositionImageView;

  /**
   * The only field that is not tied to a single place; it sits outside the three per-place groups
   * and is looked up between the first-place and second-place views.
   */
  @NonNull
  public final TextView podiumWeekTextView;

  @NonNull
  public final ImageView secondGoldImageView;

  @NonNull
  public final AppCompatTextView secondPlacePodiumValueTextView;

  @NonNull
  public final LinearLayout secondUserContainer;

  @NonNull
  public final TextView secondUserExtraGoldTextView;

  @NonNull
  public final LetterImageView secondUserImageView;

  @NonNull
  public final TextView secondUserNameTextview;

  @NonNull
  public final AppCompatTextView secondUserPointsTextview;

  @NonNull
  public final ImageView secondUserPositionImageView;

  @NonNull
  public final ImageView thirdGoldImageView;

  @NonNull
  public final AppCompatTextView thirdPlacePodiumValueTextView;

  @NonNull
  public final LinearLayout thirdUserContainer;

  @NonNull
  public final TextView thirdUserExtraGoldTextView;

  @NonNull
  public final LetterImageView thirdUserImageView;

  @NonNull
  public final TextView thirdUserNameTextview;

  @NonNull
  public final AppCompatTextView thirdUserPointsTextview;

  @NonNull
  public final ImageView thirdUserPositionImageView;

  /**
   * Private, so bind is the only way to build an instance; it just stores each argument and does
   * no checks of its own, relying on bind to have rejected nulls.
   */
  private ItemRankingPodiumFirstWeekBinding(@NonNull PodiumListItem rootView,
      @NonNull TableRow buttonPodiumFirst, @NonNull TableRow buttonPodiumSecond,
      @NonNull TableRow buttonPodiumThird, @NonNull ImageView firstGoldImageView,
      @NonNull AppCompatTextView firstPlacePodiumValueTextView,
      @NonNull LinearLayout firstUserContainer, @NonNull TextView firstUserExtraGoldTextView,
      @NonNull LetterImageView firstUserImageView, @NonNull TextView firstUserNameTextview,
      @NonNull AppCompatTextView firstUserPointsTextview,
      @NonNull ImageView firstUserPositionImageView, @NonNull TextView podiumWeekTextView,
      @NonNull ImageView secondGoldImageView,
      @NonNull AppCompatTextView secondPlacePodiumValueTextView,
      @NonNull LinearLayout secondUserContainer, @NonNull TextView secondUserExtraGoldTextView,
      @NonNull LetterImageView secondUserImageView, @NonNull TextView secondUserNameTextview,
      @NonNull AppCompatTextView secondUserPointsTextview,
      @NonNull ImageView secondUserPositionImageView, @NonNull ImageView thirdGoldImageView,
      @NonNull AppCompatTextView thirdPlacePodiumValueTextView,
      @NonNull LinearLayout thirdUserContainer, @NonNull TextView thirdUserExtraGoldTextView,
      @NonNull LetterImageView thirdUserImageView, @NonNull TextView thirdUserNameTextview,
      @NonNull AppCompatTextView thirdUserPointsTextview,
      @NonNull ImageView thirdUserPositionImageView) {
    this.rootView = rootView;
    this.buttonPodiumFirst = buttonPodiumFirst;
    this.buttonPodiumSecond = buttonPodiumSecond;
    this.buttonPodiumThird = buttonPodiumThird;
    this.firstGoldImageView = firstGoldImageView;
    this.firstPlacePodiumValueTextView = firstPlacePodiumValueTextView;
    this.firstUserContainer = firstUserContainer;
    this.firstUserExtraGoldTextView = firstUserExtraGoldTextView;
    this.firstUserImageView = firstUserImageView;
    this.firstUserNameTextview = firstUserNameTextview;
    this.firstUserPointsTextview = firstUserPointsTextview;
    this.firstUserPositionImageView = firstUserPositionImageView;
    this.podiumWeekTextView = podiumWeekTextView;
    this.secondGoldImageView = secondGoldImageView;
    this.secondPlacePodiumValueTextView = secondPlacePodiumValueTextView;
    this.secondUserContainer = secondUserContainer;
    this.secondUserExtraGoldTextView = secondUserExtraGoldTextView;
    this.secondUserImageView = secondUserImageView;
    this.secondUserNameTextview = secondUserNameTextview;
    this.secondUserPointsTextview = secondUserPointsTextview;
    this.secondUserPositionImageView = secondUserPositionImageView;
    this.thirdGoldImageView = thirdGoldImageView;
    this.thirdPlacePodiumValueTextView = thirdPlacePodiumValueTextView;
    this.thirdUserContainer = thirdUserContainer;
    this.thirdUserExtraGoldTextView = thirdUserExtraGoldTextView;
    this.thirdUserImageView = thirdUserImageView;
    this.thirdUserNameTextview = thirdUserNameTextview;
    this.thirdUserPointsTextview = thirdUserPointsTextview;
    this.thirdUserPositionImageView = thirdUserPositionImageView;
  }

  /**
   * Overrides the ViewBinding method with a narrower return type, so callers get the
   * PodiumListItem without casting.
   */
  @Override
  @NonNull
  public PodiumListItem getRoot() {
    return rootView;
  }

  /**
   * Looks up each child of rootView by id and, when all are present, wraps them in a new binding;
   * nothing is cached, so every call repeats all the lookups.
   */
  @NonNull
  public static ItemRankingPodiumFirstWeekBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Labeled block: break missingId leaves it at the first lookup that returns null, skipping the
    // return and falling through to the exception with id still holding the failing id.
    missingId: {
      // The lookup order is fixed, so when several views are absent only the first in this order
      // is reported. For example, with buttonPodiumSecond and thirdUserImageView both missing, the
      // message names buttonPodiumSecond and the later lookups never run.
      id = R.id.buttonPodiumFirst;
      // findChildViewById searches the descendants of rootView for the id and yields null when
      // none has it; its result type is inferred from the local variable, so this assignment is
      // where the cast to TableRow happens.
      TableRow buttonPodiumFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonPodiumFirst == null) {
        break missingId;
      }

      id = R.id.buttonPodiumSecond;
      TableRow buttonPodiumSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonPodiumSecond == null) {
        break missingId;
      }

      id = R.id.buttonPodiumThird;
      TableRow buttonPodiumThird = ViewBindings.findChildViewById(rootView, id);
      if (buttonPodiumThird == null) {
        break missingId;
      }

      id = R.id.firstGoldImageView;
      ImageView firstGoldImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstGoldImageView == null) {
        break missingId;
      }

      id = R.id.firstPlacePodiumValueTextView;
      AppCompatTextView firstPlacePodiumValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstPlacePodiumValueTextView == null) {
        break missingId;
      }

      id = R.id.firstUserContainer;
      LinearLayout firstUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstUserContainer == null) {
        break missingId;
      }

      id = R.id.firstUserExtraGoldTextView;
      TextView firstUserExtraGoldTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstUserExtraGoldTextView == null) {
        break missingId;
      }

      id = R.id.firstUserImageView;
      LetterImageView firstUserImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstUserImageView == null) {
        break missingId;
      }

      id = R.id.firstUserNameTextview;
      TextView firstUserNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (firstUserNameTextview == null) {
        break missingId;
      }

      id = R.id.firstUserPointsTextview;
      AppCompatTextView firstUserPointsTextview = ViewBindings.findChildViewById(rootView, id);
      if (firstUserPointsTextview == null) {
        break missingId;
      }

      id = R.id.firstUserPositionImageView;
      ImageView firstUserPositionImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstUserPositionImageView == null) {
        break missingId;
      }

      id = R.id.podiumWeekTextView;
      TextView podiumWeekTextView = ViewBindings.findChildViewById(rootView, id);
      if (podiumWeekTextView == null) {
        break missingId;
      }

      id = R.id.secondGoldImageView;
      ImageView secondGoldImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondGoldImageView == null) {
        break missingId;
      }

      id = R.id.secondPlacePodiumValueTextView;
      AppCompatTextView secondPlacePodiumValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondPlacePodiumValueTextView == null) {
        break missingId;
      }

      id = R.id.secondUserContainer;
      LinearLayout secondUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondUserContainer == null) {
        break missingId;
      }

      id = R.id.secondUserExtraGoldTextView;
      TextView secondUserExtraGoldTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondUserExtraGoldTextView == null) {
        break missingId;
      }

      id = R.id.secondUserImageView;
      LetterImageView secondUserImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondUserImageView == null) {
        break missingId;
      }

      id = R.id.secondUserNameTextview;
      TextView secondUserNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (secondUserNameTextview == null) {
        break missingId;
      }

      id = R.id.secondUserPointsTextview;
      AppCompatTextView secondUserPointsTextview = ViewBindings.findChildViewById(rootView, id);
      if (secondUserPointsTextview == null) {
        break missingId;
      }

      id = R.id.secondUserPositionImageView;
      ImageView secondUserPositionImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondUserPositionImageView == null) {
        break missingId;
      }

      id = R.id.thirdGoldImageView;
      ImageView thirdGoldImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdGoldImageView == null) {
        break missingId;
      }

      id = R.id.thirdPlacePodiumValueTextView;
      AppCompatTextView thirdPlacePodiumValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdPlacePodiumValueTextView == null) {
        break missingId;
      }

      id = R.id.thirdUserContainer;
      LinearLayout thirdUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdUserContainer == null) {
        break missingId;
      }

      id = R.id.thirdUserExtraGoldTextView;
      TextView thirdUserExtraGoldTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdUserExtraGoldTextView == null) {
        break missingId;
      }

      id = R.id.thirdUserImageView;
      LetterImageView thirdUserImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdUserImageView == null) {
        break missingId;
      }

      id = R.id.thirdUserNameTextview;
      TextView thirdUserNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (thirdUserNameTextview == null) {
        break missingId;
      }

      id = R.id.thirdUserPointsTextview;
      AppCompatTextView thirdUserPointsTextview = ViewBindings.findChildViewById(rootView, id);
      if (thirdUserPointsTextview == null) {
        break missingId;
      }

      id = R.id.thirdUserPositionImageView;
      ImageView thirdUserPositionImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdUserPositionImageView == null) {
        break missingId;
      }

      // The cast to PodiumListItem happens only after every child was found. A root of another
      // class that does contain all the children therefore fails here with ClassCastException, not
      // with the missing-view exception.
      return new ItemRankingPodiumFirstWeekBinding((PodiumListItem) rootView, buttonPodiumFirst,
          buttonPodiumSecond, buttonPodiumThird, firstGoldImageView,
          firstPlacePodiumValueTextView, firstUserContainer, firstUserExtraGoldTextView,
          firstUserImageView, firstUserNameTextview, firstUserPointsTextview,
          firstUserPositionImageView, podiumWeekTextView, secondGoldImageView,
          secondPlacePodiumValueTextView, secondUserContainer, secondUserExtraGoldTextView,
          secondUserImageView, secondUserNameTextview, secondUserPointsTextview,
          secondUserPositionImageView, thirdGoldImageView, thirdPlacePodiumValueTextView,
          thirdUserContainer, thirdUserExtraGoldTextView, thirdUserImageView,
          thirdUserNameTextview, thirdUserPointsTextview, thirdUserPositionImageView);
    }
    // getResourceName turns the numeric id back into its full name of the form package:type/entry.
    // For example, a missing podiumWeekTextView yields the message Missing required view with ID:
    // pt.wm.pyramidquiz:id/podiumWeekTextView.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that catch only other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
